/*
 * Declares the MaaS HTTP endpoints as Retrofit suspend functions, resolved against the base URL of
 * whichever Retrofit instance creates the service. Path parameters fill the braces of each route,
 * and the POST calls that take a MaasRequestBody send it as the request body. Each call returns
 * the raw Response for the caller to examine.
 */
package com.calberio.core.feature.maas

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The MaaS endpoints of the app's backend. */
interface MaasService {
    /**
     * The vehicle is named in the path here, whereas unlockWithCode carries the typed code in the
     * body instead.
     */
    @POST("maas/vehicles/{vehicleId}/unlock")
    suspend fun unlockVehicle(@Path("vehicleId") vehicleId: String, @Body body: MaasRequestBody): Response<MaasBookingIdResponse>

    @POST("maas/unlock")
    suspend fun unlockWithCode(@Body body: MaasRequestBody): Response<MaasBookingIdResponse>

    @POST("maas/vehicles/{vehicleId}/book")
    suspend fun bookCar(@Path("vehicleId") vehicleId: String, @Body body: MaasRequestBody): Response<MaasBookingIdResponse>

    @POST("maas/taxi/{offerId}/book")
    suspend fun bookTaxi(@Path("offerId") offerId: String, @Body body: MaasRequestBody): Response<MaasBookingIdResponse>

    @GET("maas/qrcode/{qrCode}/vehicles")
    suspend fun vehiclesFromQrCode(@Path("qrCode") qrCode: String): Response<List<MaasVehicle>>

    @POST("maas/providers/{brandId}/activate")
    suspend fun activateProvider(@Path("brandId") brandId: String): Response<Unit>

    @DELETE("maas/providers/{brandId}")
    suspend fun unlinkProvider(@Path("brandId") brandId: String): Response<Unit>

    @GET("maas/bookings/{bookingId}")
    suspend fun booking(@Path("bookingId") bookingId: String): Response<MaasBooking>
}
