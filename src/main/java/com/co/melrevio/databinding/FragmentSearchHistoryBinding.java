/*
 * Wraps the fragment_search_history layout so that callers get its thirteen child views as typed,
 * non-null fields instead of making repeated findViewById calls. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up every required child in a fixed order and
 * then either builds the object or throws. A finished instance never changes: every field, and the
 * root returned by getRoot, points into the single tree it was bound from.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_search_history.
 */
public final class FragmentSearchHistoryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the layout root to that class before storing it. It
   * is kept private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and every public field below are found by bind under the resource ID of the same name, so
   * none is ever null in a constructed binding.
   */
  @NonNull
  public final ImageView clickSearch;

  @NonNull
  public final LinearLayout clickSearchByFleet;

  @NonNull
  public final LinearLayout clickSearchByVehicle;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout emptyFleetsMsg;

  @NonNull
  public final LinearLayout emptyFleetsMsgNoData;

  @NonNull
  public final ExpandableListView expandableDevicesListView;

  @NonNull
  public final TextView fleetSearch;

  @NonNull
  public final TextView msgWithoutResultHst;

  @NonNull
  public final LinearLayout recentSearchesContainer;

  @NonNull
  public final TextView recentSearchesLabel;

  @NonNull
  public final RecyclerView recyclerRecentSearches;

  @NonNull
  public final TextView vehicleSearch;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor itself only stores the references.
   */
  private FragmentSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clickSearch, @NonNull LinearLayout clickSearchByFleet,
      @NonNull LinearLayout clickSearchByVehicle, @NonNull EditText editSearch,
      @NonNull LinearLayout emptyFleetsMsg, @NonNull LinearLayout emptyFleetsMsgNoData,
      @NonNull ExpandableListView expandableDevicesListView, @NonNull TextView fleetSearch,
      @NonNull TextView msgWithoutResultHst, @NonNull LinearLayout recentSearchesContainer,
      @NonNull TextView recentSearchesLabel, @NonNull RecyclerView recyclerRecentSearches,
      @NonNull TextView vehicleSearch) {
    this.rootView = rootView;
    this.clickSearch = clickSearch;
    this.clickSearchByFleet = clickSearchByFleet;
    this.clickSearchByVehicle = clickSearchByVehicle;
    this.editSearch = editSearch;
    this.emptyFleetsMsg = emptyFleetsMsg;
    this.emptyFleetsMsgNoData = emptyFleetsMsgNoData;
    this.expandableDevicesListView = expandableDevicesListView;
    this.fleetSearch = fleetSearch;
    this.msgWithoutResultHst = msgWithoutResultHst;
    this.recentSearchesContainer = recentSearchesContainer;
    this.recentSearchesLabel = recentSearchesLabel;
    this.recyclerRecentSearches = recyclerRecentSearches;
    this.vehicleSearch = vehicleSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout parameters declared on the root element are not resolved
   * against any container, and the tree stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true it is dereferenced to
   * add the view.
   */
  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent, with attachToRoot set to false, lets it build layout
    // parameters that match the parent. The call still returns the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_search_history, parent, false);
    // Attaching by hand here, instead of passing true to the inflater, keeps root pointing at the
    // layout's own root. With true the inflater would return the parent, and bind would search the
    // wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, for example one handed to a fragment after
   * its view is created. It throws instead of returning a partially filled binding.
   */
  @NonNull
  public static FragmentSearchHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID of the view that
    // was not found.
    missingId: {
      // Lookups run in this order. If both editSearch and vehicleSearch were absent, only
      // editSearch would be reported.
      id = R.id.clickSearch;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // rather than throwing when nothing matches.
      ImageView clickSearch = ViewBindings.findChildViewById(rootView, id);
      if (clickSearch == null) {
        break missingId;
      }

      id = R.id.clickSearchByFleet;
      LinearLayout clickSearchByFleet = ViewBindings.findChildViewById(rootView, id);
      if (clickSearchByFleet == null) {
        break missingId;
      }

      id = R.id.clickSearchByVehicle;
      LinearLayout clickSearchByVehicle = ViewBindings.findChildViewById(rootView, id);
      if (clickSearchByVehicle == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.emptyFleetsMsg;
      LinearLayout emptyFleetsMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyFleetsMsg == null) {
        break missingId;
      }

      id = R.id.emptyFleetsMsgNoData;
      LinearLayout emptyFleetsMsgNoData = ViewBindings.findChildViewById(rootView, id);
      if (emptyFleetsMsgNoData == null) {
        break missingId;
      }

      id = R.id.expandableDevicesListView;
      ExpandableListView expandableDevicesListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableDevicesListView == null) {
        break missingId;
      }

      id = R.id.fleetSearch;
      TextView fleetSearch = ViewBindings.findChildViewById(rootView, id);
      if (fleetSearch == null) {
        break missingId;
      }

      id = R.id.msgWithoutResultHst;
      TextView msgWithoutResultHst = ViewBindings.findChildViewById(rootView, id);
      if (msgWithoutResultHst == null) {
        break missingId;
      }

      id = R.id.recentSearchesContainer;
      LinearLayout recentSearchesContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesContainer == null) {
        break missingId;
      }

      id = R.id.recentSearchesLabel;
      TextView recentSearchesLabel = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesLabel == null) {
        break missingId;
      }

      id = R.id.recyclerRecentSearches;
      RecyclerView recyclerRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecentSearches == null) {
        break missingId;
      }

      id = R.id.vehicleSearch;
      TextView vehicleSearch = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSearch == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout, for instance when a view from another layout is passed in.
      return new FragmentSearchHistoryBinding((LinearLayout) rootView, clickSearch,
          clickSearchByFleet, clickSearchByVehicle, editSearch, emptyFleetsMsg,
          emptyFleetsMsgNoData, expandableDevicesListView, fleetSearch, msgWithoutResultHst,
          recentSearchesContainer, recentSearchesLabel, recyclerRecentSearches, vehicleSearch);
    }
    // getResourceName returns the full form package:id/entry. For example, if editSearch is absent
    // the message ends in "<package>:id/editSearch".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, so callers that
    // catch by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
