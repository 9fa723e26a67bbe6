/*
 * Wraps the activity_ws_alerts layout, exposing two images, a RecyclerView, a SwipeRefreshLayout
 * and a last-update TextView. Both inflate overloads end in bind, which looks up the five IDs in
 * order and constructs the holder only when every one resolves. A missing ID aborts with a
 * NullPointerException naming it. A root that is not a LinearLayout fails the cast in the
 * constructor call.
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
 * Binding for activity_ws_alerts.
 */
public final class ActivityWsAlertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNavProfile;

  /**
   * Declared as ImageView rather than Button, so only ImageView API is available through this
   * field.
   */
  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final RecyclerView recyclerViewServerAlerts;

  /**
   * Held separately from the RecyclerView. This class sets no refresh listener or spinner state on
   * it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvLastUpdate;

  private ActivityWsAlertsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNavProfile,
      @NonNull ImageView btnSettings, @NonNull RecyclerView recyclerViewServerAlerts,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvLastUpdate) {
    this.rootView = rootView;
    this.backNavProfile = backNavProfile;
    this.btnSettings = btnSettings;
    this.recyclerViewServerAlerts = recyclerViewServerAlerts;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvLastUpdate = tvLastUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWsAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWsAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching happens below, so bind always gets this
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_ws_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWsAlertsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNavProfile;
      ImageView backNavProfile = ViewBindings.findChildViewById(rootView, id);
      if (backNavProfile == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.recyclerViewServerAlerts;
      RecyclerView recyclerViewServerAlerts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewServerAlerts == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvLastUpdate;
      TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      return new ActivityWsAlertsBinding((LinearLayout) rootView, backNavProfile, btnSettings,
          recyclerViewServerAlerts, swipeRefreshLayout, tvLastUpdate);
    }
    // The message becomes the fixed prefix plus the package:type/entry name of the ID that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
