/*
 * Binds the mobokey_buttons layout, a LinearLayout holding eleven required views. These are six
 * LinearLayouts named btn..., the image view btnDoorsIcon, two panel LinearLayouts and two text
 * views. bind resolves them all by ID before building the holder, and both inflate overloads end
 * in bind. Calling bind on an already included root reaches the same views without a second
 * inflation. The fields are final and non-null, so each holder keeps pointing at the views of one
 * root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for mobokey_buttons, included by activity_virtualkey_home.
 */
public final class MobokeyButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The btn fields other than btnDoorsIcon are LinearLayouts, not Button instances; they accept
   * click listeners like any View.
   */
  @NonNull
  public final LinearLayout btnDoors;

  /**
   * This ImageView is resolved separately from btnDoors. The search covers the whole subtree under
   * the root, so it is found whether or not it sits inside btnDoors.
   */
  @NonNull
  public final ImageView btnDoorsIcon;

  @NonNull
  public final LinearLayout btnEngineOff;

  @NonNull
  public final LinearLayout btnEngineOn;

  @NonNull
  public final LinearLayout btnLocation;

  @NonNull
  public final LinearLayout btnShareVehicle;

  @NonNull
  public final LinearLayout btnTrunk;

  /**
   * The two panels are resolved independently of btnEngineOff and btnEngineOn, and bind requires
   * all four regardless of which ones are shown.
   */
  @NonNull
  public final LinearLayout panelEngineOff;

  @NonNull
  public final LinearLayout panelEngineOn;

  @NonNull
  public final TextView textConnection;

  @NonNull
  public final TextView textWarning;

  private MobokeyButtonsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnDoors,
      @NonNull ImageView btnDoorsIcon, @NonNull LinearLayout btnEngineOff,
      @NonNull LinearLayout btnEngineOn, @NonNull LinearLayout btnLocation,
      @NonNull LinearLayout btnShareVehicle, @NonNull LinearLayout btnTrunk,
      @NonNull LinearLayout panelEngineOff, @NonNull LinearLayout panelEngineOn,
      @NonNull TextView textConnection, @NonNull TextView textWarning) {
    this.rootView = rootView;
    this.btnDoors = btnDoors;
    this.btnDoorsIcon = btnDoorsIcon;
    this.btnEngineOff = btnEngineOff;
    this.btnEngineOn = btnEngineOn;
    this.btnLocation = btnLocation;
    this.btnShareVehicle = btnShareVehicle;
    this.btnTrunk = btnTrunk;
    this.panelEngineOff = panelEngineOff;
    this.panelEngineOn = panelEngineOn;
    this.textConnection = textConnection;
    this.textWarning = textWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobokeyButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobokeyButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, using parent only for layout params. Attachment below happens
    // only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.mobokey_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobokeyButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // The eleven checks run in declaration order. For example, a layout lacking btnTrunk and
    // textWarning fails at the seventh check and reports btnTrunk, leaving textWarning unchecked.
    missingId: {
      id = R.id.btnDoors;
      LinearLayout btnDoors = ViewBindings.findChildViewById(rootView, id);
      if (btnDoors == null) {
        break missingId;
      }

      id = R.id.btnDoorsIcon;
      ImageView btnDoorsIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnDoorsIcon == null) {
        break missingId;
      }

      id = R.id.btnEngineOff;
      LinearLayout btnEngineOff = ViewBindings.findChildViewById(rootView, id);
      if (btnEngineOff == null) {
        break missingId;
      }

      id = R.id.btnEngineOn;
      LinearLayout btnEngineOn = ViewBindings.findChildViewById(rootView, id);
      if (btnEngineOn == null) {
        break missingId;
      }

      // Looked up under R.id.btn_location, whose spelling differs from the field name btnLocation.
      id = R.id.btn_location;
      LinearLayout btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnShareVehicle;
      LinearLayout btnShareVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnShareVehicle == null) {
        break missingId;
      }

      id = R.id.btnTrunk;
      LinearLayout btnTrunk = ViewBindings.findChildViewById(rootView, id);
      if (btnTrunk == null) {
        break missingId;
      }

      id = R.id.panelEngineOff;
      LinearLayout panelEngineOff = ViewBindings.findChildViewById(rootView, id);
      if (panelEngineOff == null) {
        break missingId;
      }

      id = R.id.panelEngineOn;
      LinearLayout panelEngineOn = ViewBindings.findChildViewById(rootView, id);
      if (panelEngineOn == null) {
        break missingId;
      }

      id = R.id.textConnection;
      TextView textConnection = ViewBindings.findChildViewById(rootView, id);
      if (textConnection == null) {
        break missingId;
      }

      id = R.id.textWarning;
      TextView textWarning = ViewBindings.findChildViewById(rootView, id);
      if (textWarning == null) {
        break missingId;
      }

      // All eleven views were found. The arguments follow field declaration order, so adding a
      // view means updating the fields, the constructor and this call together.
      return new MobokeyButtonsBinding((LinearLayout) rootView, btnDoors, btnDoorsIcon,
          btnEngineOff, btnEngineOn, btnLocation, btnShareVehicle, btnTrunk, panelEngineOff,
          panelEngineOn, textConnection, textWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
