/*
 * Binds the activity_profile layout: a ConstraintLayout root and twenty views looked up by ID.
 * These are a back image, a close-session button, a circular profile image, three switches, eight
 * row layouts and six text views. Callers obtain an instance from inflate, which inflates the
 * layout and hands the root to bind, or by calling bind on a root they already have. bind looks up
 * each view in declaration order and throws a NullPointerException naming the first ID it cannot
 * find, so a binding is returned only when every field is filled. The root is cast to
 * ConstraintLayout last, after all twenty lookups.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated ViewBinding para la vista activity_profile.xml
 */
public final class ActivityProfileBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot; not itself found by ID but cast from the view passed
     * to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each field below is checked in bind before construction, so none is null once a binding
     * exists.
     */
    @NonNull
    public final ImageView backNavProfile;       // R.id.backNavProfile
    @NonNull
    public final Button btnCloseSession;         // R.id.btnCloseSession
    @NonNull
    public final TextView companyNameProfile;    // R.id.company_name_profile
    /**
     * The row layouts and the switches have separate IDs; for example, layoutBiometrics and
     * switchBiometrics are looked up one by one, and both must be present in the layout.
     */
    @NonNull
    public final LinearLayout layoutBiometrics;  // R.id.layoutBiometrics
    @NonNull
    public final LinearLayout layoutChangePass;  // R.id.layout_change_pass
    @NonNull
    public final LinearLayout layoutDataTreatment;// R.id.layout_data_treatment
    @NonNull
    public final LinearLayout layoutModeMap;     // R.id.layoutModeMap
    @NonNull
    public final LinearLayout layoutMyDates;     // R.id.layout_my_dates
    @NonNull
    public final LinearLayout layoutMyLocation;  // R.id.layoutMyLocation
    @NonNull
    public final LinearLayout layoutServerAlerts;// R.id.layoutServerAlerts
    @NonNull
    public final LinearLayout layoutTerms;       // R.id.layout_terms
    /**
     * Typed as CircleImageView from the de.hdodenhof library; because the lookup casts to this
     * type, the view with this ID must be a CircleImageView or a subclass.
     */
    @NonNull
    public final CircleImageView profileImage;   // R.id.profile_image
    /**
     * The three switches are typed as AppCompat SwitchCompat; a framework Switch carrying one of
     * these IDs would fail the cast in bind, since it is not a SwitchCompat.
     */
    @NonNull
    public final SwitchCompat switchBiometrics;  // R.id.switch_biometrics
    @NonNull
    public final SwitchCompat switchModeMap;     // R.id.switch_mode_map
    @NonNull
    public final SwitchCompat switchMyLocation;  // R.id.switchMyLocation
    @NonNull
    public final TextView textNameUser;          // R.id.textNameUser
    @NonNull
    public final TextView textNingName;          // R.id.textNingName
    @NonNull
    public final TextView textStatus;            // R.id.textStatus
    @NonNull
    public final TextView textTypeUser;          // R.id.textTypeUser
    @NonNull
    public final TextView textVersion;           // R.id.textVersion

    /**
     * Private; bind is the only caller and passes the checked views in the same order as the
     * fields.
     */
    private ActivityProfileBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backNavProfile,
            @NonNull Button btnCloseSession,
            @NonNull TextView companyNameProfile,
            @NonNull LinearLayout layoutBiometrics,
            @NonNull LinearLayout layoutChangePass,
            @NonNull LinearLayout layoutDataTreatment,
            @NonNull LinearLayout layoutModeMap,
            @NonNull LinearLayout layoutMyDates,
            @NonNull LinearLayout layoutMyLocation,
            @NonNull LinearLayout layoutServerAlerts,
            @NonNull LinearLayout layoutTerms,
            @NonNull CircleImageView profileImage,
            @NonNull SwitchCompat switchBiometrics,
            @NonNull SwitchCompat switchModeMap,
            @NonNull SwitchCompat switchMyLocation,
            @NonNull TextView textNameUser,
            @NonNull TextView textNingName,
            @NonNull TextView textStatus,
            @NonNull TextView textTypeUser,
            @NonNull TextView textVersion
    ) {
        this.rootView = rootView;
        this.backNavProfile = backNavProfile;
        this.btnCloseSession = btnCloseSession;
        this.companyNameProfile = companyNameProfile;
        this.layoutBiometrics = layoutBiometrics;
        this.layoutChangePass = layoutChangePass;
        this.layoutDataTreatment = layoutDataTreatment;
        this.layoutModeMap = layoutModeMap;
        this.layoutMyDates = layoutMyDates;
        this.layoutMyLocation = layoutMyLocation;
        this.layoutServerAlerts = layoutServerAlerts;
        this.layoutTerms = layoutTerms;
        this.profileImage = profileImage;
        this.switchBiometrics = switchBiometrics;
        this.switchModeMap = switchModeMap;
        this.switchMyLocation = switchMyLocation;
        this.textNameUser = textNameUser;
        this.textNingName = textNingName;
        this.textStatus = textStatus;
        this.textTypeUser = textTypeUser;
        this.textVersion = textVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is attached nowhere and gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityProfileBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches; a non-null parent only supplies layout params for the root,
        // and the attach, if requested, is done by addView below.
        View view = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails fast: each missing ID throws at once, so when several views are absent only the first
     * in this order is named.
     */
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // Every lookup searches the root's descendants and casts the result to the declared type,
        // so a view with the right ID but the wrong class gives ClassCastException instead of the
        // missing-view message.
        ImageView backNavProfile = ViewBindings.findChildViewById(rootView, R.id.backNavProfile);
        if (backNavProfile == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.backNavProfile));
        }

        Button btnCloseSession = ViewBindings.findChildViewById(rootView, R.id.btnCloseSession);
        if (btnCloseSession == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.btnCloseSession));
        }

        TextView companyNameProfile = ViewBindings.findChildViewById(rootView, R.id.company_name_profile);
        if (companyNameProfile == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.company_name_profile));
        }

        LinearLayout layoutBiometrics = ViewBindings.findChildViewById(rootView, R.id.layoutBiometrics);
        if (layoutBiometrics == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.layoutBiometrics));
        }

        LinearLayout layoutChangePass = ViewBindings.findChildViewById(rootView, R.id.layout_change_pass);
        if (layoutChangePass == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.layout_change_pass));
        }

        LinearLayout layoutDataTreatment = ViewBindings.findChildViewById(rootView, R.id.layout_data_treatment);
        if (layoutDataTreatment == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.layout_data_treatment));
        }

        LinearLayout layoutModeMap = ViewBindings.findChildViewById(rootView, R.id.layoutModeMap);
        if (layoutModeMap == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.layoutModeMap));
        }

        LinearLayout layoutMyDates = ViewBindings.findChildViewById(rootView, R.id.layout_my_dates);
        if (layoutMyDates == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.layout_my_dates));
        }

        LinearLayout layoutMyLocation = ViewBindings.findChildViewById(rootView, R.id.layoutMyLocation);
        if (layoutMyLocation == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.layoutMyLocation));
        }

        LinearLayout layoutServerAlerts = ViewBindings.findChildViewById(rootView, R.id.layoutServerAlerts);
        if (layoutServerAlerts == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.layoutServerAlerts));
        }

        LinearLayout layoutTerms = ViewBindings.findChildViewById(rootView, R.id.layout_terms);
        if (layoutTerms == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.layout_terms));
        }

        // Fails here if no view with R.id.profile_image exists; if one exists but is not a
        // CircleImageView, the cast fails instead.
        CircleImageView profileImage = ViewBindings.findChildViewById(rootView, R.id.profile_image);
        if (profileImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.profile_image));
        }

        // The three switch lookups run one after another; a missing switch_biometrics is reported
        // before switch_mode_map is ever looked up.
        SwitchCompat switchBiometrics = ViewBindings.findChildViewById(rootView, R.id.switch_biometrics);
        if (switchBiometrics == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.switch_biometrics));
        }

        SwitchCompat switchModeMap = ViewBindings.findChildViewById(rootView, R.id.switch_mode_map);
        if (switchModeMap == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.switch_mode_map));
        }

        SwitchCompat switchMyLocation = ViewBindings.findChildViewById(rootView, R.id.switchMyLocation);
        if (switchMyLocation == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.switchMyLocation));
        }

        TextView textNameUser = ViewBindings.findChildViewById(rootView, R.id.textNameUser);
        if (textNameUser == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.textNameUser));
        }

        TextView textNingName = ViewBindings.findChildViewById(rootView, R.id.textNingName);
        if (textNingName == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.textNingName));
        }

        TextView textStatus = ViewBindings.findChildViewById(rootView, R.id.textStatus);
        if (textStatus == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.textStatus));
        }

        TextView textTypeUser = ViewBindings.findChildViewById(rootView, R.id.textTypeUser);
        if (textTypeUser == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.textTypeUser));
        }

        // Last lookup; once it passes, every field is known to be non-null.
        TextView textVersion = ViewBindings.findChildViewById(rootView, R.id.textVersion);
        if (textVersion == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.textVersion));
        }

        // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
        // but has all twenty children fails with ClassCastException.
        return new ActivityProfileBinding(
                (ConstraintLayout) rootView,
                backNavProfile,
                btnCloseSession,
                companyNameProfile,
                layoutBiometrics,
                layoutChangePass,
                layoutDataTreatment,
                layoutModeMap,
                layoutMyDates,
                layoutMyLocation,
                layoutServerAlerts,
                layoutTerms,
                profileImage,
                switchBiometrics,
                switchModeMap,
                switchMyLocation,
                textNameUser,
                textNingName,
                textStatus,
                textTypeUser,
                textVersion
        );
    }
}
