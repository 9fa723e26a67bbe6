/*
 * Binds activity_joint_tech_tracking_time_command, exposing a back ImageView, cancel and send
 * Buttons and a TextView stored as deviceName, all under a LinearLayout root. The inflate
 * overloads hand the inflated tree to bind, which resolves the four views in order and returns a
 * complete instance or throws for the first one missing.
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
 * Binding for activity_joint_tech_tracking_time_command.
 */
public final class ActivityJointTechTrackingTimeCommandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSendCommand;

  @NonNull
  public final TextView deviceName;

  /**
   * Reached only from bind. The two adjacent Button parameters must stay in the same order as in
   * the call there, or cancel and send would be swapped without a compile error.
   */
  private ActivityJointTechTrackingTimeCommandBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNav, @NonNull Button btnCancel, @NonNull Button btnSendCommand,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnCancel = btnCancel;
    this.btnSendCommand = btnSendCommand;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJointTechTrackingTimeCommandBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJointTechTrackingTimeCommandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the view gives the same tree as attaching directly, but
    // keeps root pointing at the layout instead of parent. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_joint_tech_tracking_time_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJointTechTrackingTimeCommandBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSendCommand;
      Button btnSendCommand = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCommand == null) {
        break missingId;
      }

      // The layout ID is device_name while the field is deviceName, so searches of the XML must
      // use the underscored form.
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root element type. A different root makes
      // this line throw ClassCastException even after all four views were found.
      return new ActivityJointTechTrackingTimeCommandBinding((LinearLayout) rootView, backNav,
          btnCancel, btnSendCommand, deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
