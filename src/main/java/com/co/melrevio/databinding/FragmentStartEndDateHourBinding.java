/*
 * Binds the fragment_start_end_date_hour layout, whose root holds four TextViews: a date and a
 * time for the start and the same for the end. Both inflate overloads end in bind, which finds all
 * four views or throws, naming the first one missing.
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
 * Binding for fragment_start_end_date_hour.
 */
public final class FragmentStartEndDateHourBinding implements ViewBinding {
  /**
   * Stored as a LinearLayout because bind casts the layout root to that type; callers reach it
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromDateText;

  @NonNull
  public final TextView fromTimeText;

  @NonNull
  public final TextView toDateText;

  @NonNull
  public final TextView toTimeText;

  /**
   * Only bind calls this, after every view has been found, so all four fields are non-null.
   */
  private FragmentStartEndDateHourBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fromDateText, @NonNull TextView fromTimeText, @NonNull TextView toDateText,
      @NonNull TextView toTimeText) {
    this.rootView = rootView;
    this.fromDateText = fromDateText;
    this.fromTimeText = fromTimeText;
    this.toDateText = toDateText;
    this.toTimeText = toTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartEndDateHourBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns a detached tree whose root layout parameters come
    // from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartEndDateHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false makes the inflater return the layout root
    // rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_start_end_date_hour, parent, false);
    // A true flag with a null parent fails here, so attaching requires a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartEndDateHourBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // After a break, id names the view that was missing, because each step assigns it before the
    // lookup.
    missingId: {
      // fromDateText is checked first, so a layout lacking all four views reports only
      // fromDateText.
      id = R.id.fromDateText;
      TextView fromDateText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateText == null) {
        break missingId;
      }

      id = R.id.fromTimeText;
      TextView fromTimeText = ViewBindings.findChildViewById(rootView, id);
      if (fromTimeText == null) {
        break missingId;
      }

      id = R.id.toDateText;
      TextView toDateText = ViewBindings.findChildViewById(rootView, id);
      if (toDateText == null) {
        break missingId;
      }

      id = R.id.toTimeText;
      TextView toTimeText = ViewBindings.findChildViewById(rootView, id);
      if (toTimeText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentStartEndDateHourBinding((LinearLayout) rootView, fromDateText,
          fromTimeText, toDateText, toTimeText);
    }
    // Turns the numeric ID into a name such as "<package>:id/toTimeText" so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
