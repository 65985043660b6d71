/*
 * Binds the fragment_fournisseur_detail layout, whose root is a NestedScrollView, to eleven typed
 * child references. The inflate overloads build the tree and hand its root to bind. bind resolves
 * each child by ID in a fixed sequence and builds the instance only when all eleven are present.
 * The result is a holder of final references to views inside one tree, which the caller reads
 * directly from the public fields.
 */
package com.example.appsalon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.appsalon.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentFournisseurDetailBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the root to that class; getRoot returns this same
   * object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonAddProduct;

  @NonNull
  public final ImageView imageCarteVisite;

  @NonNull
  public final TextView labelCarteVisite;

  @NonNull
  public final RecyclerView recyclerLinkedProducts;

  @NonNull
  public final TextView textContact;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textFournisseurMore;

  @NonNull
  public final TextView textMeta;

  @NonNull
  public final TextView textNom;

  @NonNull
  public final TextView textProductsEmpty;

  @NonNull
  public final TextView textTel;

  /**
   * Private, so each instance comes out of bind with every child already checked non-null; the
   * fields are final and never reassigned.
   */
  private FragmentFournisseurDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonAddProduct, @NonNull ImageView imageCarteVisite,
      @NonNull TextView labelCarteVisite, @NonNull RecyclerView recyclerLinkedProducts,
      @NonNull TextView textContact, @NonNull TextView textEmail,
      @NonNull TextView textFournisseurMore, @NonNull TextView textMeta, @NonNull TextView textNom,
      @NonNull TextView textProductsEmpty, @NonNull TextView textTel) {
    this.rootView = rootView;
    this.buttonAddProduct = buttonAddProduct;
    this.imageCarteVisite = imageCarteVisite;
    this.labelCarteVisite = labelCarteVisite;
    this.recyclerLinkedProducts = recyclerLinkedProducts;
    this.textContact = textContact;
    this.textEmail = textEmail;
    this.textFournisseurMore = textFournisseurMore;
    this.textMeta = textMeta;
    this.textNom = textNom;
    this.textProductsEmpty = textProductsEmpty;
    this.textTel = textTel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFournisseurDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and it gets no layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFournisseurDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent, when given, only supplies layout
    // parameters, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_fournisseur_detail, parent, false);
    if (attachToParent) {
      // This branch calls parent.addView, so a caller passing true must also pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFournisseurDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns each missing view into a jump to the throw after it; id is assigned
    // before each lookup, so at the throw it names the view that was not found.
    missingId: {
      id = R.id.button_add_product;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this ID but a different class fails here with ClassCastException, not at the
      // null check.
      MaterialButton buttonAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddProduct == null) {
        break missingId;
      }

      id = R.id.image_carte_visite;
      ImageView imageCarteVisite = ViewBindings.findChildViewById(rootView, id);
      if (imageCarteVisite == null) {
        break missingId;
      }

      id = R.id.label_carte_visite;
      TextView labelCarteVisite = ViewBindings.findChildViewById(rootView, id);
      if (labelCarteVisite == null) {
        break missingId;
      }

      id = R.id.recycler_linked_products;
      RecyclerView recyclerLinkedProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLinkedProducts == null) {
        break missingId;
      }

      id = R.id.text_contact;
      TextView textContact = ViewBindings.findChildViewById(rootView, id);
      if (textContact == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_fournisseur_more;
      TextView textFournisseurMore = ViewBindings.findChildViewById(rootView, id);
      if (textFournisseurMore == null) {
        break missingId;
      }

      // Example: if text_meta is missing, the first seven lookups succeed, this one returns null,
      // and the lookups for text_nom, text_products_empty and text_tel never run.
      id = R.id.text_meta;
      TextView textMeta = ViewBindings.findChildViewById(rootView, id);
      if (textMeta == null) {
        break missingId;
      }

      id = R.id.text_nom;
      TextView textNom = ViewBindings.findChildViewById(rootView, id);
      if (textNom == null) {
        break missingId;
      }

      id = R.id.text_products_empty;
      TextView textProductsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textProductsEmpty == null) {
        break missingId;
      }

      id = R.id.text_tel;
      TextView textTel = ViewBindings.findChildViewById(rootView, id);
      if (textTel == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a NestedScrollView; a different root class
      // makes this line throw ClassCastException.
      return new FragmentFournisseurDetailBinding((NestedScrollView) rootView, buttonAddProduct,
          imageCarteVisite, labelCarteVisite, recyclerLinkedProducts, textContact, textEmail,
          textFournisseurMore, textMeta, textNom, textProductsEmpty, textTel);
    }
    // The message is the fixed prefix plus the resource name of the failing id, for example ending
    // in id/text_meta for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
