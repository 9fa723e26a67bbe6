/*
 * Gives typed access to the joint_tech_buttons layout: an unlock Button and two text views. When
 * the layout sits inside a larger screen, calling bind on that included root reaches these views;
 * inflate creates a standalone copy instead. bind looks up the three views in order and constructs
 * the holder only when all of them exist.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for joint_tech_buttons, included by activity_joint_tech_home.
 */
public final class JointTechButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnlock;

  @NonNull
  public final TextView connectionDetails;

  @NonNull
  public final TextView textConnection;

  private JointTechButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnlock,
      @NonNull TextView connectionDetails, @NonNull TextView textConnection) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.connectionDetails = connectionDetails;
    this.textConnection = textConnection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JointTechButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JointTechButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below only on request, so it is never added to
    // parent twice. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.joint_tech_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JointTechButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // The lookup order is btnUnlock, connectionDetails, textConnection. R.id.textConnection is
    // also used by mobokey_buttons, but the search is limited to this root.
    missingId: {
      id = R.id.btnUnlock;
      Button btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new JointTechButtonsBinding((LinearLayout) rootView, btnUnlock, connectionDetails,
          textConnection);
    }
    // Only the first failure is reported, so a layout missing both text views names only
    // connectionDetails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
