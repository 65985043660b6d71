/*
 * Collects a new supplier's details, fills four pickers through AirtableClient, creates the
 * supplier record, then optionally uploads a picked business-card image to it before going back.
 * onViewCreated wraps the binding's views in dropdown helpers and starts one coroutine that loads
 * all picker data. save reads the text fields and helpers into a FournisseurDraft. pendingCarteUri
 * carries the picked image from the picker callback to save; when it is set, it replaces the typed
 * card URL and is uploaded only once creation has returned an id. onDestroyView nulls the binding
 * and helpers, so coroutines that finish later reach them only through null-safe calls.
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
import com.example.appsalon.data.FournisseurDraft
import com.example.appsalon.data.SessionManager
import com.example.appsalon.databinding.FragmentNewFournisseurBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class NewFournisseurFragment : Fragment() {

    private var _binding: FragmentNewFournisseurBinding? = null
    /**
     * Throws if read after onDestroyView, so code that can run after the view is gone uses
     * _binding? instead.
     */
    private val binding get() = _binding!!

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is started. A null uri (picker dismissed) clears any earlier pick, and
     * the label update is skipped if no view exists.
     */
    private val pickCarteVisite = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        pendingCarteUri = uri
        _binding?.textCarteVisiteStatus?.text = if (uri != null) {
            getString(R.string.photo_selected)
        } else {
            getString(R.string.no_photo_selected)
        }
    }

    /**
     * When non-null, save ignores the URL field and uploads these bytes after the supplier is
     * created.
     */
    private var pendingCarteUri: Uri? = null

    /**
     * Built in onViewCreated and nulled in onDestroyView; the ?. calls in the loading coroutine
     * then skip binding if the view is already gone.
     */
    private var paysDropdowns: FournisseurInfoPaysDropdowns? = null
    private var typeProduitDropdown: FournisseurLinkedRecordDropdown? = null
    private var salonDropdown: FournisseurLinkedRecordDropdown? = null
    private var prioriteDropdown: FournisseurOptionDropdown? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewFournisseurBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paysDropdowns = FournisseurInfoPaysDropdowns(
            requireContext(),
            binding.tilDropdownPays,
            binding.dropdownPays,
            binding.tilDropdownRegion,
            binding.dropdownRegion,
            binding.tilDropdownFob,
            binding.dropdownFob
        )
        typeProduitDropdown = FournisseurLinkedRecordDropdown(requireContext(), binding.dropdownTypeProduit)
        salonDropdown = FournisseurLinkedRecordDropdown(requireContext(), binding.dropdownSalon)
        prioriteDropdown = FournisseurOptionDropdown(requireContext(), binding.dropdownPriorite)

        binding.editStatut.setText("Contact pris")

        val token = SessionManager(requireContext()).getToken()
        // With a blank token the pickers stay empty, and save refuses to run.
        if (token.isNotBlank()) {
            lifecycleScope.launch {
                val client = AirtableClient(token)
                // Load all pickers in parallel, then bind them in order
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
                // Runs only after coroutineScope returns, so all four pickers have been bound
                // first.
                prioriteDropdown?.applyValue("🟠 Moyenne")
            }
        }

        binding.buttonPickCarteVisite.setOnClickListener {
            pickCarteVisite.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        binding.buttonSaveFournisseur.setOnClickListener { save() }
    }

    private fun save() {
        val token = SessionManager(requireContext()).getToken()
        val nom = binding.editNom.text?.toString()?.trim().orEmpty()
        // The name must have at least 2 characters after trimming; for example, " A " becomes "A"
        // and is rejected.
        if (token.isBlank() || nom.length < 2) {
            Toast.makeText(requireContext(), "Nom fournisseur invalide ou token absent", Toast.LENGTH_SHORT).show()
            return
        }
        // Any text that is not an integer becomes 0; for example, "4.5" or an empty field gives 0.
        val note = binding.editNote.text?.toString()?.trim()?.toIntOrNull() ?: 0
        // Off until the create answers, so a second tap cannot create the supplier twice.
        binding.buttonSaveFournisseur.isEnabled = false
        lifecycleScope.launch {
            val client = AirtableClient(token)
            // A picked image takes priority over the typed URL; an empty or blank URL field gives
            // null.
            val urlString = if (pendingCarteUri == null) {
                binding.editCarteVisiteUrl.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            } else {
                null
            }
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
                priorite = prioriteDropdown?.value ?: "",
                statut = binding.editStatut.text?.toString().orEmpty(),
                note = note,
                paysLinkIds = paysDropdowns?.getPaysLinkIdsForSave().orEmpty(),
                typeProduitLinkIds = typeProduitDropdown?.selectedLinkId.orEmpty(),
                salonLinkIds = salonDropdown?.selectedLinkId.orEmpty(),
                carteVisiteUrl = urlString
            )
            val (fid, createErr) = client.createFournisseur(draft)
            // A null or blank id counts as failure. The button is re-enabled through _binding?
            // because the view may have been destroyed while the request ran.
            if (fid.isNullOrBlank()) {
                _binding?.buttonSaveFournisseur?.isEnabled = true
                Toast.makeText(requireContext(), createErr ?: "Erreur création fournisseur", Toast.LENGTH_LONG).show()
                return@launch
            }
            // The upload needs the id from the create call, so it can only run afterwards. Its
            // failures are only shown as toasts: the supplier already exists, so the success path
            // below still runs.
            pendingCarteUri?.let { uri ->
                try {
                    val picked = readPickedImage(requireContext(), uri)
                    if (picked == null) {
                        Toast.makeText(requireContext(), "Lecture image impossible", Toast.LENGTH_SHORT).show()
                    } else {
                        val (photoOk, photoMsg) = client.uploadFournisseurCarteVisiteBinary(
                            fid,
                            picked.bytes,
                            picked.filename,
                            picked.contentType
                        )
                        if (!photoOk) {
                            Toast.makeText(
                                requireContext(),
                                photoMsg ?: getString(R.string.photo_upload_failed),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } catch (e: CancellationException) {
                    // Leaving the screen cancels the upload, and nothing more is shown.
                    throw e
                } catch (e: Exception) {
                    // Any other error during reading or upload is reported without stopping the
                    // flow.
                    Toast.makeText(requireContext(), "Carte visite: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
            // Reached whether or not the image step succeeded, since the supplier record was
            // created.
            Toast.makeText(requireContext(), "Fournisseur créé", Toast.LENGTH_SHORT).show()
            findNavController().popBackStack()
        }
    }

    /**
     * Dropping the helpers along with the binding stops them from holding views after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        paysDropdowns = null
        typeProduitDropdown = null
        salonDropdown = null
        prioriteDropdown = null
        _binding = null
    }
}
