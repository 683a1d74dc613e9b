/*
 * Drives the detail bottom sheet for a selected around-me item. getMoreDetail records the item and
 * cancels any pending detail and refresh jobs. It then routes the item by type to a use case that
 * resolves or refreshes a ProximityItem, requests the brand's service zones, and starts a periodic
 * refresh for clustered stop points. Results are published as Events on itemMoreDetail and
 * brandZonesFetched, and isLoading tracks in-flight detail requests. Only one detail job and one
 * refetch job are referenced at a time, so each new request cancels the earlier ones before
 * starting.
 */
package com.calberio.homearoundme.ui.aroundme

import android.location.Geocoder
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.local.LocalItem
import com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.map.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.Park
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetCarSharingStationInfoUseCase
import com.calberio.homearoundme.domain.GetChargingStationInfoUseCase
import com.calberio.homearoundme.domain.GetClusteredLineStopPointInfoUseCase
import com.calberio.homearoundme.domain.GetKickScooterStationInfoUseCase
import com.calberio.homearoundme.domain.GetParkingInfoUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.homearoundme.domain.detail.GetFreeFloatingFloatingDetailUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation as ProximityCarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation as ProximityChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint as ProximityClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle as ProximityFreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation as ProximityKickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park as ProximityPark

class AroundMeDetailBottomSheetViewModel(
    val tagManager: SDKTagManager,
    @VisibleForTesting
    internal val dispatcherProvider: CoroutinesDispatcherProvider,
    private val appNetworkManager: AppNetworkManager,
    @VisibleForTesting
    internal val geocoder: Geocoder,
    @VisibleForTesting
    internal val updateCarStation: GetCarSharingStationInfoUseCase,
    @VisibleForTesting
    internal val updateKickScooterStation: GetKickScooterStationInfoUseCase,
    @VisibleForTesting
    internal val updateChargingStation: GetChargingStationInfoUseCase,
    @VisibleForTesting
    internal val updateClusteredLineStopPoint: GetClusteredLineStopPointInfoUseCase,
    @VisibleForTesting
    internal val updateFreeFloatingVehicle: GetFreeFloatingFloatingDetailUseCase,
    @VisibleForTesting
    internal val parkingInfo: GetParkingInfoUseCase,
    private val brandServiceZones: GetBrandServiceZonesUseCase,
    @VisibleForTesting
    internal val getProximityItem: GetProximityDetailedItemUseCase,
) : ViewModel() {
    /**
     * Holds the latest resolved detail wrapped in an Event. It is written from coroutines via
     * postValue, and directly via value for proximity items that have no matching use case.
     */
    internal val _itemMoreDetail = MutableLiveData<Event<ProximityItem>>()
    val itemMoreDetail: LiveData<Event<ProximityItem>>
        get() = _itemMoreDetail

    /**
     * Last item passed to getMoreDetail, used as the default argument of getBrandZone.
     */
    private var proximityItem: AroundMeItem? = null
    /**
     * Current detail request, cancelled and replaced whenever a new request starts.
     */
    private var ongoingMoreDetailJob: Job? = null
    /**
     * Periodic refresh loop, started only for ProximityClusteredLineStopPoint items.
     */
    private var ongoingRefetchJob: Job? = null

    private val _brandZonesFetched = MutableLiveData<Event<BrandServicePolygons>>()
    val brandZonesFetched: LiveData<Event<BrandServicePolygons>>
        get() = _brandZonesFetched

    /**
     * True while a detail request runs. The detail paths and their exception handlers set it back
     * to false on completion or failure.
     */
    internal val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * Cancels both jobs before dispatching, so a refresh loop from a previously selected stop
     * cannot post details over the new item.
     */
    fun getMoreDetail(item: AroundMeItem) {
        Timber.d("Fetching more details on item ${item.id}")
        proximityItem = item
        ongoingMoreDetailJob?.cancel()
        ongoingRefetchJob?.cancel()

        // Map and proximity items take separate paths; local items always go through
        // getProximityItem.
        when (item) {
            is MapItem -> getMoreDetailFromMap(item)
            is ProximityItem -> getMoreDetailFromProximity(item)
            is LocalItem -> getMoreDetailTask {
                getProximityItem(item)
            }
        }

        // Brand zones load in their own coroutine, which no job field tracks, so a later selection
        // does not cancel it.
        getBrandZone(item)

        // Must run after the dispatch above. getMoreDetailTask cancels ongoingRefetchJob by
        // default, so a loop started earlier would be cancelled at once.
        beginRefetchJobIfNeeded(item)
    }

    /**
     * Every branch except ClusteredLineStopPoint resolves the item through getProximityItem; the
     * explicit cases only separate out the stop point path.
     */
    private fun getMoreDetailFromMap(item: MapItem) {
        when (item) {
            is CarSharingStation -> getMoreDetailTask {
                getProximityItem(item)
            }
            is KickScooterStation -> getMoreDetailTask {
                getProximityItem(item)
            }
            is Park -> getMoreDetailTask {
                getProximityItem(item)
            }
            is ChargingStation -> getMoreDetailTask {
                getProximityItem(item)
            }
            is ClusteredLineStopPoint -> {
                // Stop points need a second call for schedules after resolution, so they bypass
                // getMoreDetailTask.
                fetchClusteredLineStopPoints(item)
            }
            is FreeFloatingVehicle -> getMoreDetailTask {
                getProximityItem(item)
            }
            else -> getMoreDetailTask {
                getProximityItem(item)
            }
        }
    }

    /**
     * Items here are already resolved, and each known subtype is refreshed by its own use case.
     * Other subtypes are published unchanged through setValue, so this must run on the main
     * thread.
     */
    private fun getMoreDetailFromProximity(item: ProximityItem) {
        when (item) {
            is ProximityCarSharingStation -> getMoreDetailTask {
                updateCarStation(item)
            }
            is ProximityKickScooterStation -> getMoreDetailTask {
                updateKickScooterStation(item)
            }
            is ProximityPark -> getMoreDetailTask {
                parkingInfo(item)
            }
            is ProximityChargingStation -> getMoreDetailTask {
                updateChargingStation(item)
            }
            is ProximityClusteredLineStopPoint -> getMoreDetailTask {
                updateClusteredLineStopPoint(item)
            }
            is ProximityFreeFloatingVehicle -> getMoreDetailTask {
                updateFreeFloatingVehicle(item)
            }
            else -> _itemMoreDetail.value = Event(item)
        }
    }

    /**
     * Only ProximityClusteredLineStopPoint starts a loop. For any other type this method just
     * cancels the existing loop.
     */
    private fun beginRefetchJobIfNeeded(item: AroundMeItem) {
        Timber.d("Beginning to refetch data for item ${item.id}")
        ongoingRefetchJob?.cancel()
        when (item) {
            is ProximityClusteredLineStopPoint -> {
                Timber.d("Refetch: Item is a ClusteredLineStopPoint, getting regular updates on upcoming arrivals")
                ongoingRefetchJob = viewModelScope.launch {
                    // Ends only when ongoingRefetchJob or viewModelScope is cancelled.
                    while (true) {
                        // The delay comes first, so the first refresh fires 30 s after selection.
                        // getMoreDetailTask launches and returns without waiting, so later
                        // refreshes keep a steady 30 s spacing.
                        delay(REFRESH_INTERVAL)
                        // Keep this refetch loop alive while refreshing the details
                        getMoreDetailTask(cancelRefetch = false) {
                            updateClusteredLineStopPoint(item)
                        }
                    }
                }
            }
            else -> { /* Ignored */
            }
        }
    }

    /**
     * Posts polygons only when the item is branded and its brand's network entry has
     * hasServiceZones true. A missing brand entry or a null flag counts as no zones.
     */
    fun getBrandZone(item: AroundMeItem? = proximityItem) {
        val brandId = (item as? AroundMeItem.Branded)?.brand?.id
        if (brandId == null) {
            Timber.d("Item is not branded. No need to fetch service zones.")
            return
        }
        val hasZones = appNetworkManager.network.brands[brandId]?.hasServiceZones
        if (hasZones != true) {
            Timber.d("Brand does not have service zones. No need to fetch service zones.")
            return
        }

        viewModelScope.launch(dispatcherProvider.io) {
            // Waits for the first Data response from the store flow, skipping other responses. If
            // the flow completes without data, first throws inside this coroutine.
            _brandZonesFetched.postValue(Event(brandServiceZones(brandId).filterIsInstance<StoreResponse.Data<BrandServicePolygons>>().first().requireData()))
        }
    }

    private fun fetchClusteredLineStopPoints(item: MapItem) {
        // The outer coroutine on the io dispatcher only sets loading and swaps jobs. The inner
        // launch uses viewModelScope's default dispatcher, not io.
        viewModelScope.launch(dispatcherProvider.io) {
            _isLoading.postValue(true)
            ongoingMoreDetailJob?.cancel()
            ongoingRefetchJob?.cancel()

            val handler = FetchClusteredLineStopPointsExceptionHandler(CoroutineExceptionHandler, this@AroundMeDetailBottomSheetViewModel)
            ongoingMoreDetailJob =
                viewModelScope.launch(handler) {
                    // Resolves the map point first. On a non-success result nothing is posted and
                    // loading is cleared.
                    val result = getProximityItem(item)
                    if (result is Result.Success) {
                        // If the resolved item is not a ProximityClusteredLineStopPoint, this cast
                        // throws. The handler then clears the loading flag and logs the error.
                        fetchClusteredLineSchedules(result.data as ProximityClusteredLineStopPoint)
                    } else {
                        _isLoading.postValue(false)
                    }
                }
        }
    }

    /**
     * Refreshes schedules and posts them. A non-success result leaves the previously posted detail
     * in place, and loading is cleared either way.
     */
    internal suspend fun fetchClusteredLineSchedules(item: ProximityClusteredLineStopPoint) {
        _isLoading.postValue(true)
        val result = updateClusteredLineStopPoint(item)
        if (result is Result.Success) {
            _itemMoreDetail.postValue(Event(result.data))
        }
        _isLoading.postValue(false)
    }

    /**
     * Shared runner for detail requests. It marks loading, cancels the prior detail job (and the
     * refresh loop unless cancelRefetch is false), then launches requestBlock. The refresh loop
     * passes false because cancelling ongoingRefetchJob from inside it would cancel the loop
     * itself.
     */
    private fun getMoreDetailTask(
        cancelRefetch: Boolean = true,
        requestBlock: (suspend () -> Result<ProximityItem>)
    ) {
        _isLoading.postValue(true)
        ongoingMoreDetailJob?.cancel()
        if (cancelRefetch) {
            ongoingRefetchJob?.cancel()
        }

        // A thrown exception clears loading and posts nothing to itemMoreDetail.
        val handler =
            CoroutineExceptionHandler { _, error ->
                _isLoading.postValue(false)
            }
        ongoingMoreDetailJob =
            viewModelScope.launch(handler) {
                val result = requestBlock()
                if (result is Result.Success) {
                    _itemMoreDetail.postValue(Event(result.data))
                }
                // Reached for both success and failure results, but not when the job is cancelled.
                // In that case the replacing request has already set loading to true.
                _isLoading.postValue(false)
            }
    }

    companion object {
        /**
         * 30 000 ms, the spacing between stop point refreshes.
         */
        private const val REFRESH_INTERVAL = 30_000L
    }
}
