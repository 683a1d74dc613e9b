package com.calberio.model.core.data.journey

import android.os.Parcelable
import com.calberio.model.core.data.place.Poi
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import kotlinx.parcelize.Parcelize
import java.lang.reflect.Type
import java.util.Date

/** A journey search as the backend takes it: both ends, when, and the user's travel preferences. */
@Parcelize
data class JourneyRequest(
    val from: From,
    val to: To,
    val criteria: String,
    val date: RouteDateType,
    /** The excluded modes. */
    val modes: List<String>,
    /** The excluded operators. */
    val blacklinges: List<String>,
    val walk: Walk,
    val bike: Bike,
    val wheelchair: Boolean,
    val car: Car,
    val useSchoolTrip: Boolean,
    /** Summary codes of journeys to find again; empty for a new search. */
    val journeyCodes: List<String>,
    val evictLines: List<EvictLine>,
    val evictStops: List<EvictStop>
) : Parcelable {

    @Parcelize
    data class From(val poi: Poi) : Parcelable

    @Parcelize
    data class To(val poi: Poi) : Parcelable

    /** Leaving now, leaving at a date, or arriving by a date; in JSON {"type", "date" (epoch ms)}. */
    @JsonAdapter(RouteDateTypeJson::class)
    sealed class RouteDateType : Parcelable {
        @Parcelize
        object Now : RouteDateType()

        @Parcelize
        data class DepartureAt(val date: Date) : RouteDateType()

        @Parcelize
        data class ArrivalBy(val date: Date) : RouteDateType()
    }

    /** Walking speed (a preference value) and, where the network offers it, the longest walk. */
    @Parcelize
    data class Walk(val speed: String, val distance: Int?) : Parcelable

    @Parcelize
    data class Bike(val speed: String) : Parcelable

    @Parcelize
    data class Car(val avoidTolls: Boolean) : Parcelable

    @Parcelize
    data class EvictLine(val lineId: String) : Parcelable

    @Parcelize
    data class EvictStop(val stopId: String) : Parcelable
}

private class RouteDateTypeJson : JsonSerializer<JourneyRequest.RouteDateType>, JsonDeserializer<JourneyRequest.RouteDateType> {
    override fun serialize(src: JourneyRequest.RouteDateType, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            when (src) {
                JourneyRequest.RouteDateType.Now -> addProperty("type", "NOW")
                is JourneyRequest.RouteDateType.DepartureAt -> {
                    addProperty("type", "DEPARTURE_AT")
                    addProperty("date", src.date.time)
                }
                is JourneyRequest.RouteDateType.ArrivalBy -> {
                    addProperty("type", "ARRIVAL_BY")
                    addProperty("date", src.date.time)
                }
            }
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JourneyRequest.RouteDateType {
        val obj = json.asJsonObject
        return when (obj.get("type")?.asString) {
            "DEPARTURE_AT" -> JourneyRequest.RouteDateType.DepartureAt(Date(obj.get("date").asLong))
            "ARRIVAL_BY" -> JourneyRequest.RouteDateType.ArrivalBy(Date(obj.get("date").asLong))
            else -> JourneyRequest.RouteDateType.Now
        }
    }
}
