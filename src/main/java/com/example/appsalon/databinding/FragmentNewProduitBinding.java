/*
 * Gives typed access to the views of the new-product form so that callers do not look each one up
 * by id. Callers start from one of the inflate overloads. They inflate
 * R.layout.fragment_new_produit and pass the root to bind. bind finds all sixteen child views by
 * id and only then calls the private constructor, so an instance never exists with a field left
 * empty. If an id is missing, bind throws instead of returning part of a binding. getRoot hands
 * back the ScrollView that holds the form.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentNewProduitBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the incoming view to ScrollView, so a layout whose
   * root is some other view type fails there with a ClassCastException before this field is set.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonPickPhoto;

  @NonNull
  public final MaterialButton buttonSaveProduit;

  @NonNull
  public final MaterialCheckBox checkCoupCoeur;

  @NonNull
  public final TextInputEditText editCouleur;

  @NonNull
  public final TextInputEditText editDevise;

  @NonNull
  public final TextInputEditText editFournisseurId;

  @NonNull
  public final TextInputEditText editMatiere;

  @NonNull
  public final TextInputEditText editMoq;

  @NonNull
  public final TextInputEditText editNote;

  @NonNull
  public final TextInputEditText editNotes;

  @NonNull
  public final TextInputEditText editPhotoUrl;

  @NonNull
  public final TextInputEditText editPrixBrut;

  @NonNull
  public final TextInputEditText editPrixUsd;

  @NonNull
  public final TextInputEditText editSalonIds;

  @NonNull
  public final TextInputEditText editTypeProduitIds;

  @NonNull
  public final TextView textPhotoStatus;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null. All fields are final and assigned once here.
   */
  private FragmentNewProduitBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonPickPhoto, @NonNull MaterialButton buttonSaveProduit,
      @NonNull MaterialCheckBox checkCoupCoeur, @NonNull TextInputEditText editCouleur,
      @NonNull TextInputEditText editDevise, @NonNull TextInputEditText editFournisseurId,
      @NonNull TextInputEditText editMatiere, @NonNull TextInputEditText editMoq,
      @NonNull TextInputEditText editNote, @NonNull TextInputEditText editNotes,
      @NonNull TextInputEditText editPhotoUrl, @NonNull TextInputEditText editPrixBrut,
      @NonNull TextInputEditText editPrixUsd, @NonNull TextInputEditText editSalonIds,
      @NonNull TextInputEditText editTypeProduitIds, @NonNull TextView textPhotoStatus) {
    this.rootView = rootView;
    this.buttonPickPhoto = buttonPickPhoto;
    this.buttonSaveProduit = buttonSaveProduit;
    this.checkCoupCoeur = checkCoupCoeur;
    this.editCouleur = editCouleur;
    this.editDevise = editDevise;
    this.editFournisseurId = editFournisseurId;
    this.editMatiere = editMatiere;
    this.editMoq = editMoq;
    this.editNote = editNote;
    this.editNotes = editNotes;
    this.editPhotoUrl = editPhotoUrl;
    this.editPrixBrut = editPrixBrut;
    this.editPrixUsd = editPrixUsd;
    this.editSalonIds = editSalonIds;
    this.editTypeProduitIds = editTypeProduitIds;
    this.textPhotoStatus = textPhotoStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the layout_ attributes on the root have no parent to build
   * layout params from, and the root is not attached anywhere; the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentNewProduitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewProduitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. LayoutInflater
    // would otherwise return the parent rather than the layout's own root, and bind needs the
    // layout root to cast it to ScrollView. The parent, when present, still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.fragment_new_produit, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, provided its root is a ScrollView and every id looked
   * up below exists under it.
   */
  @NonNull
  public static FragmentNewProduitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The variable id always holds the most recently looked-up resource id. When a lookup returns
    // null, break leaves the labeled block and the code after it knows which view was absent.
    // Lookups run in the order written, so if several views are missing, only the first is
    // reported; button_pick_photo is checked first.
    missingId: {
      id = R.id.button_pick_photo;
      MaterialButton buttonPickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPickPhoto == null) {
        break missingId;
      }

      id = R.id.button_save_produit;
      MaterialButton buttonSaveProduit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveProduit == null) {
        break missingId;
      }

      id = R.id.check_coup_coeur;
      MaterialCheckBox checkCoupCoeur = ViewBindings.findChildViewById(rootView, id);
      if (checkCoupCoeur == null) {
        break missingId;
      }

      id = R.id.edit_couleur;
      TextInputEditText editCouleur = ViewBindings.findChildViewById(rootView, id);
      if (editCouleur == null) {
        break missingId;
      }

      id = R.id.edit_devise;
      TextInputEditText editDevise = ViewBindings.findChildViewById(rootView, id);
      if (editDevise == null) {
        break missingId;
      }

      id = R.id.edit_fournisseur_id;
      TextInputEditText editFournisseurId = ViewBindings.findChildViewById(rootView, id);
      if (editFournisseurId == null) {
        break missingId;
      }

      id = R.id.edit_matiere;
      TextInputEditText editMatiere = ViewBindings.findChildViewById(rootView, id);
      if (editMatiere == null) {
        break missingId;
      }

      id = R.id.edit_moq;
      TextInputEditText editMoq = ViewBindings.findChildViewById(rootView, id);
      if (editMoq == null) {
        break missingId;
      }

      id = R.id.edit_note;
      TextInputEditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.edit_notes;
      TextInputEditText editNotes = ViewBindings.findChildViewById(rootView, id);
      if (editNotes == null) {
        break missingId;
      }

      id = R.id.edit_photo_url;
      TextInputEditText editPhotoUrl = ViewBindings.findChildViewById(rootView, id);
      if (editPhotoUrl == null) {
        break missingId;
      }

      id = R.id.edit_prix_brut;
      TextInputEditText editPrixBrut = ViewBindings.findChildViewById(rootView, id);
      if (editPrixBrut == null) {
        break missingId;
      }

      id = R.id.edit_prix_usd;
      TextInputEditText editPrixUsd = ViewBindings.findChildViewById(rootView, id);
      if (editPrixUsd == null) {
        break missingId;
      }

      id = R.id.edit_salon_ids;
      TextInputEditText editSalonIds = ViewBindings.findChildViewById(rootView, id);
      if (editSalonIds == null) {
        break missingId;
      }

      id = R.id.edit_type_produit_ids;
      TextInputEditText editTypeProduitIds = ViewBindings.findChildViewById(rootView, id);
      if (editTypeProduitIds == null) {
        break missingId;
      }

      id = R.id.text_photo_status;
      TextView textPhotoStatus = ViewBindings.findChildViewById(rootView, id);
      if (textPhotoStatus == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The constructor gets them in the
      // same order as its parameter list.
      return new FragmentNewProduitBinding((ScrollView) rootView, buttonPickPhoto,
          buttonSaveProduit, checkCoupCoeur, editCouleur, editDevise, editFournisseurId,
          editMatiere, editMoq, editNote, editNotes, editPhotoUrl, editPrixBrut, editPrixUsd,
          editSalonIds, editTypeProduitIds, textPhotoStatus);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout without
    // edit_moq yields a name of the form package:id/edit_moq.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a mismatch between this class and the layout fail on the first bind, not
    // later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
