/*
 * Wraps the activity_ws_alerts_options layout, exposing a back image, four LinearLayout
 * containers, a SwitchCompat and two TextViews for start and end hours. The inflate overloads
 * create the tree and hand it to bind. bind searches for the eight IDs in field order and builds
 * the holder only if all exist. The class holds no time values or switch state of its own; the
 * hour TextViews and the switch are plain references.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_ws_alerts_options.
 */
public final class ActivityWsAlertsOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNavProfile;

  @NonNull
  public final LinearLayout doNotDisturbParent;

  @NonNull
  public final SwitchCompat doNotDisturbSwitch;

  /**
   * Any hour text lives only in this TextView; nothing in this class parses or validates it.
   */
  @NonNull
  public final TextView endHour;

  @NonNull
  public final LinearLayout endTimeParent;

  @NonNull
  public final LinearLayout notificationParent;

  @NonNull
  public final TextView startHour;

  @NonNull
  public final LinearLayout startTimeParent;

  /**
   * Private, so every instance comes from bind and has all eight views non-null.
   */
  private ActivityWsAlertsOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNavProfile, @NonNull LinearLayout doNotDisturbParent,
      @NonNull SwitchCompat doNotDisturbSwitch, @NonNull TextView endHour,
      @NonNull LinearLayout endTimeParent, @NonNull LinearLayout notificationParent,
      @NonNull TextView startHour, @NonNull LinearLayout startTimeParent) {
    this.rootView = rootView;
    this.backNavProfile = backNavProfile;
    this.doNotDisturbParent = doNotDisturbParent;
    this.doNotDisturbSwitch = doNotDisturbSwitch;
    this.endHour = endHour;
    this.endTimeParent = endTimeParent;
    this.notificationParent = notificationParent;
    this.startHour = startHour;
    this.startTimeParent = startTimeParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWsAlertsOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no attaching and no container layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWsAlertsOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as this layout's root. Attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ws_alerts_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWsAlertsOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // With eight sequential lookups, the first absent ID wins. If endHour is missing,
    // endTimeParent through startTimeParent are never searched and the error names endHour.
    missingId: {
      id = R.id.backNavProfile;
      ImageView backNavProfile = ViewBindings.findChildViewById(rootView, id);
      if (backNavProfile == null) {
        break missingId;
      }

      id = R.id.doNotDisturbParent;
      LinearLayout doNotDisturbParent = ViewBindings.findChildViewById(rootView, id);
      if (doNotDisturbParent == null) {
        break missingId;
      }

      id = R.id.doNotDisturbSwitch;
      SwitchCompat doNotDisturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (doNotDisturbSwitch == null) {
        break missingId;
      }

      id = R.id.endHour;
      TextView endHour = ViewBindings.findChildViewById(rootView, id);
      if (endHour == null) {
        break missingId;
      }

      id = R.id.endTimeParent;
      LinearLayout endTimeParent = ViewBindings.findChildViewById(rootView, id);
      if (endTimeParent == null) {
        break missingId;
      }

      id = R.id.notificationParent;
      LinearLayout notificationParent = ViewBindings.findChildViewById(rootView, id);
      if (notificationParent == null) {
        break missingId;
      }

      id = R.id.startHour;
      TextView startHour = ViewBindings.findChildViewById(rootView, id);
      if (startHour == null) {
        break missingId;
      }

      id = R.id.startTimeParent;
      LinearLayout startTimeParent = ViewBindings.findChildViewById(rootView, id);
      if (startTimeParent == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise, before any
      // instance exists.
      return new ActivityWsAlertsOptionsBinding((LinearLayout) rootView, backNavProfile,
          doNotDisturbParent, doNotDisturbSwitch, endHour, endTimeParent, notificationParent,
          startHour, startTimeParent);
    }
    // getResourceName resolves the stored numeric ID to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
