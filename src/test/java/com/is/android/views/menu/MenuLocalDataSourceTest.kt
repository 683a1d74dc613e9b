/*
 * Reads the menu configuration bundled in the app's resources through MenuLocalDataSource, in both
 * of its parsed shapes. The suspend getters run inside runBlocking. With the app's resources, both
 * shapes must list the same groups in the same order, starting with the account group. With the
 * framework's resources, which have no such file, both getters must return null rather than throw.
 */
package com.`is`.android.views.menu

import com.`is`.android.views.menu.data.MenuLocalDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu configuration shipped as json/menu.json. */
@RunWith(RobolectricTestRunner::class)
class MenuLocalDataSourceTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun readsTheShippedMenuInBothVersions() = runBlocking {
        // app.resources is the source that holds json/menu.json.
        val dataSource = MenuLocalDataSource(app.resources)

        val v2 = dataSource.getV2MenuItems()!!
        assertEquals("account", v2.items.first().groupId)
        assertEquals("NOT_LOGGED_USER", v2.items.first().items.first().id)
        // The legacy getter's items are nullable, hence the second !!. Its group order must match
        // the v2 order one for one.
        assertEquals(v2.items.map { it.groupId }, dataSource.getMenuItems()!!.items!!.map { it.groupId })
    }

    @Test
    fun noMenuFileGivesNull() = runBlocking {
        // The framework resources hold no json/menu.json.
        val dataSource = MenuLocalDataSource(android.content.res.Resources.getSystem())

        // A missing file gives null from both getters, with no exception raised.
        assertNull(dataSource.getMenuItems())
        assertNull(dataSource.getV2MenuItems())
    }
}
