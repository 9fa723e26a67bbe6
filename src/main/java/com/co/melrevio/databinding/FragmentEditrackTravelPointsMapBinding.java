/*
 * Exposes the fragment_editrack_travel_points_map layout through a FrameLayout root plus five
 * child views: three images, a text view and an inner LinearLayout. The inflate overloads inflate
 * the layout and pass the result to bind, which resolves each child in order and either builds the
 * binding or throws naming the first missing ID.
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
 * Binding for fragment_editrack_travel_points_map.
 */
public final class FragmentEditrackTravelPointsMapBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; getRoot returns it without a
   * further cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgMyLocation;

  @NonNull
  public final ImageView imgSos;

  @NonNull
  public final TextView nameTravel;

  @NonNull
  public final LinearLayout viewDetail;

  private FragmentEditrackTravelPointsMapBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgMyLocation, @NonNull ImageView imgSos,
      @NonNull TextView nameTravel, @NonNull LinearLayout viewDetail) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgMyLocation = imgMyLocation;
    this.imgSos = imgSos;
    this.nameTravel = nameTravel;
    this.viewDetail = viewDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditrackTravelPointsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackTravelPointsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_editrack_travel_points_map, parent, false);
    // A true flag requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackTravelPointsMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgMyLocation;
      ImageView imgMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgMyLocation == null) {
        break missingId;
      }

      // Uses the underscore ID R.id.img_sos, which differs in spelling from the field imgSos.
      id = R.id.img_sos;
      ImageView imgSos = ViewBindings.findChildViewById(rootView, id);
      if (imgSos == null) {
        break missingId;
      }

      id = R.id.nameTravel;
      TextView nameTravel = ViewBindings.findChildViewById(rootView, id);
      if (nameTravel == null) {
        break missingId;
      }

      id = R.id.viewDetail;
      LinearLayout viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a root of any other type throws ClassCastException
      // after all lookups succeed.
      return new FragmentEditrackTravelPointsMapBinding((FrameLayout) rootView, imgBack,
          imgMyLocation, imgSos, nameTravel, viewDetail);
    }
    // Reached only by a break, so id is the missing view's ID, shown in the message as a name such
    // as com.co.melrevio:id/viewDetail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
