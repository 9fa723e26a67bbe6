/*
 * Binds the fragment_editrack_travels_details_points layout: a root LinearLayout with two images,
 * a RecyclerView, seven text views and an inner LinearLayout. Both inflate overloads inflate the
 * layout resource and hand the root to bind, the single place where child views are looked up.
 * bind resolves the eleven IDs in field order and passes them to the private constructor only when
 * all are present; otherwise it throws with the resource name of the first ID that was not found.
 * Every field is final and non-null, so holders of an instance can use any view without checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_editrack_travels_details_points.
 */
public final class FragmentEditrackTravelsDetailsPointsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSos;

  /**
   * Only located by bind; no adapter or layout manager is set here, so the list shows nothing
   * until the caller sets them.
   */
  @NonNull
  public final RecyclerView listPoints;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textEDS;

  @NonNull
  public final TextView textFuel;

  @NonNull
  public final TextView textPlateMobile;

  @NonNull
  public final TextView textPlateTrailer;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView titlePoint;

  /**
   * Typed as LinearLayout, so the layout must declare a LinearLayout or subclass under
   * R.id.viewPointsMap.
   */
  @NonNull
  public final LinearLayout viewPointsMap;

  private FragmentEditrackTravelsDetailsPointsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgSos, @NonNull RecyclerView listPoints,
      @NonNull TextView textCode, @NonNull TextView textEDS, @NonNull TextView textFuel,
      @NonNull TextView textPlateMobile, @NonNull TextView textPlateTrailer,
      @NonNull TextView textStatus, @NonNull TextView titlePoint,
      @NonNull LinearLayout viewPointsMap) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgSos = imgSos;
    this.listPoints = listPoints;
    this.textCode = textCode;
    this.textEDS = textEDS;
    this.textFuel = textFuel;
    this.textPlateMobile = textPlateMobile;
    this.textPlateTrailer = textPlateTrailer;
    this.textStatus = textStatus;
    this.titlePoint = titlePoint;
    this.viewPointsMap = viewPointsMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static FragmentEditrackTravelsDetailsPointsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackTravelsDetailsPointsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root rather than the parent; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_editrack_travels_details_points, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackTravelsDetailsPointsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // With several views missing, only the first in this order is reported; if both listPoints and
    // textCode are absent, the error names listPoints.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // Searches for the underscore ID R.id.img_sos, not a camel-case ID matching the field.
      id = R.id.img_sos;
      ImageView imgSos = ViewBindings.findChildViewById(rootView, id);
      if (imgSos == null) {
        break missingId;
      }

      id = R.id.listPoints;
      RecyclerView listPoints = ViewBindings.findChildViewById(rootView, id);
      if (listPoints == null) {
        break missingId;
      }

      id = R.id.textCode;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textEDS;
      TextView textEDS = ViewBindings.findChildViewById(rootView, id);
      if (textEDS == null) {
        break missingId;
      }

      id = R.id.textFuel;
      TextView textFuel = ViewBindings.findChildViewById(rootView, id);
      if (textFuel == null) {
        break missingId;
      }

      id = R.id.textPlateMobile;
      TextView textPlateMobile = ViewBindings.findChildViewById(rootView, id);
      if (textPlateMobile == null) {
        break missingId;
      }

      id = R.id.textPlateTrailer;
      TextView textPlateTrailer = ViewBindings.findChildViewById(rootView, id);
      if (textPlateTrailer == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.titlePoint;
      TextView titlePoint = ViewBindings.findChildViewById(rootView, id);
      if (titlePoint == null) {
        break missingId;
      }

      id = R.id.viewPointsMap;
      LinearLayout viewPointsMap = ViewBindings.findChildViewById(rootView, id);
      if (viewPointsMap == null) {
        break missingId;
      }

      // The LinearLayout cast is checked last; a different root type throws ClassCastException
      // even though every child was found.
      return new FragmentEditrackTravelsDetailsPointsBinding((LinearLayout) rootView, imgBack,
          imgSos, listPoints, textCode, textEDS, textFuel, textPlateMobile, textPlateTrailer,
          textStatus, titlePoint, viewPointsMap);
    }
    // id still holds the failed lookup's ID, reported as a full name such as
    // com.co.melrevio:id/textFuel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
