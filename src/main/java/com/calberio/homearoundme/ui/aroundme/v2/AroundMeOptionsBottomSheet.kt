/*
 * Shows the around-me map options as a settings list and writes each tap back as new MapOptions.
 * The use case turns the network's brands and the click callbacks into a stream of settings items,
 * and only its data responses reach the adapter, replacing the whole list each time. Each callback
 * copies the options through repository.updateAroundMeOptions, and the list changes only through
 * that stream, never directly from a tap.
 */
package com.calberio.homearoundme.ui.aroundme.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.homearoundme.R
import com.calberio.homearoundme.domain.aroundme.v2.MapAroundMeOptionsToSettingsItemsUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.repository.proximity.data.ProximityRepository
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

/**
 * The around-me options (modes shown, map style, layers, operator zones) as a settings list. Each
 * tap changes the options at once; the home map and this list follow them.
 */
class AroundMeOptionsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Resolved by Koin on first use, which is in onViewCreated.
     */
    private val toSettingsItems: MapAroundMeOptionsToSettingsItemsUseCase by inject()
    private val repository: ProximityRepository by inject()
    private val appNetworkManager: AppNetworkManager by inject()
    /**
     * Created with the fragment, not with its view, so a recreated view reuses it until the stream
     * delivers again.
     */
    val adapter = settingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            // With an id, the list's scroll position is saved and restored with the view state.
            id = R.id.around_me_options_list
            layoutManager = LinearLayoutManager(context)
            // Qualified, because inside apply a bare adapter would be the RecyclerView's own
            // property.
            adapter = this@AroundMeOptionsBottomSheet.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collected in the view's lifecycle scope, so collection stops with the view and restarts
        // with a new one. A style tap enables that style in every category and disables the rest.
        // A layer or operator-layer tap turns on only the tapped entry if it was off and turns all
        // others off. For example, with A on and B off, tapping B gives A off and B on; tapping B
        // again leaves none on.
        toSettingsItems.invoke(
            resources,
            appNetworkManager.network.brands,
            onFilterClicked = { _, filter -> repository.updateAroundMeOptions { it.toggle(filter) } },
            // The icon of a category filterable per operator opens no screen: the app has none yet.
            onFilterCategoryClicked = { _, _ -> },
            onStyleClicked = { _, style ->
                repository.updateAroundMeOptions { options ->
                    options.copy(styles = options.styles.map { c -> c.copy(styles = c.styles.map { it.copy(enabled = it.style == style) }) })
                }
            },
            onLayerClicked = { _, layer, operator ->
                repository.updateAroundMeOptions { options ->
                    options.copy(layers = options.layers.map { c ->
                        c.copy(types = c.types.map { it.copy(enabled = it.layer == layer && it.operator == operator && !it.enabled) })
                    })
                }
            },
            onOperatorLayerClicked = { _, operatorId ->
                repository.updateAroundMeOptions { options ->
                    options.copy(operatorLayers = options.operatorLayers.map { it.copy(enabled = it.operatorId == operatorId && !it.enabled) })
                }
            }
        ).keepOnlyData().onEach { adapter.items = it }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** A shown category (even partly) is hidden, a hidden one shown in full. */
    private fun MapOptions.toggle(filter: MapFilter) = copy(filters = filters.map {
        // Each entry of the category flips its own state. So with two entries of one category, one
        // Disabled and one Enabled, a tap swaps them rather than aligning them.
        if (it.filters.category != filter.filters.category) it
        else it.copy(state = if (it.state == MapFilter.FilterState.Disabled) MapFilter.FilterState.Enabled else MapFilter.FilterState.Disabled)
    })

    companion object {
        // The tag that show() files the sheet under in the child fragment manager.
        const val TAG = "around-me-options"
    }
}
