/*
 * Binds the course list layout to a typed holder whose public final fields expose its list,
 * refresh container, filter controls and labels. inflate turns the layout resource into a view
 * tree and passes its root to bind. bind resolves every required id in a fixed order and either
 * returns a holder with all of them or throws a NullPointerException naming the first absent view.
 * The holder keeps nothing beyond these references, so callers read the fields directly after
 * construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

public final class ActivityCourseListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * instead of plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backNavJourney;

  @NonNull
  public final LinearLayout clickFilterHst;

  @NonNull
  public final LinearLayout emptyHstMsg;

  @NonNull
  public final TextView labelFilterHstFrom;

  @NonNull
  public final TextView labelFilterHstTo;

  @NonNull
  public final TextView labelJourneyFilter;

  @NonNull
  public final RecyclerView listCourse;

  @NonNull
  public final LinearLayout normalFilterBox;

  @NonNull
  public final LinearLayout personalizedRangeFilterApplied;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textPlate;

  /**
   * Private, so instances come only from bind, which has already found every argument; it stores
   * the references without checking them again.
   */
  private ActivityCourseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backNavJourney, @NonNull LinearLayout clickFilterHst,
      @NonNull LinearLayout emptyHstMsg, @NonNull TextView labelFilterHstFrom,
      @NonNull TextView labelFilterHstTo, @NonNull TextView labelJourneyFilter,
      @NonNull RecyclerView listCourse, @NonNull LinearLayout normalFilterBox,
      @NonNull LinearLayout personalizedRangeFilterApplied,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView textPlate) {
    this.rootView = rootView;
    this.backNavJourney = backNavJourney;
    this.clickFilterHst = clickFilterHst;
    this.emptyHstMsg = emptyHstMsg;
    this.labelFilterHstFrom = labelFilterHstFrom;
    this.labelFilterHstTo = labelFilterHstTo;
    this.labelJourneyFilter = labelJourneyFilter;
    this.listCourse = listCourse;
    this.normalFilterBox = normalFilterBox;
    this.personalizedRangeFilterApplied = personalizedRangeFilterApplied;
    this.refreshLayout = refreshLayout;
    this.textPlate = textPlate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated detached and added nowhere, so the caller must
    // place getRoot into a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root; a non-null
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_course_list, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; with attachToParent true and parent null this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first miss, so if both backNavJourney and textPlate were absent, only
      // backNavJourney would be reported.
      id = R.id.backNavJourney;
      ImageView backNavJourney = ViewBindings.findChildViewById(rootView, id);
      if (backNavJourney == null) {
        break missingId;
      }

      id = R.id.clickFilterHst;
      LinearLayout clickFilterHst = ViewBindings.findChildViewById(rootView, id);
      if (clickFilterHst == null) {
        break missingId;
      }

      id = R.id.empty_hst_msg;
      LinearLayout emptyHstMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyHstMsg == null) {
        break missingId;
      }

      id = R.id.label_filter_hst_from;
      TextView labelFilterHstFrom = ViewBindings.findChildViewById(rootView, id);
      if (labelFilterHstFrom == null) {
        break missingId;
      }

      id = R.id.label_filter_hst_to;
      TextView labelFilterHstTo = ViewBindings.findChildViewById(rootView, id);
      if (labelFilterHstTo == null) {
        break missingId;
      }

      id = R.id.label_journey_filter;
      TextView labelJourneyFilter = ViewBindings.findChildViewById(rootView, id);
      if (labelJourneyFilter == null) {
        break missingId;
      }

      id = R.id.listCourse;
      RecyclerView listCourse = ViewBindings.findChildViewById(rootView, id);
      if (listCourse == null) {
        break missingId;
      }

      id = R.id.normal_filter_box;
      LinearLayout normalFilterBox = ViewBindings.findChildViewById(rootView, id);
      if (normalFilterBox == null) {
        break missingId;
      }

      id = R.id.personalized_range_filter_applied;
      LinearLayout personalizedRangeFilterApplied = ViewBindings.findChildViewById(rootView, id);
      if (personalizedRangeFilterApplied == null) {
        break missingId;
      }

      // The refresh container and the list are each searched for from rootView, so how they are
      // nested in the XML does not affect binding.
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textPlate;
      TextView textPlate = ViewBindings.findChildViewById(rootView, id);
      if (textPlate == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the root cast assumes a ConstraintLayout root and throws
      // ClassCastException otherwise.
      return new ActivityCourseListBinding((ConstraintLayout) rootView, backNavJourney,
          clickFilterHst, emptyHstMsg, labelFilterHstFrom, labelFilterHstTo, labelJourneyFilter,
          listCourse, normalFilterBox, personalizedRangeFilterApplied, refreshLayout, textPlate);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name, ending in
    // id/textPlate when only the last lookup missed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
