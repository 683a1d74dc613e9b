/*
 * Turns the map options emitted by FetchAroundMeOptionsUseCase into the rows of the around-me map
 * options screen. Each emission passes through distinctUntilChanged, is mapped by
 * toSettingsItemList into a flat list of headers and circle buttons, and then groupButtonsTogether
 * folds buttons that share a groupId into one CheckableCircleList. The click callbacks given to
 * invoke are captured in each button's onClick, so every emission builds fresh buttons bound to
 * the same callbacks. Location permission is checked each time an emission is mapped, not once.
 */
package com.calberio.homearoundme.domain.aroundme.v2

import android.content.res.Resources
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.data.transport.colorRes
import com.calberio.core.data.transport.drawable
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.R
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.model.feature.homearoundme.v2.MapLayer
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.`is`.android.sharedextensions.mapData
import com.`is`.android.sharedextensions.replace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import okhttp3.internal.toImmutableList

/**
 * Builds settings rows from fetched map options and uses locationClient to hide layers that need
 * the user's position.
 */
internal class MapAroundMeOptionsToSettingsItemsUseCase(
    private val fetch: FetchAroundMeOptionsUseCase,
    val locationClient: FusedLocationClient
) {
    /**
     * Returns a flow whose data is the grouped row list, rebuilt for each distinct response from
     * fetch.
     */
    fun invoke(
        resources: Resources,
        brands: Map<String, AppNetwork.Operator>,
        onFilterClicked: (SettingsItem, MapFilter) -> Unit,
        onFilterCategoryClicked: (SettingsItem, MapFilter) -> Unit,
        onStyleClicked: (SettingsItem, MapStyle) -> Unit,
        onLayerClicked: (SettingsItem, MapLayer?, String?) -> Unit,
        onOperatorLayerClicked: (SettingsItem, String) -> Unit
    ): Flow<StoreResponse<List<SettingsItem>>> {
        // Equal consecutive responses are dropped here, so the same options are not mapped and
        // grouped twice.
        return fetch.invoke()
            .distinctUntilChanged()
            .mapData { mapOptions ->
                mapOptions.toSettingsItemList(
                    resources = resources,
                    brands = brands,
                    onFilterClicked = onFilterClicked,
                    onFilterCategoryClicked = onFilterCategoryClicked,
                    onStyleClicked = onStyleClicked,
                    onLayerClicked = onLayerClicked,
                        onOperatorLayerClicked = onOperatorLayerClicked
                )
            }
            .groupButtonsTogether()
    }

    private fun MapOptions.toSettingsItemList(
        resources: Resources,
        brands: Map<String, AppNetwork.Operator>,
        onFilterClicked: (SettingsItem, MapFilter) -> Unit,
        onFilterCategoryClicked: (SettingsItem, MapFilter) -> Unit,
        onStyleClicked: (SettingsItem, MapStyle) -> Unit,
        onLayerClicked: (SettingsItem, MapLayer?, String?) -> Unit,
        onOperatorLayerClicked: (SettingsItem, String) -> Unit
    ): List<SettingsItem> {
        val proximityFilter = filters.map { filter -> filter.toSettingsItem(resources, onFilterClicked, onFilterCategoryClicked) }
        val styles = styles.flatMap { category ->
            val categoryType = LayerCategories.valueOf(category.category)
            val items = listOf(
                SettingsItem.Header(
                    categoryType.titleRes.toString(),
                    StringResource(categoryType.titleRes)
                )
            ) + category.styles.map { settings ->
                val style = StyleTypes.from(settings.style)
                SettingsItem.CheckableCircleButton(
                    id = settings.style.name,
                    groupId = category.category,
                    icon = SettingsItem.Icon(icon = style.drawable),
                    title = resources.getString(style.description),
                    checked = settings.enabled,
                    iconUrl = null,
                    onClick = { button -> onStyleClicked(button, settings.style) }
                )
            }
            // A category with no styles leaves only its header, so the whole category, header
            // included, is dropped.
            if (items.size == 1) emptyList() else items
        }
        val layers = layers.mapNotNull { category ->
            val categoryType = runCatching { LayerCategories.valueOf(category.category) }.getOrNull() ?: return@mapNotNull null
            val buttons = category.types.mapIndexedNotNull { index, settings ->
                val layerType = settings.layer?.needUserLocation
                // Layers needing the user's position are hidden without location permission
                if (layerType != null && layerType && !locationClient.checkLocationPermission(true)) {
                    // Returning null here removes the entry, but the index of the entries after it
                    // stays the same.
                    return@mapIndexedNotNull null
                }
                val layer = settings.layer?.let { LayerTypes.from(it) }
                // Layers without a LayerTypes entry take the operator's brand name, or an empty
                // title when the operator is not in brands.
                val title = layer?.let { resources.getString(it.description) } ?: brands[settings.operator]?.name.orEmpty()
                SettingsItem.CheckableCircleButton(
                    id = settings.layer?.name ?: settings.operator ?: index.toString(),
                    groupId = category.category,
                    icon = layer?.drawable?.let { SettingsItem.Icon(icon = it) },
                    title = title,
                    checked = settings.enabled,
                    iconUrl = brands[settings.operator]?.logoUrl,
                    onClick = { button -> onLayerClicked(button, settings.layer, settings.operator) }
                )
            }
            // A header is emitted only when at least one button survived the permission and
            // category checks.
            if (buttons.isEmpty()) null
            else listOf(
                SettingsItem.Header(
                    categoryType.titleRes.toString(),
                    StringResource(categoryType.titleRes)
                )
            ) + buttons
        }.flatten()

        // Each operator layer becomes one button, drawn with the first mode of its operator from
        // brands.
        val operatorButtons = operatorLayers.map {
            val operator = brands[it.operatorId]
            val mode = operator?.modes?.firstOrNull()
            SettingsItem.CheckableCircleButton(
                id = "operator-layers-${it.operatorId}",
                groupId = "OPERATORS",
                title = operator?.name ?: "",
                checked = it.enabled,
                iconUrl = operator?.logoUrl,
                icon = if (mode != null && mode.drawable != null) {
                    // The icon is only built when the mode has a drawable, and a mode with a
                    // drawable must also have colorRes, since a null colorRes throws here.
                    SettingsItem.Icon(
                        icon = mode.drawable!!,
                        backgroundTint = R.color.white,
                        iconTint = mode.colorRes!!
                    )
                } else {
                    null
                },
                onClick = { button -> onOperatorLayerClicked(button, it.operatorId) }
            )
        }
        // The operators header is included only when there is at least one operator button.
        val operatorsLayers = listOfNotNull(
            if (operatorButtons.isEmpty()) null
            else listOf(SettingsItem.Header(id = "operator-layers-header", title = StringResource(R.string.aroundme_options_operators_title))),
            operatorButtons
        ).flatten()

        // Rows come in a fixed order: the modes header and filters, then styles, then layers, then
        // operators.
        return listOfNotNull(
            if (proximityFilter.isEmpty()) null else SettingsItem.Header(
                id = R.string.proximity_v3_trip_options_enabled_modes.toString(),
                title = StringResource(R.string.proximity_v3_trip_options_enabled_modes)
            )
        ) + proximityFilter + styles + layers + operatorsLayers
    }

    /**
     * Merges every CheckableCircleButton into the CheckableCircleList for its groupId, while other
     * rows keep their order.
     */
    private fun Flow<StoreResponse<List<SettingsItem>>>.groupButtonsTogether(): Flow<StoreResponse<List<SettingsItem>>> {
        return mapData { settingsItems ->
            var grouped = mutableListOf<SettingsItem>()
            settingsItems.forEach { item ->
                if (item is SettingsItem.CheckableCircleButton) {
                    // Searches the lists built so far, so buttons of one group are merged even
                    // when other rows lie between them.
                    val existingGroup = grouped.firstOrNull { it is SettingsItem.CheckableCircleList && it.groupId == item.groupId } as? SettingsItem.CheckableCircleList
                    // A new list is added where the group's first button appears; for example,
                    // A(g1), B(g2), C(g1) yields a list for g1 holding A and C, followed by a list
                    // for g2 holding B.
                    val group = existingGroup ?: SettingsItem.CheckableCircleList("circlelist-${item.groupId}", item.groupId, emptyList()).also { grouped.add(it) }
                    // Style and layer buttons both use the category name as groupId, so a style
                    // and a layer category with the same name share one list.
                    grouped = grouped.replace(group.copy(items = group.items + item)) { it is SettingsItem.CheckableCircleList && it.groupId == group.groupId }.toMutableList()
                } else {
                    grouped.add(item)
                }
            }

            // The result is handed out as an immutable copy, so later changes to grouped cannot
            // reach it.
            grouped.toImmutableList()
        }
    }
}
