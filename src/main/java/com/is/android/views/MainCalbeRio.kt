package com.`is`.android.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.`is`.android.R
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavigationFragment

/**
 * The launcher activity: one container in which [navController] stacks the app's screens, under
 * an action bar that follows the [NavigationFragment] on top.
 */
class MainCalbeRio : AppCompatActivity(), NavController.Host {

    override lateinit var navController: NavController
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        navController = NavController(supportFragmentManager, R.id.main_container)
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f === navController.currentFragment) showToolbar(f)
            }
        }, false)
    }

    private fun showToolbar(fragment: Fragment) {
        val options = (fragment as? NavigationFragment)?.hasToolbar()
        supportActionBar?.apply {
            title = options?.title ?: getString(R.string.app_name)
            elevation = if (options?.hasElevation == true) resources.displayMetrics.density * 4 else 0f
            setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0 || options?.navigationIcon != 0 && options != null)
            setHomeAsUpIndicator(options?.navigationIcon ?: 0)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val listener = (navController.currentFragment as? NavigationFragment)?.hasToolbar()?.navigationClickListener
        if (listener != null) listener.onClick(null) else navController.popBack()
        return true
    }
}
