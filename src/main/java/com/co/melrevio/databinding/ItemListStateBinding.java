/*
 * Binds the item_list_state layout to a holder with one image, three text views and the
 * LinearLayout root. inflate builds the layout and hands the root to bind. bind finds
 * imgIcon_state, text_percent, txt_name and txt_value in that order and stops with an exception
 * naming the first absent ID. viewClick refers to the root, so it covers the whole item.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

public final class ItemListStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIconState;

  @NonNull
  public final TextView textPercent;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtValue;

  /**
   * The same object as rootView, because bind fills it from the cast root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout viewClick;

  private ItemListStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIconState,
      @NonNull TextView textPercent, @NonNull TextView txtName, @NonNull TextView txtValue,
      @NonNull LinearLayout viewClick) {
    this.rootView = rootView;
    this.imgIconState = imgIconState;
    this.textPercent = textPercent;
    this.txtName = txtName;
    this.txtValue = txtValue;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item root. The optional parent supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListStateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // After a break, id holds the ID that failed. For example, if text_percent is missing,
    // imgIconState was already found, is discarded, and the message names text_percent.
    missingId: {
      id = R.id.imgIcon_state;
      ImageView imgIconState = ViewBindings.findChildViewById(rootView, id);
      if (imgIconState == null) {
        break missingId;
      }

      id = R.id.text_percent;
      TextView textPercent = ViewBindings.findChildViewById(rootView, id);
      if (textPercent == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_value;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // findChildViewById looks only below rootView, so the root is cast here instead. A root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout viewClick = (LinearLayout) rootView;

      return new ItemListStateBinding((LinearLayout) rootView, imgIconState, textPercent, txtName,
          txtValue, viewClick);
    }
    // Turns the integer ID into its package:type/name string so the missing view can be identified
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
