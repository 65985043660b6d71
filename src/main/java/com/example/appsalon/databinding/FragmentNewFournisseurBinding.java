/*
 * Binds the fragment_new_fournisseur layout, rooted in a ScrollView, to twenty-eight typed child
 * references: two buttons, six dropdowns, fourteen text input fields, one status text and six
 * TextInputLayout containers. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves every child by ID in the alphabetical order of the ID names and constructs
 * the instance only if all are found. A caller then reads and writes the form through the public
 * fields. A layout missing any ID fails with a NullPointerException naming the first absent one in
 * that order.
 */
package com.example.appsalon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.appsalon.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNewFournisseurBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it holds the same view object passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonPickCarteVisite;

  @NonNull
  public final MaterialButton buttonSaveFournisseur;

  @NonNull
  public final AutoCompleteTextView dropdownFob;

  @NonNull
  public final AutoCompleteTextView dropdownPays;

  /**
   * Declared as MaterialAutoCompleteTextView, unlike the other five dropdowns, so the view with
   * this ID must be that class or a subclass; a plain AutoCompleteTextView is accepted for the
   * others but not here.
   */
  @NonNull
  public final MaterialAutoCompleteTextView dropdownPriorite;

  @NonNull
  public final AutoCompleteTextView dropdownRegion;

  @NonNull
  public final AutoCompleteTextView dropdownSalon;

  @NonNull
  public final AutoCompleteTextView dropdownTypeProduit;

  @NonNull
  public final TextInputEditText editAdresse;

  @NonNull
  public final TextInputEditText editCarteVisiteUrl;

  @NonNull
  public final TextInputEditText editCommentaire;

  @NonNull
  public final TextInputEditText editContact;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editNom;

  @NonNull
  public final TextInputEditText editNote;

  @NonNull
  public final TextInputEditText editSiteWeb;

  @NonNull
  public final TextInputEditText editStatut;

  @NonNull
  public final TextInputEditText editStyle;

  @NonNull
  public final TextInputEditText editTel;

  @NonNull
  public final TextInputEditText editVille;

  @NonNull
  public final TextInputEditText editWechat;

  @NonNull
  public final TextView textCarteVisiteStatus;

  /**
   * The six til fields are looked up by their own IDs, separately from the dropdowns; bind does
   * not check that any of them contains the matching dropdown.
   */
  @NonNull
  public final TextInputLayout tilDropdownFob;

  @NonNull
  public final TextInputLayout tilDropdownPays;

  @NonNull
  public final TextInputLayout tilDropdownPriorite;

  @NonNull
  public final TextInputLayout tilDropdownRegion;

  @NonNull
  public final TextInputLayout tilDropdownSalon;

  @NonNull
  public final TextInputLayout tilDropdownTypeProduit;

  /**
   * Private, so instances come only from bind after all twenty-eight lookups succeed; the argument
   * order must match the call in bind, since many parameters share a type and a swap would still
   * compile.
   */
  private FragmentNewFournisseurBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonPickCarteVisite, @NonNull MaterialButton buttonSaveFournisseur,
      @NonNull AutoCompleteTextView dropdownFob, @NonNull AutoCompleteTextView dropdownPays,
      @NonNull MaterialAutoCompleteTextView dropdownPriorite,
      @NonNull AutoCompleteTextView dropdownRegion, @NonNull AutoCompleteTextView dropdownSalon,
      @NonNull AutoCompleteTextView dropdownTypeProduit, @NonNull TextInputEditText editAdresse,
      @NonNull TextInputEditText editCarteVisiteUrl, @NonNull TextInputEditText editCommentaire,
      @NonNull TextInputEditText editContact, @NonNull TextInputEditText editEmail,
      @NonNull TextInputEditText editNom, @NonNull TextInputEditText editNote,
      @NonNull TextInputEditText editSiteWeb, @NonNull TextInputEditText editStatut,
      @NonNull TextInputEditText editStyle, @NonNull TextInputEditText editTel,
      @NonNull TextInputEditText editVille, @NonNull TextInputEditText editWechat,
      @NonNull TextView textCarteVisiteStatus, @NonNull TextInputLayout tilDropdownFob,
      @NonNull TextInputLayout tilDropdownPays, @NonNull TextInputLayout tilDropdownPriorite,
      @NonNull TextInputLayout tilDropdownRegion, @NonNull TextInputLayout tilDropdownSalon,
      @NonNull TextInputLayout tilDropdownTypeProduit) {
    this.rootView = rootView;
    this.buttonPickCarteVisite = buttonPickCarteVisite;
    this.buttonSaveFournisseur = buttonSaveFournisseur;
    this.dropdownFob = dropdownFob;
    this.dropdownPays = dropdownPays;
    this.dropdownPriorite = dropdownPriorite;
    this.dropdownRegion = dropdownRegion;
    this.dropdownSalon = dropdownSalon;
    this.dropdownTypeProduit = dropdownTypeProduit;
    this.editAdresse = editAdresse;
    this.editCarteVisiteUrl = editCarteVisiteUrl;
    this.editCommentaire = editCommentaire;
    this.editContact = editContact;
    this.editEmail = editEmail;
    this.editNom = editNom;
    this.editNote = editNote;
    this.editSiteWeb = editSiteWeb;
    this.editStatut = editStatut;
    this.editStyle = editStyle;
    this.editTel = editTel;
    this.editVille = editVille;
    this.editWechat = editWechat;
    this.textCarteVisiteStatus = textCarteVisiteStatus;
    this.tilDropdownFob = tilDropdownFob;
    this.tilDropdownPays = tilDropdownPays;
    this.tilDropdownPriorite = tilDropdownPriorite;
    this.tilDropdownRegion = tilDropdownRegion;
    this.tilDropdownSalon = tilDropdownSalon;
    this.tilDropdownTypeProduit = tilDropdownTypeProduit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewFournisseurBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent from which to derive its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewFournisseurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent, if any, only supplies layout parameters
    // for the root here.
    View root = inflater.inflate(R.layout.fragment_new_fournisseur, parent, false);
    if (attachToParent) {
      // parent is used without a null check, so attachToParent true is valid only with a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewFournisseurBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming exactly the view that was absent; every lookup after it is skipped.
    missingId: {
      id = R.id.button_pick_carte_visite;
      // findChildViewById returns a generic view type, cast to MaterialButton on assignment; a
      // view with this ID but another class throws ClassCastException here instead of reaching the
      // null check.
      MaterialButton buttonPickCarteVisite = ViewBindings.findChildViewById(rootView, id);
      if (buttonPickCarteVisite == null) {
        break missingId;
      }

      id = R.id.button_save_fournisseur;
      MaterialButton buttonSaveFournisseur = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveFournisseur == null) {
        break missingId;
      }

      id = R.id.dropdown_fob;
      AutoCompleteTextView dropdownFob = ViewBindings.findChildViewById(rootView, id);
      if (dropdownFob == null) {
        break missingId;
      }

      id = R.id.dropdown_pays;
      AutoCompleteTextView dropdownPays = ViewBindings.findChildViewById(rootView, id);
      if (dropdownPays == null) {
        break missingId;
      }

      id = R.id.dropdown_priorite;
      // The cast on this assignment requires a MaterialAutoCompleteTextView, the one dropdown with
      // a stricter type than AutoCompleteTextView.
      MaterialAutoCompleteTextView dropdownPriorite = ViewBindings.findChildViewById(rootView, id);
      if (dropdownPriorite == null) {
        break missingId;
      }

      id = R.id.dropdown_region;
      AutoCompleteTextView dropdownRegion = ViewBindings.findChildViewById(rootView, id);
      if (dropdownRegion == null) {
        break missingId;
      }

      id = R.id.dropdown_salon;
      AutoCompleteTextView dropdownSalon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownSalon == null) {
        break missingId;
      }

      id = R.id.dropdown_type_produit;
      AutoCompleteTextView dropdownTypeProduit = ViewBindings.findChildViewById(rootView, id);
      if (dropdownTypeProduit == null) {
        break missingId;
      }

      id = R.id.edit_adresse;
      TextInputEditText editAdresse = ViewBindings.findChildViewById(rootView, id);
      if (editAdresse == null) {
        break missingId;
      }

      // editCarteVisiteUrl and textCarteVisiteStatus are looked up and checked like any other
      // field; bind only checks that they exist, not what they contain.
      id = R.id.edit_carte_visite_url;
      TextInputEditText editCarteVisiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (editCarteVisiteUrl == null) {
        break missingId;
      }

      id = R.id.edit_commentaire;
      TextInputEditText editCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (editCommentaire == null) {
        break missingId;
      }

      id = R.id.edit_contact;
      TextInputEditText editContact = ViewBindings.findChildViewById(rootView, id);
      if (editContact == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_nom;
      TextInputEditText editNom = ViewBindings.findChildViewById(rootView, id);
      if (editNom == null) {
        break missingId;
      }

      id = R.id.edit_note;
      TextInputEditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.edit_site_web;
      TextInputEditText editSiteWeb = ViewBindings.findChildViewById(rootView, id);
      if (editSiteWeb == null) {
        break missingId;
      }

      id = R.id.edit_statut;
      TextInputEditText editStatut = ViewBindings.findChildViewById(rootView, id);
      if (editStatut == null) {
        break missingId;
      }

      id = R.id.edit_style;
      TextInputEditText editStyle = ViewBindings.findChildViewById(rootView, id);
      if (editStyle == null) {
        break missingId;
      }

      id = R.id.edit_tel;
      TextInputEditText editTel = ViewBindings.findChildViewById(rootView, id);
      if (editTel == null) {
        break missingId;
      }

      id = R.id.edit_ville;
      TextInputEditText editVille = ViewBindings.findChildViewById(rootView, id);
      if (editVille == null) {
        break missingId;
      }

      id = R.id.edit_wechat;
      TextInputEditText editWechat = ViewBindings.findChildViewById(rootView, id);
      if (editWechat == null) {
        break missingId;
      }

      id = R.id.text_carte_visite_status;
      TextView textCarteVisiteStatus = ViewBindings.findChildViewById(rootView, id);
      if (textCarteVisiteStatus == null) {
        break missingId;
      }

      // The six TextInputLayout lookups come last, so a layout missing both a dropdown and its til
      // container reports the dropdown's ID, which sorts earlier.
      id = R.id.til_dropdown_fob;
      TextInputLayout tilDropdownFob = ViewBindings.findChildViewById(rootView, id);
      if (tilDropdownFob == null) {
        break missingId;
      }

      id = R.id.til_dropdown_pays;
      TextInputLayout tilDropdownPays = ViewBindings.findChildViewById(rootView, id);
      if (tilDropdownPays == null) {
        break missingId;
      }

      id = R.id.til_dropdown_priorite;
      TextInputLayout tilDropdownPriorite = ViewBindings.findChildViewById(rootView, id);
      if (tilDropdownPriorite == null) {
        break missingId;
      }

      id = R.id.til_dropdown_region;
      TextInputLayout tilDropdownRegion = ViewBindings.findChildViewById(rootView, id);
      if (tilDropdownRegion == null) {
        break missingId;
      }

      id = R.id.til_dropdown_salon;
      TextInputLayout tilDropdownSalon = ViewBindings.findChildViewById(rootView, id);
      if (tilDropdownSalon == null) {
        break missingId;
      }

      id = R.id.til_dropdown_type_produit;
      TextInputLayout tilDropdownTypeProduit = ViewBindings.findChildViewById(rootView, id);
      if (tilDropdownTypeProduit == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null; the cast assumes the
      // layout's root element is a ScrollView and throws ClassCastException otherwise.
      return new FragmentNewFournisseurBinding((ScrollView) rootView, buttonPickCarteVisite,
          buttonSaveFournisseur, dropdownFob, dropdownPays, dropdownPriorite, dropdownRegion,
          dropdownSalon, dropdownTypeProduit, editAdresse, editCarteVisiteUrl, editCommentaire,
          editContact, editEmail, editNom, editNote, editSiteWeb, editStatut, editStyle, editTel,
          editVille, editWechat, textCarteVisiteStatus, tilDropdownFob, tilDropdownPays,
          tilDropdownPriorite, tilDropdownRegion, tilDropdownSalon, tilDropdownTypeProduit);
    }
    // Example: with edit_email and til_dropdown_pays both absent, the edit_email lookup breaks
    // first, id holds R.id.edit_email, and the message ends with that ID's resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
