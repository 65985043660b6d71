/*
 * Edits one existing supplier record whose id comes from the fragment arguments. onViewCreated
 * builds the dropdown helpers, then load() fetches the picker choices and the record through
 * AirtableClient and fills the form. save() sends a FournisseurDraft built from the form and, only
 * if that update succeeds, uploads any business-card image picked since loading. The view binding,
 * the dropdown helpers and pendingCarteUri are shared across these steps. onDestroyView clears
 * them, so coroutine code checks _binding before touching the view.
 */
package com.example.appsalon

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.example.appsalon.data.AirtableClient
import com.example.appsalon.data.FournisseurDraft
import com.example.appsalon.data.SessionManager
import com.example.appsalon.databinding.FragmentEditFournisseurBinding
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class EditFournisseurFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so code that may run after the view is gone uses _binding? instead.
     */
    private var _binding: FragmentEditFournisseurBinding? = null
    private val binding get() = _binding!!

    private var paysDropdowns: FournisseurInfoPaysDropdowns? = null
    private var typeProduitDropdown: FournisseurLinkedRecordDropdown? = null
    private var salonDropdown: FournisseurLinkedRecordDropdown? = null
    private var prioriteDropdown: FournisseurOptionDropdown? = null
    /**
     * Set in onViewCreated; a missing or blank argument makes the fragment leave before anything
     * is loaded.
     */
    private var fournisseurId: String = ""
    /**
     * Image chosen in the picker but not yet uploaded; null means save() skips the upload step.
     */
    private var pendingCarteUri: Uri? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; the callback uses _binding? since the result can arrive when
     * no view exists.
     */
    private val pickCarteVisite: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        pendingCarteUri = uri
        _binding?.textCarteVisiteStatus?.text =
            if (uri != null) getString(R.string.photo_selected) else getString(R.string.no_photo_selected)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentEditFournisseurBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No "fournisseurId" argument gives "", which is blank, so the user gets a toast and the
        // back stack is popped.
        fournisseurId = arguments?.getString("fournisseurId").orEmpty()
        if (fournisseurId.isBlank()) {
            Toast.makeText(requireContext(), "Fournisseur introuvable", Toast.LENGTH_SHORT).show()
            findNavController().popBackStack()
            return
        }
        paysDropdowns = FournisseurInfoPaysDropdowns(
            context = requireContext(),
            tilPays = binding.tilDropdownPays,
            actPays = binding.dropdownPays,
            tilRegion = binding.tilDropdownRegion,
            actRegion = binding.dropdownRegion,
            tilFob = binding.tilDropdownFob,
            actFob = binding.dropdownFob,
        )
        typeProduitDropdown = FournisseurLinkedRecordDropdown(
            context = requireContext(),
            act = binding.dropdownTypeProduit,
        )
        salonDropdown = FournisseurLinkedRecordDropdown(
            context = requireContext(),
            act = binding.dropdownSalon,
        )
        prioriteDropdown = FournisseurOptionDropdown(
            context = requireContext(),
            act = binding.dropdownPriorite,
        )

        binding.buttonPickCarteVisite.setOnClickListener {
            pickCarteVisite.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            )
        }
        // Runs after the four helpers exist, so the bind and apply calls inside load() reach
        // non-null helpers.
        load()
        binding.buttonSaveFournisseur.setOnClickListener { save() }
    }

    private fun load() {
        val token = SessionManager(requireContext()).getToken()
        // Without a token nothing is fetched and the form stays empty.
        if (token.isBlank()) return
        lifecycleScope.launch {
            val client = AirtableClient(token)
            // The four list calls run concurrently; coroutineScope returns only after all are
            // awaited, so every dropdown has its choices before the record's values are applied
            // below. If one call throws, the others are cancelled and the exception leaves the
            // launch.
            coroutineScope {
                val paysDeferred = async { client.listAllInfoPays() }
                val typesDeferred = async { client.listAllTypeProduitForPicker() }
                val salonsDeferred = async { client.listAllSalonForPicker() }
                val prioriteDeferred = async { client.listFournisseurPrioriteOptions() }
                paysDropdowns?.bindAllRows(paysDeferred.await())
                typeProduitDropdown?.bindRecords(typesDeferred.await())
                salonDropdown?.bindRecords(salonsDeferred.await())
                prioriteDropdown?.bindOptions(prioriteDeferred.await())
            }
            // No record found: the dropdowns keep their choices but the fields stay empty.
            val f = client.getFournisseurById(fournisseurId) ?: return@launch
            // The view may have been destroyed while the requests were suspended.
            if (_binding == null) return@launch
            binding.editNom.setText(f.nom)
            binding.editContact.setText(f.contact)
            binding.editEmail.setText(f.email)
            binding.editTel.setText(f.telephone)
            binding.editWechat.setText(f.wechat)
            binding.editSiteWeb.setText(f.siteWeb)
            binding.editVille.setText(f.ville)
            binding.editAdresse.setText(f.adresse)
            binding.editStyle.setText(f.style)
            binding.editCommentaire.setText(f.commentaire)
            prioriteDropdown?.applyValue(f.priorite)
            binding.editStatut.setText(f.statut)
            // Zero or negative notes show as an empty field: a note of 4 shows "4", a note of 0
            // shows "".
            binding.editNote.setText(f.note.takeIf { it > 0 }?.toString().orEmpty())
            paysDropdowns?.applyFromPaysLinkIds(f.paysLinkIds)
            typeProduitDropdown?.applyFromLinkIds(f.typeProduitLinkIds)
            salonDropdown?.applyFromLinkIds(f.salonLinkIds)
            binding.editCarteVisiteUrl.setText(f.carteVisiteUrl)
            // Any image picked before the record finished loading is discarded here, together with
            // its status text.
            pendingCarteUri = null
            binding.textCarteVisiteStatus.setText(getString(R.string.no_photo_selected))
        }
    }

    private fun save() {
        val token = SessionManager(requireContext()).getToken()
        val nom = binding.editNom.text?.toString()?.trim().orEmpty()
        // Both a missing token and a name under two characters after trimming, such as "A", give
        // the same "Nom invalide" toast.
        if (token.isBlank() || nom.length < 2) {
            Toast.makeText(requireContext(), "Nom invalide", Toast.LENGTH_SHORT).show()
            return
        }
        // Empty or non-numeric text such as "abc" is saved as 0, which load() then shows as an
        // empty field.
        val note = binding.editNote.text?.toString()?.trim()?.toIntOrNull() ?: 0
        // Off until the update answers, so a second tap cannot upload the card twice.
        binding.buttonSaveFournisseur.isEnabled = false
        lifecycleScope.launch {
            val client = AirtableClient(token)
            // Read before the first suspension point, while the view still exists.
            val carteUrlTrim = binding.editCarteVisiteUrl.text?.toString()?.trim().orEmpty()
            val draft = FournisseurDraft(
                nom = nom,
                contact = binding.editContact.text?.toString().orEmpty(),
                email = binding.editEmail.text?.toString().orEmpty(),
                telephone = binding.editTel.text?.toString().orEmpty(),
                wechat = binding.editWechat.text?.toString().orEmpty(),
                siteWeb = binding.editSiteWeb.text?.toString().orEmpty(),
                ville = binding.editVille.text?.toString().orEmpty(),
                adresse = binding.editAdresse.text?.toString().orEmpty(),
                style = binding.editStyle.text?.toString().orEmpty(),
                commentaire = binding.editCommentaire.text?.toString().orEmpty(),
                priorite = prioriteDropdown?.value.orEmpty(),
                statut = binding.editStatut.text?.toString().orEmpty(),
                note = note,
                paysLinkIds = paysDropdowns?.getPaysLinkIdsForSave().orEmpty(),
                typeProduitLinkIds = typeProduitDropdown?.selectedLinkId.orEmpty(),
                salonLinkIds = salonDropdown?.selectedLinkId.orEmpty(),
                carteVisiteUrl = carteUrlTrim.takeIf { it.isNotEmpty() },
            )
            val updated = client.updateFournisseur(fournisseurId, draft)
            if (!updated) {
                // Only the failure path re-enables the button; every success path pops the back
                // stack instead.
                _binding?.buttonSaveFournisseur?.isEnabled = true
                Toast.makeText(requireContext(), "Erreur mise a jour", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // From here on the view may be gone; the record is already updated, so stopping only
            // skips the image upload.
            if (_binding == null) return@launch
            // Copied to a local so the null check and the upload use the same value.
            val uri = pendingCarteUri
            if (uri == null) {
                Toast.makeText(requireContext(), "Fournisseur mis a jour", Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
                return@launch
            }
            // A null result means the image could not be read; the record update still stands, so
            // both toasts are shown and the screen closes.
            val picked = readPickedImage(requireContext(), uri)
            if (picked == null) {
                Toast.makeText(requireContext(), "Lecture image impossible", Toast.LENGTH_SHORT).show()
                Toast.makeText(requireContext(), "Fournisseur mis a jour", Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
                return@launch
            }
            // Returns a success flag and an optional error message, destructured here.
            val (okPhoto, photoErr) = client.uploadFournisseurCarteVisiteBinary(
                fournisseurId,
                picked.bytes,
                picked.filename,
                picked.contentType,
            )
            // A failed upload shows the server message, or the generic string when there is none,
            // then still closes the screen because the text fields were saved.
            if (!okPhoto) {
                Toast.makeText(
                    requireContext(),
                    photoErr ?: getString(R.string.photo_upload_failed),
                    Toast.LENGTH_LONG,
                ).show()
            }
            Toast.makeText(requireContext(), "Fournisseur mis a jour", Toast.LENGTH_SHORT).show()
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the helpers, which hold references to the destroyed view's widgets; nulling
        // _binding makes the pending coroutine checks stop before they touch the view.
        paysDropdowns = null
        typeProduitDropdown = null
        salonDropdown = null
        prioriteDropdown = null
        _binding = null
    }
}
