/*
 * Builds the account menu as a flow of MenuItem lists. The stored menu groups are read once on the
 * IO dispatcher. After that, the user, source-of-payment, selected-profile preference and realm
 * flows are combined, and each emission rebuilds the whole list on the Default dispatcher. Each
 * group becomes an optional category header followed by its cards: mobility entries expand into a
 * profile card plus source-of-payment rows, and other entries go through GetMenuUseCase.transform.
 * The first and last Card of each group are then marked with rounded corners.
 */
package com.`is`.android.views.accountforwardmenu

import android.content.Context
import android.content.SharedPreferences
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.util.hasFeature
import com.calberio.core.util.keyAsFlow
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.getOrElse
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.option.some
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.maaspro.FetchCurrentSOPFlow
import com.calberio.feature.interop.maaspro.GetCurrentRealmUseCase
import com.calberio.feature.interop.maaspro.GetRealmLogoSetUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.maaspro.SourceOfPaymentType
import com.calberio.sdk.tools.Formats
import com.`is`.android.R
import com.`is`.android.sharedextensions.getIdentifier
import com.`is`.android.views.menu.data.MenuLocalDataSource
import com.`is`.android.views.menu.data.model.MenuHeaders
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
import com.`is`.android.views.menu.data.model.MenuTargets
import com.`is`.android.views.menu.data.model.getTitleResource
import com.`is`.android.views.menu.domain.GetMenuUseCase
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The last three collaborators may be null; a missing flow is replaced by a single none() so
 * combine still emits, and a missing logo use case only leaves the logo URL empty.
 */
class GetAccountForwardMenuUseCase(
    private val dataSource: MenuLocalDataSource,
    private val getUser: GetUserUseCase,
    private val getMenu: GetMenuUseCase,
    private val preferences: SharedPreferences,
    private val getRealmLogoSetUseCase: GetRealmLogoSetUseCase? = null,
    private val getSop: FetchCurrentSOPFlow? = null,
    private val getCurrentRealmUseCase: GetCurrentRealmUseCase? = null
) {

    /**
     * If the data source returns null, the result is a flow of one empty list. Otherwise nothing
     * is emitted until every combined flow has produced a value.
     */
    suspend operator fun invoke(context: Context, menuVersion: Int): Flow<List<MenuItem>> {
        // The menu definition is read only here, once per call, so later emissions of the combined
        // flows reuse this same snapshot.
        val items = withContext(Dispatchers.IO) {
            dataSource.getV2MenuItems()
        } ?: return flowOf(emptyList())

        // When the profile preference is absent it reads as "__unset__", so the profile lookup
        // below searches for "menu_item_profile___unset__" and falls back if no such string
        // exists.
        return combine(
            getUser(),
            getSop?.invoke()?.map { sop -> some(sop) } ?: flowOf(none()),
            preferences.keyAsFlow("pref_maas_pro_profile", "__unset__", String::class),
            getCurrentRealmUseCase?.asFlow() ?: flowOf(none())
        ) { userInfo, getSourceOfPayment, userSelectedProfile, realm ->
            val headerItem = if (context.hasFeature(MaasPro, false)) {
                // An empty Option or an absent use case gives a null companyLogoUrl, while
                // showCompanyLogo stays true.
                val logoSet = getRealmLogoSetUseCase?.invoke(context)?.orNull()
                MenuItem.Header(
                    companyLogoUrl = logoSet?.companyLogoUrl,
                    showCompanyLogo = true,
                    showProfileButton = true
                )
            } else {
                // A null header is dropped by listOfNotNull when the final list is assembled.
                null
            }
            // With no realm, the count is 0, so the change-profile button below is hidden; for
            // example, 2 profiles show it and 1 does not.
            val nbProfiles = realm.orNull()?.profiles?.size ?: 0
            // Declared inside the combine lambda, so it restarts at 0 on each emission. It
            // advances only for entries passed to transform and continues across groups: two
            // generic entries in the first group get 0 and 1, and the next group's first gets 2.
            var userPos = 0
            // A groupId that is null or does not match a MenuHeaders name in uppercase gives no
            // category header, but the group's entries are still listed.
            items.items
                .map { item ->
                    val typology =
                        item.groupId?.let { groupId ->
                            runCatching { MenuHeaders.valueOf(groupId.toUpperCase(Locale.ROOT)) }.getOrNull()
                                ?.let { header ->
                                    MenuItem.CategoryHeader(
                                        id = groupId,
                                        title = StringResource(header.getTitleResource()),
                                        icon = if (item.messageDescription != null || item.messageTitle != null) R.drawable.ic_icon_infos else null,
                                        onClickTitle = item.messageTitle?.let { context.getIdentifier(it) },
                                        onClickDescription = item.messageDescription?.let { context.getIdentifier(it) },
                                    )
                                }
                        }
                    // Each entry yields a list of items, or null when it fails; the lists are
                    // flattened afterwards.
                    val menu = item.items.mapNotNull { m ->
                        try {
                            // A null id or a name unknown to MenuIdentifier throws here and is
                            // caught below, so that entry is silently skipped.
                            val identifier = MenuIdentifier.valueOf(m.id!!)
                            // Identifiers are matched on their name, so variants sharing the prefix fall in the same branch
                            when {
                                // Matching by contains means any identifier whose name includes
                                // NOT_LOGGED_USER renders the user header card.
                                identifier.name.contains(MenuIdentifier.NOT_LOGGED_USER.name) -> listOf(
                                    MenuItem.UserHeader(
                                        "Card-User-Header",
                                        userInfo
                                    )
                                )

                                identifier.name.contains(MenuIdentifier.MAAS_PRO_USER_MOBILITY.name) -> {
                                    // getIdentifier returning null selects the generic "profile
                                    // not found" text.
                                    val id = context.getIdentifier(
                                        "menu_item_profile_$userSelectedProfile", "string"
                                    ) ?: R.string.menu_item_profile_not_found
                                    // None and Some(empty) differ. None rounds the profile card's
                                    // bottom and adds no rows. Some(empty) rounds nothing and adds
                                    // a loading placeholder row.
                                    val sopList = getSourceOfPayment.getOrElse { emptyList() }
                                    listOf(
                                        MenuItem.CardWithButton(
                                            id = m.id,
                                            target = MenuTargets.maasUserSwitchProfile,
                                            menuIdentifier = MenuIdentifier.MAAS_PRO_USER_MOBILITY,
                                            cardText = StringResource(id),
                                            buttonText = StringResource(R.string.menu_item_profile_change).takeIf { nbProfiles > 1 },
                                            centered = true,
                                            botCornered = getSourceOfPayment is Option.None
                                        )
                                    ) + sopList
                                        .mapIndexed { index, sourceOfPayment ->
                                            MenuItem.CardSecondary(
                                                id = "${m.id}-sop-$index",
                                                cardText = StringResource(sourceOfPayment.name),
                                                cardSubtext = sourceOfPayment.currency?.let { currency ->
                                                    sourceOfPayment.balance?.let { balance ->
                                                        val amount = "${Formats.formatPrice(balance)} ${Formats.formatCurrency(currency)}"
                                                        // The balance subtext exists only when both currency
                                                        // and balance are non-null; otherwise cardSubtext is
                                                        // null.
                                                        StringResource(
                                                            context.getString(
                                                                R.string.menu_item_maaspro_balance_left,
                                                                amount
                                                            )
                                                        )
                                                    }
                                                },
                                                icon = when (sourceOfPayment.type) {
                                                    SourceOfPaymentType.BALANCE -> R.drawable.ic_menu_sop_fmd
                                                    SourceOfPaymentType.NO_BALANCE -> R.drawable.ic_menu_sop_cb
                                                },
                                                chevron = false,
                                                botCornered = index == sopList.size - 1,
                                                topCornered = index == 0
                                            )
                                        }.ifEmpty {
                                            // This placeholder shows that sources of payment are
                                            // known to exist but are still empty, for example
                                            // while loading.
                                            if (getSourceOfPayment is Option.None) emptyList()
                                            else listOf(
                                                MenuItem.CardSecondary(
                                                    id = "${m.id}-sop-0",
                                                    cardText = StringResource(""),
                                                    cardSubtext = null,
                                                    icon = null,
                                                    chevron = false,
                                                    botCornered = true,
                                                    loading = true
                                                )
                                            )
                                        }
                                }

                                else -> getMenu.transform(m, menuVersion, userPos++, GetMenuUseCase.Type.Card)
                                    ?.let { listOf(it) }
                            }
                        } catch (e: Exception) {
                            // Failures are logged at info level and the entry is dropped by
                            // mapNotNull.
                            Timber.i(e)
                            null
                        }
                    }.flatten().toMutableList()
                    // These flags are set by mutating the items in place, and only on items that
                    // are MenuItem.Card. With a single card, that card gets both the top and the
                    // bottom corner.
                    menu.firstOrNull { items -> items is MenuItem.Card }?.let { items -> items as MenuItem.Card }?.topCornered =
                        true
                    menu.lastOrNull { items -> items is MenuItem.Card }?.let { items -> items as MenuItem.Card }?.botCornered =
                        true
                    (listOfNotNull(typology) + menu)
                }.run { listOfNotNull(headerItem) + flatten() }
        }.flowOn(Dispatchers.Default)
    }
}
