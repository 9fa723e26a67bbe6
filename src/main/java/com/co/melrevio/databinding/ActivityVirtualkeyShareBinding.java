/*
 * Wraps the activity_virtualkey_share layout, exposing a back image, an add-guest button, a
 * RecyclerView and the plate TextView. The inflate overloads produce the view tree and pass it to
 * bind. bind resolves the four IDs in order and either builds the holder or throws, naming the
 * first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_virtualkey_share.
 */
public final class ActivityVirtualkeyShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final Button btnAddGuest;

  /**
   * Only the RecyclerView itself is bound. No adapter or layout manager is set by this class, so
   * those must be attached before any items can appear.
   */
  @NonNull
  public final RecyclerView recyclerviewUsers;

  @NonNull
  public final TextView txtPlate;

  private ActivityVirtualkeyShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNav,
      @NonNull Button btnAddGuest, @NonNull RecyclerView recyclerviewUsers,
      @NonNull TextView txtPlate) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnAddGuest = btnAddGuest;
    this.recyclerviewUsers = recyclerviewUsers;
    this.txtPlate = txtPlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualkeyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualkeyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflate keeps root as this layout's own root, which bind needs.
    // Inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_virtualkey_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualkeyShareBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnAddGuest;
      Button btnAddGuest = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGuest == null) {
        break missingId;
      }

      id = R.id.recyclerviewUsers;
      RecyclerView recyclerviewUsers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewUsers == null) {
        break missingId;
      }

      id = R.id.txtPlate;
      TextView txtPlate = ViewBindings.findChildViewById(rootView, id);
      if (txtPlate == null) {
        break missingId;
      }

      // All four views were non-null to reach this line. The root cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new ActivityVirtualkeyShareBinding((LinearLayout) rootView, backNav, btnAddGuest,
          recyclerviewUsers, txtPlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
