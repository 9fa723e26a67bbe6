/*
 * Wraps the activity_toppfly_home layout in one immutable holder for a back image, three buttons,
 * the plate text and an included block. The inflate overloads create the view tree and hand it to
 * bind, which resolves those views and builds the holder. The included block is found by its
 * include ID and wrapped in its own ToppflyButtonsBinding, so callers reach its children through
 * toppflyButtons rather than through this class. Every field is final and set once in the private
 * constructor, so bind is the only way to obtain an instance.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_toppfly_home.
 */
public final class ActivityToppflyHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final Button btnCommands;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnDisconnect;

  /**
   * Binding of the included layout toppfly_buttons; its getRoot() is the include's root view.
   */
  @NonNull
  public final ToppflyButtonsBinding toppflyButtons;

  @NonNull
  public final TextView txtVehiclePlate;

  private ActivityToppflyHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNav,
      @NonNull Button btnCommands, @NonNull Button btnConnect, @NonNull Button btnDisconnect,
      @NonNull ToppflyButtonsBinding toppflyButtons, @NonNull TextView txtVehiclePlate) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnCommands = btnCommands;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.toppflyButtons = toppflyButtons;
    this.txtVehiclePlate = txtVehiclePlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToppflyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToppflyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // afterwards, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_toppfly_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToppflyHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Lookups run in field order, and each one overwrites id before searching. On exit id holds
    // the first ID that was not found, and later views are never checked.
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnCommands;
      Button btnCommands = ViewBindings.findChildViewById(rootView, id);
      if (btnCommands == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnDisconnect;
      Button btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.toppflyButtons;
      View toppflyButtons = ViewBindings.findChildViewById(rootView, id);
      if (toppflyButtons == null) {
        break missingId;
      }
      // The nested bind runs before txtVehiclePlate is looked up. An exception it raises therefore
      // surfaces instead of any missing plate view.
      ToppflyButtonsBinding binding_toppflyButtons = ToppflyButtonsBinding.bind(toppflyButtons);

      id = R.id.txtVehiclePlate;
      TextView txtVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (txtVehiclePlate == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; binding any other root type throws
      // ClassCastException here.
      return new ActivityToppflyHomeBinding((LinearLayout) rootView, backNav, btnCommands,
          btnConnect, btnDisconnect, binding_toppflyButtons, txtVehiclePlate);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
