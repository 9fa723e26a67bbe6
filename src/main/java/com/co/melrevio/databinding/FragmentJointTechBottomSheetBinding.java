/*
 * Binds fragment_joint_tech_bottom_sheet: a root LinearLayout holding a button, two images, two
 * progress bars, four inner LinearLayouts and a text view. Both inflate overloads inflate the
 * layout and pass the root to bind, which resolves the ten IDs in a fixed order. Only when every
 * lookup succeeds does bind call the private constructor; otherwise it throws with the resource
 * name of the first missing ID. No visibility or state is set here, so the panels and progress
 * bars keep their layout defaults until callers change them.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_joint_tech_bottom_sheet.
 */
public final class FragmentJointTechBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnScanAgain;

  @NonNull
  public final ImageView closeConnectDialog;

  @NonNull
  public final ImageView connectedCheck;

  /**
   * Typed as ProgressBar, like scanningDevicesProgress; a different widget under this ID fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ProgressBar connectingProgress;

  @NonNull
  public final LinearLayout deviceDetails;

  /**
   * Filled from R.id.device_name, whose underscore spelling differs from the field name.
   */
  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout devicesPanel;

  /**
   * Typed as LinearLayout, like deviceDetails, devicesPanel and scanningPanel, so each ID must
   * name a LinearLayout or subclass in the layout.
   */
  @NonNull
  public final LinearLayout notAvailableDevicesPanel;

  @NonNull
  public final ProgressBar scanningDevicesProgress;

  @NonNull
  public final LinearLayout scanningPanel;

  private FragmentJointTechBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnScanAgain, @NonNull ImageView closeConnectDialog,
      @NonNull ImageView connectedCheck, @NonNull ProgressBar connectingProgress,
      @NonNull LinearLayout deviceDetails, @NonNull TextView deviceName,
      @NonNull LinearLayout devicesPanel, @NonNull LinearLayout notAvailableDevicesPanel,
      @NonNull ProgressBar scanningDevicesProgress, @NonNull LinearLayout scanningPanel) {
    this.rootView = rootView;
    this.btnScanAgain = btnScanAgain;
    this.closeConnectDialog = closeConnectDialog;
    this.connectedCheck = connectedCheck;
    this.connectingProgress = connectingProgress;
    this.deviceDetails = deviceDetails;
    this.deviceName = deviceName;
    this.devicesPanel = devicesPanel;
    this.notAvailableDevicesPanel = notAvailableDevicesPanel;
    this.scanningDevicesProgress = scanningDevicesProgress;
    this.scanningPanel = scanningPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the root without container layout
   * params.
   */
  @NonNull
  public static FragmentJointTechBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJointTechBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_joint_tech_bottom_sheet, parent, false);
    // A true flag with a null parent fails, since addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJointTechBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Lookups follow field order; if both closeConnectDialog and deviceName are missing, only
    // closeConnectDialog is reported.
    missingId: {
      id = R.id.btnScanAgain;
      Button btnScanAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnScanAgain == null) {
        break missingId;
      }

      id = R.id.closeConnectDialog;
      ImageView closeConnectDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeConnectDialog == null) {
        break missingId;
      }

      id = R.id.connectedCheck;
      ImageView connectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (connectedCheck == null) {
        break missingId;
      }

      id = R.id.connectingProgress;
      ProgressBar connectingProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgress == null) {
        break missingId;
      }

      id = R.id.deviceDetails;
      LinearLayout deviceDetails = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetails == null) {
        break missingId;
      }

      // Searches for the underscore ID R.id.device_name, not a camel-case ID matching the field.
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.devicesPanel;
      LinearLayout devicesPanel = ViewBindings.findChildViewById(rootView, id);
      if (devicesPanel == null) {
        break missingId;
      }

      id = R.id.notAvailableDevicesPanel;
      LinearLayout notAvailableDevicesPanel = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableDevicesPanel == null) {
        break missingId;
      }

      id = R.id.scanningDevicesProgress;
      ProgressBar scanningDevicesProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanningDevicesProgress == null) {
        break missingId;
      }

      id = R.id.scanningPanel;
      LinearLayout scanningPanel = ViewBindings.findChildViewById(rootView, id);
      if (scanningPanel == null) {
        break missingId;
      }

      // The root cast is the final check; a root other than a LinearLayout throws
      // ClassCastException even with every child present.
      return new FragmentJointTechBottomSheetBinding((LinearLayout) rootView, btnScanAgain,
          closeConnectDialog, connectedCheck, connectingProgress, deviceDetails, deviceName,
          devicesPanel, notAvailableDevicesPanel, scanningDevicesProgress, scanningPanel);
    }
    // id is the ID whose lookup returned null, reported as a full name such as
    // com.co.melrevio:id/scanningPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
