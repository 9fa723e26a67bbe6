/*
 * Exposes the fragment_editrack_driver_travels layout through typed fields: a search EditText, an
 * empty-state LinearLayout, an image view, a RecyclerView and a SwipeRefreshLayout under a
 * LinearLayout root. inflate builds the tree, optionally adds it to a parent and passes the root
 * to bind. bind looks up the five children in order and throws a NullPointerException naming the
 * first one it cannot find, so a constructed binding always has every view.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_editrack_driver_travels.
 */
public final class FragmentEditrackDriverTravelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout emptyTravelsMsg;

  @NonNull
  public final ImageView imgSos;

  @NonNull
  public final RecyclerView ListTravels;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentEditrackDriverTravelsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editSearch, @NonNull LinearLayout emptyTravelsMsg,
      @NonNull ImageView imgSos, @NonNull RecyclerView ListTravels,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.emptyTravelsMsg = emptyTravelsMsg;
    this.imgSos = imgSos;
    this.ListTravels = ListTravels;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditrackDriverTravelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditrackDriverTravelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. attachToParent is applied separately and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_editrack_driver_travels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditrackDriverTravelsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // For example, if emptyTravelsMsg is absent, editSearch is found, id stays at
      // R.id.emptyTravelsMsg, and the later three lookups are skipped.
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.emptyTravelsMsg;
      LinearLayout emptyTravelsMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyTravelsMsg == null) {
        break missingId;
      }

      // The ID img_sos maps to the field imgSos, and an error message uses the ID form.
      id = R.id.img_sos;
      ImageView imgSos = ViewBindings.findChildViewById(rootView, id);
      if (imgSos == null) {
        break missingId;
      }

      id = R.id.ListTravels;
      RecyclerView ListTravels = ViewBindings.findChildViewById(rootView, id);
      if (ListTravels == null) {
        break missingId;
      }

      // The field refreshLayout comes from the underscored ID refresh_layout.
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentEditrackDriverTravelsBinding((LinearLayout) rootView, editSearch,
          emptyTravelsMsg, imgSos, ListTravels, refreshLayout);
    }
    // getResourceName expands the last tried ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
