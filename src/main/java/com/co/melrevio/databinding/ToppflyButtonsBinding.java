/*
 * Wraps one inflated toppfly_buttons tree and gives typed references to a FrameLayout, a ring
 * image and three text views. The inflate overloads inflate the layout, optionally attach it, and
 * hand the root to bind. bind resolves the five children by ID once, in field order, and builds
 * the binding only when all of them exist; the first ID it cannot find is named in a
 * NullPointerException. The root must be a LinearLayout for the final cast to succeed.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for toppfly_buttons, included by activity_toppfly_home.
 */
public final class ToppflyButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnOpenCloseRelay;

  @NonNull
  public final ImageView buttonRings;

  @NonNull
  public final TextView connectionDetails;

  @NonNull
  public final TextView textConnection;

  @NonNull
  public final TextView toppflyButtonText;

  private ToppflyButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnOpenCloseRelay, @NonNull ImageView buttonRings,
      @NonNull TextView connectionDetails, @NonNull TextView textConnection,
      @NonNull TextView toppflyButtonText) {
    this.rootView = rootView;
    this.btnOpenCloseRelay = btnOpenCloseRelay;
    this.buttonRings = buttonRings;
    this.connectionDetails = connectionDetails;
    this.textConnection = textConnection;
    this.toppflyButtonText = toppflyButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToppflyButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToppflyButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; the root is added to the parent
    // in the next step.
    View root = inflater.inflate(R.layout.toppfly_buttons, parent, false);
    // Attaching calls addView on the parent directly, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToppflyButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // findChildViewById searches below rootView and skips the root itself, so each ID must sit
      // on a descendant.
      id = R.id.btnOpenCloseRelay;
      FrameLayout btnOpenCloseRelay = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCloseRelay == null) {
        break missingId;
      }

      id = R.id.buttonRings;
      ImageView buttonRings = ViewBindings.findChildViewById(rootView, id);
      if (buttonRings == null) {
        break missingId;
      }

      id = R.id.connectionDetails;
      TextView connectionDetails = ViewBindings.findChildViewById(rootView, id);
      if (connectionDetails == null) {
        break missingId;
      }

      id = R.id.textConnection;
      TextView textConnection = ViewBindings.findChildViewById(rootView, id);
      if (textConnection == null) {
        break missingId;
      }

      id = R.id.toppflyButtonText;
      TextView toppflyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toppflyButtonText == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ToppflyButtonsBinding((LinearLayout) rootView, btnOpenCloseRelay, buttonRings,
          connectionDetails, textConnection, toppflyButtonText);
    }
    // The message names the first missing view, for example one ending in id/connectionDetails
    // when the ring image was found but that text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
