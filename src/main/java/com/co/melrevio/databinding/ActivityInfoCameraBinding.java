/*
 * Binds the camera info layout, rooted in a LinearLayout, to a holder of its four required child
 * views. Inflation funnels into bind, which checks each id in turn and either returns the holder
 * or throws a NullPointerException naming the first view not found.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

public final class ActivityInfoCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNavWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final LinearLayout topBar;

  private ActivityInfoCameraBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNavWebView, @NonNull ProgressBar progressBar,
      @NonNull SurfaceView surfaceView, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.backNavWebView = backNavWebView;
    this.progressBar = progressBar;
    this.surfaceView = surfaceView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand means bind always receives the layout's
    // own root, even when a parent is given.
    View root = inflater.inflate(R.layout.activity_info_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backNavWebView;
      ImageView backNavWebView = ViewBindings.findChildViewById(rootView, id);
      if (backNavWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A view with this id but of another class is not reported as missing; assigning the result
      // to a SurfaceView throws ClassCastException here instead.
      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast to LinearLayout matches the return type of getRoot; a different root class throws
      // ClassCastException here.
      return new ActivityInfoCameraBinding((LinearLayout) rootView, backNavWebView, progressBar,
          surfaceView, topBar);
    }
    // id still holds the value assigned just before the break, which is surfaceView's when the
    // back image and progress bar were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
