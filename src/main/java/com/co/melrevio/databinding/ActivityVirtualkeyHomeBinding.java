/*
 * Wraps the activity_virtualkey_home layout, exposing a back image, four buttons, an included
 * button block and two TextViews. The inflate overloads create the tree and defer to bind. bind
 * resolves each ID under the root in field order, wraps the include's root in a
 * MobokeyButtonsBinding, and only then builds the holder. Any missing ID stops binding at that
 * point with a NullPointerException carrying the resource name, so no partially filled instance
 * can exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_virtualkey_home.
 */
public final class ActivityVirtualkeyHomeBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNavProfile;

  @NonNull
  public final Button btnAutomate;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnDisconnect;

  @NonNull
  public final Button btnSecurity;

  /**
   * Binding of the included layout mobokey_buttons; its getRoot() is the include's root view.
   */
  @NonNull
  public final MobokeyButtonsBinding mobokeyButtons;

  @NonNull
  public final TextView tvRssi;

  @NonNull
  public final TextView txtVehiclePlate;

  private ActivityVirtualkeyHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNavProfile, @NonNull Button btnAutomate, @NonNull Button btnConnect,
      @NonNull Button btnDisconnect, @NonNull Button btnSecurity,
      @NonNull MobokeyButtonsBinding mobokeyButtons, @NonNull TextView tvRssi,
      @NonNull TextView txtVehiclePlate) {
    this.rootView = rootView;
    this.backNavProfile = backNavProfile;
    this.btnAutomate = btnAutomate;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.btnSecurity = btnSecurity;
    this.mobokeyButtons = mobokeyButtons;
    this.tvRssi = tvRssi;
    this.txtVehiclePlate = txtVehiclePlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualkeyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the three-argument overload with a null parent and false. Nothing is attached, and the
    // root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualkeyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_virtualkey_home, parent, false);
    if (attachToParent) {
      // Adding by hand after inflate keeps root pointing at this layout's own root. A true
      // attachToParent with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualkeyHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Each step stores the ID before searching, so a break leaves id naming exactly the view that
    // was absent.
    missingId: {
      id = R.id.backNavProfile;
      ImageView backNavProfile = ViewBindings.findChildViewById(rootView, id);
      if (backNavProfile == null) {
        break missingId;
      }

      id = R.id.btnAutomate;
      Button btnAutomate = ViewBindings.findChildViewById(rootView, id);
      if (btnAutomate == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnDisconnect;
      Button btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.btnSecurity;
      Button btnSecurity = ViewBindings.findChildViewById(rootView, id);
      if (btnSecurity == null) {
        break missingId;
      }

      id = R.id.mobokeyButtons;
      // The include root is fetched as a plain View because only the nested binding needs its
      // concrete type.
      View mobokeyButtons = ViewBindings.findChildViewById(rootView, id);
      if (mobokeyButtons == null) {
        break missingId;
      }
      // Runs before tvRssi and txtVehiclePlate are checked, so an exception from the nested bind
      // takes precedence over a later missing view.
      MobokeyButtonsBinding binding_mobokeyButtons = MobokeyButtonsBinding.bind(mobokeyButtons);

      id = R.id.tvRssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      id = R.id.txtVehiclePlate;
      TextView txtVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (txtVehiclePlate == null) {
        break missingId;
      }

      // Both the nested binding and the cast root are passed in. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityVirtualkeyHomeBinding((LinearLayout) rootView, backNavProfile, btnAutomate,
          btnConnect, btnDisconnect, btnSecurity, binding_mobokeyButtons, tvRssi, txtVehiclePlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
