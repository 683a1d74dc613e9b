/*
 * Robolectric tests of transport icons under the app theme: ModeView builds a layered drawable for
 * a mode named in XML and none for an unknown name, setDrawableFor insets the icon layer, and a
 * POI map marker has three layers with a ring inset and a readable name.
 */
package com.calberio.core

import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.ContextThemeWrapper
import com.calberio.core.data.transport.ModeView
import com.calberio.core.data.transport.getCapitalizedName
import com.calberio.core.data.transport.getDrawableMap
import com.calberio.model.core.data.transport.Poi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The mode and POI icons: the mode view set from XML, icon insets, the map marker of a POI. */
@RunWith(RobolectricTestRunner::class)
class TransportIconsTest {

    /**
     * The themed wrapper lets the theme attributes the drawables use resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.`is`.android.R.style.AppTheme)

    /**
     * Builds the view as inflation would, with only the mode attribute set.
     */
    private fun modeView(mode: String) =
        ModeView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.mode, mode).build())

    @Test
    fun modeViewShowsTheModeNamedInXmlAndNothingForAnUnknownName() {
        // The bus circle: its shape, then the icon over it.
        assertEquals(2, (modeView("BUS").drawable as LayerDrawable).numberOfLayers)
        assertNull(modeView("HOVERCRAFT").drawable)

        val view = modeView("HOVERCRAFT")
        view.setDrawableFor(R.drawable.ic_mode_bus, Color.RED, reverseColors = true, iconInsets = 6)
        // Layer 1 is the icon, so the inset of 6 lands on it and not on the shape at layer 0.
        assertEquals(6, (view.drawable as LayerDrawable).getLayerInsetLeft(1))
    }

    @Test
    fun poiMarkerHasItsWhiteRingAndName() {
        val marker = Poi.KICKSCOOTERSTATION.getDrawableMap(context)!!
        assertEquals(3, marker.numberOfLayers)
        // The ring layer's inset equals the mode_map_ring dimension.
        assertEquals(context.resources.getDimensionPixelSize(R.dimen.mode_map_ring), marker.getLayerInsetTop(1))

        assertEquals("Kick scooter station", Poi.KICKSCOOTERSTATION.getCapitalizedName(context.resources))
        // A null Poi gives the text "null".
        assertEquals("null", (null as Poi?).getCapitalizedName(context.resources))
    }
}
