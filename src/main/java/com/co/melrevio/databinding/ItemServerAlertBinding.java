/*
 * Binds the item_server_alert layout to three text views: tvName, tvServer and tvTotal. bind
 * resolves each by ID and throws on the first one that is absent.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for item_server_alert.
 */
public final class ItemServerAlertBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot; bind fills it by casting the view it receives to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvTotal;

  private ItemServerAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvServer, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvServer = tvServer;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent: the root is created without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params and for the optional addView. A null parent together
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_server_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerAlertBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvServer;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // All three lookups passed, and the constructor receives the views in declaration order.
      return new ItemServerAlertBinding((LinearLayout) rootView, tvName, tvServer, tvTotal);
    }
    // The message is built from the ID that failed; for example, a missing tvServer yields a name
    // ending in id/tvServer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
