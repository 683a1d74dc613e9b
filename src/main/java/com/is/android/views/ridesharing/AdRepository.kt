package com.`is`.android.views.ridesharing

import com.`is`.android.Contents
import com.`is`.android.domain.ridesharing.ad.RideSharingAds
import retrofit2.Call

/**
 * The ride-sharing ads of one network.
 */
class AdRepository private constructor(val networkId: Int) {

    /** The ads of [userId], sorted for [position] ("lat,lon"). */
    fun getAds(userId: Long, position: String): Call<RideSharingAds> =
        Contents.get().instantService.getAds("", userId, position)

    companion object {
        private val instances = mutableMapOf<Int, AdRepository>()

        /** The repository of the network [networkId], one per network. */
        @JvmStatic
        fun getInstance(networkId: Int): AdRepository = synchronized(instances) {
            instances.getOrPut(networkId) { AdRepository(networkId) }
        }
    }
}
