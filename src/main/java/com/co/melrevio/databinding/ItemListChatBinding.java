/*
 * Binds the item_list_chat layout to a holder of four required children and its LinearLayout root.
 * inflate builds the layout and passes the root to bind. bind resolves each child by ID in a fixed
 * order and fails on the first one missing, naming its ID. getRoot and viewItemChat both return
 * that root.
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

public final class ItemListChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtMsn;

  @NonNull
  public final TextView txtName;

  /**
   * Typed as ImageView, so it takes image calls such as setImageResource, not setText.
   */
  @NonNull
  public final ImageView txtStatus;

  /**
   * The same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final LinearLayout viewItemChat;

  private ItemListChatBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDate,
      @NonNull TextView txtMsn, @NonNull TextView txtName, @NonNull ImageView txtStatus,
      @NonNull LinearLayout viewItemChat) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtMsn = txtMsn;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.viewItemChat = viewItemChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item root. The parent only lends its layout params, and it
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListChatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // The lookup order is txt_date, txt_msn, txt_name, txt_status. If only txt_status is absent,
    // the three text views are found and then discarded, and the message names txt_status, because
    // id was last set to it.
    missingId: {
      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_msn;
      TextView txtMsn = ViewBindings.findChildViewById(rootView, id);
      if (txtMsn == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_status;
      ImageView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // findChildViewById searches only the descendants of rootView, so the root itself is taken
      // by cast. A non-LinearLayout root throws ClassCastException here.
      LinearLayout viewItemChat = (LinearLayout) rootView;

      return new ItemListChatBinding((LinearLayout) rootView, txtDate, txtMsn, txtName, txtStatus,
          viewItemChat);
    }
    // Converts the failing numeric ID into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
