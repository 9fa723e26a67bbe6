/*
 * Binds the item_device_filtered_by_speed layout: a frame, an image, three text views and an inner
 * linear layout under a LinearLayout root. As with the other bindings, inflate builds the tree and
 * bind resolves each child by ID in order, throwing for the first one missing. Some resource IDs
 * here use underscores while the fields use camel case, so a field name is not always the ID to
 * search for in the layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for item_device_filtered_by_speed.
 */
public final class ItemDeviceFilteredBySpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.background_speed_value, not an ID spelled like the field.
   */
  @NonNull
  public final FrameLayout backgroundSpeedValue;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textPlate;

  @NonNull
  public final LinearLayout viewDataBasic;

  private ItemDeviceFilteredBySpeedBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backgroundSpeedValue, @NonNull ImageView imgLocation,
      @NonNull TextView speedValue, @NonNull TextView textLocation, @NonNull TextView textPlate,
      @NonNull LinearLayout viewDataBasic) {
    // Stores the references only; bind has already made sure none is null.
    this.rootView = rootView;
    this.backgroundSpeedValue = backgroundSpeedValue;
    this.imgLocation = imgLocation;
    this.speedValue = speedValue;
    this.textLocation = textLocation;
    this.textPlate = textPlate;
    this.viewDataBasic = viewDataBasic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceFilteredBySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceFilteredBySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root rather than the parent because attachToRoot is false, while the parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_device_filtered_by_speed, parent, false);
    // Requires a non-null parent when true, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceFilteredBySpeedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // id always holds the most recently attempted ID, which is the missing one when the block is
    // left early.
    missingId: {
      // The snake-case ID maps to the camel-case field backgroundSpeedValue; renaming the ID in
      // the layout means changing it here too.
      id = R.id.background_speed_value;
      FrameLayout backgroundSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSpeedValue == null) {
        break missingId;
      }

      id = R.id.imgLocation;
      ImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      // speed_value feeds the speedValue field, following the same underscore-to-camel-case
      // pattern.
      id = R.id.speed_value;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.textLocation;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.textPlate;
      TextView textPlate = ViewBindings.findChildViewById(rootView, id);
      if (textPlate == null) {
        break missingId;
      }

      // view_data_basic is the last lookup, so it is reported only when the five views before it
      // were all found.
      id = R.id.view_data_basic;
      LinearLayout viewDataBasic = ViewBindings.findChildViewById(rootView, id);
      if (viewDataBasic == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDeviceFilteredBySpeedBinding((LinearLayout) rootView, backgroundSpeedValue,
          imgLocation, speedValue, textLocation, textPlate, viewDataBasic);
    }
    // For a missing speed_value the message ends with "<package>:id/speed_value", using the
    // underscore spelling rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
