/*
 * Binds the item_status_filter_list layout. Two image views and a text view are found by ID under
 * the root, and the root itself becomes the click field. bind constructs the holder only after all
 * three lookups succeed, and both inflate overloads route through it.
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

/**
 * Binding for item_status_filter_list.
 */
public final class ItemStatusFilterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * This is the same view as rootView, exposed under its own name. bind sets it by casting the
   * root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout click;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView sensorName;

  private ItemStatusFilterListBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull LinearLayout click, @NonNull ImageView icon, @NonNull TextView sensorName) {
    this.rootView = rootView;
    this.check = check;
    this.click = click;
    this.icon = icon;
    this.sensorName = sensorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatusFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatusFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided here, not by the inflater, so attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_status_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatusFilterListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // The lookups run in the order check, icon, sensorName. The root is not checked, since it is
    // the argument itself.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sensorName;
      TextView sensorName = ViewBindings.findChildViewById(rootView, id);
      if (sensorName == null) {
        break missingId;
      }

      // findChildViewById searches only children, so the root cannot be found by ID and is cast
      // instead. A root of any other type throws ClassCastException.
      LinearLayout click = (LinearLayout) rootView;

      return new ItemStatusFilterListBinding((LinearLayout) rootView, check, click, icon,
          sensorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
