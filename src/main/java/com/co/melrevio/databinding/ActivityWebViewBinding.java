/*
 * Wraps the activity_web_view layout, exposing a back image, a circular ProgressBar, a title
 * TextView and a WebView. Inflation ends in bind, which finds each view by ID in field order and
 * builds the holder. If a view is absent, bind throws with the resource name of the first one
 * missing. No WebView settings, client or loading state are configured here; the class only
 * carries references.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

/**
 * Binding for activity_web_view.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backNavWebView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView tittleWebView;

  /**
   * Bound from R.id.web_view, so the field name and the layout ID differ. The ID is what a layout
   * change must keep.
   */
  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backNavWebView,
      @NonNull ProgressBar progressCircular, @NonNull TextView tittleWebView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backNavWebView = backNavWebView;
    this.progressCircular = progressCircular;
    this.tittleWebView = tittleWebView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root carries no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backNavWebView;
      ImageView backNavWebView = ViewBindings.findChildViewById(rootView, id);
      if (backNavWebView == null) {
        break missingId;
      }

      id = R.id.progressCircular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.tittleWebView;
      TextView tittleWebView = ViewBindings.findChildViewById(rootView, id);
      if (tittleWebView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast assumes a LinearLayout root.
      return new ActivityWebViewBinding((LinearLayout) rootView, backNavWebView, progressCircular,
          tittleWebView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
