/*
 * Binds the fragment_first layout to typed references. Both inflate overloads build the view tree
 * from R.layout.fragment_first and pass its root to bind. bind looks up five required children by
 * ID and keeps them, with the LinearLayout root, in final fields. Because every path ends in bind,
 * a layout that lacks any of these IDs fails at once with a NullPointerException naming the first
 * absent ID.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentFirstBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind fills it by casting the view it was given, so
   * it is the caller's own root object, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonBackDashboard;

  @NonNull
  public final Chip chipPriorityAll;

  @NonNull
  public final Chip chipStatusAll;

  @NonNull
  public final TextInputEditText editSearchFournisseur;

  @NonNull
  public final RecyclerView recyclerFournisseurs;

  /**
   * Private, so instances come only from bind after all five children are found non-null; each
   * field is final and set once here.
   */
  private FragmentFirstBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonBackDashboard, @NonNull Chip chipPriorityAll,
      @NonNull Chip chipStatusAll, @NonNull TextInputEditText editSearchFournisseur,
      @NonNull RecyclerView recyclerFournisseurs) {
    this.rootView = rootView;
    this.buttonBackDashboard = buttonBackDashboard;
    this.chipPriorityAll = chipPriorityAll;
    this.chipStatusAll = chipStatusAll;
    this.editSearchFournisseur = editSearchFournisseur;
    this.recyclerFournisseurs = recyclerFournisseurs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while the parent still shapes the
    // root's layout parameters; attaching, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_first, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and later lookups are
    // skipped; id lives outside the block so the throw still holds the ID that failed.
    missingId: {
      id = R.id.button_back_dashboard;
      MaterialButton buttonBackDashboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackDashboard == null) {
        break missingId;
      }

      id = R.id.chip_priority_all;
      Chip chipPriorityAll = ViewBindings.findChildViewById(rootView, id);
      if (chipPriorityAll == null) {
        break missingId;
      }

      id = R.id.chip_status_all;
      Chip chipStatusAll = ViewBindings.findChildViewById(rootView, id);
      if (chipStatusAll == null) {
        break missingId;
      }

      id = R.id.edit_search_fournisseur;
      TextInputEditText editSearchFournisseur = ViewBindings.findChildViewById(rootView, id);
      if (editSearchFournisseur == null) {
        break missingId;
      }

      id = R.id.recycler_fournisseurs;
      RecyclerView recyclerFournisseurs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFournisseurs == null) {
        break missingId;
      }

      return new FragmentFirstBinding((LinearLayout) rootView, buttonBackDashboard, chipPriorityAll,
          chipStatusAll, editSearchFournisseur, recyclerFournisseurs);
    }
    // Example: if chip_status_all is absent, id still holds R.id.chip_status_all, and the message
    // ends with that ID's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
