/*
 * Wraps one inflated technicians_main_activity tree: three image views, the date and list-name
 * texts, the request list, the no-results layout and the nested binding of the included dashboard.
 * inflate inflates the layout and hands the root to bind. bind looks every child up once in a
 * fixed order and builds the binding only when all of them exist; otherwise it throws with the
 * first missing ID. The dashboard section is resolved by passing the included root to
 * TechniciansDashboardBinding.bind, so a gap inside the included layout also fails here.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for technicians_main_activity.
 */
public final class TechniciansMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final ImageView btnSchedule;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Binding of the included layout technicians_dashboard; its getRoot() is the include's root view.
   */
  @NonNull
  public final TechniciansDashboardBinding dashboard;

  @NonNull
  public final LinearLayout layoutNoResults;

  @NonNull
  public final RecyclerView listRequests;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtListName;

  private TechniciansMainActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNav,
      @NonNull ImageView btnSchedule, @NonNull ImageView btnSearch,
      @NonNull TechniciansDashboardBinding dashboard, @NonNull LinearLayout layoutNoResults,
      @NonNull RecyclerView listRequests, @NonNull TextView txtDate,
      @NonNull TextView txtListName) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnSchedule = btnSchedule;
    this.btnSearch = btnSearch;
    this.dashboard = dashboard;
    this.layoutNoResults = layoutNoResults;
    this.listRequests = listRequests;
    this.txtDate = txtDate;
    this.txtListName = txtListName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechniciansMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechniciansMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built for that parent. The root is
    // attached separately below.
    View root = inflater.inflate(R.layout.technicians_main_activity, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechniciansMainActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in field order, and only the first missing view is named. Example: with
      // btnSearch and txtListName both absent, the message names btnSearch.
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnSchedule;
      ImageView btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.dashboard;
      // Found as a plain View because the include's ID lands on the included layout's root, which
      // this method only passes on.
      View dashboard = ViewBindings.findChildViewById(rootView, id);
      if (dashboard == null) {
        break missingId;
      }
      // A view missing inside the include is not caught by the label here. The nested bind throws
      // its own NullPointerException naming that inner ID, and its cast requires the include's
      // root to be a LinearLayout.
      TechniciansDashboardBinding binding_dashboard = TechniciansDashboardBinding.bind(dashboard);

      id = R.id.layoutNoResults;
      LinearLayout layoutNoResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResults == null) {
        break missingId;
      }

      id = R.id.listRequests;
      RecyclerView listRequests = ViewBindings.findChildViewById(rootView, id);
      if (listRequests == null) {
        break missingId;
      }

      // The resource ID is txt_date while the field is txtDate. The lookup must keep using the
      // layout's ID, whatever the field is called.
      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtListName;
      TextView txtListName = ViewBindings.findChildViewById(rootView, id);
      if (txtListName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; it runs only after all eight
      // lookups have succeeded.
      return new TechniciansMainActivityBinding((LinearLayout) rootView, backNav, btnSchedule,
          btnSearch, binding_dashboard, layoutNoResults, listRequests, txtDate, txtListName);
    }
    // The message carries the resource name of the ID last assigned before the break, for example
    // one ending in id/listRequests.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
