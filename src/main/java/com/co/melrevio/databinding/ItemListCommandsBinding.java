/*
 * Binds the item_list_commands layout to a holder of three required children plus its LinearLayout
 * root. inflate builds the layout and passes the root to bind. bind looks up container,
 * img_command and txt_command in that order, and the first absent ID ends binding with an
 * exception naming it. viewItemCommand and getRoot both expose the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

public final class ItemListCommandsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID among the descendants of the root, so it is a nested LinearLayout distinct from
   * rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgCommand;

  @NonNull
  public final TextView txtCommand;

  /**
   * The same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final LinearLayout viewItemCommand;

  private ItemListCommandsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgCommand, @NonNull TextView txtCommand,
      @NonNull LinearLayout viewItemCommand) {
    this.rootView = rootView;
    this.container = container;
    this.imgCommand = imgCommand;
    this.txtCommand = txtCommand;
    this.viewItemCommand = viewItemCommand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the item root because attachToRoot is false. Adding to parent is a separate
    // step that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListCommandsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // id tracks the lookup in progress. If img_command is missing, container was found but is
    // dropped, and the exception reports img_command.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_command;
      ImageView imgCommand = ViewBindings.findChildViewById(rootView, id);
      if (imgCommand == null) {
        break missingId;
      }

      id = R.id.txt_command;
      TextView txtCommand = ViewBindings.findChildViewById(rootView, id);
      if (txtCommand == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches children only, so it is cast
      // directly. This throws ClassCastException if the layout root is another type.
      LinearLayout viewItemCommand = (LinearLayout) rootView;

      return new ItemListCommandsBinding((LinearLayout) rootView, container, imgCommand,
          txtCommand, viewItemCommand);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
