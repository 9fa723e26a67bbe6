/*
 * Holds the bottom navigation view of the activity_main_navigation_driver layout and its
 * ConstraintLayout root, built through inflate or bind. bind looks up only the bottom navigation
 * view; the container field is not looked up but is the root itself.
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

/**
 * Generated ViewBinding para la vista activity_main_navigation_driver.xml
 */
public final class ActivityMainNavigationDriverBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigationView; // R.id.bottomNavigationView
    /**
     * Same object as rootView and getRoot, set from the root in bind.
     */
    @NonNull
    public final ConstraintLayout container;                // R.id.container

    private ActivityMainNavigationDriverBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavigationView,
            @NonNull ConstraintLayout container
    ) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainNavigationDriverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null unless attachToParent is true, since addView is called on it; the
     * inflater is told not to attach, so the explicit addView does the attaching.
     */
    @NonNull
    public static ActivityMainNavigationDriverBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(R.layout.activity_main_navigation_driver, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainNavigationDriverBinding bind(@NonNull View rootView) {
        // Searches the root's children for this ID; if the view is absent, the binding fails at
        // once with the ID's resource name in the message.
        BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, R.id.bottomNavigationView);
        if (bottomNavigationView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.bottomNavigationView));
        }

        // La vista raíz es el propio container
        ConstraintLayout container = (ConstraintLayout) rootView;

        // The root is passed twice, as rootView and as container; a root that is not a
        // ConstraintLayout has already failed at the cast above.
        return new ActivityMainNavigationDriverBinding(
                container,
                bottomNavigationView,
                container
        );
    }
}
