/*
 * Implements the MaaS repository over the Retrofit service by running each call inside apiCall,
 * which yields a Result. The unlock and booking calls pack their optional brand id, sop id, typed
 * code and position into one MaasRequestBody. They then reduce the booking-id response to the bare
 * id string. navigateToBooking opens the booking screen by class name, passing the booking and
 * brand ids as its arguments.
 */
package com.calberio.core.feature.maas

import android.os.Bundle
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.Result.Success
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.data.apiCall
import com.ncapdevi.fragnav.NavController

/** The MaaS backend through [service]. */
class DefaultMaasRepository(private val service: MaasService) : MaasRepository {

    override suspend fun postUnlockVehicle(vehicleId: String, brandId: String?, position: LatLng?, sopId: String?): Result<String> =
        apiCall { service.unlockVehicle(vehicleId, MaasRequestBody(brandId, sopId, null, position?.latitude, position?.longitude)) }.bookingId()

    override suspend fun postUnlockVehicleWithCode(code: String, position: LatLng?, brandId: String?, sopId: String?): Result<String> =
        apiCall { service.unlockWithCode(MaasRequestBody(brandId, sopId, code, position?.latitude, position?.longitude)) }.bookingId()

    override suspend fun bookThisCar(vehicleId: String, brandId: String?, sopId: String?): Result<String> =
        apiCall { service.bookCar(vehicleId, MaasRequestBody(brandId, sopId)) }.bookingId()

    override suspend fun bookThisTaxi(offerId: String, brandId: String?): Result<String> =
        apiCall { service.bookTaxi(offerId, MaasRequestBody(brandId)) }.bookingId()

    override suspend fun getVehiclesFromQrCode(qrCode: String): Result<List<MaasVehicle>> =
        apiCall { service.vehiclesFromQrCode(qrCode) }

    override suspend fun activateProvider(brand: AppNetwork.Operator): Result<Unit> =
        apiCall(Unit) { service.activateProvider(brand.id) }

    override suspend fun unlinkProvider(brandId: String?): Result<Unit> =
        apiCall(Unit) { service.unlinkProvider(brandId.orEmpty()) }

    override suspend fun getBooking(bookingId: String): Result<MaasBooking> =
        apiCall { service.booking(bookingId) }

    override fun navigateToBooking(navController: NavController, bookingId: String, brandId: String?) {
        navController.navigateToFeatureFragment(
            MaasBookingFragment::class.java.name,
            Bundle().apply {
                putString(MaasBookingFragment.BOOKING_ID, bookingId)
                putString(MaasBookingFragment.BRAND_ID, brandId)
            }
        )
    }

    /**
     * An Error is returned as it is; only a Success is rebuilt around its bookingId.
     */
    private fun Result<MaasBookingIdResponse>.bookingId(): Result<String> = when (this) {
        is Success -> Success(data.bookingId)
        is Result.Error -> this
    }
}
