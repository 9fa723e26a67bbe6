/*
 * Binds the item_editrack_appointment layout's five text views to typed fields. Both inflate
 * overloads build the tree and delegate to bind. bind finds each view in order and constructs the
 * binding or throws naming the first absent ID.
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
 * Binding for item_editrack_appointment.
 */
public final class ItemEditrackAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtPlace;

  @NonNull
  public final TextView txtType;

  /**
   * Called only from bind with five non-null views and the root cast to LinearLayout.
   */
  private ItemEditrackAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCode, @NonNull TextView txtDate, @NonNull TextView txtDescription,
      @NonNull TextView txtPlace, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.txtCode = txtCode;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtPlace = txtPlace;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditrackAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached with no parent-derived layout parameters; suitable when the caller
    // attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditrackAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, so the returned view is the item root
    // that bind searches.
    View root = inflater.inflate(R.layout.item_editrack_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditrackAppointmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // id is set before every lookup, so a break carries the missing view's ID down to the throw.
    missingId: {
      id = R.id.txtCode;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      // Looks up R.id.txtDate in camel case, unlike the travel item's txt_date.
      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtPlace;
      TextView txtPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtPlace == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The cast requires the item root to be a LinearLayout, or ClassCastException is thrown.
      return new ItemEditrackAppointmentBinding((LinearLayout) rootView, txtCode, txtDate,
          txtDescription, txtPlace, txtType);
    }
    // If txtPlace is the first missing view, the message ends with "<package>:id/txtPlace".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
