package com.`is`.android.views.rocket.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.model.core.data.layouts.RocketItem
import com.`is`.android.R
import com.`is`.android.databinding.LicensesFragmentBinding
import com.`is`.android.databinding.RocketClickableHeaderItemBinding
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.rocket.details.RocketItemDetailFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The rocket hub: one row per service card of the layouts; a row opens the card's detail.
 */
class RocketHubFragment : NavigationFragment() {

    private val viewModel: RocketHubViewModel get() = (requireActivity() as MainCalbeRio).rocketViewModel

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.rocket_hub_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LicensesFragmentBinding.inflate(inflater, container, false).also { binding ->
            binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
            viewModel.rocket.observe(viewLifecycleOwner) { rocket ->
                binding.recyclerView.adapter = CardsAdapter(rocket.sections.flatMap {
                    when (it) {
                        is RocketItem.Section.Card -> listOf(it.card)
                        is RocketItem.Section.Cards -> it.cards
                        else -> emptyList()
                    }
                })
            }
        }.root

    private fun text(name: String?): String? = name?.let {
        val id = resources.getIdentifier(it, "string", requireContext().packageName)
        if (id != 0) getString(id) else it
    }

    private inner class CardsAdapter(private val cards: List<RocketItem.Card>) :
        RecyclerView.Adapter<CardsAdapter.Holder>() {

        inner class Holder(val binding: RocketClickableHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(RocketClickableHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = cards.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val card = cards[position]
            holder.binding.title.text = text(card.titleResName) ?: card.service.name
            holder.binding.description.text = text(card.descriptionResName)
            holder.binding.description.isVisible = card.descriptionResName != null
            holder.binding.iconInfo.isVisible = false
            holder.binding.moreInfoClickZone.setOnClickListener {
                findNavController().navigate(RocketItemDetailFragment().apply {
                    arguments = bundleOf(RocketItemDetailFragment.ARGS_SERVICE to card.service.name)
                })
            }
        }
    }
}
