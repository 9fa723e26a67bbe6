/*
 * Binds the fragment_devices layout, whose LinearLayout root holds eleven required views: image
 * buttons, sort labels, an ExpandableListView, a ProgressBar, a message text and three
 * LinearLayout panels. inflate builds the tree, optionally adds it to a parent and always finishes
 * in bind. bind resolves the views one ID at a time in declaration order and refuses to construct
 * the binding if any is missing, reporting the first absent ID. Once built, the binding holds
 * fixed references that the hosting code uses to show, hide or fill these views.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_devices.
 */
public final class FragmentDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFilters;

  @NonNull
  public final TextView btnSortAlphabetic;

  @NonNull
  public final TextView btnSortQuantity;

  @NonNull
  public final LinearLayout emptyFleetsMsg;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final ImageView locationPlanetBtn;

  @NonNull
  public final LinearLayout offlineModePanel;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final LinearLayout viewProgress;

  /**
   * All eleven children and the root are stored as given. bind guarantees none of them is null
   * before this runs.
   */
  private FragmentDevicesBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnFilters,
      @NonNull TextView btnSortAlphabetic, @NonNull TextView btnSortQuantity,
      @NonNull LinearLayout emptyFleetsMsg, @NonNull ExpandableListView expandableListView,
      @NonNull ImageView locationPlanetBtn, @NonNull LinearLayout offlineModePanel,
      @NonNull ProgressBar progressCircular, @NonNull ImageView searchIcon,
      @NonNull TextView txtMessage, @NonNull LinearLayout viewProgress) {
    this.rootView = rootView;
    this.btnFilters = btnFilters;
    this.btnSortAlphabetic = btnSortAlphabetic;
    this.btnSortQuantity = btnSortQuantity;
    this.emptyFleetsMsg = emptyFleetsMsg;
    this.expandableListView = expandableListView;
    this.locationPlanetBtn = locationPlanetBtn;
    this.offlineModePanel = offlineModePanel;
    this.progressCircular = progressCircular;
    this.searchIcon = searchIcon;
    this.txtMessage = txtMessage;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only its own layout attributes and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so bind sees the layout's own root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each lookup overwrites id before searching. For example, if progressCircular is missing,
      // the seven earlier lookups succeed and id stays at R.id.progressCircular. The message names
      // that view, and searchIcon, txtMessage and viewProgress are skipped.
      id = R.id.btnFilters;
      ImageView btnFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.btnSortAlphabetic;
      TextView btnSortAlphabetic = ViewBindings.findChildViewById(rootView, id);
      if (btnSortAlphabetic == null) {
        break missingId;
      }

      id = R.id.btnSortQuantity;
      TextView btnSortQuantity = ViewBindings.findChildViewById(rootView, id);
      if (btnSortQuantity == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the receiving variable declares. A view with this
      // ID that is not a LinearLayout throws ClassCastException here rather than reaching the
      // missing-ID path.
      id = R.id.emptyFleetsMsg;
      LinearLayout emptyFleetsMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyFleetsMsg == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.locationPlanetBtn;
      ImageView locationPlanetBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationPlanetBtn == null) {
        break missingId;
      }

      id = R.id.offlineModePanel;
      LinearLayout offlineModePanel = ViewBindings.findChildViewById(rootView, id);
      if (offlineModePanel == null) {
        break missingId;
      }

      id = R.id.progressCircular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      LinearLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or the cast throws after all child lookups have
      // passed.
      return new FragmentDevicesBinding((LinearLayout) rootView, btnFilters, btnSortAlphabetic,
          btnSortQuantity, emptyFleetsMsg, expandableListView, locationPlanetBtn, offlineModePanel,
          progressCircular, searchIcon, txtMessage, viewProgress);
    }
    // The resource name of the last tried ID, for example "<package>:id/viewProgress", is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
