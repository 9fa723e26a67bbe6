/*
 * Wraps the course_sensors layout, a LinearLayout holding nine TextViews, in a binding whose
 * fields point straight at those views. inflate creates the view tree and bind walks it, fetching
 * each TextView by ID in a fixed order. The first lookup that comes back null aborts the walk and
 * becomes the error message, so a binding is only ever constructed with all nine references
 * present. Callers read or set the text views through the public fields after inflating or binding
 * once.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for course_sensors, included by activity_maps_course.
 */
public final class CourseSensorsBinding implements ViewBinding {
  /**
   * This field is returned by getRoot. A caller that inflates without attaching must add this view
   * to a container itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAbruptAccelerated;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textFuelConsumption;

  @NonNull
  public final TextView textHardBraking;

  @NonNull
  public final TextView textHourWork;

  @NonNull
  public final TextView textSpeedAverage;

  @NonNull
  public final TextView textSpeeding;

  @NonNull
  public final TextView textSpeedingMax;

  @NonNull
  public final TextView textTimeIdle;

  /**
   * The constructor is private, so bind is the only way in, and every field it assigns has already
   * been checked for null.
   */
  private CourseSensorsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textAbruptAccelerated, @NonNull TextView textDistance,
      @NonNull TextView textFuelConsumption, @NonNull TextView textHardBraking,
      @NonNull TextView textHourWork, @NonNull TextView textSpeedAverage,
      @NonNull TextView textSpeeding, @NonNull TextView textSpeedingMax,
      @NonNull TextView textTimeIdle) {
    this.rootView = rootView;
    this.textAbruptAccelerated = textAbruptAccelerated;
    this.textDistance = textDistance;
    this.textFuelConsumption = textFuelConsumption;
    this.textHardBraking = textHardBraking;
    this.textHourWork = textHourWork;
    this.textSpeedAverage = textSpeedAverage;
    this.textSpeeding = textSpeeding;
    this.textSpeedingMax = textSpeedingMax;
    this.textTimeIdle = textTimeIdle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSensorsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView separately lets bind receive the
    // layout's own root. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.course_sensors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseSensorsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // The lookups run in field order and stop at the first failure. For example, if
      // textHardBraking is absent, the first three lookups succeed and id is left at
      // R.id.textHardBraking. The exception names that view, and the five views after it are never
      // looked up.
      id = R.id.textAbruptAccelerated;
      TextView textAbruptAccelerated = ViewBindings.findChildViewById(rootView, id);
      if (textAbruptAccelerated == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textFuelConsumption;
      TextView textFuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (textFuelConsumption == null) {
        break missingId;
      }

      id = R.id.textHardBraking;
      TextView textHardBraking = ViewBindings.findChildViewById(rootView, id);
      if (textHardBraking == null) {
        break missingId;
      }

      id = R.id.textHourWork;
      TextView textHourWork = ViewBindings.findChildViewById(rootView, id);
      if (textHourWork == null) {
        break missingId;
      }

      id = R.id.textSpeedAverage;
      TextView textSpeedAverage = ViewBindings.findChildViewById(rootView, id);
      if (textSpeedAverage == null) {
        break missingId;
      }

      id = R.id.textSpeeding;
      TextView textSpeeding = ViewBindings.findChildViewById(rootView, id);
      if (textSpeeding == null) {
        break missingId;
      }

      id = R.id.textSpeedingMax;
      TextView textSpeedingMax = ViewBindings.findChildViewById(rootView, id);
      if (textSpeedingMax == null) {
        break missingId;
      }

      id = R.id.textTimeIdle;
      TextView textTimeIdle = ViewBindings.findChildViewById(rootView, id);
      if (textTimeIdle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all nine
      // views were found.
      return new CourseSensorsBinding((LinearLayout) rootView, textAbruptAccelerated, textDistance,
          textFuelConsumption, textHardBraking, textHourWork, textSpeedAverage, textSpeeding,
          textSpeedingMax, textTimeIdle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
