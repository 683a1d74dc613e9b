package com.calberio.model.core.data.place

import android.os.Parcelable

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a `when` over places is exhaustive; a new subtype must be handled wherever places are
 * matched.
 */
sealed class Place {

  abstract val id: String
  abstract val gisTypeId: String?
  abstract val latLng: LatLng
  abstract val name: String
  /**
   * Subtypes default this to an empty list, so it is never null.
   */
  abstract val typeActions: List<Action>
  abstract val description: String?

  interface Branded {
    val brandId: String?
  }

  data class StopArea(
    override val id: String,
    override val gisTypeId: String?,
    override val latLng: LatLng,
    override val name: String,
    override val typeActions: List<Action> = emptyList(),
    override val description: String?,
    val mode: Modes?,
    val city: String?,
    val lines: List<Line>,
  ) : Place() {
    /**
     * Parcelable so it can travel in a Bundle; StopArea itself is not.
     */
    @Parcelize
    data class StopAreaAction(
      val id: String,
      val latLng: LatLng,
      val name: String,
    ) : Parcelable
  }

  data class PointOfSale(
    override val id: String,
    override val gisTypeId: String?,
    override val latLng: LatLng,
    override val name: String,
    override val typeActions: List<Action> = emptyList(),
    override val description: String?,
    val info: String?,
  ) : Place()

  data class SecureBikePark(
    override val id: String,
    override val gisTypeId: String?,
    override val latLng: LatLng,
    override val name: String,
    override val brandId: String?,
    override val typeActions: List<Action> = emptyList(),
    override val description: String?,
    val city: String?,
    val secureBikeStands: Int,
    val coveredBikeStands: Int,
  ) : Place(), Branded

}
