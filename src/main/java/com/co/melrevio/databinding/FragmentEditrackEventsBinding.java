/*
 * Binds the fragment_editrack_events layout, whose root is a FrameLayout, to five typed view
 * fields. inflate builds the view tree and passes its root to bind. bind looks up each required
 * descendant by id in a fixed order and passes them to the private constructor. bind throws a
 * NullPointerException naming the first id it cannot find, so a binding object always carries all
 * five views.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Immutable holder for one inflated tree. Only bind can create it, and only after every lookup has
 * succeeded.
 */
public final class FragmentEditrackEventsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSos;

  @NonNull
  public final RecyclerView recyclerIncidents;

  @NonNull
  public final RecyclerView recyclerLogisticsEvents;

  @NonNull
  public final CardView viewCardFuelRequest;

  @NonNull
  public final CardView viewCardPreoperational;

  private FragmentEditrackEventsBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgSos,
      @NonNull RecyclerView recyclerIncidents, @NonNull RecyclerView recyclerLogisticsEvents,
      @NonNull CardView viewCardFuelRequest, @NonNull CardView viewCardPreoperational) {
    this.rootView = rootView;
    this.imgSos = imgSos;
    this.recyclerIncidents = recyclerIncidents;
    this.recyclerLogisticsEvents = recyclerLogisticsEvents;
    this.viewCardFuelRequest = viewCardFuelRequest;
    this.viewCardPreoperational = viewCardPreoperational;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditrackEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout's root. The parent only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_editrack_events, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackEventsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so the break carries the id of the view that failed. If
    // both recyclers were absent, recyclerIncidents is reported because it is checked first.
    missingId: {
      id = R.id.img_sos;
      // Searches the root's descendants only; the root view itself is never matched.
      ImageView imgSos = ViewBindings.findChildViewById(rootView, id);
      if (imgSos == null) {
        break missingId;
      }

      id = R.id.recyclerIncidents;
      RecyclerView recyclerIncidents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIncidents == null) {
        break missingId;
      }

      id = R.id.recyclerLogisticsEvents;
      RecyclerView recyclerLogisticsEvents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLogisticsEvents == null) {
        break missingId;
      }

      id = R.id.view_card_fuel_request;
      CardView viewCardFuelRequest = ViewBindings.findChildViewById(rootView, id);
      if (viewCardFuelRequest == null) {
        break missingId;
      }

      id = R.id.view_card_preoperational;
      CardView viewCardPreoperational = ViewBindings.findChildViewById(rootView, id);
      if (viewCardPreoperational == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmentEditrackEventsBinding((FrameLayout) rootView, imgSos, recyclerIncidents,
          recyclerLogisticsEvents, viewCardFuelRequest, viewCardPreoperational);
    }
    // For example, "com.co.melrevio:id/img_sos" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
