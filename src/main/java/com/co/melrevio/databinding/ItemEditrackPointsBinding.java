/*
 * Binds the item_editrack_points layout: text views, three images and a frame, plus viewItemPoint,
 * which is the root itself. inflate builds the tree and bind looks up nine children in order,
 * throwing for the first one missing. Because the root is not searched by ID, bind stores it
 * directly in viewItemPoint, so both that field and getRoot return the same LinearLayout.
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
 * Binding for item_editrack_points.
 */
public final class ItemEditrackPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView btnGoogleMap;

  @NonNull
  public final ImageView btnWaze;

  @NonNull
  public final TextView dateEta;

  @NonNull
  public final ImageView imgTruck;

  @NonNull
  public final TextView namePoint;

  @NonNull
  public final TextView numPoint;

  @NonNull
  public final TextView txtCurrentPointStatus;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout viewItemPoint;

  @NonNull
  public final FrameLayout viewNumPoint;

  /**
   * viewItemPoint and rootView receive the same reference; bind is the only caller.
   */
  private ItemEditrackPointsBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull ImageView btnGoogleMap, @NonNull ImageView btnWaze, @NonNull TextView dateEta,
      @NonNull ImageView imgTruck, @NonNull TextView namePoint, @NonNull TextView numPoint,
      @NonNull TextView txtCurrentPointStatus, @NonNull LinearLayout viewItemPoint,
      @NonNull FrameLayout viewNumPoint) {
    this.rootView = rootView;
    this.address = address;
    this.btnGoogleMap = btnGoogleMap;
    this.btnWaze = btnWaze;
    this.dateEta = dateEta;
    this.imgTruck = imgTruck;
    this.namePoint = namePoint;
    this.numPoint = numPoint;
    this.txtCurrentPointStatus = txtCurrentPointStatus;
    this.viewItemPoint = viewItemPoint;
    this.viewNumPoint = viewNumPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditrackPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditrackPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the item root that bind fills
    // viewItemPoint from.
    View root = inflater.inflate(R.layout.item_editrack_points, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditrackPointsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Nine lookups follow; id holds whichever ID was being searched when a break occurs.
    missingId: {
      // findChildViewById looks only below rootView, which is why viewItemPoint gets no lookup of
      // its own.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btnGoogleMap;
      ImageView btnGoogleMap = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleMap == null) {
        break missingId;
      }

      id = R.id.btnWaze;
      ImageView btnWaze = ViewBindings.findChildViewById(rootView, id);
      if (btnWaze == null) {
        break missingId;
      }

      id = R.id.dateEta;
      TextView dateEta = ViewBindings.findChildViewById(rootView, id);
      if (dateEta == null) {
        break missingId;
      }

      id = R.id.imgTruck;
      ImageView imgTruck = ViewBindings.findChildViewById(rootView, id);
      if (imgTruck == null) {
        break missingId;
      }

      id = R.id.namePoint;
      TextView namePoint = ViewBindings.findChildViewById(rootView, id);
      if (namePoint == null) {
        break missingId;
      }

      id = R.id.numPoint;
      TextView numPoint = ViewBindings.findChildViewById(rootView, id);
      if (numPoint == null) {
        break missingId;
      }

      id = R.id.txtCurrentPointStatus;
      TextView txtCurrentPointStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentPointStatus == null) {
        break missingId;
      }

      // This is the last child check, so a missing viewNumPoint is reported only if the eight
      // before it were found.
      id = R.id.viewNumPoint;
      FrameLayout viewNumPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewNumPoint == null) {
        break missingId;
      }

      // Takes the root directly instead of searching for it, because a search would skip the root
      // and would always report viewItemPoint as missing.
      LinearLayout viewItemPoint = (LinearLayout) rootView;

      // The root is cast twice to LinearLayout, once for the root field and once above for
      // viewItemPoint; a root of any other class throws ClassCastException.
      return new ItemEditrackPointsBinding((LinearLayout) rootView, address, btnGoogleMap, btnWaze,
          dateEta, imgTruck, namePoint, numPoint, txtCurrentPointStatus, viewItemPoint,
          viewNumPoint);
    }
    // If btnWaze is the first view absent, the message ends with "<package>:id/btnWaze".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
