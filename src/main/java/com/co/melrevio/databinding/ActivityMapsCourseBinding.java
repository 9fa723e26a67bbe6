/*
 * Wraps the view tree of the activity_maps_course layout and holds a typed, non-null reference to
 * each view the layout must contain, including a nested CourseSensorsBinding for the included
 * sensors block. Callers either call inflate, which builds the tree and then hands it to bind, or
 * call bind directly on a tree they already have. bind checks every required view before
 * constructing anything, so a binding object exists only when all twelve child views and the
 * nested binding were found. The constructor is private, so bind is the only way to create one.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_maps_course.
 */
public final class ActivityMapsCourseBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, and bind fills
   * it by casting the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNavJourneySelect;

  @NonNull
  public final ImageView imgMapPause;

  @NonNull
  public final ImageView imgMapPlay;

  /**
   * Binding of the included layout course_sensors; its getRoot() is the include's root view.
   */
  @NonNull
  public final CourseSensorsBinding sensorsLayout;

  @NonNull
  public final TextView textAddressFinish;

  @NonNull
  public final TextView textAddressInit;

  @NonNull
  public final TextView textDateFinish;

  @NonNull
  public final TextView textDateInit;

  @NonNull
  public final TextView textIdCourse;

  @NonNull
  public final TextView textNameCourse;

  @NonNull
  public final TextView tittleJourney;

  @NonNull
  public final ScrollView viewData;

  /**
   * Only bind calls this, after every lookup succeeded, so each field is set once to a non-null
   * view and never reassigned.
   */
  private ActivityMapsCourseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNavJourneySelect, @NonNull ImageView imgMapPause,
      @NonNull ImageView imgMapPlay, @NonNull CourseSensorsBinding sensorsLayout,
      @NonNull TextView textAddressFinish, @NonNull TextView textAddressInit,
      @NonNull TextView textDateFinish, @NonNull TextView textDateInit,
      @NonNull TextView textIdCourse, @NonNull TextView textNameCourse,
      @NonNull TextView tittleJourney, @NonNull ScrollView viewData) {
    this.rootView = rootView;
    this.backNavJourneySelect = backNavJourneySelect;
    this.imgMapPause = imgMapPause;
    this.imgMapPlay = imgMapPlay;
    this.sensorsLayout = sensorsLayout;
    this.textAddressFinish = textAddressFinish;
    this.textAddressInit = textAddressInit;
    this.textDateFinish = textDateFinish;
    this.textDateInit = textDateInit;
    this.textIdCourse = textIdCourse;
    this.textNameCourse = textNameCourse;
    this.tittleJourney = tittleJourney;
    this.viewData = viewData;
  }

  /**
   * Returns LinearLayout rather than View, a covariant override of ViewBinding.getRoot, so callers
   * get the root's concrete type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the caller must attach getRoot itself, for example
   * with setContentView.
   */
  @NonNull
  public static ActivityMapsCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the inflater build layout params
    // suited to parent while leaving attachment to the next step. bind then runs on the same root
    // either way.
    View root = inflater.inflate(R.layout.activity_maps_course, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and returns a binding only if all
   * are present. rootView must be a LinearLayout, or the cast in the final step throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityMapsCourseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNavJourneySelect;
      ImageView backNavJourneySelect = ViewBindings.findChildViewById(rootView, id);
      if (backNavJourneySelect == null) {
        break missingId;
      }

      id = R.id.imgMapPause;
      ImageView imgMapPause = ViewBindings.findChildViewById(rootView, id);
      if (imgMapPause == null) {
        break missingId;
      }

      id = R.id.imgMapPlay;
      ImageView imgMapPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgMapPlay == null) {
        break missingId;
      }

      // The include's root is found as a plain View and passed to CourseSensorsBinding.bind. The
      // nested binding is therefore built here, after the three image views and before any text
      // view is checked.
      id = R.id.sensorsLayout;
      View sensorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorsLayout == null) {
        break missingId;
      }
      CourseSensorsBinding binding_sensorsLayout = CourseSensorsBinding.bind(sensorsLayout);

      id = R.id.textAddressFinish;
      TextView textAddressFinish = ViewBindings.findChildViewById(rootView, id);
      if (textAddressFinish == null) {
        break missingId;
      }

      id = R.id.textAddressInit;
      TextView textAddressInit = ViewBindings.findChildViewById(rootView, id);
      if (textAddressInit == null) {
        break missingId;
      }

      id = R.id.textDateFinish;
      TextView textDateFinish = ViewBindings.findChildViewById(rootView, id);
      if (textDateFinish == null) {
        break missingId;
      }

      id = R.id.textDateInit;
      TextView textDateInit = ViewBindings.findChildViewById(rootView, id);
      if (textDateInit == null) {
        break missingId;
      }

      id = R.id.textIdCourse;
      TextView textIdCourse = ViewBindings.findChildViewById(rootView, id);
      if (textIdCourse == null) {
        break missingId;
      }

      id = R.id.textNameCourse;
      TextView textNameCourse = ViewBindings.findChildViewById(rootView, id);
      if (textNameCourse == null) {
        break missingId;
      }

      id = R.id.tittleJourney;
      TextView tittleJourney = ViewBindings.findChildViewById(rootView, id);
      if (tittleJourney == null) {
        break missingId;
      }

      id = R.id.viewData;
      ScrollView viewData = ViewBindings.findChildViewById(rootView, id);
      if (viewData == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so the constructor never receives
      // null.
      return new ActivityMapsCourseBinding((LinearLayout) rootView, backNavJourneySelect,
          imgMapPause, imgMapPlay, binding_sensorsLayout, textAddressFinish, textAddressInit,
          textDateFinish, textDateInit, textIdCourse, textNameCourse, tittleJourney, viewData);
    }
    // id still holds the ID of the view whose lookup failed. For example, if textDateInit is
    // absent, getResourceName yields a name ending in id/textDateInit, and the message names that
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
