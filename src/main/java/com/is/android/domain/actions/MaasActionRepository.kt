/*
 * Starts each MaaS action as a coroutine in the navigation bundle's lifecycle scope. Each launch
 * sets the loader to true, calls the backend through maasRepository, runs that action's success or
 * error handler, and sets the loader back to false once the handler returns. On failure,
 * bookThisCar and bookThisTaxi pass errorHandler.processAuthError an ActionFunction whose lambda
 * relaunches the same method with the same arguments, so the request can be replayed once the user
 * has met what the backend asked for. The QR-code path ends in unlockVehicle for the first vehicle
 * the code maps to.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.data.actions.ActionErrorHandlerRepository
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import com.`is`.android.sharedextensions.alert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the MaaS actions: calls the backend through [maasRepository], shows the outcome, and hands
 * errors to [errorHandler], which may ask the user for a prerequisite and run the request again.
 */
class MaasActionRepository(
    val maasRepository: MaasRepository,
    val errorHandler: ActionErrorHandlerRepository,
    val locationClient: FusedLocationClient
) {

    /**
     * Chooses the method by the action's subtype; an Action matching none of these branches does
     * nothing. UnlinkProvider starts no request here: it only shows the UnlinkProviderAlert, and a
     * null from alert means nothing is shown.
     */
    fun run(
        action: Action,
        navigation: NavigationBundle,
        loader: MutableLiveData<Boolean>,
        successBlock: suspend () -> Unit
    ) {
        // Every request of this run is launched in this scope, so it is cancelled along with that
        // lifecycle.
        val scope = navigation.lifecycleCoroutineScope
        when (action) {
            is Action.Maas.UsageWebservice -> unlockVehicle(action, scope, navigation, loader, successBlock)
            is Action.Maas.BookThisCar -> bookThisCar(action, scope, navigation, loader, successBlock)
            is Action.Maas.BookThisTaxi -> bookThisTaxi(action, scope, navigation, loader, successBlock)
            is Action.Maas.QrCodeVehiclesWebService -> bookVehicleFromQrCode(action, scope, navigation, loader, successBlock)
            is Action.Maas.UnlinkProvider ->
                navigation.context.alert(action = UnlinkProviderAlert(scope, this, action, navigation))?.show()
        }
    }

    /** Unlocks the action's vehicle at the last known position. */
    fun unlockVehicle(
        action: Action.Maas.UsageWebservice,
        scope: CoroutineScope,
        navigation: NavigationBundle,
        loader: MutableLiveData<Boolean>,
        successBlock: suspend () -> Unit
    ): Job = scope.launch {
        // The loader stays true for the request and its handling; the matching false is posted at
        // the end of this launch.
        loader.postValue(true)
        when (val result = UnlockVehicleLocation(this@MaasActionRepository, action).invoke()) {
            is Result.Success -> {
                // The success handler runs before successBlock, so the caller's follow-up sees the
                // unlock already handled.
                UnlockVehicleSuccess(this@MaasActionRepository, action, navigation).invoke(result.data)
                successBlock()
            }
            is Result.Error -> UnlockVehicleError(this@MaasActionRepository, navigation, action, scope, loader, successBlock).invoke(result)
        }
        loader.postValue(false)
    }

    /** Unlocks the vehicle that carries the typed [code]. */
    fun unlockVehicleWithCode(
        action: Action.Maas.UsageWebservice,
        scope: CoroutineScope,
        navigation: NavigationBundle,
        loader: MutableLiveData<Boolean>,
        code: String
    ): Job = scope.launch {
        loader.postValue(true)
        // There is no successBlock on this path. The failure path receives the scope, loader and
        // code, the inputs unlockRetryAction needs to replay the same unlock.
        when (val result = postUnlockVehicleWithCodeAtLocation(code, action)) {
            is Result.Success -> showUnlockVehicleSuccess(navigation, action, result.data)
            is Result.Error -> showUnlockVehicleFailure(navigation, action, scope, loader, code, result)
        }
        loader.postValue(false)
    }

    /** Replays [unlockVehicleWithCode] with the same code. */
    fun unlockRetryAction(
        action: Action.Maas.UsageWebservice,
        coroutineScope: CoroutineScope,
        navigationBundle: NavigationBundle,
        loader: MutableLiveData<Boolean>,
        code: String
    ): suspend () -> Unit = {
        unlockVehicleWithCode(action, coroutineScope, navigationBundle, loader, code)
    }

    /**
     * Books the car given by vehicleId, brandId and sopId. The ActionFunction lambda calls
     * bookThisCar again with the same scope, loader and successBlock, so a replay after an auth
     * prerequisite behaves like the first tap; BookThisCarErrorHandler is built on the same failed
     * result.
     */
    fun bookThisCar(
        action: Action.Maas.BookThisCar,
        scope: CoroutineScope,
        navigation: NavigationBundle,
        loader: MutableLiveData<Boolean>,
        successBlock: suspend () -> Unit
    ): Job = scope.launch {
        loader.postValue(true)
        when (val result = maasRepository.bookThisCar(action.vehicleId, action.brandId, action.sopId)) {
            is Result.Success -> {
                BookThisCarSuccessHandler(this@MaasActionRepository, action, navigation).invoke(result.data)
                successBlock()
            }
            is Result.Error -> errorHandler.processAuthError(
                result,
                navigation,
                ActionFunction(action) { bookThisCar(action, scope, navigation, loader, successBlock) },
                BookThisCarErrorHandler(navigation, result)
            )
        }
        loader.postValue(false)
    }

    /**
     * Books the taxi offer offerId for brandId. On success the error handler is told the action no
     * longer needs handling before the booking screen opens with the returned data; errors use the
     * same replay scheme as bookThisCar, and BookThisTaxiErrorHandler also gets the loader.
     */
    fun bookThisTaxi(
        action: Action.Maas.BookThisTaxi,
        scope: CoroutineScope,
        navigation: NavigationBundle,
        loader: MutableLiveData<Boolean>,
        successBlock: suspend () -> Unit
    ): Job = scope.launch {
        loader.postValue(true)
        when (val result = maasRepository.bookThisTaxi(action.offerId, action.brandId)) {
            is Result.Success -> {
                errorHandler.actionDontNeedToBeHandledAnymore(action)
                maasRepository.navigateToBooking(navigation.navController, result.data, action.brandId)
                successBlock()
            }
            is Result.Error -> errorHandler.processAuthError(
                result,
                navigation,
                ActionFunction(action) { bookThisTaxi(action, scope, navigation, loader, successBlock) },
                BookThisTaxiErrorHandler(navigation, loader, result)
            )
        }
        loader.postValue(false)
    }

    /** Looks up the vehicle behind the scanned code and unlocks it; no vehicle shows an alert. */
    fun bookVehicleFromQrCode(
        action: Action.Maas.QrCodeVehiclesWebService,
        scope: CoroutineScope,
        navigation: NavigationBundle,
        loader: MutableLiveData<Boolean>,
        successBlock: suspend () -> Unit
    ): Job = scope.launch {
        loader.postValue(true)
        when (val result = maasRepository.getVehiclesFromQrCode(action.qrCode)) {
            is Result.Success -> {
                // Cleared as soon as the lookup succeeds, whether or not it found a vehicle.
                errorHandler.actionDontNeedToBeHandledAnymore(action)
                // Only the first vehicle is used; an empty list leads to
                // BookVehicleNoVehicleAlert.
                val vehicle = result.data.firstOrNull()
                if (vehicle == null) {
                    navigation.context.alert(action = BookVehicleNoVehicleAlert)?.show()
                } else {
                    // unlockVehicle starts its own job and returns at once. That job sets the
                    // loader itself and runs successBlock only if the unlock succeeds, which can
                    // be after this launch has posted false.
                    unlockVehicle(
                        Action.Maas.UsageWebservice(vehicleId = vehicle.vehicleId, brandId = vehicle.brandId),
                        scope, navigation, loader, successBlock
                    )
                }
            }
            is Result.Error -> BookVehicleRestartOnError(this@MaasActionRepository, navigation, action, scope, loader, successBlock).invoke(result)
        }
        loader.postValue(false)
    }

    companion object {
        /** Hands a failed QR-code lookup to the error handler, whose retry runs the lookup again. */
        fun bookVehicleFromQrCodeResultsRestart(
            repository: MaasActionRepository,
            navigation: NavigationBundle,
            action: Action.Maas.QrCodeVehiclesWebService,
            scope: CoroutineScope,
            loader: MutableLiveData<Boolean>,
            successBlock: suspend () -> Unit,
            ifError: Result.Error
        ) {
            // As a companion member it has no instance, so the repository and everything the
            // replay needs are passed in; UnlockVehicleErrorAlertAction is built from navigation
            // alone, whatever the error.
            repository.errorHandler.processAuthError(
                ifError,
                navigation,
                ActionFunction(action) { repository.bookVehicleFromQrCode(action, scope, navigation, loader, successBlock) },
                UnlockVehicleErrorAlertAction(navigation)
            )
        }
    }
}
