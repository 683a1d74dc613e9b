/*
 * Shows one rocket service card. The view model, given the service name from the arguments,
 * publishes the card, and each emission rebinds the description, the operator header and logos,
 * and up to two action buttons. A tap on a button dispatches on the action's type: to the
 * activity's QR scanner, a filtered home screen, a web view, the ride-sharing ad form, or a toast.
 */
package com.`is`.android.views.rocket.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.ridesharing.ui.ads.CreateAdMenuFragment
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.databinding.RocketHubItemDetailsBinding
import com.`is`.android.domain.actions.RegisterMaasQrCodeScan
import com.`is`.android.views.base.BaseContentWebViewActivity
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The detail of one rocket card (the service named by [ARGS_SERVICE]): its description, actions
 * and operators.
 */
class RocketItemDetailFragment : NavigationFragment() {

    /**
     * The saved state handle carries the service name under ARGS_SERVICE; it holds null when the
     * fragment has no arguments.
     */
    private val viewModel: RocketItemDetailViewModel by viewModel {
        parametersOf(SavedStateHandle(mapOf(ARGS_SERVICE to arguments?.getString(ARGS_SERVICE))))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RocketHubItemDetailsBinding.inflate(inflater, container, false)
        val operators = ListDelegationAdapter<List<String>>(
            adapterDelegateViewBinding<String, String, com.`is`.android.databinding.RocketHubItemDetailsOperatorBinding>(OperatorIconBindingInflater) {
                bind(OperatorIconBinder(this))
            }
        )
        binding.partnersList.layoutManager = LinearLayoutManager(inflater.context, RecyclerView.HORIZONTAL, false)
        binding.partnersList.adapter = operators
        // A null card clears the description, empties the operators and hides both buttons.
        viewModel.card.observe(viewLifecycleOwner) { card ->
            binding.itemDescription.text = card?.descriptionResName?.let {
                // getIdentifier returns 0 when no string resource has that name; the name itself
                // is then shown.
                val id = resources.getIdentifier(it, "string", requireContext().packageName)
                if (id != 0) getString(id) else it
            }
            // Collects the operators of all actions, one per id, keeping the first seen: providers
            // [1, 2] and [2, 3] give 1, 2, 3.
            val partners = card?.actions.orEmpty().flatMap { it.providers }.distinctBy { it.id }
            binding.partnersHeader.text = getString(R.string.rocket_detail_operators, partners.joinToString { it.name })
            // Operators without a logo are left out, so the logo row can hold fewer items than the
            // names in the header.
            operators.items = partners.mapNotNull { it.logoUrl }
            operators.notifyDataSetChanged()
            // Only the first two actions get a button; any further action is not shown.
            showAction(binding.firstAction, card?.actions?.getOrNull(0))
            showAction(binding.secondAction, card?.actions?.getOrNull(1))
            // Must run after showAction, so that the divider follows the second button's
            // visibility just set.
            binding.buttonDivider.isVisible = binding.secondAction.isVisible
            binding.secondActionSoon.visibility = View.GONE
        }
        return binding.root
    }

    /** The button of [action] (hidden without one): its name, and a tap runs it. */
    private fun showAction(button: Button, action: RocketItem.Card.Action?) {
        button.isVisible = action != null
        // A present but unavailable action shows a disabled button.
        button.isEnabled = action?.available == true
        action ?: return
        button.text = getString(
            when (action) {
                is RocketItem.Card.Action.ScanQRCode -> R.string.rocket_action_scan_qr_code
                is RocketItem.Card.Action.FilterHomeCategory -> R.string.rocket_action_filter_home_category
                is RocketItem.Card.Action.WebView -> R.string.rocket_action_web_view
                is RocketItem.Card.Action.CarSharingForm -> R.string.rocket_action_car_sharing_form
                is RocketItem.Card.Action.RideHailingForm -> R.string.rocket_action_ride_hailing_form
                is RocketItem.Card.Action.RideSharingForm -> R.string.rocket_action_ride_sharing_form
                is RocketItem.Card.Action.AddExpense -> R.string.rocket_action_add_expense
                // Matched by equality rather than by type check, as an object value.
                RocketItem.Card.Action.SelectSchedules -> R.string.rocket_action_select_schedules
            }
        )
        // Car sharing, ride hailing, expense and schedule actions fall to the last branch and show
        // the unavailable toast.
        button.setOnClickListener {
            when {
                // The activity must implement RegisterMaasQrCodeScan or the cast throws; a null
                // launcher makes the tap do nothing.
                action is RocketItem.Card.Action.ScanQRCode -> (requireActivity() as RegisterMaasQrCodeScan).maasScanResultLauncher?.launch(QrCodeData.Default())
                action is RocketItem.Card.Action.FilterHomeCategory ->
                    findNavController().navigate(HomeFragment().apply { arguments = bundleOf(HomeFragment.ARG_CATEGORY to action.category) })
                action is RocketItem.Card.Action.WebView ->
                    startActivity(Intent(requireContext(), BaseContentWebViewActivity::class.java).putExtra(BaseContentWebViewActivity.INTENT_HTML, action.url))
                // The ride-sharing ad creation, as the "+" of the ads list opens it.
                action is RocketItem.Card.Action.RideSharingForm && Contents.get().userManager.userLogged() ->
                    findNavController().navigate(CreateAdMenuFragment.newInstance(Bundle(), null))
                // Reached only when the user is not logged in, since the branch above takes
                // logged-in users.
                action is RocketItem.Card.Action.RideSharingForm ->
                    Toast.makeText(requireContext(), R.string.create_ad_not_signed_in, Toast.LENGTH_SHORT).show()
                else -> Toast.makeText(requireContext(), R.string.menu_item_unavailable, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        const val ARGS_SERVICE = "RocketItemDetailFragment.service"
    }
}
