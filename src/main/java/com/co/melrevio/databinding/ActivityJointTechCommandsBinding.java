/*
 * Wraps an inflated activity_joint_tech_commands layout in a typed holder of its root
 * LinearLayout, a back ImageView and the binding of an included item_list_commands layout. Both
 * inflate overloads funnel into bind. bind looks up each required view by ID, builds the nested
 * ItemListCommandsBinding, and either returns a fully populated instance or throws, naming the
 * first absent view.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_joint_tech_commands.
 */
public final class ActivityJointTechCommandsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  /**
   * Binding of the included layout item_list_commands; its getRoot() is the include's root view.
   */
  @NonNull
  public final ItemListCommandsBinding commandItem;

  /**
   * Private, so bind is the only way to build an instance, and callers can rely on every public
   * field being non-null.
   */
  private ActivityJointTechCommandsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNav, @NonNull ItemListCommandsBinding commandItem) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.commandItem = commandItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJointTechCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJointTechCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, while parent
    // still lets the inflater build matching layout params. When attachToParent is true, parent
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_joint_tech_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJointTechCommandsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.commandItem;
      View commandItem = ViewBindings.findChildViewById(rootView, id);
      if (commandItem == null) {
        break missingId;
      }
      // The found include root is handed to ItemListCommandsBinding.bind, and any exception thrown
      // there propagates out of this method unchanged.
      ItemListCommandsBinding binding_commandItem = ItemListCommandsBinding.bind(commandItem);

      return new ActivityJointTechCommandsBinding((LinearLayout) rootView, backNav,
          binding_commandItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
