/*
 * Shows a token entry screen that jumps straight to the dashboard when a token is already saved.
 * On click, a blank token only gets a message. Otherwise the button is disabled and a progress
 * indicator shown while AirtableClient checks the token inside lifecycleScope. Only a token that
 * passes is saved before navigating, and a failed check leaves the user on this screen with a
 * message.
 */
package com.example.appsalon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.example.appsalon.data.AirtableClient
import com.example.appsalon.data.SessionManager
import com.example.appsalon.databinding.FragmentLoginBinding
import kotlinx.coroutines.launch

class LoginFragment : Fragment() {
    private var _binding: FragmentLoginBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val session = SessionManager(requireContext())
        // A saved token is not checked again here; any non-blank value skips the login form.
        if (session.getToken().isNotBlank()) {
            findNavController().navigate(R.id.action_LoginFragment_to_DashboardFragment)
            return
        }

        binding.buttonLogin.setOnClickListener {
            val token = binding.editToken.text?.toString()?.trim().orEmpty()
            if (token.isBlank()) {
                Toast.makeText(requireContext(), "Token Airtable requis", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            binding.progressLogin.visibility = View.VISIBLE
            binding.buttonLogin.isEnabled = false
            lifecycleScope.launch {
                val ok = AirtableClient(token).validateToken()
                // The indicator and button are restored on both outcomes, before the result is
                // acted on.
                binding.progressLogin.visibility = View.GONE
                binding.buttonLogin.isEnabled = true
                if (ok) {
                    session.saveToken(token)
                    findNavController().navigate(R.id.action_LoginFragment_to_DashboardFragment)
                } else {
                    Toast.makeText(requireContext(), "Token invalide", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views once they are destroyed, even if the fragment
        // itself lives on.
        _binding = null
    }
}
