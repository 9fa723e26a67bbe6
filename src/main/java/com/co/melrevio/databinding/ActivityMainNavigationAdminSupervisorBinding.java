/*
 * Binds activity_main_navigation_admin_supervisor, whose only required child is a
 * BottomNavigationView under a LinearLayout root. Both inflate overloads end in bind. bind finds
 * that one view and either wraps it with the root or throws a NullPointerException naming its
 * resource ID.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for activity_main_navigation_admin_supervisor.
 */
public final class ActivityMainNavigationAdminSupervisorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  private ActivityMainNavigationAdminSupervisorBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNavigationAdminSupervisorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNavigationAdminSupervisorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can generate layout params from it. Attachment happens
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_navigation_admin_supervisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNavigationAdminSupervisorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      return new ActivityMainNavigationAdminSupervisorBinding((LinearLayout) rootView,
          bottomNavigationView);
    }
    // For example, if bottomNavigationView is absent, id still holds R.id.bottomNavigationView,
    // and getResourceName turns it into the package:id/bottomNavigationView form that follows the
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
