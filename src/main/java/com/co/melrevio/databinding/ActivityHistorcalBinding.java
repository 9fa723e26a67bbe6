/*
 * Gives typed access to the thirteen required views of the activity_historcal layout, whose root
 * is a LinearLayout and which includes a SwipeRefreshLayout. bind checks the IDs in a fixed order,
 * breaks out at the first one not found and throws with its resource name. Otherwise bind passes
 * every view to the private constructor, whose final fields then never change. inflate is the
 * usual entry point, and getRoot returns the root that contains all the bound views.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_historcal.
 */
public final class ActivityHistorcalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  /**
   * An ImageView, not a Button, though its name starts with btn.
   */
  @NonNull
  public final ImageView btnJourneyHist;

  @NonNull
  public final LinearLayout clickFilterHst;

  @NonNull
  public final LinearLayout emptyHstMsg;

  @NonNull
  public final TextView labelFilterHstFrom;

  @NonNull
  public final TextView labelFilterHstTo;

  @NonNull
  public final TextView labelHstFilter;

  @NonNull
  public final RecyclerView listHistorical;

  @NonNull
  public final LinearLayout normalFilterBox;

  @NonNull
  public final LinearLayout personalizedRangeFilterApplied;

  /**
   * The binding only holds this reference, so any refresh listener or refreshing state comes from
   * callers.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView vehName;

  @NonNull
  public final TextView vehPlate;

  private ActivityHistorcalBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNav,
      @NonNull ImageView btnJourneyHist, @NonNull LinearLayout clickFilterHst,
      @NonNull LinearLayout emptyHstMsg, @NonNull TextView labelFilterHstFrom,
      @NonNull TextView labelFilterHstTo, @NonNull TextView labelHstFilter,
      @NonNull RecyclerView listHistorical, @NonNull LinearLayout normalFilterBox,
      @NonNull LinearLayout personalizedRangeFilterApplied,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView vehName,
      @NonNull TextView vehPlate) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnJourneyHist = btnJourneyHist;
    this.clickFilterHst = clickFilterHst;
    this.emptyHstMsg = emptyHstMsg;
    this.labelFilterHstFrom = labelFilterHstFrom;
    this.labelFilterHstTo = labelFilterHstTo;
    this.labelHstFilter = labelHstFilter;
    this.listHistorical = listHistorical;
    this.normalFilterBox = normalFilterBox;
    this.personalizedRangeFilterApplied = personalizedRangeFilterApplied;
    this.refreshLayout = refreshLayout;
    this.vehName = vehName;
    this.vehPlate = vehPlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistorcalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistorcalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater; addView below attaches instead, so the return
    // value stays the inflated root, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_historcal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistorcalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnJourneyHist;
      ImageView btnJourneyHist = ViewBindings.findChildViewById(rootView, id);
      if (btnJourneyHist == null) {
        break missingId;
      }

      id = R.id.clickFilterHst;
      LinearLayout clickFilterHst = ViewBindings.findChildViewById(rootView, id);
      if (clickFilterHst == null) {
        break missingId;
      }

      // Several IDs here are snake case, such as empty_hst_msg, label_filter_hst_from and
      // refresh_layout, while others are camel case. Each field keeps a camel-case name, so check
      // the ID here before searching the layout.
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

      id = R.id.labelHstFilter;
      TextView labelHstFilter = ViewBindings.findChildViewById(rootView, id);
      if (labelHstFilter == null) {
        break missingId;
      }

      id = R.id.listHistorical;
      RecyclerView listHistorical = ViewBindings.findChildViewById(rootView, id);
      if (listHistorical == null) {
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

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.vehName;
      TextView vehName = ViewBindings.findChildViewById(rootView, id);
      if (vehName == null) {
        break missingId;
      }

      id = R.id.vehPlate;
      TextView vehPlate = ViewBindings.findChildViewById(rootView, id);
      if (vehPlate == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. labelFilterHstFrom, labelFilterHstTo
      // and labelHstFilter are all TextViews, so a swapped pair would compile and bind the wrong
      // views.
      return new ActivityHistorcalBinding((LinearLayout) rootView, backNav, btnJourneyHist,
          clickFilterHst, emptyHstMsg, labelFilterHstFrom, labelFilterHstTo, labelHstFilter,
          listHistorical, normalFilterBox, personalizedRangeFilterApplied, refreshLayout, vehName,
          vehPlate);
    }
    // Reached only through a break, so id is the first ID in the order above whose view was not
    // found. For example, a layout without vehName and vehPlate reports vehName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
