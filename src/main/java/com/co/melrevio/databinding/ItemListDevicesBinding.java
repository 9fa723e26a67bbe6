/*
 * Gives typed access to the four required children of the item_list_devices layout. Either inflate
 * overload builds the layout and passes its root to bind. bind checks the views in a fixed order
 * and throws on the first one it cannot find.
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
 * Binding for item_list_devices.
 */
public final class ItemListDevicesBinding implements ViewBinding {
  /**
   * This is always the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  /**
   * Typed as LinearLayout and looked up under R.id.img_location. The declared type must match the
   * view in the layout, or the assignment in bind throws ClassCastException instead of taking the
   * missing-view path.
   */
  @NonNull
  public final LinearLayout imgLocation;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textTitleListItem;

  private ItemListDevicesBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull LinearLayout imgLocation, @NonNull TextView textNumber,
      @NonNull TextView textTitleListItem) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgLocation = imgLocation;
    this.textNumber = textNumber;
    this.textTitleListItem = textTitleListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when asked, so it is never added
    // twice. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_list_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // IDs are tried in the order img_arrow, img_location, textNumber, textTitleListItem. The first
    // miss decides which name the exception carries; for example, if only textNumber is absent,
    // the message names textNumber.
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_location;
      LinearLayout imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.textTitleListItem;
      TextView textTitleListItem = ViewBindings.findChildViewById(rootView, id);
      if (textTitleListItem == null) {
        break missingId;
      }

      return new ItemListDevicesBinding((LinearLayout) rootView, imgArrow, imgLocation, textNumber,
          textTitleListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
