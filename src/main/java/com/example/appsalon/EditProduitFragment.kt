/*
 * Edits one existing product record. The record id comes from the fragment arguments, and load
 * fills the form from AirtableClient.getProduitById. save sends every field through updateProduit
 * and, only when that succeeds, uploads a photo picked earlier as raw bytes. The picker callback
 * and save share pendingPhotoUri. Both network calls need the token from SessionManager: a blank
 * token makes load do nothing and makes save show an error.
 */
package com.example.appsalon

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.example.appsalon.data.AirtableClient
import com.example.appsalon.data.ProduitUpdate
import com.example.appsalon.data.SessionManager
import com.example.appsalon.databinding.FragmentEditProduitBinding
import kotlinx.coroutines.launch

class EditProduitFragment : Fragment() {
  private var _binding: FragmentEditProduitBinding? = null
  private val binding get() = _binding!!
  /**
   * Stays empty until onViewCreated reads the "produitId" argument; load and save both rely on it
   * being non-blank.
   */
  private var produitId: String = ""
  /**
   * Set only by the picker callback; null means save uploads no photo.
   */
  private var pendingPhotoUri: Uri? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentEditProduitBinding.inflate(inflater, container, false)
    return binding.root
  }

  /**
   * Registered as a property initializer so it exists before the fragment starts, as
   * registerForActivityResult requires; the callback uses _binding? because it can run while no
   * view exists.
   */
  private val pickPhoto =
      registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        pendingPhotoUri = uri
        _binding?.textPhotoStatus?.text =
            if (uri != null) {
              getString(R.string.photo_selected)
            } else {
              getString(R.string.no_photo_selected)
            }
      }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing argument becomes "" through orEmpty and takes the early-return path below.
    produitId = arguments?.getString("produitId").orEmpty()
    if (produitId.isBlank()) {
      Toast.makeText(requireContext(), "Produit introuvable", Toast.LENGTH_SHORT).show()
      findNavController().popBackStack()
      return
    }

    binding.buttonPickPhoto.setOnClickListener {
      pickPhoto.launch(
          PickVisualMediaRequest(
              ActivityResultContracts.PickVisualMedia.ImageOnly
          )
      )
    }

    load()
    binding.buttonSaveProduit.setOnClickListener { save() }
  }

  private fun load() {
    val token = SessionManager(requireContext()).getToken()
    // With no token, the fields stay empty and no message is shown.
    if (token.isBlank()) return
    lifecycleScope.launch {
      val airtable = AirtableClient(token)
      // An unknown id or a failed fetch (null) ends the coroutine silently and leaves the form
      // blank.
      val produit = airtable.getProduitById(produitId) ?: return@launch
      binding.editFournisseurId.setText(produit.fournisseurRecordId)
      binding.editMatiere.setText(produit.matiere)
      binding.editCouleur.setText(produit.couleur)
      binding.editPrixBrut.setText(produit.prixBrut)
      binding.editPrixUsd.setText(produit.prixUsdValue)
      binding.editDevise.setText(produit.devise)
      binding.editMoq.setText(produit.moq)
      // A note of 0 or less shows as an empty field, and save turns an empty field back into 0, so
      // it round-trips.
      binding.editNote.setText(if (produit.note > 0) produit.note.toString() else "")
      binding.editNotes.setText(produit.notes)
      binding.editTypeProduitIds.setText(produit.typeProduitLinkIds)
      binding.editSalonIds.setText(produit.salonLinkIds)
      binding.checkCoupCoeur.isChecked = produit.coupDeCoeur
    }
  }

  private fun save() {
    val token = SessionManager(requireContext()).getToken()
    val fournisseurId = binding.editFournisseurId.text?.toString()?.trim().orEmpty()
    if (token.isBlank() || fournisseurId.isBlank()) {
      Toast.makeText(requireContext(), "Fournisseur ID requis", Toast.LENGTH_SHORT).show()
      return
    }
    // Input that is not a whole number, for example "4.5", gives null from toIntOrNull and is sent
    // as 0.
    val note = binding.editNote.text?.toString()?.trim()?.toIntOrNull() ?: 0
    // Off until the update answers, so a second tap cannot upload the photo twice.
    binding.buttonSaveProduit.isEnabled = false

    lifecycleScope.launch {
      val airtable = AirtableClient(token)
      // Text fields are sent as typed, untrimmed, and empty ones as ""; photoUrl is trimmed and
      // becomes null when blank.
      val updated =
          airtable.updateProduit(
              produitId,
              ProduitUpdate(
                  fournisseurId = fournisseurId,
                  prixBrut = binding.editPrixBrut.text?.toString().orEmpty(),
                  prixUsd = binding.editPrixUsd.text?.toString().orEmpty(),
                  devise = binding.editDevise.text?.toString().orEmpty(),
                  moq = binding.editMoq.text?.toString().orEmpty(),
                  matiere = binding.editMatiere.text?.toString().orEmpty(),
                  couleur = binding.editCouleur.text?.toString().orEmpty(),
                  notes = binding.editNotes.text?.toString().orEmpty(),
                  note = note,
                  typeProduitLinkIds = binding.editTypeProduitIds.text?.toString().orEmpty(),
                  salonLinkIds = binding.editSalonIds.text?.toString().orEmpty(),
                  coupDeCoeur = binding.checkCoupCoeur.isChecked,
                  photoUrl = binding.editPhotoUrl.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
              )
          )
      if (!updated) {
        // The button is re-enabled only on failure, because on success the screen is popped below.
        _binding?.buttonSaveProduit?.isEnabled = true
        Toast.makeText(requireContext(), "Erreur mise a jour produit", Toast.LENGTH_SHORT).show()
        return@launch
      }

      // The photo is read and uploaded only after the field update has succeeded, so a photo
      // problem never blocks saving the other fields.
      val uri = pendingPhotoUri
      if (uri != null) {
        val picked = readPickedImage(requireContext(), uri)
        if (picked == null) {
          Toast.makeText(requireContext(), "Lecture photo impossible", Toast.LENGTH_SHORT).show()
        } else {
          // Returns a success flag and an optional message; a null message falls back to the
          // photo_upload_failed string.
          val (ok, errMsg) =
              airtable.uploadProductPhotoBinary(
                  produitId,
                  picked.bytes,
                  picked.filename,
                  picked.contentType
              )
          if (!ok) {
            Toast.makeText(
                    requireContext(),
                    errMsg ?: getString(R.string.photo_upload_failed),
                    Toast.LENGTH_LONG
                )
                .show()
          }
        }
      }
      // Reached whenever the update succeeded, even if the photo could not be read or uploaded;
      // the earlier toast is the only sign of that.
      Toast.makeText(requireContext(), "Produit mis a jour", Toast.LENGTH_SHORT).show()
      findNavController().popBackStack()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
