/*
 * Gives typed access to the thirteen required views of the activity_filters layout, whose root is
 * a LinearLayout. inflate builds the view tree and passes it to bind, which checks the IDs one by
 * one. bind stops at the first absent view and throws a NullPointerException that names it. Only
 * when all lookups succeed does bind call the private constructor, which stores each view in a
 * final field, so code holding a binding can use every field without null checks.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_filters.
 */
public final class ActivityFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final Button btnApplyFilters;

  /**
   * Typed as TextView although named like a button, so only TextView members are reachable without
   * a cast; btnApplyFilters, by contrast, is a Button.
   */
  @NonNull
  public final TextView btnCleanFilters;

  /**
   * The check fields are ImageViews and the click fields are LinearLayouts. The binding holds no
   * checked flag, so any on or off state is whatever callers set on these views.
   */
  @NonNull
  public final ImageView checkBluetoothDevices;

  @NonNull
  public final ImageView checkSafeParking;

  @NonNull
  public final LinearLayout clickBluetoothDevices;

  @NonNull
  public final LinearLayout clickSafeParking;

  @NonNull
  public final LinearLayout layoutOtherFilters;

  /**
   * Despite its name this is a RecyclerView, like recyclerFilterStatesList; neither has an adapter
   * set here.
   */
  @NonNull
  public final RecyclerView listViewSensors;

  @NonNull
  public final RecyclerView recyclerFilterStatesList;

  /**
   * A ScrollView inside the LinearLayout root, not the root itself, so getRoot never returns it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtBluetoothDevices;

  @NonNull
  public final TextView txtSafeParking;

  private ActivityFiltersBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNav,
      @NonNull Button btnApplyFilters, @NonNull TextView btnCleanFilters,
      @NonNull ImageView checkBluetoothDevices, @NonNull ImageView checkSafeParking,
      @NonNull LinearLayout clickBluetoothDevices, @NonNull LinearLayout clickSafeParking,
      @NonNull LinearLayout layoutOtherFilters, @NonNull RecyclerView listViewSensors,
      @NonNull RecyclerView recyclerFilterStatesList, @NonNull ScrollView scrollView,
      @NonNull TextView txtBluetoothDevices, @NonNull TextView txtSafeParking) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnApplyFilters = btnApplyFilters;
    this.btnCleanFilters = btnCleanFilters;
    this.checkBluetoothDevices = checkBluetoothDevices;
    this.checkSafeParking = checkSafeParking;
    this.clickBluetoothDevices = clickBluetoothDevices;
    this.clickSafeParking = clickSafeParking;
    this.layoutOtherFilters = layoutOtherFilters;
    this.listViewSensors = listViewSensors;
    this.recyclerFilterStatesList = recyclerFilterStatesList;
    this.scrollView = scrollView;
    this.txtBluetoothDevices = txtBluetoothDevices;
    this.txtSafeParking = txtSafeParking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root LinearLayout is inflated without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root. The view is attached by
    // hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in field-name order, and id is reassigned before each one, so after a break it
      // still names the view that failed.
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnApplyFilters;
      Button btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.btnCleanFilters;
      TextView btnCleanFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanFilters == null) {
        break missingId;
      }

      id = R.id.checkBluetoothDevices;
      ImageView checkBluetoothDevices = ViewBindings.findChildViewById(rootView, id);
      if (checkBluetoothDevices == null) {
        break missingId;
      }

      id = R.id.checkSafeParking;
      ImageView checkSafeParking = ViewBindings.findChildViewById(rootView, id);
      if (checkSafeParking == null) {
        break missingId;
      }

      id = R.id.clickBluetoothDevices;
      LinearLayout clickBluetoothDevices = ViewBindings.findChildViewById(rootView, id);
      if (clickBluetoothDevices == null) {
        break missingId;
      }

      id = R.id.clickSafeParking;
      LinearLayout clickSafeParking = ViewBindings.findChildViewById(rootView, id);
      if (clickSafeParking == null) {
        break missingId;
      }

      id = R.id.layoutOtherFilters;
      LinearLayout layoutOtherFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherFilters == null) {
        break missingId;
      }

      id = R.id.listViewSensors;
      RecyclerView listViewSensors = ViewBindings.findChildViewById(rootView, id);
      if (listViewSensors == null) {
        break missingId;
      }

      id = R.id.recyclerFilterStatesList;
      RecyclerView recyclerFilterStatesList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilterStatesList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtBluetoothDevices;
      TextView txtBluetoothDevices = ViewBindings.findChildViewById(rootView, id);
      if (txtBluetoothDevices == null) {
        break missingId;
      }

      id = R.id.txtSafeParking;
      TextView txtSafeParking = ViewBindings.findChildViewById(rootView, id);
      if (txtSafeParking == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so bind accepts only a view of that type; any other root
      // throws ClassCastException even when every child is found.
      return new ActivityFiltersBinding((LinearLayout) rootView, backNav, btnApplyFilters,
          btnCleanFilters, checkBluetoothDevices, checkSafeParking, clickBluetoothDevices,
          clickSafeParking, layoutOtherFilters, listViewSensors, recyclerFilterStatesList,
          scrollView, txtBluetoothDevices, txtSafeParking);
    }
    // For example, a layout lacking only scrollView yields a message that ends in id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
