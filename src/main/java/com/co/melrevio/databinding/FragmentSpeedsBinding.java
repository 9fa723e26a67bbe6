/*
 * Binds the fragment_speeds layout, whose root is a ScrollView, to nine typed fields. inflate
 * builds the tree and calls bind. bind looks up eight required descendants by id in a fixed order
 * and throws a NullPointerException naming the first one that is absent. The ninth field,
 * speedsLayout, is the root itself, so it is taken by casting rather than by lookup. The private
 * constructor receives the root view twice, once as the root and once as speedsLayout.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Immutable holder for one inflated tree. The fields are final, and bind is the only caller of the
 * constructor.
 */
public final class FragmentSpeedsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A pie chart view from the imported charting library, found like any other descendant.
   */
  @NonNull
  public final PieChart chart1;

  @NonNull
  public final TextView clickAddSpeedMarker;

  @NonNull
  public final LinearLayout devicesFilteredBlock;

  @NonNull
  public final LinearLayout locationPlanetBtnX;

  @NonNull
  public final RecyclerView recyclerSpeed;

  @NonNull
  public final RecyclerView recyclerVehiclesFiltered;

  @NonNull
  public final TextView speedRangeLabel;

  @NonNull
  public final LinearLayout speedTitleTab;

  /**
   * Refers to the same ScrollView object that getRoot returns, not to a separate child.
   */
  @NonNull
  public final ScrollView speedsLayout;

  private FragmentSpeedsBinding(@NonNull ScrollView rootView, @NonNull PieChart chart1,
      @NonNull TextView clickAddSpeedMarker, @NonNull LinearLayout devicesFilteredBlock,
      @NonNull LinearLayout locationPlanetBtnX, @NonNull RecyclerView recyclerSpeed,
      @NonNull RecyclerView recyclerVehiclesFiltered, @NonNull TextView speedRangeLabel,
      @NonNull LinearLayout speedTitleTab, @NonNull ScrollView speedsLayout) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.clickAddSpeedMarker = clickAddSpeedMarker;
    this.devicesFilteredBlock = devicesFilteredBlock;
    this.locationPlanetBtnX = locationPlanetBtnX;
    this.recyclerSpeed = recyclerSpeed;
    this.recyclerVehiclesFiltered = recyclerVehiclesFiltered;
    this.speedRangeLabel = speedRangeLabel;
    this.speedTitleTab = speedTitleTab;
    this.speedsLayout = speedsLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is returned unattached and without layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's own ScrollView, which bind needs for
    // its cast. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_speeds, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break leaves the failing view's id. With both recyclers
    // absent, recyclerSpeed is reported because its check runs first.
    missingId: {
      id = R.id.chart1;
      // Searches only below the root; findChildViewById never returns the root view itself.
      PieChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.clickAddSpeedMarker;
      TextView clickAddSpeedMarker = ViewBindings.findChildViewById(rootView, id);
      if (clickAddSpeedMarker == null) {
        break missingId;
      }

      id = R.id.devicesFilteredBlock;
      LinearLayout devicesFilteredBlock = ViewBindings.findChildViewById(rootView, id);
      if (devicesFilteredBlock == null) {
        break missingId;
      }

      id = R.id.locationPlanetBtnX;
      LinearLayout locationPlanetBtnX = ViewBindings.findChildViewById(rootView, id);
      if (locationPlanetBtnX == null) {
        break missingId;
      }

      id = R.id.recyclerSpeed;
      RecyclerView recyclerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSpeed == null) {
        break missingId;
      }

      id = R.id.recyclerVehiclesFiltered;
      RecyclerView recyclerVehiclesFiltered = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVehiclesFiltered == null) {
        break missingId;
      }

      id = R.id.speedRangeLabel;
      TextView speedRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (speedRangeLabel == null) {
        break missingId;
      }

      id = R.id.speedTitleTab;
      LinearLayout speedTitleTab = ViewBindings.findChildViewById(rootView, id);
      if (speedTitleTab == null) {
        break missingId;
      }

      // The root carries the speedsLayout id, but findChildViewById skips the root and would
      // return null. The root is cast instead, which throws ClassCastException if the layout's
      // root is not a ScrollView.
      ScrollView speedsLayout = (ScrollView) rootView;

      // The first and last arguments are the same view, so getRoot() and speedsLayout return one
      // object.
      return new FragmentSpeedsBinding((ScrollView) rootView, chart1, clickAddSpeedMarker,
          devicesFilteredBlock, locationPlanetBtnX, recyclerSpeed, recyclerVehiclesFiltered,
          speedRangeLabel, speedTitleTab, speedsLayout);
    }
    // For an absent chart, this produces "Missing required view with ID:
    // com.co.melrevio:id/chart1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
