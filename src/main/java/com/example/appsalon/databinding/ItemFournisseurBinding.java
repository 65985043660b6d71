/*
 * Gives typed access to the three text views of one supplier row, whose root is a
 * MaterialCardView. inflate creates the row from R.layout.item_fournisseur and calls bind. bind
 * only builds the object when text_meta, text_name and text_status are all present.
 */
package com.example.appsalon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.appsalon.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemFournisseurBinding implements ViewBinding {
  /**
   * bind casts the root view to MaterialCardView, so a row layout with any other root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView textMeta;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textStatus;

  private ItemFournisseurBinding(@NonNull MaterialCardView rootView, @NonNull TextView textMeta,
      @NonNull TextView textName, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.textMeta = textMeta;
    this.textName = textName;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFournisseurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFournisseurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the card itself is returned, while parent, if given,
    // supplies the layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_fournisseur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFournisseurBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still holding the view that is absent. The order is
    // text_meta, then text_name, then text_status, so the first gap in that order is the one
    // reported.
    missingId: {
      id = R.id.text_meta;
      TextView textMeta = ViewBindings.findChildViewById(rootView, id);
      if (textMeta == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      return new ItemFournisseurBinding((MaterialCardView) rootView, textMeta, textName, textStatus);
    }
    // Turns the id into a name of the form package:id/text_status for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
