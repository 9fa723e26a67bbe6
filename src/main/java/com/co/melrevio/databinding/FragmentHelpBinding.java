/*
 * Binds the fragment_help layout: a FrameLayout root, a bottom navigation view, a tab layout, text
 * views, a close image and a plain View. The inflate overloads inflate the layout resource and
 * hand the root to bind, which resolves eight children in order and throws naming the first
 * missing one. The parent field is not searched for; bind takes it straight from the root, so
 * parent and getRoot always return the same object.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_help.
 */
public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to FrameLayout before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  /**
   * Typed as TextView despite the btn prefix, so the layout must declare a TextView or subclass
   * under R.id.btnNextHelp.
   */
  @NonNull
  public final TextView btnNextHelp;

  @NonNull
  public final TextView btnPreviousHelp;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView currentDialogTitle;

  /**
   * Always the same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final FrameLayout parent;

  /**
   * Typed as plain View, so any widget class under R.id.point passes the lookup.
   */
  @NonNull
  public final View point;

  @NonNull
  public final TabLayout tabLayoutSample;

  @NonNull
  public final TextView textCurrentDialog;

  private FragmentHelpBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull TextView btnNextHelp,
      @NonNull TextView btnPreviousHelp, @NonNull ImageView closeDialog,
      @NonNull TextView currentDialogTitle, @NonNull FrameLayout parent, @NonNull View point,
      @NonNull TabLayout tabLayoutSample, @NonNull TextView textCurrentDialog) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.btnNextHelp = btnNextHelp;
    this.btnPreviousHelp = btnPreviousHelp;
    this.closeDialog = closeDialog;
    this.currentDialogTitle = currentDialogTitle;
    this.parent = parent;
    this.point = point;
    this.tabLayoutSample = tabLayoutSample;
    this.textCurrentDialog = textCurrentDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // The lookups cover only the eight searched children; parent is filled after the block and
    // cannot trigger the missing-view error.
    missingId: {
      id = R.id.bottomNavView;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.btnNextHelp;
      TextView btnNextHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnNextHelp == null) {
        break missingId;
      }

      id = R.id.btnPreviousHelp;
      TextView btnPreviousHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousHelp == null) {
        break missingId;
      }

      id = R.id.closeDialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.currentDialogTitle;
      TextView currentDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentDialogTitle == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.tabLayoutSample;
      TabLayout tabLayoutSample = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSample == null) {
        break missingId;
      }

      id = R.id.textCurrentDialog;
      TextView textCurrentDialog = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentDialog == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children and their descendants,
      // never the root itself, so the root view has to be taken from rootView directly.
      FrameLayout parent = (FrameLayout) rootView;

      // The FrameLayout cast, done here and for parent, throws ClassCastException if the root is
      // another type.
      return new FragmentHelpBinding((FrameLayout) rootView, bottomNavView, btnNextHelp,
          btnPreviousHelp, closeDialog, currentDialogTitle, parent, point, tabLayoutSample,
          textCurrentDialog);
    }
    // id holds the failed lookup's ID, reported as a name such as
    // com.co.melrevio:id/tabLayoutSample.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
