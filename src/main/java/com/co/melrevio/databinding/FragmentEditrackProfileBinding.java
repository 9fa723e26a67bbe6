/*
 * Holds the root LinearLayout and fifteen child views of fragment_editrack_profile: two buttons, a
 * card, an image and eleven text views. Both inflate overloads end in bind, and bind can also be
 * called alone on a view inflated elsewhere. bind resolves each required ID in a fixed order,
 * stops at the first one not found and throws with that ID's resource name, so a constructed
 * binding never holds a null view. All fields are final, so an instance keeps pointing at the same
 * views for its whole life; each inflate call produces a fresh instance with fresh views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_editrack_profile.
 */
public final class FragmentEditrackProfileBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind only sets it after every child lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so if the layout puts another widget class under this ID, bind fails with
   * ClassCastException at the lookup rather than with the missing-view error.
   */
  @NonNull
  public final Button btnCloseSession;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final CardView cardViewTravel;

  /**
   * Filled from R.id.img_sos; the ID and field name differ in spelling, so a search for the field
   * name alone will not find it in the layout.
   */
  @NonNull
  public final ImageView imgSos;

  @NonNull
  public final TextView textAccelerated;

  @NonNull
  public final TextView textBraking;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textNameUser;

  @NonNull
  public final TextView textSpeed;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTimeout;

  @NonNull
  public final TextView textTitleTravel;

  @NonNull
  public final TextView textTurns;

  @NonNull
  public final TextView textTypeUser;

  /**
   * Uses the txt prefix while the other text views here use text; the field follows its ID
   * R.id.txtTestingVersion as written.
   */
  @NonNull
  public final TextView txtTestingVersion;

  private FragmentEditrackProfileBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCloseSession, @NonNull Button btnStart, @NonNull CardView cardViewTravel,
      @NonNull ImageView imgSos, @NonNull TextView textAccelerated, @NonNull TextView textBraking,
      @NonNull TextView textDistance, @NonNull TextView textNameUser, @NonNull TextView textSpeed,
      @NonNull TextView textTime, @NonNull TextView textTimeout, @NonNull TextView textTitleTravel,
      @NonNull TextView textTurns, @NonNull TextView textTypeUser,
      @NonNull TextView txtTestingVersion) {
    this.rootView = rootView;
    this.btnCloseSession = btnCloseSession;
    this.btnStart = btnStart;
    this.cardViewTravel = cardViewTravel;
    this.imgSos = imgSos;
    this.textAccelerated = textAccelerated;
    this.textBraking = textBraking;
    this.textDistance = textDistance;
    this.textNameUser = textNameUser;
    this.textSpeed = textSpeed;
    this.textTime = textTime;
    this.textTimeout = textTimeout;
    this.textTitleTravel = textTitleTravel;
    this.textTurns = textTurns;
    this.textTypeUser = textTypeUser;
    this.txtTestingVersion = txtTestingVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the root then has no
   * container layout params.
   */
  @NonNull
  public static FragmentEditrackProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root itself, which is what bind needs;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_editrack_profile, parent, false);
    // A true flag with a null parent fails here, since addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Lookups run in field order, so when several views are missing only the first of them in that
    // order is reported; with both buttons absent, the error names btnCloseSession.
    missingId: {
      id = R.id.btnCloseSession;
      Button btnCloseSession = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSession == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cardViewTravel;
      CardView cardViewTravel = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTravel == null) {
        break missingId;
      }

      id = R.id.img_sos;
      ImageView imgSos = ViewBindings.findChildViewById(rootView, id);
      if (imgSos == null) {
        break missingId;
      }

      id = R.id.textAccelerated;
      TextView textAccelerated = ViewBindings.findChildViewById(rootView, id);
      if (textAccelerated == null) {
        break missingId;
      }

      id = R.id.textBraking;
      TextView textBraking = ViewBindings.findChildViewById(rootView, id);
      if (textBraking == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textNameUser;
      TextView textNameUser = ViewBindings.findChildViewById(rootView, id);
      if (textNameUser == null) {
        break missingId;
      }

      id = R.id.textSpeed;
      TextView textSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textSpeed == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTimeout;
      TextView textTimeout = ViewBindings.findChildViewById(rootView, id);
      if (textTimeout == null) {
        break missingId;
      }

      id = R.id.textTitleTravel;
      TextView textTitleTravel = ViewBindings.findChildViewById(rootView, id);
      if (textTitleTravel == null) {
        break missingId;
      }

      id = R.id.textTurns;
      TextView textTurns = ViewBindings.findChildViewById(rootView, id);
      if (textTurns == null) {
        break missingId;
      }

      id = R.id.textTypeUser;
      TextView textTypeUser = ViewBindings.findChildViewById(rootView, id);
      if (textTypeUser == null) {
        break missingId;
      }

      id = R.id.txtTestingVersion;
      TextView txtTestingVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtTestingVersion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all fifteen lookups have passed.
      return new FragmentEditrackProfileBinding((LinearLayout) rootView, btnCloseSession, btnStart,
          cardViewTravel, imgSos, textAccelerated, textBraking, textDistance, textNameUser,
          textSpeed, textTime, textTimeout, textTitleTravel, textTurns, textTypeUser,
          txtTestingVersion);
    }
    // Only reached through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, for example Missing required view with ID:
    // com.co.melrevio:id/textSpeed; callers handling a layout mismatch must catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
