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
import com.example.appsalon.data.ProduitDraft
import com.example.appsalon.data.SessionManager
import com.example.appsalon.databinding.FragmentNewProduitBinding
import kotlinx.coroutines.launch

class NewProduitFragment : Fragment() {
  private var _binding: FragmentNewProduitBinding? = null
  private val binding get() = _binding!!
  private var pendingPhotoUri: Uri? = null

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

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentNewProduitBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Opened from a supplier's detail, the supplier id comes prefilled.
    binding.editFournisseurId.setText(arguments?.getString("fournisseurId").orEmpty())
    binding.buttonPickPhoto.setOnClickListener {
      pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
    binding.buttonSaveProduit.setOnClickListener { save() }
  }

  private fun save() {
    val token = SessionManager(requireContext()).getToken()
    val fournisseurId = binding.editFournisseurId.text?.toString()?.trim().orEmpty()
    if (token.isBlank() || fournisseurId.isBlank()) {
      Toast.makeText(requireContext(), "Fournisseur ID requis", Toast.LENGTH_SHORT).show()
      return
    }
    val note = binding.editNote.text?.toString()?.trim()?.toIntOrNull() ?: 0
    // Off until the create answers, so a second tap cannot create the product twice.
    binding.buttonSaveProduit.isEnabled = false

    lifecycleScope.launch {
      val airtable = AirtableClient(token)
      // A typed photo URL is sent only when no photo was picked; a picked one is uploaded after.
      val photoUrl =
          if (pendingPhotoUri == null) {
            binding.editPhotoUrl.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
          } else {
            null
          }
      val (produitId, createErr) =
          airtable.createProduit(
              ProduitDraft(
                  fournisseurId = fournisseurId,
                  matiere = binding.editMatiere.text?.toString().orEmpty(),
                  couleur = binding.editCouleur.text?.toString().orEmpty(),
                  prixBrut = binding.editPrixBrut.text?.toString().orEmpty(),
                  prixUsd = binding.editPrixUsd.text?.toString().orEmpty(),
                  devise = binding.editDevise.text?.toString().orEmpty(),
                  moq = binding.editMoq.text?.toString().orEmpty(),
                  note = note,
                  notes = binding.editNotes.text?.toString().orEmpty(),
                  typeProduitLinkIds = binding.editTypeProduitIds.text?.toString().orEmpty(),
                  salonLinkIds = binding.editSalonIds.text?.toString().orEmpty(),
                  coupDeCoeur = binding.checkCoupCoeur.isChecked,
                  photoUrl = photoUrl
              )
          )
      if (produitId.isNullOrBlank()) {
        _binding?.buttonSaveProduit?.isEnabled = true
        Toast.makeText(requireContext(), createErr ?: "Erreur création produit", Toast.LENGTH_LONG)
            .show()
        return@launch
      }

      val uri = pendingPhotoUri
      if (uri != null) {
        val picked = readPickedImage(requireContext(), uri)
        if (picked == null) {
          Toast.makeText(requireContext(), "Lecture photo impossible", Toast.LENGTH_SHORT).show()
        } else {
          val (ok, errMsg) =
              airtable.uploadProductPhotoBinary(
                  produitId,
                  picked.bytes,
                  picked.filename,
                  picked.contentType
              )
          if (!ok) {
            Toast.makeText(requireContext(), errMsg.ifBlank { getString(R.string.photo_upload_failed) }, Toast.LENGTH_LONG)
                .show()
          }
        }
      }
      Toast.makeText(requireContext(), "Produit créé", Toast.LENGTH_SHORT).show()
      findNavController().popBackStack()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
