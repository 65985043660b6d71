/*
 * Gives typed access to the product detail screen: two action buttons and six text views inside a
 * ScrollView. Both inflate overloads inflate R.layout.fragment_product_detail and then call bind.
 * bind finds each required view by id and builds the binding only when all eight are present,
 * otherwise it throws with the name of the first missing id. getRoot returns the ScrollView for
 * the caller to display.
 */
package com.example.appsalon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.appsalon.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentProductDetailBinding implements ViewBinding {
  /**
   * Holds the layout root. It is typed ScrollView because bind casts the passed view to it, so a
   * layout with a different root type fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonDeleteProduct;

  @NonNull
  public final MaterialButton buttonEditProduct;

  @NonNull
  public final TextView textProductMoq;

  @NonNull
  public final TextView textProductMore;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductNote;

  @NonNull
  public final TextView textProductPrice;

  @NonNull
  public final TextView textProductSupplier;

  /**
   * Reachable only through bind, after every view has been checked for null, so the public final
   * fields are never null.
   */
  private FragmentProductDetailBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonDeleteProduct, @NonNull MaterialButton buttonEditProduct,
      @NonNull TextView textProductMoq, @NonNull TextView textProductMore,
      @NonNull TextView textProductName, @NonNull TextView textProductNote,
      @NonNull TextView textProductPrice, @NonNull TextView textProductSupplier) {
    this.rootView = rootView;
    this.buttonDeleteProduct = buttonDeleteProduct;
    this.buttonEditProduct = buttonEditProduct;
    this.textProductMoq = textProductMoq;
    this.textProductMore = textProductMore;
    this.textProductName = textProductName;
    this.textProductNote = textProductNote;
    this.textProductPrice = textProductPrice;
    this.textProductSupplier = textProductSupplier;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached; the caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards keeps the returned view equal to the layout root
    // rather than the parent, which bind relies on for its cast.
    View root = inflater.inflate(R.layout.fragment_product_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves this block through break with id still set to the view that was
    // not found. Checks run from button_delete_product to text_product_supplier, so only the first
    // absent view in that order is named.
    missingId: {
      id = R.id.button_delete_product;
      MaterialButton buttonDeleteProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteProduct == null) {
        break missingId;
      }

      id = R.id.button_edit_product;
      MaterialButton buttonEditProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProduct == null) {
        break missingId;
      }

      id = R.id.text_product_moq;
      TextView textProductMoq = ViewBindings.findChildViewById(rootView, id);
      if (textProductMoq == null) {
        break missingId;
      }

      id = R.id.text_product_more;
      TextView textProductMore = ViewBindings.findChildViewById(rootView, id);
      if (textProductMore == null) {
        break missingId;
      }

      id = R.id.text_product_name;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.text_product_note;
      TextView textProductNote = ViewBindings.findChildViewById(rootView, id);
      if (textProductNote == null) {
        break missingId;
      }

      id = R.id.text_product_price;
      TextView textProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textProductPrice == null) {
        break missingId;
      }

      id = R.id.text_product_supplier;
      TextView textProductSupplier = ViewBindings.findChildViewById(rootView, id);
      if (textProductSupplier == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded.
      return new FragmentProductDetailBinding((ScrollView) rootView, buttonDeleteProduct,
          buttonEditProduct, textProductMoq, textProductMore, textProductName, textProductNote,
          textProductPrice, textProductSupplier);
    }
    // Converts the id into a resource name of the form package:id/entry. For example, a missing
    // text_product_price gives package:id/text_product_price in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
