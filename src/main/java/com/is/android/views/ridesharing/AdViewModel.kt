/*
 * Loads a user's ads through AdRepository with an asynchronous Retrofit call and publishes them as
 * LiveData. A failed call and a response without a body both publish an empty list, so observers
 * cannot tell them apart from having no ads.
 */
package com.`is`.android.views.ridesharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.ridesharing.ad.RideSharingAds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The signed-in user's ads.
 */
class AdViewModel(private val repository: AdRepository, private val tagManager: SDKTagManager) : ViewModel() {

    private val _ads = MutableLiveData<List<RideSharingAd>>()
    val ads: LiveData<List<RideSharingAd>> = _ads

    fun loadAds(userId: Long, position: String) {
        repository.getAds(userId, position).enqueue(object : Callback<RideSharingAds> {
            override fun onResponse(call: Call<RideSharingAds>, response: Response<RideSharingAds>) {
                // Retrofit on Android runs these callbacks on the main thread by default, which
                // setting value needs.
                _ads.value = response.body()?.ridesharingads.orEmpty()
            }

            override fun onFailure(call: Call<RideSharingAds>, t: Throwable) {
                _ads.value = emptyList()
            }
        })
    }
}
