/*
 * Wraps the fragment_editrack_travel_details layout: a root LinearLayout, two image views, two
 * inner LinearLayouts and eleven text views, all exposed as final non-null fields. Control always
 * passes through bind, which the inflate overloads call after inflating the layout resource, and
 * which can be called alone on an existing view. bind resolves the fifteen IDs one by one and
 * builds the binding only if every one resolves; otherwise it throws naming the first missing ID.
 * The private constructor just stores what bind found, so no instance can exist with a missing
 * view.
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
 * Binding for fragment_editrack_travel_details.
 */
public final class FragmentEditrackTravelDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, matching the cast bind applies to the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView despite the btn prefix; the layout must declare an ImageView or subclass
   * under R.id.btnMap, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnMap;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout linearDrivers;

  @NonNull
  public final TextView txtCode;

  /**
   * Filled from R.id.txt_date, so its ID uses underscores unlike most IDs in this layout.
   */
  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDateDesc;

  @NonNull
  public final TextView txtDestinity;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtOrigin;

  @NonNull
  public final TextView txtPlateMobile;

  @NonNull
  public final TextView txtPlateTrailer;

  @NonNull
  public final TextView txtProduct;

  /**
   * Filled from R.id.txt_status, another ID whose spelling differs from the field name.
   */
  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  private FragmentEditrackTravelDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMap, @NonNull ImageView imgBack, @NonNull LinearLayout layoutMain,
      @NonNull LinearLayout linearDrivers, @NonNull TextView txtCode, @NonNull TextView txtDate,
      @NonNull TextView txtDateDesc, @NonNull TextView txtDestinity, @NonNull TextView txtLocation,
      @NonNull TextView txtOrigin, @NonNull TextView txtPlateMobile,
      @NonNull TextView txtPlateTrailer, @NonNull TextView txtProduct, @NonNull TextView txtStatus,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnMap = btnMap;
    this.imgBack = imgBack;
    this.layoutMain = layoutMain;
    this.linearDrivers = linearDrivers;
    this.txtCode = txtCode;
    this.txtDate = txtDate;
    this.txtDateDesc = txtDateDesc;
    this.txtDestinity = txtDestinity;
    this.txtLocation = txtLocation;
    this.txtOrigin = txtOrigin;
    this.txtPlateMobile = txtPlateMobile;
    this.txtPlateTrailer = txtPlateTrailer;
    this.txtProduct = txtProduct;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root has no container layout params
   * until it is added somewhere.
   */
  @NonNull
  public static FragmentEditrackTravelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackTravelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, not the parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.fragment_editrack_travel_details, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackTravelDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Each lookup sets id before searching, so at any break id names exactly the view that was not
    // found.
    missingId: {
      id = R.id.btnMap;
      ImageView btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.linearDrivers;
      LinearLayout linearDrivers = ViewBindings.findChildViewById(rootView, id);
      if (linearDrivers == null) {
        break missingId;
      }

      id = R.id.txtCode;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      // Lookup by the underscore ID R.id.txt_date; renaming only the field or only the ID leaves
      // this pair out of step.
      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateDesc;
      TextView txtDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDateDesc == null) {
        break missingId;
      }

      id = R.id.txtDestinity;
      TextView txtDestinity = ViewBindings.findChildViewById(rootView, id);
      if (txtDestinity == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtOrigin;
      TextView txtOrigin = ViewBindings.findChildViewById(rootView, id);
      if (txtOrigin == null) {
        break missingId;
      }

      id = R.id.txtPlateMobile;
      TextView txtPlateMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtPlateMobile == null) {
        break missingId;
      }

      id = R.id.txtPlateTrailer;
      TextView txtPlateTrailer = ViewBindings.findChildViewById(rootView, id);
      if (txtPlateTrailer == null) {
        break missingId;
      }

      id = R.id.txtProduct;
      TextView txtProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtProduct == null) {
        break missingId;
      }

      // Lookup by R.id.txt_status, which also differs in spelling from its field.
      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check; a root of another type passes every lookup and
      // fails here with ClassCastException.
      return new FragmentEditrackTravelDetailsBinding((LinearLayout) rootView, btnMap, imgBack,
          layoutMain, linearDrivers, txtCode, txtDate, txtDateDesc, txtDestinity, txtLocation,
          txtOrigin, txtPlateMobile, txtPlateTrailer, txtProduct, txtStatus, txtTitle);
    }
    // getResourceName yields a name such as com.co.melrevio:id/txtOrigin for the ID that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
