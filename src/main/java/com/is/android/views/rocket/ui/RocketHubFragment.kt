/*
 * Builds the hub list from the rocket LiveData of the view model the main activity owns. Each
 * section becomes a ClickableHeaderItem, whose only action, if any, is a bottom menu of the
 * section's cards. CardsAdapter binds the rows. A tap on a row either opens that menu through the
 * activity's bottom menu view model or pushes the detail fragment with the item's id as the
 * service name.
 */
package com.`is`.android.views.rocket.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.feature.rocket.ClickableHeaderItem
import com.calberio.core.feature.rocket.OpenBottomMenu
import com.calberio.core.feature.rocket.RocketBottomSheetMenuItem
import com.calberio.model.core.data.layouts.RocketItem
import com.`is`.android.R
import com.`is`.android.databinding.LicensesFragmentBinding
import com.`is`.android.databinding.RocketClickableHeaderItemBinding
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.rocket.details.RocketItemDetailFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The rocket hub: one row per section of the layouts. A section of one card opens the card's
 * detail; a section of several cards opens a bottom menu of its cards, whose entries open their detail.
 */
class RocketHubFragment : NavigationFragment() {

    /**
     * A getter, so each use reads the activity's instance; it is valid only while the fragment is
     * attached.
     */
    private val viewModel: RocketHubViewModel get() = (requireActivity() as MainCalbeRio).rocketViewModel

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.rocket_hub_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LicensesFragmentBinding.inflate(inflater, container, false).also { binding ->
            binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
            // Each emission builds a new adapter over all sections; embedded sections are dropped.
            viewModel.rocket.observe(viewLifecycleOwner) { rocket ->
                binding.recyclerView.adapter = CardsAdapter(rocket.sections.mapNotNull { it.toItem() })
            }
        }.root

    /**
     * Resolves a string resource name to its text, falling back to the name when no resource
     * matches; null stays null.
     */
    private fun text(name: String?): String? = name?.let {
        val id = resources.getIdentifier(it, "string", requireContext().packageName)
        if (id != 0) getString(id) else it
    }

    /**
     * Returns 0 when the name is null or names no resource of that type.
     */
    private fun resource(name: String?, type: String) = name?.let { resources.getIdentifier(it, type, requireContext().packageName) } ?: 0

    /**
     * For a single card the id is the service name, which the row tap passes to the detail screen.
     */
    private fun RocketItem.Section.toItem(): ClickableHeaderItem? = when (this) {
        is RocketItem.Section.Card ->
            ClickableHeaderItem(card.service.name, text(card.titleResName) ?: card.service.name, text(card.descriptionResName), resource(card.iconResName, "drawable"), emptyList())
        is RocketItem.Section.Cards -> ClickableHeaderItem(
            titleResName ?: cards.joinToString { it.service.name }, text(titleResName).orEmpty(), text(subtitleResName), 0,
            listOf(OpenBottomMenu(cards.map { it.toMenuItem() }, R.string.rocket_hub_choose_service, titleResName, cards.isNotEmpty()))
        )
        is RocketItem.Section.Embedded -> null
    }

    /**
     * Each menu entry opens the detail of one card's service; its title is 0 when the name matches
     * no string.
     */
    private fun RocketItem.Card.toMenuItem() = RocketBottomSheetMenuItem.NavigationFragment(
        RocketItemDetailFragment::class.java, bundleOf(RocketItemDetailFragment.ARGS_SERVICE to service.name), resource(titleResName, "string")
    )

    private inner class CardsAdapter(private val cards: List<ClickableHeaderItem>) :
        RecyclerView.Adapter<CardsAdapter.Holder>() {

        inner class Holder(val binding: RocketClickableHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(RocketClickableHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = cards.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = cards[position]
            // A section of cards has an enabled menu only when it holds cards; a single-card row
            // has none.
            val menu = item.actions.filterIsInstance<OpenBottomMenu>().firstOrNull { it.enabled }
            holder.binding.title.text = item.title
            holder.binding.description.text = item.description
            // Hidden when null, so an empty line takes no space.
            holder.binding.description.isVisible = item.description != null
            holder.binding.iconInfo.isVisible = false
            // Read aloud only for menu rows; other rows get no description.
            holder.binding.moreInfoClickZone.contentDescription = menu?.let { getString(it.actionResName) }
            holder.binding.moreInfoClickZone.setOnClickListener {
                if (menu != null) (requireActivity() as MainCalbeRio).bottomMenuViewModel.open(menu.items)
                else findNavController().navigate(RocketItemDetailFragment().apply {
                    arguments = bundleOf(RocketItemDetailFragment.ARGS_SERVICE to item.id)
                })
            }
        }
    }
}
