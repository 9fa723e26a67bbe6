/*
 * Gives typed, non-null access to the root LinearLayout and six child views of the
 * fragment_editrack_preoperational_check layout. Both inflate overloads end in bind, and bind can
 * also be called alone on a view inflated elsewhere. bind looks up every required child once and
 * passes them to the private constructor, so a built instance always holds all of them. A missing
 * child makes bind throw instead of returning a partial object.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_editrack_preoperational_check.
 */
public final class FragmentEditrackPreoperationalCheckBinding implements ViewBinding {
  /**
   * The same view bind received, kept as the concrete LinearLayout type so getRoot can return it
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * Filled from R.id.img_sos, the one ID in this layout whose spelling differs from its field
   * name.
   */
  @NonNull
  public final ImageView imgSos;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final EditText textKilometer;

  @NonNull
  public final TextView textPlate;

  @NonNull
  public final TextView textPlateTrailer;

  private FragmentEditrackPreoperationalCheckBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgSos, @NonNull LinearLayout layoutMain,
      @NonNull EditText textKilometer, @NonNull TextView textPlate,
      @NonNull TextView textPlateTrailer) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgSos = imgSos;
    this.layoutMain = layoutMain;
    this.textKilometer = textKilometer;
    this.textPlate = textPlate;
    this.textPlateTrailer = textPlateTrailer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentEditrackPreoperationalCheckBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackPreoperationalCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root rather than the
    // parent and bind gets the right view. A non-null parent still lets the inflater build the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_editrack_preoperational_check, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackPreoperationalCheckBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_sos;
      ImageView imgSos = ViewBindings.findChildViewById(rootView, id);
      if (imgSos == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.textKilometer;
      EditText textKilometer = ViewBindings.findChildViewById(rootView, id);
      if (textKilometer == null) {
        break missingId;
      }

      id = R.id.textPlate;
      TextView textPlate = ViewBindings.findChildViewById(rootView, id);
      if (textPlate == null) {
        break missingId;
      }

      id = R.id.textPlateTrailer;
      TextView textPlateTrailer = ViewBindings.findChildViewById(rootView, id);
      if (textPlateTrailer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEditrackPreoperationalCheckBinding((LinearLayout) rootView, imgBack,
          imgSos, layoutMain, textKilometer, textPlate, textPlateTrailer);
    }
    // id still holds the last ID tried, which is the missing one; getResourceName turns it into a
    // readable name such as com.co.melrevio:id/textPlate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
