/*
 * Wraps the activity_virtualkey_edit_guest layout, exposing a back image, cancel and save buttons,
 * two EditText inputs and two TextViews. Both inflate overloads funnel into bind. bind searches
 * the root for each required ID in turn and passes all seven views plus the cast root to the
 * private constructor. A missing ID aborts binding with a NullPointerException that names it, so a
 * layout edit that drops or renames one of these IDs surfaces the first time the screen is built.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_virtualkey_edit_guest.
 */
public final class ActivityVirtualkeyEditGuestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  /**
   * Held as EditText, so editable text is reached directly through this reference; the class keeps
   * no other copy of any input.
   */
  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputUsername;

  @NonNull
  public final TextView txtActivityTitle;

  @NonNull
  public final TextView txtPlate;

  private ActivityVirtualkeyEditGuestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNav, @NonNull Button btnCancel, @NonNull Button btnSave,
      @NonNull EditText inputEmail, @NonNull EditText inputUsername,
      @NonNull TextView txtActivityTitle, @NonNull TextView txtPlate) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.inputEmail = inputEmail;
    this.inputUsername = inputUsername;
    this.txtActivityTitle = txtActivityTitle;
    this.txtPlate = txtPlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualkeyEditGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualkeyEditGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_virtualkey_edit_guest, parent, false);
    // Attaching happens only after inflation, so bind always receives the layout's own root rather
    // than the parent it was added to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualkeyEditGuestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Example: if inputEmail is absent, id was last set to R.id.inputEmail and the break skips the
    // constructor. In that case inputUsername, txtActivityTitle and txtPlate are never searched.
    missingId: {
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputUsername;
      EditText inputUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputUsername == null) {
        break missingId;
      }

      id = R.id.txtActivityTitle;
      TextView txtActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityTitle == null) {
        break missingId;
      }

      id = R.id.txtPlate;
      TextView txtPlate = ViewBindings.findChildViewById(rootView, id);
      if (txtPlate == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which is what backs the @NonNull
      // fields.
      return new ActivityVirtualkeyEditGuestBinding((LinearLayout) rootView, backNav, btnCancel,
          btnSave, inputEmail, inputUsername, txtActivityTitle, txtPlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
