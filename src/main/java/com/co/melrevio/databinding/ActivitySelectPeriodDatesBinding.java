/*
 * Wraps the activity_select_period_dates layout with typed, non-null references to its nineteen
 * required child views. Most come in matching sets of check, click, img and text views for Today,
 * Yesterday and Personalized, plus checkLast30, clickLast30, imgLastMovement and textLastMovement.
 * A back image, an apply button and a fragment container complete the list. inflate builds the
 * tree and calls bind, which finds each view in turn and builds the binding through the private
 * constructor only if all are present. The binding changes no view state.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_select_period_dates.
 */
public final class ActivitySelectPeriodDatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final Button btnApplyDataRange;

  @NonNull
  public final ImageView checkLast30;

  @NonNull
  public final ImageView checkPersonalized;

  @NonNull
  public final ImageView checkToday;

  @NonNull
  public final ImageView checkYesterday;

  @NonNull
  public final LinearLayout clickLast30;

  @NonNull
  public final LinearLayout clickPersonalized;

  @NonNull
  public final LinearLayout clickToday;

  @NonNull
  public final LinearLayout clickYesterday;

  /**
   * Only the container view is bound. The binding adds no fragment to it and holds no reference to
   * any fragment it contains.
   */
  @NonNull
  public final FragmentContainerView dateHourSelector;

  @NonNull
  public final ImageView imgLastMovement;

  @NonNull
  public final ImageView imgPersonalized;

  @NonNull
  public final ImageView imgToday;

  @NonNull
  public final ImageView imgYesterday;

  @NonNull
  public final TextView textLastMovement;

  @NonNull
  public final TextView textPersonalized;

  @NonNull
  public final TextView textToday;

  @NonNull
  public final TextView textYesterday;

  /**
   * Parameters follow the same order as the lookups in bind. Several groups repeat the ImageView
   * and LinearLayout types, so an argument in the wrong position would still compile.
   */
  private ActivitySelectPeriodDatesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNav, @NonNull Button btnApplyDataRange, @NonNull ImageView checkLast30,
      @NonNull ImageView checkPersonalized, @NonNull ImageView checkToday,
      @NonNull ImageView checkYesterday, @NonNull LinearLayout clickLast30,
      @NonNull LinearLayout clickPersonalized, @NonNull LinearLayout clickToday,
      @NonNull LinearLayout clickYesterday, @NonNull FragmentContainerView dateHourSelector,
      @NonNull ImageView imgLastMovement, @NonNull ImageView imgPersonalized,
      @NonNull ImageView imgToday, @NonNull ImageView imgYesterday,
      @NonNull TextView textLastMovement, @NonNull TextView textPersonalized,
      @NonNull TextView textToday, @NonNull TextView textYesterday) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnApplyDataRange = btnApplyDataRange;
    this.checkLast30 = checkLast30;
    this.checkPersonalized = checkPersonalized;
    this.checkToday = checkToday;
    this.checkYesterday = checkYesterday;
    this.clickLast30 = clickLast30;
    this.clickPersonalized = clickPersonalized;
    this.clickToday = clickToday;
    this.clickYesterday = clickYesterday;
    this.dateHourSelector = dateHourSelector;
    this.imgLastMovement = imgLastMovement;
    this.imgPersonalized = imgPersonalized;
    this.imgToday = imgToday;
    this.imgYesterday = imgYesterday;
    this.textLastMovement = textLastMovement;
    this.textPersonalized = textPersonalized;
    this.textToday = textToday;
    this.textYesterday = textYesterday;
  }

  /**
   * Covariant override that gives callers the LinearLayout root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: the caller attaches getRoot, for example as the activity content.
   */
  @NonNull
  public static ActivitySelectPeriodDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPeriodDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater create layout params for parent. The
    // root joins parent only through the addView below.
    View root = inflater.inflate(R.layout.activity_select_period_dates, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the nineteen required IDs under rootView in a fixed order. rootView itself must be a
   * LinearLayout.
   */
  @NonNull
  public static ActivitySelectPeriodDatesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnApplyDataRange;
      Button btnApplyDataRange = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyDataRange == null) {
        break missingId;
      }

      id = R.id.checkLast30;
      ImageView checkLast30 = ViewBindings.findChildViewById(rootView, id);
      if (checkLast30 == null) {
        break missingId;
      }

      id = R.id.checkPersonalized;
      ImageView checkPersonalized = ViewBindings.findChildViewById(rootView, id);
      if (checkPersonalized == null) {
        break missingId;
      }

      id = R.id.checkToday;
      ImageView checkToday = ViewBindings.findChildViewById(rootView, id);
      if (checkToday == null) {
        break missingId;
      }

      id = R.id.checkYesterday;
      ImageView checkYesterday = ViewBindings.findChildViewById(rootView, id);
      if (checkYesterday == null) {
        break missingId;
      }

      id = R.id.clickLast30;
      LinearLayout clickLast30 = ViewBindings.findChildViewById(rootView, id);
      if (clickLast30 == null) {
        break missingId;
      }

      id = R.id.clickPersonalized;
      LinearLayout clickPersonalized = ViewBindings.findChildViewById(rootView, id);
      if (clickPersonalized == null) {
        break missingId;
      }

      id = R.id.clickToday;
      LinearLayout clickToday = ViewBindings.findChildViewById(rootView, id);
      if (clickToday == null) {
        break missingId;
      }

      id = R.id.clickYesterday;
      LinearLayout clickYesterday = ViewBindings.findChildViewById(rootView, id);
      if (clickYesterday == null) {
        break missingId;
      }

      // A FragmentContainerView is found by ID like any other view. It is the eleventh check, so a
      // missing container is reported only after the ten views above were found.
      id = R.id.dateHourSelector;
      FragmentContainerView dateHourSelector = ViewBindings.findChildViewById(rootView, id);
      if (dateHourSelector == null) {
        break missingId;
      }

      id = R.id.imgLastMovement;
      ImageView imgLastMovement = ViewBindings.findChildViewById(rootView, id);
      if (imgLastMovement == null) {
        break missingId;
      }

      id = R.id.imgPersonalized;
      ImageView imgPersonalized = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonalized == null) {
        break missingId;
      }

      id = R.id.imgToday;
      ImageView imgToday = ViewBindings.findChildViewById(rootView, id);
      if (imgToday == null) {
        break missingId;
      }

      id = R.id.imgYesterday;
      ImageView imgYesterday = ViewBindings.findChildViewById(rootView, id);
      if (imgYesterday == null) {
        break missingId;
      }

      id = R.id.textLastMovement;
      TextView textLastMovement = ViewBindings.findChildViewById(rootView, id);
      if (textLastMovement == null) {
        break missingId;
      }

      id = R.id.textPersonalized;
      TextView textPersonalized = ViewBindings.findChildViewById(rootView, id);
      if (textPersonalized == null) {
        break missingId;
      }

      id = R.id.textToday;
      TextView textToday = ViewBindings.findChildViewById(rootView, id);
      if (textToday == null) {
        break missingId;
      }

      id = R.id.textYesterday;
      TextView textYesterday = ViewBindings.findChildViewById(rootView, id);
      if (textYesterday == null) {
        break missingId;
      }

      // Reached only with all nineteen references non-null.
      return new ActivitySelectPeriodDatesBinding((LinearLayout) rootView, backNav,
          btnApplyDataRange, checkLast30, checkPersonalized, checkToday, checkYesterday,
          clickLast30, clickPersonalized, clickToday, clickYesterday, dateHourSelector,
          imgLastMovement, imgPersonalized, imgToday, imgYesterday, textLastMovement,
          textPersonalized, textToday, textYesterday);
    }
    // Example: if textToday were missing, the first seventeen lookups succeed and id is left at
    // R.id.textToday. The exception message then ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
