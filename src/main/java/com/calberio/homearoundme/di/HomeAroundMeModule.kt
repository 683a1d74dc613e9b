package com.calberio.homearoundme.di

import com.calberio.commonservices.ApiAvailability
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.domain.DrawZoneShapeUseCase
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetProximityMapItemsUseCase
import com.calberio.homearoundme.domain.aroundme.v2.FetchAroundMeOptionsUseCase
import com.calberio.homearoundme.ui.aroundme.AroundMeMapClusterDelegate
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.homearoundme.ui.home.search.ProximityV2MapDelegate
import com.calberio.repository.proximity.api.ProximityService
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.tools.ISGeocoder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The device location service, shared by the whole app (the main activity's view model, the home
 * map, the around-me options).
 */
val locationModule = module {
    single { FusedLocationClient(androidContext(), get()) }
    single { ApiAvailability() }
}

/** The home screen: its map, its around-me sheets and what they load from the backend. */
val homeAroundMeModule = module {
    single { get<Retrofit>().create(ProximityService::class.java) }
    single { ProximityRepository(get(), get()) }
    factory { GetBrandServiceZonesUseCase(get()) }
    factory { FetchAroundMeOptionsUseCase(get()) }
    factory { GetProximityMapItemsUseCase(get(), get()) }
    factory { ISGeocoder(androidContext()) }
    factory { DrawZoneShapeUseCase() }
    factory { ProximityV2MapDelegate(get(), get(), get(), get()) }

    viewModel { HomeViewModel() }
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
