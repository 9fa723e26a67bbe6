/*
 * Wraps one inflated technicians_request_details_activity tree with typed references to a back
 * image, three buttons, two LinearLayouts, a horizontal progress bar and a title text. inflate and
 * bind share one path: the layout is inflated without attaching, optionally added to the parent,
 * then handed to bind, which resolves every child by ID. The binding is built only when all eight
 * views exist; otherwise bind throws with the resource name of the first one it could not find.
 * The fields are final, so one binding always points at the same views.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for technicians_request_details_activity.
 */
public final class TechniciansRequestDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnReturn;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout continueReturnLayout;

  @NonNull
  public final ProgressBar progressHorizontal;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView txtActivityTitle;

  private TechniciansRequestDetailsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backNav, @NonNull Button btnContinue, @NonNull Button btnReturn,
      @NonNull Button btnStart, @NonNull LinearLayout continueReturnLayout,
      @NonNull ProgressBar progressHorizontal, @NonNull LinearLayout startLayout,
      @NonNull TextView txtActivityTitle) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.btnContinue = btnContinue;
    this.btnReturn = btnReturn;
    this.btnStart = btnStart;
    this.continueReturnLayout = continueReturnLayout;
    this.progressHorizontal = progressHorizontal;
    this.startLayout = startLayout;
    this.txtActivityTitle = txtActivityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechniciansRequestDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechniciansRequestDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params built for that parent without attaching it
    // yet.
    View root = inflater.inflate(R.layout.technicians_request_details_activity, parent, false);
    // The root is attached in a separate step, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechniciansRequestDetailsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so the throw below can name exactly the
      // view that stopped the chain. Example: if btnReturn is missing, btnStart and the later
      // views are never searched.
      id = R.id.backNav;
      ImageView backNav = ViewBindings.findChildViewById(rootView, id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnReturn;
      Button btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // The containers and the buttons are looked up separately, each anywhere below the root. A
      // button found here only needs to be a descendant of the root, not of a particular
      // container.
      id = R.id.continueReturnLayout;
      LinearLayout continueReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueReturnLayout == null) {
        break missingId;
      }

      id = R.id.progressHorizontal;
      ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.txtActivityTitle;
      TextView txtActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException after all lookups succeeded.
      return new TechniciansRequestDetailsActivityBinding((LinearLayout) rootView, backNav,
          btnContinue, btnReturn, btnStart, continueReturnLayout, progressHorizontal, startLayout,
          txtActivityTitle);
    }
    // Reached only through a break. The message ends in the entry name of the missing ID, for
    // example id/progressHorizontal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
