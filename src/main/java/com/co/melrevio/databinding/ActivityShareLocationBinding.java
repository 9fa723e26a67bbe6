/*
 * Wraps the activity_share_location layout. bind finds the back image, the accept and cancel
 * buttons and the plate text under a LinearLayout root, and the private constructor stores them
 * once all four are found. inflate is the usual entry point: it builds the tree and then calls
 * bind. bind alone serves a tree that already exists.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_share_location.
 */
public final class ActivityShareLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView textPlate;

  private ActivityShareLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNav,
      @NonNull Button btnAccept, @NonNull Button btnCancel, @NonNull TextView textPlate) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.textPlate = textPlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent for layout params but without attaching. The root is added only when
   * attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ActivityShareLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the four lookups in order. The first null leaves the labeled block with id still set to
   * that view's ID.
   */
  @NonNull
  public static ActivityShareLocationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.textPlate;
      TextView textPlate = ViewBindings.findChildViewById(rootView, id);
      if (textPlate == null) {
        break missingId;
      }

      // All four references are non-null at this point, and the cast requires the root to be a
      // LinearLayout.
      return new ActivityShareLocationBinding((LinearLayout) rootView, backNav, btnAccept,
          btnCancel, textPlate);
    }
    // For example, if btnCancel is absent, id is R.id.btnCancel and the message ends with a
    // resource name ending in id/btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
