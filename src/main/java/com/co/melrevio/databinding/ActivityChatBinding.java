/*
 * Wraps the chat screen's layout in a typed holder of its text field and send image. Both inflate
 * overloads end in bind, which looks each view up by id and throws a NullPointerException naming
 * the first one absent, so any built instance holds every view.
 */
package com.co.melrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.co.melrevio.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editChat;

  @NonNull
  public final ImageView imgSendChat;

  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editChat,
      @NonNull ImageView imgSendChat) {
    this.rootView = rootView;
    this.editChat = editChat;
    this.imgSendChat = imgSendChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent, and attaching is
    // done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_chat;
      EditText editChat = ViewBindings.findChildViewById(rootView, id);
      if (editChat == null) {
        break missingId;
      }

      id = R.id.img_send_chat;
      ImageView imgSendChat = ViewBindings.findChildViewById(rootView, id);
      if (imgSendChat == null) {
        break missingId;
      }

      return new ActivityChatBinding((ConstraintLayout) rootView, editChat, imgSendChat);
    }
    // Reached only through a break, so id is the failed lookup, for example img_send_chat when
    // only the text field was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
