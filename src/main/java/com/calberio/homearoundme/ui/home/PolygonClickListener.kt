package com.calberio.homearoundme.ui.home

/** Put as a drawn polygon's tag: called when the polygon is tapped. */
interface PolygonClickListener {
    fun onClick()
}

/** A polygon click listener marked with the [tag] of the layer that drew it. */
class TaggedPolygonClickListener(val tag: String, private val onClick: () -> Unit) : PolygonClickListener {
    override fun onClick() = onClick.invoke()
}
