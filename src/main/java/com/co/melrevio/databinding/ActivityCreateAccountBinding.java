/*
 * Gives typed access to the twenty-one required views of the activity_create_account layout, whose
 * top view is a ScrollView. inflate builds the tree from the layout and passes it to bind, which
 * looks up each view in the order of the field names. Only when every lookup succeeds does bind
 * call the private constructor, so a binding never holds a null view. A layout missing any of the
 * views makes bind throw a NullPointerException that names the first missing ID instead of
 * returning a partial binding.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_create_account.
 */
public final class ActivityCreateAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout access;

  @NonNull
  public final Button btnCreateAccount;

  @NonNull
  public final ImageView btnQr;

  /**
   * The fields ending in Error are TextViews, while txtEmail, txtImei, txtLastname, txtName,
   * txtPassword1, txtPassword2 and txtPhone are EditTexts. txtAccess and txtPrivacy are plain
   * TextViews despite the txt prefix, so they offer no editable-text members without a cast.
   */
  @NonNull
  public final TextView emailError;

  @NonNull
  public final TextView imeiError;

  /**
   * Both imgSeePassword fields are ImageViews; nothing here links either one to a password field,
   * so any pairing lives in the caller.
   */
  @NonNull
  public final ImageView imgSeePassword1;

  @NonNull
  public final ImageView imgSeePassword2;

  @NonNull
  public final TextView lastnameError;

  @NonNull
  public final TextView nameError;

  @NonNull
  public final TextView password1Error;

  @NonNull
  public final TextView password2Error;

  @NonNull
  public final TextView phoneError;

  @NonNull
  public final TextView txtAccess;

  @NonNull
  public final EditText txtEmail;

  @NonNull
  public final EditText txtImei;

  @NonNull
  public final EditText txtLastname;

  @NonNull
  public final EditText txtName;

  @NonNull
  public final EditText txtPassword1;

  @NonNull
  public final EditText txtPassword2;

  @NonNull
  public final EditText txtPhone;

  @NonNull
  public final TextView txtPrivacy;

  private ActivityCreateAccountBinding(@NonNull ScrollView rootView, @NonNull LinearLayout access,
      @NonNull Button btnCreateAccount, @NonNull ImageView btnQr, @NonNull TextView emailError,
      @NonNull TextView imeiError, @NonNull ImageView imgSeePassword1,
      @NonNull ImageView imgSeePassword2, @NonNull TextView lastnameError,
      @NonNull TextView nameError, @NonNull TextView password1Error,
      @NonNull TextView password2Error, @NonNull TextView phoneError, @NonNull TextView txtAccess,
      @NonNull EditText txtEmail, @NonNull EditText txtImei, @NonNull EditText txtLastname,
      @NonNull EditText txtName, @NonNull EditText txtPassword1, @NonNull EditText txtPassword2,
      @NonNull EditText txtPhone, @NonNull TextView txtPrivacy) {
    this.rootView = rootView;
    this.access = access;
    this.btnCreateAccount = btnCreateAccount;
    this.btnQr = btnQr;
    this.emailError = emailError;
    this.imeiError = imeiError;
    this.imgSeePassword1 = imgSeePassword1;
    this.imgSeePassword2 = imgSeePassword2;
    this.lastnameError = lastnameError;
    this.nameError = nameError;
    this.password1Error = password1Error;
    this.password2Error = password2Error;
    this.phoneError = phoneError;
    this.txtAccess = txtAccess;
    this.txtEmail = txtEmail;
    this.txtImei = txtImei;
    this.txtLastname = txtLastname;
    this.txtName = txtName;
    this.txtPassword1 = txtPassword1;
    this.txtPassword2 = txtPassword2;
    this.txtPhone = txtPhone;
    this.txtPrivacy = txtPrivacy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root ScrollView's layout attributes
    // have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so LayoutInflater returns the
    // inflated ScrollView instead of the parent and the view is attached here. With attachToParent
    // true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out of the labelled block and skips the constructor call. The label
    // shares its name with the String declared after the block, which Java allows because labels
    // and variables live in separate namespaces.
    missingId: {
      id = R.id.access;
      LinearLayout access = ViewBindings.findChildViewById(rootView, id);
      if (access == null) {
        break missingId;
      }

      id = R.id.btnCreateAccount;
      Button btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btnQr;
      ImageView btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.imeiError;
      TextView imeiError = ViewBindings.findChildViewById(rootView, id);
      if (imeiError == null) {
        break missingId;
      }

      id = R.id.imgSeePassword1;
      ImageView imgSeePassword1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSeePassword1 == null) {
        break missingId;
      }

      id = R.id.imgSeePassword2;
      ImageView imgSeePassword2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSeePassword2 == null) {
        break missingId;
      }

      id = R.id.lastnameError;
      TextView lastnameError = ViewBindings.findChildViewById(rootView, id);
      if (lastnameError == null) {
        break missingId;
      }

      id = R.id.nameError;
      TextView nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.password1Error;
      TextView password1Error = ViewBindings.findChildViewById(rootView, id);
      if (password1Error == null) {
        break missingId;
      }

      id = R.id.password2Error;
      TextView password2Error = ViewBindings.findChildViewById(rootView, id);
      if (password2Error == null) {
        break missingId;
      }

      id = R.id.phoneError;
      TextView phoneError = ViewBindings.findChildViewById(rootView, id);
      if (phoneError == null) {
        break missingId;
      }

      id = R.id.txtAccess;
      TextView txtAccess = ViewBindings.findChildViewById(rootView, id);
      if (txtAccess == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtImei;
      EditText txtImei = ViewBindings.findChildViewById(rootView, id);
      if (txtImei == null) {
        break missingId;
      }

      id = R.id.txtLastname;
      EditText txtLastname = ViewBindings.findChildViewById(rootView, id);
      if (txtLastname == null) {
        break missingId;
      }

      // This ID is spelled txt_name while the field is txtName, so this lookup is the only place
      // the two are matched.
      id = R.id.txt_name;
      EditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPassword1;
      EditText txtPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword1 == null) {
        break missingId;
      }

      id = R.id.txtPassword2;
      EditText txtPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword2 == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      EditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      TextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, and many neighbours share a type.
      // A swap such as txtPassword1 with txtPassword2 would still compile and bind the wrong
      // views.
      return new ActivityCreateAccountBinding((ScrollView) rootView, access, btnCreateAccount,
          btnQr, emailError, imeiError, imgSeePassword1, imgSeePassword2, lastnameError, nameError,
          password1Error, password2Error, phoneError, txtAccess, txtEmail, txtImei, txtLastname,
          txtName, txtPassword1, txtPassword2, txtPhone, txtPrivacy);
    }
    // id still holds the ID whose lookup failed, so if txtEmail and txtPhone were both absent the
    // message names txtEmail, the one checked first. getResourceName gives the full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
