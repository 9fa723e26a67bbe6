/*
 * Binds the item_editrack_notification layout: four text views and one untyped view under a
 * LinearLayout root. The inflate overloads produce the tree and call bind, which resolves each
 * child in order and throws naming the first one not found.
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

/**
 * Binding for item_editrack_notification.
 */
public final class ItemEditrackNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtElapsedTime;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Declared as plain View, so the layout may use any widget under ID viewLine and bind will still
   * accept it.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind constructs instances, after confirming every child exists.
   */
  private ItemEditrackNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDateTime, @NonNull TextView txtElapsedTime, @NonNull TextView txtMessage,
      @NonNull TextView txtTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.txtDateTime = txtDateTime;
    this.txtElapsedTime = txtElapsedTime;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditrackNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditrackNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item root, which bind must receive;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_editrack_notification, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditrackNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // A break leaves id holding the ID being looked up at that moment, which is the missing one.
    missingId: {
      id = R.id.txtDateTime;
      TextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtElapsedTime;
      TextView txtElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtElapsedTime == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Any view type matches here, so only a missing viewLine ID can fail this step.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The five children exist; the cast still fails with ClassCastException if the root is not a
      // LinearLayout.
      return new ItemEditrackNotificationBinding((LinearLayout) rootView, txtDateTime,
          txtElapsedTime, txtMessage, txtTitle, viewLine);
    }
    // For a missing viewLine the message ends with "<package>:id/viewLine".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
