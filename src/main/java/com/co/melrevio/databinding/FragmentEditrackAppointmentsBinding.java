/*
 * Wraps the fragment_editrack_appointments layout: a LinearLayout root holding a filter
 * ImageButton, an appointments RecyclerView, a RelativeLayout with a TextView, and a
 * SwipeRefreshLayout. inflate builds the views and always hands the root to bind. bind searches
 * the five children in a fixed order, constructs the binding when all are found, and otherwise
 * throws with the name of the first missing one.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_editrack_appointments.
 */
public final class FragmentEditrackAppointmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imbAppointmentsFilter;

  @NonNull
  public final RecyclerView rcvAppointments;

  /**
   * The declared type enforces the layout's type: if the view with this ID is not a
   * RelativeLayout, bind throws ClassCastException during lookup.
   */
  @NonNull
  public final RelativeLayout rlyMyDates;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView txtMyDates;

  private FragmentEditrackAppointmentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imbAppointmentsFilter, @NonNull RecyclerView rcvAppointments,
      @NonNull RelativeLayout rlyMyDates, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView txtMyDates) {
    this.rootView = rootView;
    this.imbAppointmentsFilter = imbAppointmentsFilter;
    this.rcvAppointments = rcvAppointments;
    this.rlyMyDates = rlyMyDates;
    this.swipeRefresh = swipeRefresh;
    this.txtMyDates = txtMyDates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditrackAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching, when requested, happens afterwards
    // and throws if the parent is null.
    View root = inflater.inflate(R.layout.fragment_editrack_appointments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackAppointmentsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in field order. If rlyMyDates is missing, the first two succeed, id stays at
      // R.id.rlyMyDates, and swipeRefresh and txtMyDates are never searched.
      id = R.id.imbAppointmentsFilter;
      ImageButton imbAppointmentsFilter = ViewBindings.findChildViewById(rootView, id);
      if (imbAppointmentsFilter == null) {
        break missingId;
      }

      id = R.id.rcvAppointments;
      RecyclerView rcvAppointments = ViewBindings.findChildViewById(rootView, id);
      if (rcvAppointments == null) {
        break missingId;
      }

      id = R.id.rlyMyDates;
      RelativeLayout rlyMyDates = ViewBindings.findChildViewById(rootView, id);
      if (rlyMyDates == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.txtMyDates;
      TextView txtMyDates = ViewBindings.findChildViewById(rootView, id);
      if (txtMyDates == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new FragmentEditrackAppointmentsBinding((LinearLayout) rootView, imbAppointmentsFilter,
          rcvAppointments, rlyMyDates, swipeRefresh, txtMyDates);
    }
    // The message carries the full resource name of the ID that failed, for example one ending in
    // ":id/txtMyDates".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
