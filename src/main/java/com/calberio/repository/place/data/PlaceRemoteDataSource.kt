/*
 * Loads the details of a single place (car sharing, charging and kick scooter stations, parkings,
 * free floating vehicles, stop points) and the upcoming departure schedules of a line at a stop
 * point or stop area. Each public suspend function calls PlaceService with the current network.id,
 * mostly through a private request helper, and turns the response into Result.Success or
 * Result.Error. Any exception thrown along the way is caught in the public function, logged, and
 * wrapped in a NetworkCallException. The class holds no mutable state, and network.id is read
 * again on every call.
 */
package com.calberio.repository.place.data

import android.content.Context
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.api.PlaceService
import com.calberio.sdk.R
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.core.data.place.CarSharingStationResponse
import com.calberio.webservice.core.data.place.ChargingStationResponse
import com.calberio.webservice.core.data.place.FreeFloatingVehicleResponse
import com.calberio.webservice.core.data.place.KickScooterStationResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.WsSchedulesResponse
import org.koin.core.context.GlobalContext
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

/**
 * Remote Data Source used to load place details (stations, parkings, vehicles, stop points and their schedules)
 */
class PlaceRemoteDataSource(
  private val service: PlaceService,
  private val network: AppNetworkManager
) {

  /**
   * Returns the first station the service sends for this id. Failures come back as Result.Error
   * rather than thrown, except coroutine cancellation.
   */
  suspend fun getCarSharingStation(id: String): Result<CarSharingStationResponse> {
    val errorMsg = "Unable to load car sharing stations"
    return try {
      requestCarSharingStation(id)
    } catch (e: Exception) {
      // Cancellation is rethrown so that a cancelled coroutine stops instead of being reported as
      // a failed load.
      if (e is CancellationException) throw e
      Timber.w(e)
      if (e is JsonParseException) {
        // Parse failures get an extra parser log tagged with the response class name, on top of
        // the warning above.
        Timber.parser(CarSharingStationResponse::class.simpleName!!, "Parsing failed", e)
      }
      // Connectivity exceptions map to the localized "not connected" string, fetched through the
      // Koin global context, so Koin must be started with a Context registered. For example, an
      // UnknownHostException while offline yields that string, while any other exception yields
      // errorMsg; the original exception is kept as the cause.
      Result.Error(
        NetworkCallException(
          when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> errorMsg
          }, e
        )
      )
    }
  }

  /**
   * The HTTP call goes through PlaceService, scoped by the current network id. An unsuccessful
   * status is handed to Result.Error as the whole response.
   */
  private suspend fun requestCarSharingStation(id: String) =
    service.getCarSharingStationAsync(network.id, id).let { response ->
      if (response.isSuccessful) {
        // A successful reply with a null body or an empty list still fails: it becomes an
        // IOException tagged 204, so callers never receive a Success holding nothing.
        response.body()?.carSharingStations?.firstOrNull()?.let {
          Result.Success(it)
        } ?: Result.Error(IOException("No car sharing stations returned"), 204)
      } else Result.Error(response)
    }

  suspend fun getParking(id: String): Result<ParkResponse> {
    // The id is embedded in the fallback message, so id "42" gives "Unable to load parking 42".
    val errorMsg = "Unable to load parking $id"
    return try {
      requestParking(id)
    } catch (e: Exception) {
      if (e is CancellationException) throw e
      Timber.w(e)
      if (e is JsonParseException) {
        Timber.parser(ParkResponse::class.simpleName!!, "Parsing failed", e)
      }
      Result.Error(
        NetworkCallException(
          when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> errorMsg
          }, e
        )
      )
    }
  }

  /**
   * Unlike the other helpers, a null body or an empty parks list throws here, via the null
   * assertion or first(). getParking then catches it and reports errorMsg.
   */
  private suspend fun requestParking(id: String) =
    service.getParkingAsync(network.id, id).let { response ->
      if (response.isSuccessful) Result.Success(response.body()!!.parks.first())
      else Result.Error(response)
    }

  /**
   * Uses the same pattern as getCarSharingStation, but for charging stations.
   */
  suspend fun getChargingStation(id: String): Result<ChargingStationResponse> {
    val errorMsg = "Unable to load charging stations"
    return try {
      requestChargingStation(id)
    } catch (e: Exception) {
      if (e is CancellationException) throw e
      Timber.w(e)
      if (e is JsonParseException) {
        Timber.parser(ChargingStationResponse::class.simpleName!!, "Parsing failed", e)
      }
      Result.Error(
        NetworkCallException(
          when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> errorMsg
          }, e
        )
      )
    }
  }

  /**
   * An empty or missing chargingStations list becomes an IOException tagged 204.
   */
  private suspend fun requestChargingStation(id: String) =
    service.getChargingStationAsync(network.id, id).let { response ->
      if (response.isSuccessful) {
        response.body()?.chargingStations?.firstOrNull()?.let {
          Result.Success(it)
        } ?: Result.Error(IOException("No charging station returned"), 204)
      } else Result.Error(response)
    }

  /**
   * Uses the same pattern as the other station loaders, but for kick scooter stations.
   */
  suspend fun getKickScooterStation(id: String): Result<KickScooterStationResponse> {
    val errorMsg = "Unable to load kick scooter stations"
    return try {
      requestKickScooterStation(id)
    } catch (e: Exception) {
      if (e is CancellationException) throw e
      Timber.w(e)
      if (e is JsonParseException) {
        Timber.parser(KickScooterStationResponse::class.simpleName!!, "Parsing failed", e)
      }
      Result.Error(
        NetworkCallException(
          when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> errorMsg
          }, e
        )
      )
    }
  }

  /**
   * An empty or missing kickScooterStations list becomes an IOException tagged 204.
   */
  private suspend fun requestKickScooterStation(id: String) =
    service.getKickScooterStationAsync(network.id, id).let { response ->
      if (response.isSuccessful) {
        response.body()?.kickScooterStations?.firstOrNull()?.let {
          Result.Success(it)
        } ?: Result.Error(IOException("No kick scooter station returned"), 204)
      } else Result.Error(response)
    }

  suspend fun getFreeFloatingVehicle(id: String): Result<FreeFloatingVehicleResponse> {
    val errorMsg = "Unable to load free floating vehicle"
    return try {
      // There is no separate request helper here: the call runs inside the try, so its exceptions
      // reach the same catch.
      val response = service.getFreeFloatingAsync(network.id, id)
      // This inner return leaves the function directly with the built Result; the try expression's
      // value is only used when an exception occurs.
      return if (response.isSuccessful) {
        // The body is returned whole, with no list to unwrap. A successful reply with a null body
        // is passed to Result.Error as the response, not as an IOException.
        response.body()?.let { Result.Success(it) } ?: Result.Error(response)
      } else Result.Error(response)
    } catch (e: Exception) {
      if (e is CancellationException) throw e
      Timber.w(e)
      if (e is JsonParseException) {
        Timber.parser(FreeFloatingVehicleResponse::class.simpleName!!, "Parsing failed", e)
      }
      Result.Error(
        NetworkCallException(
          when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> errorMsg
          }, e
        )
      )
    }
  }

  /**
   * Loads a single stop point by id.
   */
  suspend fun getStopPoint(id: String): Result<StopPointResponse> {
    val errorMsg = "Unable to load stop point"
    return try {
      requestStopPoint(id)
    } catch (e: Exception) {
      if (e is CancellationException) throw e
      Timber.w(e)
      if (e is JsonParseException) {
        Timber.parser(StopPointResponse::class.simpleName!!, "Parsing failed", e)
      }
      Result.Error(
        NetworkCallException(
          when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> errorMsg
          }, e
        )
      )
    }
  }

  private suspend fun requestStopPoint(id: String) =
    service.getStopPointAsync(network.id, id).let { response ->
      if (response.isSuccessful) {
        // An empty or missing list is reported as NoDataException tagged 204, not IOException, so
        // callers can tell "no data" apart from the station cases.
        response.body()?.stopPoints?.firstOrNull()?.let {
          Result.Success(it)
        } ?: Result.Error(NoDataException("no stop point returned"), 204)
      } else Result.Error(response)
    }

  /**
   * Needs both the line id and the stop point id, and returns the whole schedules response.
   */
  suspend fun getStopPointUpcomingDepartures(lineId: String, stopPointId: String): Result<WsSchedulesResponse> {
    val errorMsg = "Could not get upcoming departures for stop point"
    return try {
      requestStopPointUpcomingDepartures(lineId, stopPointId)
    } catch (e: Exception) {
      if (e is CancellationException) throw e
      Timber.w(e)
      if (e is JsonParseException) {
        Timber.parser(WsSchedulesResponse::class.simpleName!!, "Parsing failed", e)
      }
      Result.Error(
        NetworkCallException(
          when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> errorMsg
          }, e
        )
      )
    }
  }

  /**
   * Checks the status first. A null body on a successful reply is also passed to Result.Error as
   * the response.
   */
  private suspend fun requestStopPointUpcomingDepartures(lineId: String, stopPointId: String) =
    service.getStopPointSchedule(network.id, lineId, stopPointId).let { response ->
      when {
        !response.isSuccessful -> Result.Error(response)
        else -> response.body()?.let { Result.Success(it) } ?: Result.Error(response)
      }
    }

  /**
   * Shares its fallback message and error mapping with getStopPointUpcomingDepartures; only the
   * service endpoint differs.
   */
  suspend fun getStopAreaUpcomingDepartures(lineId: String, stopPointId: String): Result<WsSchedulesResponse> {
    val errorMsg = "Could not get upcoming departures for stop point"
    return try {
      requestStopAreaUpcomingDepartures(lineId, stopPointId)
    } catch (e: Exception) {
      if (e is CancellationException) throw e
      Timber.w(e)
      if (e is JsonParseException) {
        Timber.parser(WsSchedulesResponse::class.simpleName!!, "Parsing failed", e)
      }
      Result.Error(
        NetworkCallException(
          when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> errorMsg
          }, e
        )
      )
    }
  }

  /**
   * The stopPointId parameter is passed as the third argument of getStopAreaSchedule. Null bodies
   * and failed statuses are handled as in requestStopPointUpcomingDepartures.
   */
  private suspend fun requestStopAreaUpcomingDepartures(lineId: String, stopPointId: String) =
    service.getStopAreaSchedule(network.id, lineId, stopPointId).let { response ->
      when {
        !response.isSuccessful -> Result.Error(response)
        else -> response.body()?.let { Result.Success(it) } ?: Result.Error(response)
      }
    }

}
