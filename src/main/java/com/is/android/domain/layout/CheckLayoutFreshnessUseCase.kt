package com.`is`.android.domain.layout

import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.first

/**
 * Asks the backend for the layouts again. True when a layout was already in use and the backend
 * answered with another one (its lastUpdate changed): the screens built on the old one must
 * restart. A failed fetch keeps the layout in use.
 */
class CheckLayoutFreshnessUseCase(private val layoutsRepository: LayoutsRepository) {
    suspend operator fun invoke(): Boolean {
        val before = layoutsRepository.lastLayoutUpdate() ?: return false.also { fetch() }
        fetch()
        val after = layoutsRepository.lastLayoutUpdate()
        return after != null && after != before
    }

    private suspend fun fetch() {
        layoutsRepository.layouts.stream(StoreRequest.fresh(Unit))
            .first { it is StoreResponse.Data || it is StoreResponse.Error }
    }
}
