/*
 * Binds the item_list_historical layout to fields for its evidence LinearLayout, four text views
 * and the row container. Inflation goes through bind, which looks up the five child views by ID in
 * order. bind then uses the root itself as the container, so a holder exists only when all six
 * references are available.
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
 * Binding for item_list_historical.
 */
public final class ItemListHistoricalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnEvidence;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtSpeed;

  /**
   * This is the same object as rootView, since bind sets both from the root. A listener or style
   * applied through either field affects one view.
   */
  @NonNull
  public final LinearLayout viewItemHistorical;

  private ItemListHistoricalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnEvidence, @NonNull TextView txtDate, @NonNull TextView txtLocation,
      @NonNull TextView txtMsg, @NonNull TextView txtSpeed,
      @NonNull LinearLayout viewItemHistorical) {
    this.rootView = rootView;
    this.btnEvidence = btnEvidence;
    this.txtDate = txtDate;
    this.txtLocation = txtLocation;
    this.txtMsg = txtMsg;
    this.txtSpeed = txtSpeed;
    this.viewItemHistorical = viewItemHistorical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHistoricalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListHistoricalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false, so it gets layout params from parent without
    // being added. addView then attaches it only when attachToParent is true, and that path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_list_historical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHistoricalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_evidence;
      LinearLayout btnEvidence = ViewBindings.findChildViewById(rootView, id);
      if (btnEvidence == null) {
        break missingId;
      }

      // R.id.txt_date is also used by item_list_virtualkey_users. The lookup is confined to this
      // root, so the two layouts do not clash.
      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txtSpeed;
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      // There is no lookup here: findChildViewById searches only below rootView, so the root is
      // cast directly. A root that is not a LinearLayout throws ClassCastException at this line.
      LinearLayout viewItemHistorical = (LinearLayout) rootView;

      return new ItemListHistoricalBinding((LinearLayout) rootView, btnEvidence, txtDate,
          txtLocation, txtMsg, txtSpeed, viewItemHistorical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
