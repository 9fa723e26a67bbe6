/*
 * Gives typed access to the fragment_editrack_admin_supervisor_travels layout: three Buttons, a
 * search EditText, an ImageButton, an empty-state LinearLayout, a RecyclerView and a
 * SwipeRefreshLayout under a LinearLayout root. Both inflate methods build or reuse the view tree
 * and pass its root to bind. bind looks the eight children up in a fixed order and constructs the
 * binding only when all are present. Otherwise it throws a NullPointerException that names the
 * first absent ID.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_editrack_admin_supervisor_travels.
 */
public final class FragmentEditrackAdminSupervisorTravelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAll;

  @NonNull
  public final Button btnArrivals;

  @NonNull
  public final Button btnOutputs;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout emptyTravelsMsg;

  @NonNull
  public final ImageButton imbSearchFilter;

  @NonNull
  public final RecyclerView ListTravels;

  /**
   * This field is filled from the ID refresh_layout, so its name differs from the ID that any
   * error message reports.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentEditrackAdminSupervisorTravelsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAll, @NonNull Button btnArrivals, @NonNull Button btnOutputs,
      @NonNull EditText editSearch, @NonNull LinearLayout emptyTravelsMsg,
      @NonNull ImageButton imbSearchFilter, @NonNull RecyclerView ListTravels,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnArrivals = btnArrivals;
    this.btnOutputs = btnOutputs;
    this.editSearch = editSearch;
    this.emptyTravelsMsg = emptyTravelsMsg;
    this.imbSearchFilter = imbSearchFilter;
    this.ListTravels = ListTravels;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditrackAdminSupervisorTravelsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackAdminSupervisorTravelsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at inflation. Attaching is done afterwards and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_editrack_admin_supervisor_travels, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackAdminSupervisorTravelsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // The lookups stop at the first miss. For example, if btnArrivals is absent, btnAll is
      // found, id then holds R.id.btnArrivals, and the message names that view. btnOutputs and
      // everything after it are never searched.
      id = R.id.btnAll;
      Button btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnArrivals;
      Button btnArrivals = ViewBindings.findChildViewById(rootView, id);
      if (btnArrivals == null) {
        break missingId;
      }

      id = R.id.btnOutputs;
      Button btnOutputs = ViewBindings.findChildViewById(rootView, id);
      if (btnOutputs == null) {
        break missingId;
      }

      id = R.id.editSearch;
      // The assignment enforces the type: a view with this ID that is not an EditText throws
      // ClassCastException instead of producing the missing-view message.
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.emptyTravelsMsg;
      LinearLayout emptyTravelsMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyTravelsMsg == null) {
        break missingId;
      }

      id = R.id.imbSearchFilter;
      ImageButton imbSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (imbSearchFilter == null) {
        break missingId;
      }

      id = R.id.ListTravels;
      RecyclerView ListTravels = ViewBindings.findChildViewById(rootView, id);
      if (ListTravels == null) {
        break missingId;
      }

      // The layout ID uses an underscore. A missing view is reported as "refresh_layout", not
      // "refreshLayout".
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws even though all eight children
      // were found.
      return new FragmentEditrackAdminSupervisorTravelsBinding((LinearLayout) rootView, btnAll,
          btnArrivals, btnOutputs, editSearch, emptyTravelsMsg, imbSearchFilter, ListTravels,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
