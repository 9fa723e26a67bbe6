/*
 * Wraps the activity_select_speed_ranges layout, which must have a LinearLayout root containing a
 * backNav image and a recyclerSpeedRanges list. inflate builds the tree and calls bind, which
 * finds both views and then creates the binding. If either view is missing, bind throws a
 * NullPointerException naming it.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_select_speed_ranges.
 */
public final class ActivitySelectSpeedRangesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  /**
   * The binding only finds this RecyclerView. It sets no adapter or layout manager, so the holder
   * must supply both before items can show.
   */
  @NonNull
  public final RecyclerView recyclerSpeedRanges;

  private ActivitySelectSpeedRangesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNav, @NonNull RecyclerView recyclerSpeedRanges) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.recyclerSpeedRanges = recyclerSpeedRanges;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSpeedRangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivitySelectSpeedRangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_speed_ranges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSpeedRangesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      // Checked after backNav, so if both views are missing only backNav's ID is reported.
      id = R.id.recyclerSpeedRanges;
      RecyclerView recyclerSpeedRanges = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSpeedRanges == null) {
        break missingId;
      }

      return new ActivitySelectSpeedRangesBinding((LinearLayout) rootView, backNav,
          recyclerSpeedRanges);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
