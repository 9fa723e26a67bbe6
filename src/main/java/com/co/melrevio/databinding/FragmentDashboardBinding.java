/*
 * Binds the fragment_dashboard layout, whose root is a FrameLayout, to fifteen typed fields.
 * Thirteen of the fields are views; the other two are nested bindings built from included layouts.
 * inflate builds the tree and calls bind. bind finds each required descendant by id in a fixed
 * order and passes the results to the private constructor. The first absent id stops the method
 * with a NullPointerException that names it. An exception raised while binding one of the nested
 * layouts also ends the method, and no dashboard binding is returned.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Holds the views of one inflated dashboard tree. The fields are final and set only by the private
 * constructor, which is called only from bind once every lookup has returned a view.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView bleDevicesCard;

  /**
   * Holds a nested binding object rather than a view. ButtonMyAppsBinding.bind builds it from the
   * descendant whose id is buttonMyApps, so the views inside that included layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final ButtonMyAppsBinding buttonMyApps;

  /**
   * Holds a nested binding built the same way by ButtonWhatsappBinding.bind, from the descendant
   * whose id is buttonWhatsApp.
   */
  @NonNull
  public final ButtonWhatsappBinding buttonWhatsApp;

  @NonNull
  public final FrameLayout imgBleDevices;

  @NonNull
  public final FrameLayout imgSafeParking;

  @NonNull
  public final ImageView locationPlanetBtn;

  @NonNull
  public final RecyclerView recyclerDashboardStates;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutDashboard;

  @NonNull
  public final CardView safeParkingCard;

  @NonNull
  public final TextView txtBleDevices;

  @NonNull
  public final TextView txtNumDevices;

  @NonNull
  public final TextView txtNumFleet;

  @NonNull
  public final TextView txtSafeParkingVehicles;

  @NonNull
  public final LinearLayout viewAllDevices;

  @NonNull
  public final LinearLayout viewSafeParkingDevices;

  private FragmentDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull CardView bleDevicesCard, @NonNull ButtonMyAppsBinding buttonMyApps,
      @NonNull ButtonWhatsappBinding buttonWhatsApp, @NonNull FrameLayout imgBleDevices,
      @NonNull FrameLayout imgSafeParking, @NonNull ImageView locationPlanetBtn,
      @NonNull RecyclerView recyclerDashboardStates,
      @NonNull SwipeRefreshLayout refreshLayoutDashboard, @NonNull CardView safeParkingCard,
      @NonNull TextView txtBleDevices, @NonNull TextView txtNumDevices,
      @NonNull TextView txtNumFleet, @NonNull TextView txtSafeParkingVehicles,
      @NonNull LinearLayout viewAllDevices, @NonNull LinearLayout viewSafeParkingDevices) {
    this.rootView = rootView;
    this.bleDevicesCard = bleDevicesCard;
    this.buttonMyApps = buttonMyApps;
    this.buttonWhatsApp = buttonWhatsApp;
    this.imgBleDevices = imgBleDevices;
    this.imgSafeParking = imgSafeParking;
    this.locationPlanetBtn = locationPlanetBtn;
    this.recyclerDashboardStates = recyclerDashboardStates;
    this.refreshLayoutDashboard = refreshLayoutDashboard;
    this.safeParkingCard = safeParkingCard;
    this.txtBleDevices = txtBleDevices;
    this.txtNumDevices = txtNumDevices;
    this.txtNumFleet = txtNumFleet;
    this.txtSafeParkingVehicles = txtSafeParkingVehicles;
    this.viewAllDevices = viewAllDevices;
    this.viewSafeParkingDevices = viewSafeParkingDevices;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is returned unattached and without parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the layout's root. Passing parent
    // lets the inflater build layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Requires a non-null parent when true, because addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run top to bottom and id is set before each one. With both txtBleDevices and
    // viewAllDevices absent, the break leaves id at txtBleDevices, because that check comes first.
    missingId: {
      id = R.id.bleDevicesCard;
      CardView bleDevicesCard = ViewBindings.findChildViewById(rootView, id);
      if (bleDevicesCard == null) {
        break missingId;
      }

      id = R.id.buttonMyApps;
      // Looked up as a plain View because this class does not read its contents; the nested
      // binding's bind does that.
      View buttonMyApps = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyApps == null) {
        break missingId;
      }
      // No exception is caught here, so anything the nested bind throws leaves this method
      // unchanged. The nested bind runs before the remaining lookups. Its failure is therefore
      // reported even if a later view in this layout is also absent.
      ButtonMyAppsBinding binding_buttonMyApps = ButtonMyAppsBinding.bind(buttonMyApps);

      id = R.id.buttonWhatsApp;
      View buttonWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonWhatsApp == null) {
        break missingId;
      }
      // Same pattern as buttonMyApps: find the included view, then bind its contents through the
      // nested binding class.
      ButtonWhatsappBinding binding_buttonWhatsApp = ButtonWhatsappBinding.bind(buttonWhatsApp);

      id = R.id.imgBleDevices;
      FrameLayout imgBleDevices = ViewBindings.findChildViewById(rootView, id);
      if (imgBleDevices == null) {
        break missingId;
      }

      id = R.id.imgSafeParking;
      FrameLayout imgSafeParking = ViewBindings.findChildViewById(rootView, id);
      if (imgSafeParking == null) {
        break missingId;
      }

      id = R.id.locationPlanetBtn;
      ImageView locationPlanetBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationPlanetBtn == null) {
        break missingId;
      }

      id = R.id.recycler_dashboard_states;
      RecyclerView recyclerDashboardStates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDashboardStates == null) {
        break missingId;
      }

      id = R.id.refreshLayoutDashboard;
      SwipeRefreshLayout refreshLayoutDashboard = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutDashboard == null) {
        break missingId;
      }

      id = R.id.safeParkingCard;
      CardView safeParkingCard = ViewBindings.findChildViewById(rootView, id);
      if (safeParkingCard == null) {
        break missingId;
      }

      id = R.id.txtBleDevices;
      TextView txtBleDevices = ViewBindings.findChildViewById(rootView, id);
      if (txtBleDevices == null) {
        break missingId;
      }

      id = R.id.txt_num_devices;
      TextView txtNumDevices = ViewBindings.findChildViewById(rootView, id);
      if (txtNumDevices == null) {
        break missingId;
      }

      id = R.id.txt_num_fleet;
      TextView txtNumFleet = ViewBindings.findChildViewById(rootView, id);
      if (txtNumFleet == null) {
        break missingId;
      }

      id = R.id.txtSafeParkingVehicles;
      TextView txtSafeParkingVehicles = ViewBindings.findChildViewById(rootView, id);
      if (txtSafeParkingVehicles == null) {
        break missingId;
      }

      id = R.id.view_all_devices;
      LinearLayout viewAllDevices = ViewBindings.findChildViewById(rootView, id);
      if (viewAllDevices == null) {
        break missingId;
      }

      id = R.id.view_safe_parking_devices;
      LinearLayout viewSafeParkingDevices = ViewBindings.findChildViewById(rootView, id);
      if (viewSafeParkingDevices == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmentDashboardBinding((FrameLayout) rootView, bleDevicesCard,
          binding_buttonMyApps, binding_buttonWhatsApp, imgBleDevices, imgSafeParking,
          locationPlanetBtn, recyclerDashboardStates, refreshLayoutDashboard, safeParkingCard,
          txtBleDevices, txtNumDevices, txtNumFleet, txtSafeParkingVehicles, viewAllDevices,
          viewSafeParkingDevices);
    }
    // For an absent txt_num_fleet, this produces "Missing required view with ID:
    // com.co.melrevio:id/txt_num_fleet".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
