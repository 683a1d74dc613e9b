package com.calberio.feature.interop.maaspro

import android.content.Context
import com.calberio.core.utilities.option.Option
import com.calberio.model.maaspro.SourceOfPaymentType
import kotlinx.coroutines.flow.Flow

/** A way the Maas Pro user pays: its [balance] in [currency] when it has one. */
data class SourceOfPayment(
    val name: String,
    val currency: String?,
    val balance: Number?,
    val type: SourceOfPaymentType
)

/** The user's company realm and the mobility profiles it offers. */
data class Realm(val profiles: List<String>?)

/** The realm's logos. */
data class LogoSet(val companyLogoUrl: String?)

/** The sources of payment of the current Maas Pro user, updated as they change. */
interface FetchCurrentSOPFlow {
    operator fun invoke(): Flow<List<SourceOfPayment>>
}

/** The current user's realm, none when the user has none. */
interface GetCurrentRealmUseCase {
    fun asFlow(): Flow<Option<Realm>>
}

/** The logos of the current user's realm. */
interface GetRealmLogoSetUseCase {
    operator fun invoke(context: Context): Option<LogoSet>
}
