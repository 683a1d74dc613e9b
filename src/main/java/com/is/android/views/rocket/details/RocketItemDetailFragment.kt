package com.`is`.android.views.rocket.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.databinding.RocketHubItemDetailsBinding
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The detail of one rocket card (the service named by [ARGS_SERVICE]): its description, actions
 * and operators.
 */
class RocketItemDetailFragment : NavigationFragment() {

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
        viewModel.card.observe(viewLifecycleOwner) { card ->
            binding.itemDescription.text = card?.descriptionResName?.let {
                val id = resources.getIdentifier(it, "string", requireContext().packageName)
                if (id != 0) getString(id) else it
            }
            binding.firstAction.isEnabled = card?.actions?.firstOrNull()?.available == true
            binding.secondAction.visibility = View.GONE
            binding.secondActionSoon.visibility = View.GONE
        }
        return binding.root
    }

    companion object {
        const val ARGS_SERVICE = "RocketItemDetailFragment.service"
    }
}
