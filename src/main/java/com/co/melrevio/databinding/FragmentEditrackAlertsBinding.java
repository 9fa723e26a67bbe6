/*
 * Binds the fragment_editrack_alerts layout: an image view, a RecyclerView and a
 * SwipeRefreshLayout inside a LinearLayout root. inflate creates the tree, optionally attaches it
 * and delegates to bind. bind looks up the three children in order and builds the binding only
 * when all exist. Otherwise it throws, naming the first missing ID.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_editrack_alerts.
 */
public final class FragmentEditrackAlertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSos;

  @NonNull
  public final RecyclerView rcvNotifications;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentEditrackAlertsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSos,
      @NonNull RecyclerView rcvNotifications, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.imgSos = imgSos;
    this.rcvNotifications = rcvNotifications;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditrackAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned root equal to
    // the layout's own root. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_editrack_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackAlertsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // The resource ID is img_sos while the field is imgSos, so an error message would name
      // img_sos.
      id = R.id.img_sos;
      ImageView imgSos = ViewBindings.findChildViewById(rootView, id);
      if (imgSos == null) {
        break missingId;
      }

      id = R.id.rcvNotifications;
      RecyclerView rcvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rcvNotifications == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentEditrackAlertsBinding((LinearLayout) rootView, imgSos, rcvNotifications,
          swipeRefresh);
    }
    // For example, if img_sos is found but rcvNotifications is not, id still holds
    // R.id.rcvNotifications. The exception ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
