package com.calberio.core.feature.maas

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.ncapdevi.fragnav.NavController

/** The MaaS backend: unlocking and booking providers' vehicles, and the user's provider accounts. */
interface MaasRepository {
    /** Unlocks vehicle [vehicleId] of [brandId] at [position]; gives the booking id. */
    suspend fun postUnlockVehicle(vehicleId: String, brandId: String?, position: LatLng?, sopId: String?): Result<String>

    /** Unlocks the vehicle that carries the typed [code]; gives the booking id. */
    suspend fun postUnlockVehicleWithCode(code: String, position: LatLng?, brandId: String?, sopId: String?): Result<String>

    /** Books car [vehicleId] of [brandId]; gives the booking id. */
    suspend fun bookThisCar(vehicleId: String, brandId: String?, sopId: String?): Result<String>

    /** Books the taxi ride [offerId] of [brandId]; gives the booking id. */
    suspend fun bookThisTaxi(offerId: String, brandId: String?): Result<String>

    /** The vehicles behind a scanned QR code. */
    suspend fun getVehiclesFromQrCode(qrCode: String): Result<List<MaasVehicle>>

    /** Creates the user's technical account with the provider (the user accepted its terms). */
    suspend fun activateProvider(brand: AppNetwork.Operator): Result<Unit>

    /** Unlinks the user's account from provider [brandId]. */
    suspend fun unlinkProvider(brandId: String?): Result<Unit>

    /** A booking as the backend holds it. */
    suspend fun getBooking(bookingId: String): Result<MaasBooking>

    /** Opens the booking screen of [bookingId]. */
    fun navigateToBooking(navController: NavController, bookingId: String, brandId: String?)
}
