/*
 * Holds typed references to the views of the item_editrack_travels layout, so callers can reach
 * them without repeated lookups. Both inflate overloads create the layout and hand its root to
 * bind. bind finds each of eleven required child views by ID in a fixed order, and builds the
 * holder only when all of them are present. Every field is final and set once in the private
 * constructor, so a holder stays tied to the one root it was bound with.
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
 * Binding for item_editrack_travels.
 */
public final class ItemEditrackTravelsBinding implements ViewBinding {
  /**
   * This is the view given to bind, which casts it to LinearLayout before calling the constructor,
   * so getRoot returns that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collapsedTravel;

  /**
   * Looked up under R.id.img_arrow, whose spelling differs from the field name. item_list_devices
   * uses the same ID, but the search never leaves this root, so the two layouts do not interfere.
   */
  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textDestination;

  @NonNull
  public final TextView textETA;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textOrigin;

  @NonNull
  public final TextView textScheduledDate;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTitleListItem;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it runs only
   * after every argument has been checked for null.
   */
  private ItemEditrackTravelsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collapsedTravel, @NonNull ImageView imgArrow,
      @NonNull LinearLayout parentView, @NonNull TextView textCode,
      @NonNull TextView textDestination, @NonNull TextView textETA, @NonNull TextView textNumber,
      @NonNull TextView textOrigin, @NonNull TextView textScheduledDate,
      @NonNull TextView textStatus, @NonNull TextView textTitleListItem) {
    this.rootView = rootView;
    this.collapsedTravel = collapsedTravel;
    this.imgArrow = imgArrow;
    this.parentView = parentView;
    this.textCode = textCode;
    this.textDestination = textDestination;
    this.textETA = textETA;
    this.textNumber = textNumber;
    this.textOrigin = textOrigin;
    this.textScheduledDate = textScheduledDate;
    this.textStatus = textStatus;
    this.textTitleListItem = textTitleListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditrackTravelsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditrackTravelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for parent without
    // adding it, so the single add happens below. parent must not be null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_editrack_travels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditrackTravelsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Example: if textCode and textStatus were both absent, the first three checks pass and the
    // fourth stops at textCode. id then holds R.id.textCode, and textStatus is never examined.
    missingId: {
      id = R.id.collapsedTravel;
      LinearLayout collapsedTravel = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTravel == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.parentView;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.textCode;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textDestination;
      TextView textDestination = ViewBindings.findChildViewById(rootView, id);
      if (textDestination == null) {
        break missingId;
      }

      id = R.id.textETA;
      TextView textETA = ViewBindings.findChildViewById(rootView, id);
      if (textETA == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.textOrigin;
      TextView textOrigin = ViewBindings.findChildViewById(rootView, id);
      if (textOrigin == null) {
        break missingId;
      }

      id = R.id.textScheduledDate;
      TextView textScheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (textScheduledDate == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textTitleListItem;
      TextView textTitleListItem = ViewBindings.findChildViewById(rootView, id);
      if (textTitleListItem == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups succeeded. The cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new ItemEditrackTravelsBinding((LinearLayout) rootView, collapsedTravel, imgArrow,
          parentView, textCode, textDestination, textETA, textNumber, textOrigin, textScheduledDate,
          textStatus, textTitleListItem);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in id/textCode
    // for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
