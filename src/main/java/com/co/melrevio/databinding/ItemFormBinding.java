/*
 * Binds the item_form layout, whose root is a CardView, to a holder of three required children: an
 * image, a LinearLayout and a text view. inflate builds the layout and hands its root to bind.
 * bind finds each child by ID and throws an exception naming the first one that is absent.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

public final class ItemFormBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imvForm;

  @NonNull
  public final LinearLayout linearItem;

  @NonNull
  public final TextView txtFormName;

  private ItemFormBinding(@NonNull CardView rootView, @NonNull ImageView imvForm,
      @NonNull LinearLayout linearItem, @NonNull TextView txtFormName) {
    this.rootView = rootView;
    this.imvForm = imvForm;
    this.linearItem = linearItem;
    this.txtFormName = txtFormName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the card itself rather than the parent. When
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Children are checked in the order imvForm, linearItem, txtFormName. If linearItem is
    // missing, id still holds R.id.linearItem when the block is left, so that ID is the one
    // reported.
    missingId: {
      id = R.id.imvForm;
      ImageView imvForm = ViewBindings.findChildViewById(rootView, id);
      if (imvForm == null) {
        break missingId;
      }

      id = R.id.linearItem;
      LinearLayout linearItem = ViewBindings.findChildViewById(rootView, id);
      if (linearItem == null) {
        break missingId;
      }

      id = R.id.txtFormName;
      TextView txtFormName = ViewBindings.findChildViewById(rootView, id);
      if (txtFormName == null) {
        break missingId;
      }

      // The cast assumes the top element of the layout is a CardView. Any other type throws
      // ClassCastException.
      return new ItemFormBinding((CardView) rootView, imvForm, linearItem, txtFormName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
