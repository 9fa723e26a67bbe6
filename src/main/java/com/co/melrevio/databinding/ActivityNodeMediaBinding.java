/*
 * Binds the activity_node_media layout: a LinearLayout root holding a back image, a top bar, title
 * and timer texts, a FrameLayout named receivingLayout and a progress container. Instances come
 * from inflate or bind. bind looks up all six children by ID in the order the fields are declared
 * and throws a NullPointerException naming the first one it cannot find. The root is cast to
 * LinearLayout only after all six lookups succeed, so a wrong root type shows up as a
 * ClassCastException rather than as a missing ID.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Generated ViewBinding para la vista activity_node_media.xml
 */
public final class ActivityNodeMediaBinding implements ViewBinding {
    /**
     * Root of the tree, cast from the view given to bind; it is not one of the six looked-up
     * children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backNavWebView;    // R.id.backNavWebView
    @NonNull
    public final FrameLayout receivingLayout;   // R.id.receivingLayout
    @NonNull
    public final TextView timer;                // R.id.timer
    @NonNull
    public final TextView title;                // R.id.title
    @NonNull
    public final LinearLayout topBar;           // R.id.topBar
    @NonNull
    public final LinearLayout viewProgress;    // R.id.viewProgress

    /**
     * Private; bind is its only caller and passes only views it has already checked against null.
     */
    private ActivityNodeMediaBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView backNavWebView,
            @NonNull FrameLayout receivingLayout,
            @NonNull TextView timer,
            @NonNull TextView title,
            @NonNull LinearLayout topBar,
            @NonNull LinearLayout viewProgress
    ) {
        this.rootView = rootView;
        this.backNavWebView = backNavWebView;
        this.receivingLayout = receivingLayout;
        this.timer = timer;
        this.title = title;
        this.topBar = topBar;
        this.viewProgress = viewProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root gets no layout params from a container and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityNodeMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNodeMediaBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // for that parent, while the attach is left to addView below; parent must be non-null if
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_node_media, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each check throws immediately, so at most one missing ID is reported per call, the earliest
     * in this order.
     */
    @NonNull
    public static ActivityNodeMediaBinding bind(@NonNull View rootView) {
        // Each lookup searches the root's descendants and casts to the declared type; a view found
        // with the ID but of another type raises ClassCastException.
        ImageView backNavWebView = ViewBindings.findChildViewById(rootView, R.id.backNavWebView);
        if (backNavWebView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.backNavWebView));
        }

        FrameLayout receivingLayout = ViewBindings.findChildViewById(rootView, R.id.receivingLayout);
        if (receivingLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.receivingLayout));
        }

        TextView timer = ViewBindings.findChildViewById(rootView, R.id.timer);
        if (timer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.timer));
        }

        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.title));
        }

        LinearLayout topBar = ViewBindings.findChildViewById(rootView, R.id.topBar);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.topBar));
        }

        LinearLayout viewProgress = ViewBindings.findChildViewById(rootView, R.id.viewProgress);
        if (viewProgress == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.viewProgress));
        }

        // This cast runs last, after every child has been found.
        return new ActivityNodeMediaBinding(
                (LinearLayout) rootView,
                backNavWebView,
                receivingLayout,
                timer,
                title,
                topBar,
                viewProgress
        );
    }
}
