/*
 * Builds a binding over the button_whatsapp layout: a FrameLayout root with one CardView,
 * cardWhatsapp. inflate creates the views and, if asked, adds the root to the given parent. Both
 * inflate paths then hand the root to bind, which looks up the card and constructs the binding, or
 * throws if the card is absent.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for button_whatsapp, included by fragment_dashboard.
 */
public final class ButtonWhatsappBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardWhatsapp;

  private ButtonWhatsappBinding(@NonNull FrameLayout rootView, @NonNull CardView cardWhatsapp) {
    this.rootView = rootView;
    this.cardWhatsapp = cardWhatsapp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever the caller asks, so the root is never attached twice.
    // attachToParent is honoured below and needs a non-null parent.
    View root = inflater.inflate(R.layout.button_whatsapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWhatsappBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.cardWhatsapp;
      CardView cardWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (cardWhatsapp == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException, even when
      // cardWhatsapp was found.
      return new ButtonWhatsappBinding((FrameLayout) rootView, cardWhatsapp);
    }
    // getResourceName gives the full resource name, so a missing card yields a message ending in
    // the package name followed by ":id/cardWhatsapp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
