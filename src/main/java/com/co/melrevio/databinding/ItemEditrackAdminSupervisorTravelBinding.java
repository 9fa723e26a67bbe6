/*
 * Binds the item_editrack_admin_supervisor_travel layout: two nested linear layouts, an arrow
 * image and nine text views. Both inflate paths finish in bind, which resolves twelve children in
 * a fixed order and throws naming the first one missing. The resource IDs mix camel case and
 * underscores, for example img_arrow, txt_date and txt_status, so field names do not always match
 * the IDs in the layout.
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

/**
 * Binding for item_editrack_admin_supervisor_travel.
 */
public final class ItemEditrackAdminSupervisorTravelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collapsedTravel;

  /**
   * Looked up under R.id.img_arrow.
   */
  @NonNull
  public final ImageView imgArrow;

  /**
   * A child found by ID inside this item, not the container passed to inflate; the two are
   * unrelated.
   */
  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView txtAppointment;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDateDesc;

  @NonNull
  public final TextView txtNumPoints;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitleListItem;

  @NonNull
  public final TextView txtTrailer;

  @NonNull
  public final TextView txtTrailerType;

  /**
   * Private; bind is the only caller and passes twelve checked children plus the cast root.
   */
  private ItemEditrackAdminSupervisorTravelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collapsedTravel, @NonNull ImageView imgArrow,
      @NonNull LinearLayout parentView, @NonNull TextView txtAppointment, @NonNull TextView txtCode,
      @NonNull TextView txtDate, @NonNull TextView txtDateDesc, @NonNull TextView txtNumPoints,
      @NonNull TextView txtStatus, @NonNull TextView txtTitleListItem, @NonNull TextView txtTrailer,
      @NonNull TextView txtTrailerType) {
    this.rootView = rootView;
    this.collapsedTravel = collapsedTravel;
    this.imgArrow = imgArrow;
    this.parentView = parentView;
    this.txtAppointment = txtAppointment;
    this.txtCode = txtCode;
    this.txtDate = txtDate;
    this.txtDateDesc = txtDateDesc;
    this.txtNumPoints = txtNumPoints;
    this.txtStatus = txtStatus;
    this.txtTitleListItem = txtTitleListItem;
    this.txtTrailer = txtTrailer;
    this.txtTrailerType = txtTrailerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditrackAdminSupervisorTravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditrackAdminSupervisorTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.item_editrack_admin_supervisor_travel, parent, false);
    if (attachToParent) {
      // Fails if attachToParent is true and parent is null, so a container is required for
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditrackAdminSupervisorTravelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Because id is assigned just before each lookup, a break leaves it holding the ID that was
    // not found.
    missingId: {
      id = R.id.collapsedTravel;
      LinearLayout collapsedTravel = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTravel == null) {
        break missingId;
      }

      // The arrow's ID is img_arrow; the field drops the underscore.
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      // Searched below the root only, so the root's own ID could never satisfy this lookup even if
      // it were parentView.
      id = R.id.parentView;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.txtAppointment;
      TextView txtAppointment = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointment == null) {
        break missingId;
      }

      id = R.id.txtCode;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      // Uses R.id.txt_date, which differs from R.id.txtDate used by the appointment item; the two
      // layouts do not share this ID name.
      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateDesc;
      TextView txtDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDateDesc == null) {
        break missingId;
      }

      id = R.id.txtNumPoints;
      TextView txtNumPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtNumPoints == null) {
        break missingId;
      }

      // txt_status is another underscore ID behind a camel-case field.
      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTitleListItem;
      TextView txtTitleListItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleListItem == null) {
        break missingId;
      }

      id = R.id.txtTrailer;
      TextView txtTrailer = ViewBindings.findChildViewById(rootView, id);
      if (txtTrailer == null) {
        break missingId;
      }

      id = R.id.txtTrailerType;
      TextView txtTrailerType = ViewBindings.findChildViewById(rootView, id);
      if (txtTrailerType == null) {
        break missingId;
      }

      // Reached only after all twelve lookups; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemEditrackAdminSupervisorTravelBinding((LinearLayout) rootView, collapsedTravel,
          imgArrow, parentView, txtAppointment, txtCode, txtDate, txtDateDesc, txtNumPoints,
          txtStatus, txtTitleListItem, txtTrailer, txtTrailerType);
    }
    // Reports the real resource name, such as "<package>:id/txt_status", so the message shows the
    // ID as spelled in the layout rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
