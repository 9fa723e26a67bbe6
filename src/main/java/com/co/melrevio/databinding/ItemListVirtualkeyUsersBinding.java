/*
 * Holds the views of the item_list_virtualkey_users layout, whose root is a FrameLayout rather
 * than a LinearLayout. It keeps two LinearLayouts named for the swipe sides, a SwipeLayout and two
 * text views. bind resolves all five by ID before constructing, and both inflate overloads end in
 * bind, so every field is non-null once an instance exists.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;
import com.co.melrevio.view.customviews.swipelayout.SwipeLayout;

/**
 * Binding for item_list_virtualkey_users.
 */
public final class ItemListVirtualkeyUsersBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as FrameLayout, so callers get the concrete root type without
   * casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearlayoutSwipeLeft;

  @NonNull
  public final LinearLayout linearlayoutSwipeRight;

  @NonNull
  public final SwipeLayout swipeComponent;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtUserr;

  private ItemListVirtualkeyUsersBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearlayoutSwipeLeft, @NonNull LinearLayout linearlayoutSwipeRight,
      @NonNull SwipeLayout swipeComponent, @NonNull TextView txtDate, @NonNull TextView txtUserr) {
    this.rootView = rootView;
    this.linearlayoutSwipeLeft = linearlayoutSwipeLeft;
    this.linearlayoutSwipeRight = linearlayoutSwipeRight;
    this.swipeComponent = swipeComponent;
    this.txtDate = txtDate;
    this.txtUserr = txtUserr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListVirtualkeyUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListVirtualkeyUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-appropriate layout params.
    // The single add below happens only when requested, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_list_virtualkey_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListVirtualkeyUsersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // The checks run in the order swipe-left layout, swipe-right layout, swipeComponent, txt_date,
    // txtUserr. For example, if only txt_date is missing, the first three succeed and id is left
    // at R.id.txt_date for the message.
    missingId: {
      id = R.id.linearlayout_swipe_left;
      LinearLayout linearlayoutSwipeLeft = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSwipeLeft == null) {
        break missingId;
      }

      id = R.id.linearlayout_swipe_right;
      LinearLayout linearlayoutSwipeRight = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSwipeRight == null) {
        break missingId;
      }

      id = R.id.swipeComponent;
      // The generic lookup returns whatever view carries R.id.swipeComponent. If that view is not
      // a SwipeLayout, the assignment throws ClassCastException rather than reporting a missing
      // view.
      SwipeLayout swipeComponent = ViewBindings.findChildViewById(rootView, id);
      if (swipeComponent == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtUserr;
      TextView txtUserr = ViewBindings.findChildViewById(rootView, id);
      if (txtUserr == null) {
        break missingId;
      }

      // This FrameLayout cast must agree with the layout's root type, or it throws
      // ClassCastException.
      return new ItemListVirtualkeyUsersBinding((FrameLayout) rootView, linearlayoutSwipeLeft,
          linearlayoutSwipeRight, swipeComponent, txtDate, txtUserr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
