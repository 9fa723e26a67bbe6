/*
 * Gives typed access to the views of the item_events_notifications layout. The inflate overloads
 * build the layout and pass its root to bind. bind looks up six required children by ID and stores
 * them, together with the root, in one holder whose fields never change. Callers read the public
 * fields instead of calling findViewById again, and getRoot returns the top-level LinearLayout to
 * put on screen. If any child is absent, binding stops with an exception that names its ID.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

public final class ItemEventsNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnEvidence;

  @NonNull
  public final LinearLayout btnLocation;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView hourEvent;

  @NonNull
  public final TextView messageEvent;

  @NonNull
  public final LinearLayout statusView;

  /**
   * Holds the same object as rootView, because bind takes it from the cast root rather than from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout viewItemEvent;

  private ItemEventsNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnEvidence, @NonNull LinearLayout btnLocation,
      @NonNull TextView deviceName, @NonNull TextView hourEvent, @NonNull TextView messageEvent,
      @NonNull LinearLayout statusView, @NonNull LinearLayout viewItemEvent) {
    this.rootView = rootView;
    this.btnEvidence = btnEvidence;
    this.btnLocation = btnLocation;
    this.deviceName = deviceName;
    this.hourEvent = hourEvent;
    this.messageEvent = messageEvent;
    this.statusView = statusView;
    this.viewItemEvent = viewItemEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent,
    // which is the view bind needs. The parent still supplies layout params. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_events_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventsNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // id always holds the ID tried last, so after a break it names the missing child. For example,
    // if device_name is absent, btn_evidence and btn_location have already been found, are
    // dropped, and the message reports device_name.
    missingId: {
      id = R.id.btn_evidence;
      LinearLayout btnEvidence = ViewBindings.findChildViewById(rootView, id);
      if (btnEvidence == null) {
        break missingId;
      }

      id = R.id.btn_location;
      LinearLayout btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.hour_event;
      TextView hourEvent = ViewBindings.findChildViewById(rootView, id);
      if (hourEvent == null) {
        break missingId;
      }

      id = R.id.message_event;
      TextView messageEvent = ViewBindings.findChildViewById(rootView, id);
      if (messageEvent == null) {
        break missingId;
      }

      id = R.id.status_view;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only the
      // descendants of rootView, not rootView itself. A root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout viewItemEvent = (LinearLayout) rootView;

      return new ItemEventsNotificationsBinding((LinearLayout) rootView, btnEvidence, btnLocation,
          deviceName, hourEvent, messageEvent, statusView, viewItemEvent);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
