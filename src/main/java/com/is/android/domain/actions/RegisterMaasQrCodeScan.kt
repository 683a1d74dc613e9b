/*
 * Registers a QR-code scanner on an activity or fragment and turns each scanned code into a Maas
 * vehicle web-service action. Each overload returns the launcher from registerForActivityResult,
 * which must be registered before the host is started. When a scan returns a code, the callback
 * builds an Action.Maas.QrCodeVehiclesWebService and runs its onClickEventFromType with the
 * caller's loader and successBlock.
 */
package com.`is`.android.domain.actions

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.feature.recognizer.ScanQrCodeContract
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavigationFragment

interface RegisterMaasQrCodeScan {

    /**
     * Nullable slot for a launcher; nothing in this interface assigns it, so implementers decide
     * when it is set.
     */
    var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>?

    fun registerMaasQrCodeScan(
        activity: FragmentActivity,
        navController: () -> NavController,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null
    ) = activity.registerForActivityResult(ScanQrCodeContract()) { scannedQrCode: String? ->
        Timber.d("Scanned QrCode result is : $scannedQrCode")
        // A null result does nothing. navController is called only here, when a result arrives.
        // The activity must implement RegisterLocationPermission because that cast is not a safe
        // cast, while qrCodeScan becomes null if the activity does not implement this interface.
        scannedQrCode?.let {
            Action.Maas.QrCodeVehiclesWebService(
                qrCode = scannedQrCode,
                enabled = true,
                labelRes = 0,
                type = Action.Type.PRIMARY
            ).onClickEventFromType(
                NavigationBundle(
                    lifecycleCoroutineScope = activity.lifecycleScope,
                    navController = navController(),
                    activity = activity,
                    context = activity,
                    locationPermission = activity as RegisterLocationPermission?,
                    qrCodeScan = activity as? RegisterMaasQrCodeScan,
                    fragment = null
                ), loader = loader, context = null, successBlock = successBlock
            )
        }
    }

    /**
     * Fragment variant that passes the fragment to onClickEventFromType instead of building a
     * NavigationBundle.
     */
    fun registerMaasQrCodeScan(
        fragment: NavigationFragment,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null
    ) = fragment.registerForActivityResult(ScanQrCodeContract()) { scannedQrCode: String? ->
        Timber.d("Scanned QrCode result is : $scannedQrCode")
        // A null result does nothing, as in the activity variant.
        scannedQrCode?.let {
            Action.Maas.QrCodeVehiclesWebService(
                qrCode = scannedQrCode,
                enabled = true,
                labelRes = 0,
                type = Action.Type.PRIMARY
            ).onClickEventFromType(fragment = fragment, loader = loader, context = null, successBlock = successBlock)
        }
    }
}
