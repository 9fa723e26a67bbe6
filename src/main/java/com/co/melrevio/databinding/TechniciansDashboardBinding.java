/*
 * Wraps one inflated technicians_dashboard view tree and gives typed references to its filter text
 * and its request list. Both inflate overloads end in bind. bind looks each child up by ID once
 * and stores it in a final field, so callers never search the tree again. bind refuses a partial
 * tree: it throws as soon as one expected ID is absent, and the root must be a LinearLayout.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for technicians_dashboard, included by technicians_main_activity.
 */
public final class TechniciansDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAllFilter;

  @NonNull
  public final RecyclerView recyclerDashboardRequests;

  private TechniciansDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAllFilter, @NonNull RecyclerView recyclerDashboardRequests) {
    this.rootView = rootView;
    this.btnAllFilter = btnAllFilter;
    this.recyclerDashboardRequests = recyclerDashboardRequests;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechniciansDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechniciansDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built for that parent. Attaching is
    // left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.technicians_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechniciansDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnAllFilter;
      // findChildViewById searches the views below rootView and skips rootView itself, so an ID on
      // the root never satisfies this lookup.
      TextView btnAllFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnAllFilter == null) {
        break missingId;
      }

      id = R.id.recyclerDashboardRequests;
      RecyclerView recyclerDashboardRequests = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDashboardRequests == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root throws
      // ClassCastException here, after every lookup has succeeded.
      return new TechniciansDashboardBinding((LinearLayout) rootView, btnAllFilter,
          recyclerDashboardRequests);
    }
    // getResourceName gives the full package:type/entry name. A layout without the filter text
    // therefore fails with a message ending in id/btnAllFilter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
