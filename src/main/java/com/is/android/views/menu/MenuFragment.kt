package com.`is`.android.views.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.`is`.android.R
import com.`is`.android.databinding.MenuFragmentBinding
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuTarget
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main menu, the app's root screen: the entries of json/menu.json; each opens its screen on
 * the main NavController.
 */
class MenuFragment : NavigationFragment() {

    private val viewModel: MenuViewModel by viewModel()
    private val menuItemHandler: MenuItemHandler by inject()

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.app_name))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MenuFragmentBinding.inflate(inflater, container, false)
        val adapter = MenuAdapter(::open)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        viewModel.list.observe(viewLifecycleOwner) { adapter.submitList(it) }
        return binding.root
    }

    /**
     * Logging in goes through the login action of the main screen, logging out through the menu's
     * view model; any other entry opens its destination.
     */
    private fun open(target: MenuTarget) {
        val identifier = target.identifier
        val fragment = menuItemHandler.fragmentFor(target)
        when {
            identifier == MenuIdentifier.LOGOUT -> viewModel.logoutUser()
            identifier?.name?.startsWith(MenuIdentifier.NOT_LOGGED_USER.name) == true && fragment is NavigationFragment ->
                (requireActivity() as MainCalbeRio).navigateToLogin(fragment)
            fragment != null -> findNavController().navigate(fragment)
            else -> Toast.makeText(requireContext(), R.string.menu_item_unavailable, Toast.LENGTH_SHORT).show()
        }
    }
}
