/*
 * Binds the fragment_edit_produit layout, rooted at a ScrollView, to sixteen typed views: two
 * buttons, a MaterialCheckBox, twelve TextInputEditText fields and a status TextView. Callers use
 * inflate to build the tree, or bind to wrap an existing one. bind resolves each id in a fixed
 * order and constructs the binding only after every lookup returns a view. The first missing id
 * aborts with a NullPointerException naming it. Fields hold view references only, so any parsing
 * of the numeric or id-list inputs is done by the code that reads their text.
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

public final class FragmentEditProduitBinding implements ViewBinding {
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

  /**
   * editNote and editNotes are distinct views under distinct ids, edit_note and edit_notes, and
   * each must be present for bind to succeed.
   */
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

  /**
   * A free-text TextInputEditText; this class applies no format or split to the ids typed into it,
   * and the same is true of editTypeProduitIds and editFournisseurId.
   */
  @NonNull
  public final TextInputEditText editSalonIds;

  @NonNull
  public final TextInputEditText editTypeProduitIds;

  @NonNull
  public final TextView textPhotoStatus;

  /**
   * The argument order mirrors the lookups in bind. Twelve parameters share the TextInputEditText
   * type, so a reordered call still compiles but wires the wrong inputs to the fields.
   */
  private FragmentEditProduitBinding(@NonNull ScrollView rootView,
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

  @NonNull
  public static FragmentEditProduitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProduitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view. The parent, if given, only supplies layout
    // params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_produit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProduitBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Example: if only edit_moq is absent, the first seven lookups succeed and the eighth returns
    // null. id keeps R.id.edit_moq, and the remaining eight views are not searched, so one bind
    // call reports one missing id at a time.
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
      // The result is assigned as MaterialCheckBox, so this id must be declared with that class or
      // a subclass; otherwise bind throws ClassCastException here.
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

      // The cast throws ClassCastException if the bound root is not a ScrollView.
      return new FragmentEditProduitBinding((ScrollView) rootView, buttonPickPhoto,
          buttonSaveProduit, checkCoupCoeur, editCouleur, editDevise, editFournisseurId,
          editMatiere, editMoq, editNote, editNotes, editPhotoUrl, editPrixBrut, editPrixUsd,
          editSalonIds, editTypeProduitIds, textPhotoStatus);
    }
    // The numeric id is turned into its resource name for the message. An id unknown to these
    // resources would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
