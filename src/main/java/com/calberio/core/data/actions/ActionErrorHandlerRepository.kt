/*
 * Turns an error result from an action into a user prompt chosen by its status code, and decides
 * whether the failed request should run again. processAuthError switches on the code. Most fixed
 * codes show a dialog whose positive button retries the action. 402 opens a payment screen. Any
 * other code goes to a registered ActionErrorHandler for that code, or to customErrorBlock if none
 * matches. Between calls, a map keyed by the action's class name holds the error that last
 * triggered a retry, so a repeat of that same error drops the action instead of prompting again.
 */
package com.calberio.core.data.actions

import android.widget.Toast
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.util.dialog.showActivateProviderAlert
import com.calberio.core.util.dialog.showConcurrentBookingAlert
import com.calberio.core.util.dialog.showCreditCardRequiredAlert
import com.calberio.core.util.dialog.showLinkToServicesNeededAlert
import com.calberio.core.util.dialog.showLoginNeededAlert
import com.calberio.core.util.dialog.showSetPhoneNeededAlert
import com.calberio.core.util.dialog.showUserLocationInvalidAlert
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.onError
import com.calberio.feature.interop.payment.LaunchPayment
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.action.WithOperator
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.actions.NavigationBundle
import com.`is`.android.views.authentication.commons.AuthenticationFlowFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class ActionErrorHandlerRepository constructor(
    private val appNetworkManager: AppNetworkManager,
    private val maasRepository: MaasRepository,
    registeredActions: List<ActionErrorHandler>
) {
    /**
     * associateBy keeps only the last handler when two registered handlers share an errorCode.
     */
    private val actions = registeredActions.associateBy { it.errorCode }

    /**
     * When receiving an auth status code, we ask the user what to do.
     * If the user doesn't the permission or action. the action gets discarded.
     * But if an other request is executed for the same Action, we should re-ask the user since
     * he either changed the data we populated in the alert shown
     */
    private val actionsWaitingToBeHandled = HashMap<String, Result.Error>()

    /**
     * Clearing the entry means the next error for this action class prompts the user again;
     * canShowAlert calls this when it drops an action.
     */
    fun actionDontNeedToBeHandledAnymore(action: Action) {
        actionsWaitingToBeHandled.remove(action.javaClass.name)
    }

    /**
     * Keyed by runtime class name, so every instance of the same Action class shares one slot, and
     * a newer error overwrites the older one.
     */
    private fun putActionError(action: Action, error: Result.Error) {
        actionsWaitingToBeHandled[action.javaClass.name] = error
    }

    private fun getActionError(action: Action): Result.Error? {
        return actionsWaitingToBeHandled[action.javaClass.name]
    }

    fun processAuthError(
        error: Result.Error,
        navigation: NavigationBundle,
        retryAction: ActionFunction,
        customErrorBlock: () -> Unit,
        nextActionBlock: ((Result<String>) -> Unit)? = null
    ) {
        // The error is recorded before retrying, so a retry that fails with the same code is
        // dropped rather than re-prompted. Pending fragment transactions are flushed first, and
        // launchWhenResumed holds the retry until the screen is resumed.
        fun reRunLastRequest(function: ActionFunction, e: Result.Error, bundle: NavigationBundle) {
            putActionError(function.action, e)
            bundle.activity.supportFragmentManager.executePendingTransactions()
            bundle.lifecycleCoroutineScope.launchWhenResumed {
                function.retryBlock.invoke()
            }
        }

        /**
         * As explained above, if we already asked the user to take action on a ticket for example.
         * If the action (buy, reserve, refresh, etc..) is the same and the error is the same, just
         * drop the whole action.
         */
        fun canShowAlert(function: ActionFunction, e: Result.Error): Boolean {
            // Example: the first 401 finds no entry, so the alert shows. The user accepts, 401 is
            // stored and the request retries. A second 401 matches, so the entry is removed, no
            // alert shows and false is returned; a third 401 would prompt again. If the user
            // declines, nothing is stored.
            return if (getActionError(function.action)?.code == e.code) {
                Timber.d("Already received error ${e.code} for action ${function.action}")
                actionDontNeedToBeHandledAnymore(function.action)
                false
            } else {
                true
            }
        }

        when (error.code) {
            401 -> {
                if (canShowAlert(retryAction, error)) {
                    // The listener is registered before navigating and cleared on its first
                    // result, so one login triggers at most one retry.
                    navigation.context.showLoginNeededAlert(
                        positiveBlock = {
                            // The app's log-in screen; once it reports a signed-in user, the request runs again.
                            val fragments = navigation.activity.supportFragmentManager
                            fragments.setFragmentResultListener(AuthenticationFlowFragment.LOGIN_RESULT, navigation.fragment ?: navigation.activity) { key, _ ->
                                fragments.clearFragmentResultListener(key)
                                // Posted: the result may come while the screens are being changed.
                                navigation.lifecycleCoroutineScope.launch(Dispatchers.Main) { reRunLastRequest(retryAction, error, navigation) }
                            }
                            navigation.navController.navigate(AuthenticationFlowFragment())
                        }
                    )
                }
            }

            403, 470 -> {
                if (canShowAlert(retryAction, error)) {
                    navigation.context.showLinkToServicesNeededAlert(
                        positiveBlock = { reRunLastRequest(retryAction, error, navigation) }
                    )
                }
            }

            471 -> {
                if (canShowAlert(retryAction, error)) {
                    navigation.context.showSetPhoneNeededAlert(
                        positiveBlock = { reRunLastRequest(retryAction, error, navigation) }
                    )
                }
            }

            473 -> {
                if (canShowAlert(retryAction, error)) {
                    Timber.d(appNetworkManager.getNetwork().brands.toString())
                    // Requires the action to implement WithOperator and carry a brandId that
                    // exists in the current network's brands.
                    val independentBrand = (retryAction.action as WithOperator).let {
                        appNetworkManager.getNetwork().brands.getValue(it.brandId!!)
                    }
                    navigation.context.showActivateProviderAlert(
                        brand = independentBrand,
                        positiveBlock = {
                            navigation.lifecycleCoroutineScope.launchWhenResumed {
                                // Unlike the other dialogs, this path activates the provider
                                // instead of retrying and stores no error, so a later 473 prompts
                                // again. A failed activation is shown as a short toast.
                                maasRepository.activateProvider(independentBrand)
                                    .onError { e ->
                                        Toast.makeText(navigation.context, e.localizedMessage, Toast.LENGTH_SHORT)
                                            .show()
                                    }
                            }
                        },
                        negativeBlock = { },
                    )
                }
            }

            474 -> {
                if (canShowAlert(retryAction, error)) {
                    navigation.context.showCreditCardRequiredAlert(
                        positiveBlock = { reRunLastRequest(retryAction, error, navigation) }
                    )
                }
            }

            472 -> {
                if (canShowAlert(retryAction, error)) {
                    // This alert offers no retry.
                    navigation.context.showUserLocationInvalidAlert()
                }
            }

            // 402 skips the repeat check. If Koin has no LaunchPayment bound, nothing happens. A
            // null body is passed as an empty string, and nextActionBlock receives the payment
            // result.
            402 -> {
                val launchPayment by KoinJavaComponent.getKoin().injectOrNull<LaunchPayment>()
                launchPayment?.navigateToPaymentWebviewFragment(
                    navigationUtils = navigation.navController,
                    paymentInfo = error.body ?: "",
                    callback = nextActionBlock
                )
            }

            432 -> {
                if (canShowAlert(retryAction, error)) {
                    navigation.context.showConcurrentBookingAlert()
                }
            }
            else -> {
                // A null code finds no handler and falls through to the default path.
                val actionErrorHandler = error.code?.let { actions[it] }
                if (actionErrorHandler != null) {
                    actionErrorHandler.handle(error, navigation.context, navigation.navController) {
                        // The registered handler decides when to call this block, which records
                        // the error and retries the action.
                        reRunLastRequest(retryAction, error, navigation)
                    }
                } else {
                    // Unknown codes are logged and then left to the caller's customErrorBlock.
                    Timber.parser("action", error, Exception("Unknown error code ${error.code}, defaulting."))
                    customErrorBlock()
                }
            }
        }
    }

}
