package com.calberio.model.feature.homearoundme.v2

import com.calberio.model.core.data.layouts.ProximityFilters

/** The look of the home map. */
enum class MapStyle { DEFAULT, SATELLITE }

/** An extra layer drawn on the home map; [needUserLocation] layers are drawn around the user. */
enum class MapLayer(val needUserLocation: Boolean) {
    NONE(false),
    WALKRADIUS(true)
}

/** One filter category of the around-me map and whether it is shown. */
data class MapFilter(val state: FilterState, val filters: ProximityFilters) {
    enum class FilterState { Enabled, PartiallyEnabled, Disabled }
}

/**
 * The around-me options: filters, map styles, layers and operator zone layers, each with the
 * user's choice. The first enabled style, layer and operator layer are the active ones.
 */
data class MapOptions(
    val filters: List<MapFilter> = emptyList(),
    val styles: List<StyleCategory> = emptyList(),
    val layers: List<LayerCategory> = emptyList(),
    val operatorLayers: List<OperatorLayer> = emptyList()
) {
    data class StyleCategory(val category: String, val styles: List<StyleOption>)
    data class StyleOption(val style: MapStyle, val enabled: Boolean)
    data class LayerCategory(val category: String, val types: List<LayerOption>)
    data class LayerOption(val layer: MapLayer?, val operator: String?, val enabled: Boolean)
    data class OperatorLayer(val operatorId: String, val enabled: Boolean)

    fun mapAppearanceStyle(): MapStyle =
        styles.flatMap { it.styles }.firstOrNull { it.enabled }?.style ?: MapStyle.DEFAULT

    fun activeLayer(): MapLayer =
        layers.flatMap { it.types }.firstOrNull { it.enabled && it.layer != null }?.layer ?: MapLayer.NONE

    fun activeOperatorLayer(): String? =
        operatorLayers.firstOrNull { it.enabled }?.operatorId
            ?: layers.flatMap { it.types }.firstOrNull { it.enabled && it.layer == null }?.operator
}
