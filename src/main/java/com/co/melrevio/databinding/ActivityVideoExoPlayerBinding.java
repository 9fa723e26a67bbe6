/*
 * Binds the activity_video_exo_player layout to typed fields. Either inflate method builds the
 * view tree and passes its root to bind, which looks up six required descendant views by id and
 * hands them, with the root, to the private constructor. bind stops at the first absent id and
 * throws a NullPointerException that names it, so a binding object exists only when every field
 * holds a view. The layout's root must be a LinearLayout, since bind casts it to one.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Instances never change: every field is final and set once, and the constructor is private, so
 * bind is the only way to create one.
 */
public final class ActivityVideoExoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNavWebView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final PlayerView videoView;

  private ActivityVideoExoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNavWebView, @NonNull ImageView imageView, @NonNull TextView timer,
      @NonNull TextView title, @NonNull LinearLayout topBar, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.backNavWebView = backNavWebView;
    this.imageView = imageView;
    this.timer = timer;
    this.title = title;
    this.topBar = topBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false, even when attachToParent is true. The parent is still
    // passed so the inflater can make layout parameters that suit it. Attaching is done by hand
    // below so that bind receives the layout's own root; inflating with attach set to true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_video_exo_player, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException here, because addView
    // is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoExoPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the id of the view
    // that failed. If timer and title were both absent, only timer is reported, because the checks
    // run in the order written.
    missingId: {
      id = R.id.backNavWebView;
      // findChildViewById searches the root's descendants and skips the root view itself.
      ImageView backNavWebView = ViewBindings.findChildViewById(rootView, id);
      if (backNavWebView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityVideoExoPlayerBinding((LinearLayout) rootView, backNavWebView, imageView,
          timer, title, topBar, videoView);
    }
    // The name comes back as "package:id/entry", e.g. "com.co.melrevio:id/timer" when the timer is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
