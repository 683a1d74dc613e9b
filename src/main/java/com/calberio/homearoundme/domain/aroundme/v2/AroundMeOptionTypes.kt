package com.calberio.homearoundme.domain.aroundme.v2

import com.calberio.homearoundme.R
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.feature.homearoundme.v2.MapLayer
import com.calberio.model.feature.homearoundme.v2.MapStyle

/** The sections of the around-me options, by the category name the backend gives them. */
enum class LayerCategories(val titleRes: Int) {
    STYLES(R.string.aroundme_options_styles_title),
    LAYERS(R.string.aroundme_options_layers_title)
}

/** How a map style is shown among the options. */
enum class StyleTypes(val style: MapStyle, val drawable: Int, val description: Int) {
    DEFAULT(MapStyle.DEFAULT, R.drawable.ic_map_style_default, R.string.aroundme_options_style_default),
    SATELLITE(MapStyle.SATELLITE, R.drawable.ic_map_style_satellite, R.string.aroundme_options_style_satellite);

    companion object {
        fun from(style: MapStyle) = values().first { it.style == style }
    }
}

/** How a map layer is shown among the options. */
enum class LayerTypes(val layer: MapLayer, val drawable: Int, val description: Int) {
    NONE(MapLayer.NONE, R.drawable.ic_map_style_default, R.string.aroundme_options_layer_none),
    WALKRADIUS(MapLayer.WALKRADIUS, R.drawable.ic_layer_walk_radius, R.string.aroundme_options_layer_walk_radius);

    companion object {
        fun from(layer: MapLayer) = values().first { it.layer == layer }
    }
}

/** An operator as listed under a filter that can be switched per operator. */
fun ProximityFilters.Operator.operatorLabel(): String = name

/** An operator as listed under a filter switched as a whole. */
fun ProximityFilters.Operator.operatorSwitchLabel(): String = name
