/*
 * Binds the fragment_tab_init layout, whose root is a FrameLayout, to seven typed view fields.
 * inflate builds the view tree and calls bind. bind finds each required descendant by id in a
 * fixed order and hands all of them to the private constructor. bind throws a NullPointerException
 * that names the first id it cannot find, so a returned binding has every field set to a view.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.co.melrevio.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Immutable holder for one inflated tree. Only bind creates instances, and only after all seven
 * lookups have succeeded.
 */
public final class FragmentTabInitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBleDevicesShortcut;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final ImageView imgSettings;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtSchedule;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTabInitBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgBleDevicesShortcut, @NonNull ImageView imgHelp,
      @NonNull ImageView imgSettings, @NonNull TabLayout tabs, @NonNull TextView txtDate,
      @NonNull TextView txtSchedule, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imgBleDevicesShortcut = imgBleDevicesShortcut;
    this.imgHelp = imgHelp;
    this.imgSettings = imgSettings;
    this.tabs = tabs;
    this.txtDate = txtDate;
    this.txtSchedule = txtSchedule;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabInitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned unattached and gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's root rather than the
    // parent. The parent, if given, only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_tab_init, parent, false);
    // Calling with true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabInitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each check writes its id first, so the break reports the failing view. With tabs and
    // view_pager both absent, tabs is named, because it is checked earlier.
    missingId: {
      id = R.id.imgBleDevicesShortcut;
      // Looks only among the root's descendants; the root itself is never returned.
      ImageView imgBleDevicesShortcut = ViewBindings.findChildViewById(rootView, id);
      if (imgBleDevicesShortcut == null) {
        break missingId;
      }

      id = R.id.img_help;
      ImageView imgHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgHelp == null) {
        break missingId;
      }

      id = R.id.img_settings;
      ImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_schedule;
      TextView txtSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtSchedule == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only when all seven views were found. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmentTabInitBinding((FrameLayout) rootView, imgBleDevicesShortcut, imgHelp,
          imgSettings, tabs, txtDate, txtSchedule, viewPager);
    }
    // For example, a missing view_pager gives "Missing required view with ID:
    // com.co.melrevio:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
