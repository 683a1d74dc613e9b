package com.`is`.android.views.user.profile

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.calberio.ridesharing.R
import com.calberio.ridesharing.ui.profile.edit.UserVehicleUpdateFragment
import com.google.gson.JsonParser
import com.ncapdevi.fragnav.NavController

/**
 * The legacy way into the vehicle form: the extra "intent_json_vehicle" (a legacy vehicle as JSON)
 * edits that vehicle, no extra adds one. It closes once the form is left.
 */
@Deprecated("Open UserVehicleUpdateFragment through the app's NavController")
class UserVehicleUpdateActivity : AppCompatActivity(), NavController.Host {

    override lateinit var navController: NavController
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.vehicleUpdateContainer }
        setContentView(container)
        navController = NavController(supportFragmentManager, container.id)
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) finish()
        }
        if (savedInstanceState == null) {
            val id = intent.getStringExtra(EXTRA_VEHICLE)?.let { JsonParser.parseString(it).asJsonObject.get("id").asLong }
            navController.navigate(if (id == null) UserVehicleUpdateFragment() else UserVehicleUpdateFragment.newInstance(id))
        }
    }

    private companion object {
        const val EXTRA_VEHICLE = "intent_json_vehicle"
    }
}
