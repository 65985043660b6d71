/*
 * Binds the fragment_dashboard layout to typed references for its five MaterialButtons and its
 * LinearLayout root. Either inflate overload builds the view tree and passes it to bind, which
 * looks up each button by id and only then calls the private constructor. Every instance therefore
 * holds all five views. Binding otherwise stops with a NullPointerException that names the first
 * id it could not find.
 */
package com.example.appsalon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.appsalon.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonGoFournisseurs;

  @NonNull
  public final MaterialButton buttonGoProducts;

  @NonNull
  public final MaterialButton buttonLogout;

  @NonNull
  public final MaterialButton buttonNewFournisseur;

  @NonNull
  public final MaterialButton buttonNewProduit;

  /**
   * Private, so bind is the only way to create an instance, and it gets here only after all five
   * lookups returned non-null views.
   */
  private FragmentDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonGoFournisseurs, @NonNull MaterialButton buttonGoProducts,
      @NonNull MaterialButton buttonLogout, @NonNull MaterialButton buttonNewFournisseur,
      @NonNull MaterialButton buttonNewProduit) {
    this.rootView = rootView;
    this.buttonGoFournisseurs = buttonGoFournisseurs;
    this.buttonGoProducts = buttonGoProducts;
    this.buttonLogout = buttonLogout;
    this.buttonNewFournisseur = buttonNewFournisseur;
    this.buttonNewProduit = buttonNewProduit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes do not produce params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false and attaches by hand afterwards. The parent is
    // still passed so the root's layout params are made for that parent type. Passing true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Example: if button_go_products is absent, the first lookup succeeds and the second returns
    // null. The break leaves id holding R.id.button_go_products, and the throw below names that
    // id. Later buttons are never searched, so only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.button_go_fournisseurs;
      MaterialButton buttonGoFournisseurs = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoFournisseurs == null) {
        break missingId;
      }

      id = R.id.button_go_products;
      MaterialButton buttonGoProducts = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoProducts == null) {
        break missingId;
      }

      id = R.id.button_logout;
      MaterialButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_new_fournisseur;
      MaterialButton buttonNewFournisseur = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewFournisseur == null) {
        break missingId;
      }

      id = R.id.button_new_produit;
      MaterialButton buttonNewProduit = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewProduit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, buttonGoFournisseurs,
          buttonGoProducts, buttonLogout, buttonNewFournisseur, buttonNewProduit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
