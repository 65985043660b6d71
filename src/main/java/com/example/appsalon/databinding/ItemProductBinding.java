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

/**
 * Binding for one item_product row, rooted at a MaterialCardView.
 */
public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView textProductMeta;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductSupplier;

  private ItemProductBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView textProductMeta, @NonNull TextView textProductName,
      @NonNull TextView textProductSupplier) {
    this.rootView = rootView;
    this.textProductMeta = textProductMeta;
    this.textProductName = textProductName;
    this.textProductSupplier = textProductSupplier;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_product_meta;
      TextView textProductMeta = ViewBindings.findChildViewById(rootView, id);
      if (textProductMeta == null) {
        break missingId;
      }

      id = R.id.text_product_name;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.text_product_supplier;
      TextView textProductSupplier = ViewBindings.findChildViewById(rootView, id);
      if (textProductSupplier == null) {
        break missingId;
      }

      return new ItemProductBinding((MaterialCardView) rootView, textProductMeta, textProductName,
          textProductSupplier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
