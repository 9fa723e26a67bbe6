/*
 * Inflates the button_my_apps layout, or wraps a view that is already inflated, and exposes its
 * FrameLayout root and the imgMyApps image as fields. Both inflate overloads end in bind. Every
 * instance is therefore built the same way, and the private constructor runs only after the one
 * required child has been found.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for button_my_apps, included by fragment_dashboard.
 */
public final class ButtonMyAppsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgMyApps;

  private ButtonMyAppsBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgMyApps) {
    this.rootView = rootView;
    this.imgMyApps = imgMyApps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonMyAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonMyAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout parameters. Attaching happens on the
    // next lines, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.button_my_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonMyAppsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.imgMyApps;
      ImageView imgMyApps = ViewBindings.findChildViewById(rootView, id);
      if (imgMyApps == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ButtonMyAppsBinding((FrameLayout) rootView, imgMyApps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
