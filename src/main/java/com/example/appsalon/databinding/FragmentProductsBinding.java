/*
 * Gives typed access to the product list screen: a back button, a search field and a RecyclerView
 * under a LinearLayout root. The inflate overloads inflate R.layout.fragment_products and delegate
 * to bind. bind returns a binding only when all three views are found, and otherwise throws naming
 * the first missing one.
 */
package com.example.appsalon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.appsalon.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentProductsBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to it; a layout with another root type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonProductsBackDashboard;

  @NonNull
  public final TextInputEditText editSearchProduct;

  @NonNull
  public final RecyclerView recyclerProducts;

  private FragmentProductsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonProductsBackDashboard,
      @NonNull TextInputEditText editSearchProduct, @NonNull RecyclerView recyclerProducts) {
    this.rootView = rootView;
    this.buttonProductsBackDashboard = buttonProductsBackDashboard;
    this.editSearchProduct = editSearchProduct;
    this.recyclerProducts = recyclerProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's own root, then adds it to parent by
    // hand. A null parent with attachToParent set to true would fail at addView.
    View root = inflater.inflate(R.layout.fragment_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the view being looked up, so breaking out on the first null lets the code below
    // report that exact view. The search field is checked after the back button and before the
    // list.
    missingId: {
      id = R.id.button_products_back_dashboard;
      MaterialButton buttonProductsBackDashboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonProductsBackDashboard == null) {
        break missingId;
      }

      id = R.id.edit_search_product;
      TextInputEditText editSearchProduct = ViewBindings.findChildViewById(rootView, id);
      if (editSearchProduct == null) {
        break missingId;
      }

      id = R.id.recycler_products;
      RecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      return new FragmentProductsBinding((LinearLayout) rootView, buttonProductsBackDashboard,
          editSearchProduct, recyclerProducts);
    }
    // Builds a message with a name of the form package:id/recycler_products if, for example, the
    // list is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
