/*
 * Wraps the activity_search layout and holds a typed, non-null reference to each of its eighteen
 * required child views. These are text and image views, LinearLayout containers, an EditText, an
 * ExpandableListView and a RecyclerView. inflate creates the tree and delegates to bind, which
 * searches for every ID in turn and builds the binding through the private constructor only when
 * all are present. The binding only locates views: it sets no text, listeners or adapters, so
 * filling the lists and showing or hiding any container is left to the code that holds the
 * binding.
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
 * Binding for activity_search.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout. Every public field below refers to a view
   * inside this same tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  /**
   * Declared as TextView, so the view with this ID in the layout must be a TextView or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnClearRecentSearches;

  @NonNull
  public final TextView btnSortAlphabeticSearch;

  @NonNull
  public final TextView btnSortQuantitySearch;

  @NonNull
  public final ImageView clickSearch;

  @NonNull
  public final LinearLayout clickSearchByFleet;

  @NonNull
  public final LinearLayout clickSearchByVehicle;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout emptyFleetsMsgNoData;

  @NonNull
  public final LinearLayout emptyFleetsMsgSearch;

  /**
   * The binding only finds this list. No adapter is set on expandableDevicesListView or
   * recyclerRecentSearches anywhere in this class.
   */
  @NonNull
  public final ExpandableListView expandableDevicesListView;

  @NonNull
  public final TextView fleetSearch;

  @NonNull
  public final LinearLayout locationPlanetBtnX;

  @NonNull
  public final TextView msgWithoutResult;

  @NonNull
  public final LinearLayout recentSearchesContainer;

  @NonNull
  public final TextView recentSearchesLabel;

  @NonNull
  public final RecyclerView recyclerRecentSearches;

  @NonNull
  public final TextView vehicleSearch;

  /**
   * Takes the views in the same order bind finds them. Because many parameters share a type,
   * swapping two TextView or LinearLayout arguments would still compile and would bind the wrong
   * views.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNav,
      @NonNull TextView btnClearRecentSearches, @NonNull TextView btnSortAlphabeticSearch,
      @NonNull TextView btnSortQuantitySearch, @NonNull ImageView clickSearch,
      @NonNull LinearLayout clickSearchByFleet, @NonNull LinearLayout clickSearchByVehicle,
      @NonNull EditText editSearch, @NonNull LinearLayout emptyFleetsMsgNoData,
      @NonNull LinearLayout emptyFleetsMsgSearch,
      @NonNull ExpandableListView expandableDevicesListView, @NonNull TextView fleetSearch,
      @NonNull LinearLayout locationPlanetBtnX, @NonNull TextView msgWithoutResult,
      @NonNull LinearLayout recentSearchesContainer, @NonNull TextView recentSearchesLabel,
      @NonNull RecyclerView recyclerRecentSearches, @NonNull TextView vehicleSearch) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnClearRecentSearches = btnClearRecentSearches;
    this.btnSortAlphabeticSearch = btnSortAlphabeticSearch;
    this.btnSortQuantitySearch = btnSortQuantitySearch;
    this.clickSearch = clickSearch;
    this.clickSearchByFleet = clickSearchByFleet;
    this.clickSearchByVehicle = clickSearchByVehicle;
    this.editSearch = editSearch;
    this.emptyFleetsMsgNoData = emptyFleetsMsgNoData;
    this.emptyFleetsMsgSearch = emptyFleetsMsgSearch;
    this.expandableDevicesListView = expandableDevicesListView;
    this.fleetSearch = fleetSearch;
    this.locationPlanetBtnX = locationPlanetBtnX;
    this.msgWithoutResult = msgWithoutResult;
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
   * No parent is given, so the tree is detached and the caller attaches getRoot itself.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent guides layout params during inflation. Attachment happens only through addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eighteen IDs in field order and stops at the first one not found under rootView.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnClearRecentSearches;
      TextView btnClearRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (btnClearRecentSearches == null) {
        break missingId;
      }

      id = R.id.btnSortAlphabeticSearch;
      TextView btnSortAlphabeticSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSortAlphabeticSearch == null) {
        break missingId;
      }

      id = R.id.btnSortQuantitySearch;
      TextView btnSortQuantitySearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSortQuantitySearch == null) {
        break missingId;
      }

      id = R.id.clickSearch;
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

      id = R.id.emptyFleetsMsgNoData;
      LinearLayout emptyFleetsMsgNoData = ViewBindings.findChildViewById(rootView, id);
      if (emptyFleetsMsgNoData == null) {
        break missingId;
      }

      id = R.id.emptyFleetsMsgSearch;
      LinearLayout emptyFleetsMsgSearch = ViewBindings.findChildViewById(rootView, id);
      if (emptyFleetsMsgSearch == null) {
        break missingId;
      }

      // A lookup returns null when the layout lacks the ID. For example, if this list were removed
      // from activity_search, bind would throw here after the first ten views were found, and the
      // message would name expandableDevicesListView.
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

      id = R.id.locationPlanetBtnX;
      LinearLayout locationPlanetBtnX = ViewBindings.findChildViewById(rootView, id);
      if (locationPlanetBtnX == null) {
        break missingId;
      }

      id = R.id.msgWithoutResult;
      TextView msgWithoutResult = ViewBindings.findChildViewById(rootView, id);
      if (msgWithoutResult == null) {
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

      // Runs only after all eighteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, backNav, btnClearRecentSearches,
          btnSortAlphabeticSearch, btnSortQuantitySearch, clickSearch, clickSearchByFleet,
          clickSearchByVehicle, editSearch, emptyFleetsMsgNoData, emptyFleetsMsgSearch,
          expandableDevicesListView, fleetSearch, locationPlanetBtnX, msgWithoutResult,
          recentSearchesContainer, recentSearchesLabel, recyclerRecentSearches, vehicleSearch);
    }
    // id holds the ID from the failed step, and getResourceName converts it to a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
