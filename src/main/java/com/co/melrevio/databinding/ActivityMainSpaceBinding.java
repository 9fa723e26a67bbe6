/*
 * Binds the activity_main_space layout: a blur view and a bottom navigation view under a
 * ConstraintLayout root that also serves as the container field. bind checks the blur view first,
 * casts the root, then checks the navigation view, and throws a NullPointerException naming the
 * first missing ID.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import eightbitlab.com.blurview.BlurView;

/**
 * Generated ViewBinding para la vista activity_main_space.xml
 */
public final class ActivityMainSpaceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BlurView blurView;             // R.id.blurView
    /**
     * Not looked up by ID; bind assigns the root itself, so this is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout container;     // R.id.container
    @NonNull
    public final BottomNavigationView navView;   // R.id.nav_view

    private ActivityMainSpaceBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BlurView blurView,
            @NonNull ConstraintLayout container,
            @NonNull BottomNavigationView navView
    ) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.container = container;
        this.navView = navView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true because addView is called on it;
     * inflation never attaches on its own.
     */
    @NonNull
    public static ActivityMainSpaceBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(R.layout.activity_main_space, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainSpaceBinding bind(@NonNull View rootView) {
        // Checked before the root cast, so a layout missing the blur view reports that ID even if
        // its root is not a ConstraintLayout.
        BlurView blurView = ViewBindings.findChildViewById(rootView, R.id.blurView);
        if (blurView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.blurView));
        }

        // La vista raíz es el propio container
        ConstraintLayout container = (ConstraintLayout) rootView;

        // Checked after the cast, so a root that is not a ConstraintLayout fails with
        // ClassCastException before this ID is tried.
        BottomNavigationView navView = ViewBindings.findChildViewById(rootView, R.id.nav_view);
        if (navView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.nav_view));
        }

        // container fills both the root slot and the container slot.
        return new ActivityMainSpaceBinding(
                container,
                blurView,
                container,
                navView
        );
    }
}
