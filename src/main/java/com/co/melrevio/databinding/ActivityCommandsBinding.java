/*
 * Gives typed access to the four required views of the activity_commands layout. inflate builds
 * the layout's view tree and hands it to bind, which looks up each view by ID. bind builds the
 * binding only when every view is present; otherwise it throws an exception that names the first
 * missing ID. The private constructor sets each final field once, so every existing binding holds
 * non-null views, and getRoot returns the LinearLayout that holds them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_commands.
 */
public final class ActivityCommandsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final LinearLayout emptyCommandsMsg;

  @NonNull
  public final RecyclerView recyclerAvailableCommands;

  @NonNull
  public final TextView vehiclePlateCommands;

  private ActivityCommandsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNav,
      @NonNull LinearLayout emptyCommandsMsg, @NonNull RecyclerView recyclerAvailableCommands,
      @NonNull TextView vehiclePlateCommands) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.emptyCommandsMsg = emptyCommandsMsg;
    this.recyclerAvailableCommands = recyclerAvailableCommands;
    this.vehiclePlateCommands = vehiclePlateCommands;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view below, so the parent still supplies layout parameters
    // while inflate returns the new root rather than the parent. A true flag with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommandsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.emptyCommandsMsg;
      LinearLayout emptyCommandsMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyCommandsMsg == null) {
        break missingId;
      }

      id = R.id.recyclerAvailableCommands;
      RecyclerView recyclerAvailableCommands = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAvailableCommands == null) {
        break missingId;
      }

      id = R.id.vehiclePlateCommands;
      TextView vehiclePlateCommands = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlateCommands == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout; any other type throws
      // ClassCastException here, even when all four children were found.
      return new ActivityCommandsBinding((LinearLayout) rootView, backNav, emptyCommandsMsg,
          recyclerAvailableCommands, vehiclePlateCommands);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
