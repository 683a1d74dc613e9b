/*
 * Fetches the network whose id the AppNetworkManager holds and parses the raw body with its own
 * Gson. It then stores the result back into the manager. Callers reach the Store built from this
 * fetcher through getNetwork.
 */
package com.calberio.repository.core.data.transport

import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.apiCall
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The backend's network endpoint. */
interface NetworkService {
    @GET("networks/{networkId}")
    suspend fun getNetwork(@Path("networkId") networkId: Int): Response<ResponseBody>
}

/**
 * The network the app serves, from the backend; each fetched network replaces the one the
 * [AppNetworkManager] holds.
 */
class NetworkRepository(
    private val service: NetworkService,
    private val appNetworkManager: AppNetworkManager
) {
    /**
     * An option's value arrives either as a number or as a string, and the adapter picks IntOption
     * or StringOption from the JSON type of value.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(AppNetwork.Option::class.java, JsonDeserializer { json, _, _ ->
            val obj = json.asJsonObject
            val value = obj.getAsJsonPrimitive("value")
            // For {"id":"x","value":3} this gives IntOption("x", 3); with "value":"3" it gives
            // StringOption("x", "3").
            if (value.isNumber) AppNetwork.Option.IntOption(obj.get("id").asString, value.asInt)
            else AppNetwork.Option.StringOption(obj.get("id").asString, value.asString)
        })
        .create()

    private val network: Store<Unit, AppNetwork> = StoreBuilder.from(
        Fetcher.of { _: Unit ->
            val body = apiCall { service.getNetwork(appNetworkManager.id) }.getOrThrow()
            // getOrThrow turns a failed call into an exception, which the Store reports as a fetch
            // error. The manager is updated only after parsing succeeds.
            gson.fromJson(body.charStream(), AppNetwork::class.java)
                .also { appNetworkManager.network = it }
        }
    ).build()

    fun getNetwork(): Store<Unit, AppNetwork> = network
}
