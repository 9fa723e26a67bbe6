/*
 * Binds the login screen layout, rooted in a FrameLayout, to a holder of its input fields,
 * buttons, cards, labels and containers. The inflate overloads produce the view tree and pass its
 * root to bind. bind resolves each required id in order and either constructs the holder or throws
 * a NullPointerException naming the first absent view. Unlike the looked-up views, the parent
 * field is the root itself, cast rather than searched for, so it and getRoot return the same
 * object.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

public final class ActivityLoginBaseBinding implements ViewBinding {
  /**
   * Same object as the public parent field once bind has run; getRoot returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CardView btnBiometrics;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnMicrosoft;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox checkRememberUser;

  @NonNull
  public final LinearLayout createAccount;

  @NonNull
  public final ImageView fingerprintIv;

  @NonNull
  public final TextView fingerprintTv;

  @NonNull
  public final ImageView fullscreenContent;

  @NonNull
  public final ImageView imgSeePass;

  @NonNull
  public final NestedScrollView loginContainer;

  /**
   * Not found by id: bind fills it by casting the root, so it never refers to a separate child
   * container.
   */
  @NonNull
  public final FrameLayout parent;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final CardView scanQrBtn;

  @NonNull
  public final TextView txtCreateAccount;

  @NonNull
  public final EditText txtPass;

  @NonNull
  public final EditText txtUser;

  /**
   * Private; every reference arrives through bind, which has already confirmed that each looked-up
   * view exists.
   */
  private ActivityLoginBaseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull CardView btnBiometrics, @NonNull Button btnLogin,
      @NonNull Button btnMicrosoft, @NonNull CardView cardView,
      @NonNull CheckBox checkRememberUser, @NonNull LinearLayout createAccount,
      @NonNull ImageView fingerprintIv, @NonNull TextView fingerprintTv,
      @NonNull ImageView fullscreenContent, @NonNull ImageView imgSeePass,
      @NonNull NestedScrollView loginContainer, @NonNull FrameLayout parent,
      @NonNull LinearLayout passwordLayout, @NonNull CardView scanQrBtn,
      @NonNull TextView txtCreateAccount, @NonNull EditText txtPass, @NonNull EditText txtUser) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBiometrics = btnBiometrics;
    this.btnLogin = btnLogin;
    this.btnMicrosoft = btnMicrosoft;
    this.cardView = cardView;
    this.checkRememberUser = checkRememberUser;
    this.createAccount = createAccount;
    this.fingerprintIv = fingerprintIv;
    this.fingerprintTv = fingerprintTv;
    this.fullscreenContent = fullscreenContent;
    this.imgSeePass = imgSeePass;
    this.loginContainer = loginContainer;
    this.parent = parent;
    this.passwordLayout = passwordLayout;
    this.scanQrBtn = scanQrBtn;
    this.txtCreateAccount = txtCreateAccount;
    this.txtPass = txtPass;
    this.txtUser = txtUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root; a non-null parent
    // still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_login_base, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // First of seventeen id lookups; after any break, id identifies exactly the view that was
      // not found.
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Bound as CardView: the view under this id must be a CardView, or the assignment throws
      // ClassCastException.
      id = R.id.btn_biometrics;
      CardView btnBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (btnBiometrics == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_microsoft;
      Button btnMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (btnMicrosoft == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.check_remember_user;
      CheckBox checkRememberUser = ViewBindings.findChildViewById(rootView, id);
      if (checkRememberUser == null) {
        break missingId;
      }

      id = R.id.create_account;
      LinearLayout createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.fingerprint_iv;
      ImageView fingerprintIv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIv == null) {
        break missingId;
      }

      id = R.id.fingerprint_tv;
      TextView fingerprintTv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintTv == null) {
        break missingId;
      }

      id = R.id.fullscreen_content;
      ImageView fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.img_see_pass;
      ImageView imgSeePass = ViewBindings.findChildViewById(rootView, id);
      if (imgSeePass == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      NestedScrollView loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      // The root is cast here, partway through the sequence and without an id. A root that is not
      // a FrameLayout throws ClassCastException at this point, before passwordLayout and the later
      // ids are checked, so a missing later view would go unreported.
      FrameLayout parent = (FrameLayout) rootView;

      id = R.id.passwordLayout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.scan_qr_btn;
      CardView scanQrBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanQrBtn == null) {
        break missingId;
      }

      id = R.id.txt_create_account;
      TextView txtCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateAccount == null) {
        break missingId;
      }

      id = R.id.txt_pass;
      EditText txtPass = ViewBindings.findChildViewById(rootView, id);
      if (txtPass == null) {
        break missingId;
      }

      // Last lookup; if only txt_user is absent, all sixteen earlier searches succeed and the
      // message names txt_user.
      id = R.id.txt_user;
      EditText txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      // rootView and parent both receive the same FrameLayout; this cast cannot fail, because the
      // same cast already succeeded above.
      return new ActivityLoginBaseBinding((FrameLayout) rootView, bottomLayout, btnBiometrics,
          btnLogin, btnMicrosoft, cardView, checkRememberUser, createAccount, fingerprintIv,
          fingerprintTv, fullscreenContent, imgSeePass, loginContainer, parent, passwordLayout,
          scanQrBtn, txtCreateAccount, txtPass, txtUser);
    }
    // getResourceName yields id in package:type/entry form, so the exception text ends in
    // id/txt_pass when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
