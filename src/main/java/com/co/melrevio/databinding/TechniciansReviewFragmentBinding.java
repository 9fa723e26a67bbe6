/*
 * Wraps one inflated technicians_review_fragment tree with typed references to two check boxes and
 * a spinner. inflate inflates the layout, optionally attaches it, then calls bind. bind finds each
 * child by ID once and fails with the first missing ID, so a binding only exists when all three
 * views are present.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for technicians_review_fragment.
 */
public final class TechniciansReviewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkChangeUnit;

  @NonNull
  public final CheckBox checkUnitOther;

  @NonNull
  public final Spinner spMotiveReview;

  private TechniciansReviewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkChangeUnit, @NonNull CheckBox checkUnitOther,
      @NonNull Spinner spMotiveReview) {
    this.rootView = rootView;
    this.checkChangeUnit = checkChangeUnit;
    this.checkUnitOther = checkUnitOther;
    this.spMotiveReview = spMotiveReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechniciansReviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechniciansReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attaching happens separately; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.technicians_review_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechniciansReviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in the order of the fields, and only the first missing view is reported.
      // Example: with both check boxes absent, the message names checkChangeUnit.
      id = R.id.checkChangeUnit;
      CheckBox checkChangeUnit = ViewBindings.findChildViewById(rootView, id);
      if (checkChangeUnit == null) {
        break missingId;
      }

      id = R.id.checkUnitOther;
      CheckBox checkUnitOther = ViewBindings.findChildViewById(rootView, id);
      if (checkUnitOther == null) {
        break missingId;
      }

      id = R.id.spMotiveReview;
      Spinner spMotiveReview = ViewBindings.findChildViewById(rootView, id);
      if (spMotiveReview == null) {
        break missingId;
      }

      // The cast requires the fragment layout's root to be a LinearLayout.
      return new TechniciansReviewFragmentBinding((LinearLayout) rootView, checkChangeUnit,
          checkUnitOther, spMotiveReview);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
