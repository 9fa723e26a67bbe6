/*
 * Binds the technicians_item_dashboard layout to a holder with one image, three text views and the
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind resolves imgIcon,
 * txtName, txt_name and txtValue in that order and throws on the first one absent, naming its ID.
 * viewClick and getRoot both return the root.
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

public final class TechniciansItemDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtName;

  /**
   * Comes from R.id.txt_name, a different ID from the R.id.txtName behind txtName, so the two
   * fields refer to separate views.
   */
  @NonNull
  public final TextView txtName1;

  @NonNull
  public final TextView txtValue;

  /**
   * The same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final LinearLayout viewClick;

  private TechniciansItemDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgIcon, @NonNull TextView txtName, @NonNull TextView txtName1,
      @NonNull TextView txtValue, @NonNull LinearLayout viewClick) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.txtName = txtName;
    this.txtName1 = txtName1;
    this.txtValue = txtValue;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechniciansItemDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechniciansItemDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the item root. A non-null parent is required if
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.technicians_item_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechniciansItemDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Because id is reassigned before each lookup, a break leaves it on the missing view. If
    // txt_name is absent, imgIcon and txtName are found and dropped, and the message reports
    // txt_name.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtName1 == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The root is outside the reach of findChildViewById, which searches only descendants, so it
      // is cast. A root of another type throws ClassCastException.
      LinearLayout viewClick = (LinearLayout) rootView;

      return new TechniciansItemDashboardBinding((LinearLayout) rootView, imgIcon, txtName,
          txtName1, txtValue, viewClick);
    }
    // Turns the numeric ID into its resource name for the message, which tells txtName and
    // txt_name apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
