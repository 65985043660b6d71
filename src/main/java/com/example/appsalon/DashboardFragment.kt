/*
 * Shows a dashboard whose buttons navigate to the supplier list, the new-supplier form, the
 * new-product form and the product list, plus a logout button. The view binding exists only
 * between onCreateView and onDestroyView. Logout first clears the stored token through
 * SessionManager, then returns to the login screen.
 */
package com.example.appsalon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.example.appsalon.data.SessionManager
import com.example.appsalon.databinding.FragmentDashboardBinding

class DashboardFragment : Fragment() {
  private var _binding: FragmentDashboardBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, so it is only used from view
   * callbacks.
   */
  private val binding get() = _binding!!

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentDashboardBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.buttonGoFournisseurs.setOnClickListener {
      findNavController().navigate(R.id.action_DashboardFragment_to_FirstFragment)
    }
    binding.buttonNewFournisseur.setOnClickListener {
      findNavController().navigate(R.id.action_DashboardFragment_to_NewFournisseurFragment)
    }
    binding.buttonNewProduit.setOnClickListener {
      findNavController().navigate(R.id.action_DashboardFragment_to_NewProduitFragment)
    }
    binding.buttonGoProducts.setOnClickListener {
      findNavController().navigate(R.id.action_DashboardFragment_to_ProductsFragment)
    }
    binding.buttonLogout.setOnClickListener {
      SessionManager(requireContext()).clearToken()
      // With inclusive false, LoginFragment stays on the stack and becomes the top destination; if
      // it is not on the back stack, nothing is popped.
      findNavController().popBackStack(R.id.LoginFragment, false)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
