package com.`is`.android.views

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.feature.rocket.RocketBottomSheetMenuItem
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.location.RegisterLocationPermission
import com.`is`.android.R
import com.`is`.android.domain.actions.RegisterMaasQrCodeScan
import com.`is`.android.sharedextensions.alert
import com.`is`.android.views.bottommenu.BottomMenuViewModel
import com.`is`.android.views.launchnews.openLaunchNewsIfAny
import com.`is`.android.views.menu.MenuFragment
import com.`is`.android.views.rocket.ui.RocketHubViewModel
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher activity: one container in which [navController] stacks the app's screens, under
 * an action bar that follows the [NavigationFragment] on top. Its root screen is the main menu,
 * from which the other screens are opened.
 */
class MainCalbeRio : AppCompatActivity(), NavController.Host, RegisterMaasQrCodeScan, RegisterLocationPermission {

    override lateinit var navController: NavController
        private set

    private val viewModel: MainActivityViewModel by viewModel()

    /** The rocket hub's state; its actions ask this screen to open their fragments. */
    val rocketViewModel: RocketHubViewModel by viewModel()

    /** The bottom menu that a hub item opens; an entry chosen in it is opened by [openBottomSheetItem]. */
    val bottomMenuViewModel by lazy { BottomMenuViewModelProvider(this, null, null)() as BottomMenuViewModel }

    /** Starts the QR scan (the barcode feature), whose code books the vehicle behind it. */
    override var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>? = null

    /** Signs the app in and out as the session broadcasts say. */
    private val sessionReceiver = UserSessionReceiver(lifecycleScope)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        navController = NavController(supportFragmentManager, R.id.main_container)
        maasScanResultLauncher = registerMaasQrCodeScan(this, { navController })
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f === navController.currentFragment) showToolbar(f)
            }
        }, false)
        if (savedInstanceState == null) {
            navController.setRoot(MenuFragment())
            openLaunchNewsIfAny()
        }
        sessionReceiver.register(this)

        rocketViewModel.fragmentToOpen.observe(this) { toOpen ->
            toOpen?.let { (fragment, bundle) ->
                bundle?.let { fragment.arguments = it }
                navController.navigate(fragment)
                rocketViewModel.fragmentOpened()
            }
        }
        bottomMenuViewModel.items.observe(this) { items ->
            items?.let { BottomSheetMenu.show(this, it.map { item -> BottomSheetMenuItem(item.titleRes) { openBottomSheetItem(item) } }) }
                ?.setOnDismissListener { bottomMenuViewModel.close() }
        }
        viewModel.layoutsChanged.observe(this) { changed ->
            if (changed) alert { LayoutsChangedAlert(this@MainCalbeRio)(this) }?.show()
        }
    }

    override fun onDestroy() {
        sessionReceiver.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkFreshness()
    }

    /** Opens the login screen (the menu's user entry while logged out). */
    fun navigateToLogin(loginFragment: NavigationFragment) = NavigateToLoginAction(this, loginFragment)()

    /** Opens what an entry of a rocket bottom-sheet menu names. */
    fun openBottomSheetItem(item: RocketBottomSheetMenuItem) = OpenBottomSheetFragmentAction(item, this)()

    private fun showToolbar(fragment: Fragment) {
        val options = (fragment as? NavigationFragment)?.hasToolbar()
        supportActionBar?.apply {
            title = options?.title ?: getString(R.string.app_name)
            elevation = if (options?.hasElevation == true) resources.displayMetrics.density * 4 else 0f
            setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0 || options?.navigationIcon != 0 && options != null)
            setHomeAsUpIndicator(options?.navigationIcon ?: 0)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if ((navController.currentFragment as? NavigationFragment)?.onBackPressed() != false) super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        val listener = (navController.currentFragment as? NavigationFragment)?.hasToolbar()?.navigationClickListener
        if (listener != null) listener.onClick(null) else navController.popBack()
        return true
    }
}
