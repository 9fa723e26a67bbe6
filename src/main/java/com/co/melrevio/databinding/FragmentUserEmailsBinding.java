/*
 * Binds the fragment_user_emails layout's image, list and auto-complete text field to typed
 * fields. The inflate overloads create the tree and delegate to bind. bind finds the three
 * children in order and either constructs the immutable binding or throws for the first missing
 * one.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for fragment_user_emails.
 */
public final class FragmentUserEmailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addEmail;

  @NonNull
  public final RecyclerView emailsRecyclerView;

  /**
   * Declared as AutoCompleteTextView, so the view with ID emailText in the layout must be that
   * class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final AutoCompleteTextView emailText;

  /**
   * Reachable only from bind, which passes references it has already checked for null.
   */
  private FragmentUserEmailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView addEmail,
      @NonNull RecyclerView emailsRecyclerView, @NonNull AutoCompleteTextView emailText) {
    this.rootView = rootView;
    this.addEmail = addEmail;
    this.emailsRecyclerView = emailsRecyclerView;
    this.emailText = emailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserEmailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserEmailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to the step below, so the
    // returned root is this layout's root.
    View root = inflater.inflate(R.layout.fragment_user_emails, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserEmailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Each lookup assigns id first, so a break leaves id naming the absent view.
    missingId: {
      id = R.id.addEmail;
      ImageView addEmail = ViewBindings.findChildViewById(rootView, id);
      if (addEmail == null) {
        break missingId;
      }

      id = R.id.emailsRecyclerView;
      RecyclerView emailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.emailText;
      AutoCompleteTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // All three children were found; the cast requires the layout root to be a LinearLayout.
      return new FragmentUserEmailsBinding((LinearLayout) rootView, addEmail, emailsRecyclerView,
          emailText);
    }
    // Reports a name such as "<package>:id/addEmail" when addEmail is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
