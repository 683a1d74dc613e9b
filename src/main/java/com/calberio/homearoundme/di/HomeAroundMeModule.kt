/*
 * Declares the Koin definitions for device location and for the home screen. Services and
 * repositories are singles, built once per Koin container and shared. Use cases, geocoders and the
 * map delegate are factories, built anew on each request. The view models are built per owner.
 * Each get() is resolved by type when the definition is first requested, so the declaration order
 * in a module does not matter. A Retrofit definition and the other injected types must be present
 * in the graph when these are requested.
 */
package com.calberio.homearoundme.di

import com.calberio.commonservices.ApiAvailability
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.domain.DrawZoneShapeUseCase
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetProximityMapItemsUseCase
import com.calberio.homearoundme.domain.aroundme.v2.FetchAroundMeOptionsUseCase
import com.calberio.homearoundme.domain.aroundme.v2.MapAroundMeOptionsToSettingsItemsUseCase
import com.calberio.homearoundme.ui.aroundme.AroundMeMapClusterDelegate
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.homearoundme.ui.home.search.ProximityV2MapDelegate
import com.calberio.repository.proximity.api.ProximityService
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.tools.ISGeocoder
import org.koin.android.ext.koin.androidContext
import android.location.Geocoder
import com.calberio.homearoundme.domain.GetCarSharingStationInfoUseCase
import com.calberio.homearoundme.domain.GetChargingStationInfoUseCase
import com.calberio.homearoundme.domain.GetClusteredLineStopPointInfoUseCase
import com.calberio.homearoundme.domain.GetKickScooterStationInfoUseCase
import com.calberio.homearoundme.domain.GetParkingInfoUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.homearoundme.domain.GetProximityListItemsUseCase
import com.calberio.homearoundme.domain.detail.GetFreeFloatingFloatingDetailUseCase
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetViewModel
import com.calberio.repository.place.api.PlaceService
import com.calberio.repository.place.data.PlaceRemoteDataSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The device location service, shared by the whole app (the main activity's view model, the home
 * map, the around-me options).
 */
val locationModule = module {
    // The single androidContext() here is the application context, so the one client does not hold
    // on to any activity.
    single { FusedLocationClient(androidContext(), get()) }
    single { ApiAvailability() }
}

/** The home screen: its map, its around-me sheets and what they load from the backend. */
val homeAroundMeModule = module {
    // The Retrofit instance is taken from the graph. Its base URL and converters therefore decide
    // how ProximityService calls are made.
    single { get<Retrofit>().create(ProximityService::class.java) }
    // Built once: every use case that asks for a ProximityRepository gets this same instance.
    single { ProximityRepository(get(), get()) }
    factory { GetBrandServiceZonesUseCase(get()) }
    factory { FetchAroundMeOptionsUseCase(get()) }
    factory { MapAroundMeOptionsToSettingsItemsUseCase(get(), get()) }
    factory { GetProximityMapItemsUseCase(get(), get(), get()) }
    // This is a factory, so each consumer gets its own ISGeocoder.
    factory { ISGeocoder(androidContext()) }
    factory { DrawZoneShapeUseCase() }
    factory { ProximityV2MapDelegate(get(), get(), get(), get()) }

    single { get<Retrofit>().create(PlaceService::class.java) }
    single { PlaceRemoteDataSource(get(), get()) }
    factory { GetCarSharingStationInfoUseCase(get(), get()) }
    factory { GetKickScooterStationInfoUseCase(get(), get()) }
    factory { GetChargingStationInfoUseCase(get(), get()) }
    factory { GetParkingInfoUseCase(get(), get()) }
    factory { GetFreeFloatingFloatingDetailUseCase(get(), get()) }
    factory { GetClusteredLineStopPointInfoUseCase(get()) }
    // Arguments are matched by type in the order of the constructor parameters. Resources is
    // passed directly from the context instead of being resolved from the graph.
    factory { GetProximityListItemsUseCase(get(), get(), androidContext().resources, get()) }
    factory { GetProximityDetailedItemUseCase(get(), get(), get(), androidContext().resources, get()) }
    // The Geocoder is built directly for each view model rather than taken from the graph. The
    // named arguments are resolved by their declared types, which include the use-case factories
    // declared above.
    viewModel {
        AroundMeDetailBottomSheetViewModel(
            tagManager = get(),
            dispatcherProvider = get(),
            appNetworkManager = get(),
            geocoder = Geocoder(androidContext()),
            updateCarStation = get(),
            updateKickScooterStation = get(),
            updateChargingStation = get(),
            updateClusteredLineStopPoint = get(),
            updateFreeFloatingVehicle = get(),
            parkingInfo = get(),
            brandServiceZones = get(),
            getProximityItem = get()
        )
    }

    viewModel { HomeViewModel() }
    // isProximityV2Enabled is fixed to true here. The map delegate and the cluster delegate are
    // constructed directly for each view model. get<ProximityV2MapDelegate>() resolves the factory
    // declared above, so each view model gets a fresh delegate.
    viewModel {
        HomeMapViewModel(
            context = androidContext(),
            isProximityV2Enabled = true,
            appNetworkManager = get(),
            locationClient = get(),
            dispatcherProvider = get(),
            apiAvailability = get(),
            mapDelegate = MapKitViewModelDelegate(),
            aroundMeMapDelegate = AroundMeMapClusterDelegate(androidContext()),
            proximityMapDelegate = get<ProximityV2MapDelegate>(),
            tagManager = get(),
            drawZoneShape = get()
        )
    }
}
