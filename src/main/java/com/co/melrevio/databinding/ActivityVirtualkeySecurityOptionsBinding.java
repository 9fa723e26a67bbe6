/*
 * Wraps the activity_virtualkey_security_options layout, exposing a back image, two LinearLayout
 * panels and two SwitchCompat toggles. Each inflate overload builds the tree and hands it to bind.
 * bind looks the five views up by ID in order and builds the holder only when all are present. No
 * listener or switch state is set here; the class only holds references, so behaviour is wired
 * through the public fields.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_virtualkey_security_options.
 */
public final class ActivityVirtualkeySecurityOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNavProfile;

  @NonNull
  public final LinearLayout panelAutoLockDoors;

  @NonNull
  public final LinearLayout panelAutoOnOff;

  /**
   * Typed as SwitchCompat, so the AndroidX switch API is available without casting.
   */
  @NonNull
  public final SwitchCompat swAutoLockDoors;

  @NonNull
  public final SwitchCompat swAutoTurnOn;

  private ActivityVirtualkeySecurityOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNavProfile, @NonNull LinearLayout panelAutoLockDoors,
      @NonNull LinearLayout panelAutoOnOff, @NonNull SwitchCompat swAutoLockDoors,
      @NonNull SwitchCompat swAutoTurnOn) {
    this.rootView = rootView;
    this.backNavProfile = backNavProfile;
    this.panelAutoLockDoors = panelAutoLockDoors;
    this.panelAutoOnOff = panelAutoOnOff;
    this.swAutoLockDoors = swAutoLockDoors;
    this.swAutoTurnOn = swAutoTurnOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualkeySecurityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualkeySecurityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The root is attached below when requested, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_virtualkey_security_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualkeySecurityOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // If panelAutoOnOff is missing, id holds R.id.panelAutoOnOff at the break, and swAutoLockDoors
    // and swAutoTurnOn are never looked up.
    missingId: {
      id = R.id.backNavProfile;
      ImageView backNavProfile = ViewBindings.findChildViewById(rootView, id);
      if (backNavProfile == null) {
        break missingId;
      }

      id = R.id.panelAutoLockDoors;
      LinearLayout panelAutoLockDoors = ViewBindings.findChildViewById(rootView, id);
      if (panelAutoLockDoors == null) {
        break missingId;
      }

      id = R.id.panelAutoOnOff;
      LinearLayout panelAutoOnOff = ViewBindings.findChildViewById(rootView, id);
      if (panelAutoOnOff == null) {
        break missingId;
      }

      id = R.id.swAutoLockDoors;
      SwitchCompat swAutoLockDoors = ViewBindings.findChildViewById(rootView, id);
      if (swAutoLockDoors == null) {
        break missingId;
      }

      id = R.id.swAutoTurnOn;
      SwitchCompat swAutoTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (swAutoTurnOn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityVirtualkeySecurityOptionsBinding((LinearLayout) rootView, backNavProfile,
          panelAutoLockDoors, panelAutoOnOff, swAutoLockDoors, swAutoTurnOn);
    }
    // Reached only through a break, so id always names a view for which findChildViewById returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
