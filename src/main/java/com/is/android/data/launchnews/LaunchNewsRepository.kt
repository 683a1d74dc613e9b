package com.`is`.android.data.launchnews

import com.`is`.android.data.launchnews.datasource.LaunchNewsManager
import com.`is`.android.data.launchnews.model.LaunchNews
import retrofit2.http.GET
import kotlin.coroutines.cancellation.CancellationException

interface LaunchNewsService {
    @GET("launchnews")
    suspend fun getLaunchNews(): List<LaunchNews>
}

/**
 * The launch news of the backend, fetched once per run; [nextUnseen] gives the first one not yet
 * shown, or null when there is none (or the backend can't be reached).
 */
class LaunchNewsRepository(private val service: LaunchNewsService) {
    private var news: List<LaunchNews>? = null

    suspend fun nextUnseen(): LaunchNews? {
        val all = news ?: try {
            service.getLaunchNews().also { news = it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        return all.firstOrNull { !LaunchNewsManager.hasBeenSeen(it) }
    }
}
