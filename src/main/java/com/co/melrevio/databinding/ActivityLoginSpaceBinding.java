/*
 * Wraps the login screen's inflated view tree and exposes its widgets as public final fields, so
 * callers use them directly instead of looking each one up. Callers get an instance from an
 * inflate method or by calling bind on a root they already hold. The inflate methods inflate the
 * activity_login_space layout and pass its root to bind. bind finds every required child by ID and
 * returns the binding only when all of them are present; otherwise it throws, naming the first
 * missing ID. The root must be a FrameLayout, because it is cast to one both for getRoot and for
 * the parent field.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Generated ViewBinding para la vista activity_login_space.xml
 */
public final class ActivityLoginSpaceBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind stores this same object in the parent
     * field as well.
     */
    @NonNull
    private final FrameLayout rootView;

    public final LinearLayout bottomLayout;      // R.id.bottomLayout
    @NonNull
    public final CardView btnBiometrics;       // R.id.btn_biometrics
    @NonNull
    public final Button btnLogin;           // R.id.btn_login
    @NonNull
    public final Button btnMicrosoft;       // R.id.btn_microsoft
    @NonNull
    public final CheckBox checkRememberUser;        // R.id.check_remember_user
    public final LinearLayout createAccount;     // R.id.create_account
    @NonNull
    public final ImageView fingerprintIv;           // R.id.fingerprint_iv
    @NonNull
    public final TextView fingerprintTv;      // R.id.fingerprint_tv
    @NonNull
    public final ImageView fullscreenContent;   // R.id.fullscreen_content
    @NonNull
    public final ImageView imgSeePass;         // R.id.img_see_pass
    public final LinearLayout loginBoxLayout;    // R.id.login_box_layout
    public final NestedScrollView loginContainer;   // R.id.loginContainer
    /**
     * Not found by ID: bind fills it by casting the root, so it refers to the same FrameLayout as
     * rootView.
     */
    @NonNull
    public final FrameLayout parent;               // R.id.parent
    public final LinearLayout passwordLayout;    // R.id.passwordLayout
    @NonNull
    public final ImageView scanQrBtn;               // R.id.scan_qr_btn
    @NonNull
    public final ImageView spaceLogo;               // R.id.spaceLogo
    @NonNull
    public final TextView txtCreateAccount;   // R.id.txt_create_account
    @NonNull
    public final EditText txtPass;            // R.id.txt_pass
    @NonNull
    public final EditText txtUser;            // R.id.txt_user
    @NonNull
    public final TextView melrevioName;       // R.id.melrevioName

    /**
     * Private, so instances come only from bind, which has already checked each view argument
     * against null; the constructor only stores them.
     */
    private ActivityLoginSpaceBinding(
            @NonNull FrameLayout rootView,
            LinearLayout bottomLayout,
            @NonNull CardView btnBiometrics,
            @NonNull Button btnLogin,
            @NonNull Button btnMicrosoft,
            @NonNull CheckBox checkRememberUser,
            LinearLayout createAccount,
            @NonNull ImageView fingerprintIv,
            @NonNull TextView fingerprintTv,
            @NonNull ImageView fullscreenContent,
            @NonNull ImageView imgSeePass,
            LinearLayout loginBoxLayout,
            NestedScrollView loginContainer,
            @NonNull FrameLayout parent,
            LinearLayout passwordLayout,
            @NonNull ImageView scanQrBtn,
            @NonNull ImageView spaceLogo,
            @NonNull TextView txtCreateAccount,
            @NonNull EditText txtPass,
            @NonNull EditText txtUser,
            @NonNull TextView melrevioName) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnBiometrics = btnBiometrics;
        this.btnLogin = btnLogin;
        this.btnMicrosoft = btnMicrosoft;
        this.checkRememberUser = checkRememberUser;
        this.createAccount = createAccount;
        this.fingerprintIv = fingerprintIv;
        this.fingerprintTv = fingerprintTv;
        this.fullscreenContent = fullscreenContent;
        this.imgSeePass = imgSeePass;
        this.loginBoxLayout = loginBoxLayout;
        this.loginContainer = loginContainer;
        this.parent = parent;
        this.passwordLayout = passwordLayout;
        this.scanQrBtn = scanQrBtn;
        this.spaceLogo = spaceLogo;
        this.txtCreateAccount = txtCreateAccount;
        this.txtPass = txtPass;
        this.txtUser = txtUser;
        this.melrevioName = melrevioName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from any container.
     */
    @NonNull
    public static ActivityLoginSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * directly when attaching.
     */
    @NonNull
    public static ActivityLoginSpaceBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never told to attach; passing parent still lets it build layout params
        // for the root from that container, and any attach happens in the step below.
        View root = inflater.inflate(R.layout.activity_login_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the IDs in a fixed order and fails on the first one that is missing, so when several
     * views are missing only the first in this order is reported.
     */
    @NonNull
    public static ActivityLoginSpaceBinding bind(@NonNull View rootView) {
        // id always holds the ID being checked, so after a break out of the block it names the
        // missing view and the exception below can report it.
        int id = R.id.bottomLayout;
        // Each null check breaks out of this labeled block, which skips the return and falls
        // through to the throw; the return runs only when every lookup succeeds.
        broken: {
            // The lookup is generic and its result is cast to the declared type, so a view with
            // this ID but of another type gives a ClassCastException rather than the missing-view
            // exception.
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) break broken;
            id = R.id.btn_biometrics;
            CardView btnBiometrics = ViewBindings.findChildViewById(rootView, id);
            if (btnBiometrics == null) break broken;
            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) break broken;
            id = R.id.btn_microsoft;
            Button btnMicrosoft = ViewBindings.findChildViewById(rootView, id);
            if (btnMicrosoft == null) break broken;
            id = R.id.check_remember_user;
            CheckBox checkRememberUser = ViewBindings.findChildViewById(rootView, id);
            if (checkRememberUser == null) break broken;
            id = R.id.create_account;
            LinearLayout createAccount = ViewBindings.findChildViewById(rootView, id);
            if (createAccount == null) break broken;
            id = R.id.fingerprint_iv;
            ImageView fingerprintIv = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintIv == null) break broken;
            id = R.id.fingerprint_tv;
            TextView fingerprintTv = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintTv == null) break broken;
            id = R.id.fullscreen_content;
            ImageView fullscreenContent = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenContent == null) break broken;
            id = R.id.img_see_pass;
            ImageView imgSeePass = ViewBindings.findChildViewById(rootView, id);
            if (imgSeePass == null) break broken;
            id = R.id.login_box_layout;
            LinearLayout loginBoxLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginBoxLayout == null) break broken;
            id = R.id.loginContainer;
            NestedScrollView loginContainer = ViewBindings.findChildViewById(rootView, id);
            if (loginContainer == null) break broken;
            // No lookup and no id update here: the root is cast directly, which throws
            // ClassCastException if the layout's root is not a FrameLayout.
            FrameLayout parent = (FrameLayout) rootView;
            id = R.id.passwordLayout;
            LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) break broken;
            id = R.id.scan_qr_btn;
            ImageView scanQrBtn = ViewBindings.findChildViewById(rootView, id);
            if (scanQrBtn == null) break broken;
            id = R.id.spaceLogo;
            ImageView spaceLogo = ViewBindings.findChildViewById(rootView, id);
            if (spaceLogo == null) break broken;
            id = R.id.txt_create_account;
            TextView txtCreateAccount = ViewBindings.findChildViewById(rootView, id);
            if (txtCreateAccount == null) break broken;
            id = R.id.txt_pass;
            EditText txtPass = ViewBindings.findChildViewById(rootView, id);
            if (txtPass == null) break broken;
            id = R.id.txt_user;
            EditText txtUser = ViewBindings.findChildViewById(rootView, id);
            if (txtUser == null) break broken;
            id = R.id.melrevioName;
            TextView melrevioName = ViewBindings.findChildViewById(rootView, id);
            if (melrevioName == null) break broken;

            // rootView is cast again for the first argument, so the rootView and parent fields
            // hold the same object.
            return new ActivityLoginSpaceBinding(
                    (FrameLayout) rootView,
                    bottomLayout,
                    btnBiometrics,
                    btnLogin,
                    btnMicrosoft,
                    checkRememberUser,
                    createAccount,
                    fingerprintIv,
                    fingerprintTv,
                    fullscreenContent,
                    imgSeePass,
                    loginBoxLayout,
                    loginContainer,
                    parent,    // la misma vista raíz
                    passwordLayout,
                    scanQrBtn,
                    spaceLogo,
                    txtCreateAccount,
                    txtPass,
                    txtUser,
                    melrevioName);
        }
        // Reached only after a break; getResourceName turns the numeric id into its resource name
        // for the message, so a missing password field, for example, reports the name of
        // R.id.txt_pass.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
