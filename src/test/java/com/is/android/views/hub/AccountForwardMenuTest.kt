/*
 * Loads version 2 of the account-forward menu through the use case held by the running Koin
 * context and checks its structure for a logged-out user. The first test checks the leading
 * headers and the corner flags of the run of cards read as the mobility group. The second checks
 * that the category header ids come out the same under a Turkish locale.
 */
package com.`is`.android.views.hub

import com.`is`.android.views.accountforwardmenu.GetAccountForwardMenuUseCase
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The account-forward menu (version 2) built from the shipped json/menu.json. */
@RunWith(RobolectricTestRunner::class)
class AccountForwardMenuTest {

    @Test
    fun groupsGetTheirHeaderAndTheLoggedOutUserHeader() = runBlocking {
        val useCase = GlobalContext.get().get<GetAccountForwardMenuUseCase>()

        val menu = useCase(RuntimeEnvironment.getApplication(), 2).first()

        // The list opens with the "account" category header, followed by a user header holding no
        // user while logged out.
        assertEquals("account", (menu[0] as MenuItem.CategoryHeader).id)
        val user = menu[1] as MenuItem.UserHeader
        assertEquals("Card-User-Header", user.id)
        assertNull(user.user)
        // The cards from index 3 up to the first item that is not a Card form the run checked
        // here. HOME comes first, the first card has rounded top corners and the last has rounded
        // bottom corners.
        val mobility = menu.drop(3).takeWhile { it is MenuItem.Card }.map { it as MenuItem.Card }
        assertEquals(MenuIdentifier.HOME, mobility.first().menuIdentifier)
        assertTrue(mobility.first().topCornered && mobility.last().botCornered)
    }

    @Test
    @Config(qualifiers = "tr")
    fun groupsKeepTheirHeaderUnderATurkishLocale() = runBlocking {
        val menu = GlobalContext.get().get<GetAccountForwardMenuUseCase>()(RuntimeEnvironment.getApplication(), 2).first()

        assertEquals(listOf("account", "mobility", "services", "settings"), menu.filterIsInstance<MenuItem.CategoryHeader>().map { it.id })
    }
}
