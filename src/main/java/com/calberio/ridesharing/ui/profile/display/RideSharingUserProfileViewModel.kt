/*
 * Backs the ride-sharing profile screen by turning a stream of store responses into LiveData for
 * the user's profile, per-field visibility flags, rating values, the joined community's name and a
 * document-status message. Only data responses reach the shared profile flow, and each visibility
 * flag needs both a value on the profile and its field listed in a string-array resource. The
 * document status stays at the loading message until fetchDocumentInformation is called, and
 * updatePreferences sends changes without reporting back.
 */
package com.calberio.ridesharing.ui.profile.display

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.authentication.domain.profile.DeleteAccountUseCase
import com.calberio.authentication.domain.profile.EditPreferencesUseCase
import com.calberio.authentication.domain.profile.GetProfilesUseCase
import com.calberio.authentication.domain.profile.GetUserDocumentStatusUseCase
import com.calberio.authentication.ui.profile.ProfileCardDelegate
import com.calberio.authentication.ui.profile.display.UserProfileViewModel
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.option.orNull
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.log.Timber
import com.calberio.model.authentication.data.profile.StatusKyc
import com.calberio.model.authentication.data.profile.UserDocumentStatus
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.ridesharing.R
import com.calberio.ridesharing.data.profile.UserFields
import com.calberio.ridesharing.domain.GetCommunitiesUseCase
import com.calberio.ridesharing.domain.GetUserRideSharingUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.sharedextensions.map
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull

@Suppress("LongParameterList")
public class RideSharingUserProfileViewModel(
    resources: Resources,
    getNetworkManager: AppNetworkManager,
    getUserRideSharing: GetUserRideSharingUseCase,
    communities: GetCommunitiesUseCase,
    private val documentStatus: GetUserDocumentStatusUseCase,
    private val editPreferences: EditPreferencesUseCase,
    getUser: GetUserUseCase,
    logOut: LogOutUserUseCase,
    deleteAccount: DeleteAccountUseCase,
    getAllProfiles: GetProfilesUseCase,
    delegates: List<ProfileCardDelegate>,
    dispatcherProvider: CoroutinesDispatcherProvider,
) : UserProfileViewModel(
    getNetworkManager,
    getUser,
    logOut,
    deleteAccount,
    getAllProfiles,
    delegates,
    dispatcherProvider,
) {
    /**
     * Shared by profileRideSharing and joinedCommunity, and each of them collects it separately
     * while it has active observers.
     */
    private val profileFlow = getUserRideSharing().mapNotNull { response ->
        when (response) {
            is StoreResponse.Data -> response.value.orNull()
            is StoreResponse.Loading,
            is StoreResponse.NoNewData,
            -> null
            is StoreResponse.Error -> {
                // Errors are logged and dropped, so observers keep the last profile they received.
                Timber.d(response.errorMessageOrNull())
                null
            }
        }
    }.filterNotNull()

    /**
     * The flow is collected only while this LiveData has active observers, and stops when the
     * ViewModel scope is cancelled.
     */
    val profileRideSharing: LiveData<UserInfo.RideSharing> =
        profileFlow.asLiveData(viewModelScope.coroutineContext)

    // Unknown field names in the resource array are logged and skipped
    private val profileFields =
        resources.getStringArray(R.array.user_profile_info).mapNotNull { fieldName ->
            try {
                // The match is exact and case-sensitive, so an entry such as "birthday" does not
                // match BIRTHDAY and is skipped.
                enumValueOf<UserFields>(fieldName)
            } catch (error: Exception) {
                Timber.parser(UserFields::class.simpleName ?: "Unknown", fieldName, error)
                null
            }
        }

    val birthDateVisibility: LiveData<Boolean> =
        profileRideSharing.map {
            // Both conditions must hold: a birth date on the profile with BIRTHDAY missing from
            // the resource array still gives false.
            it.birthDate != null && profileFields.contains(UserFields.BIRTHDAY)
        }

    val addressVisibility: LiveData<Boolean> =
        profileRideSharing.map {
            // The address line and its detail both depend on the single ADDRESS entry.
            it.address?.address != null && profileFields.contains(UserFields.ADDRESS)
        }

    val addressDetailVisibility: LiveData<Boolean> =
        profileRideSharing.map {
            it.address?.detail != null && profileFields.contains(UserFields.ADDRESS)
        }

    val phoneVisibility: LiveData<Boolean> =
        profileRideSharing.map {
            it.phone != null && profileFields.contains(UserFields.PHONE)
        }

    val emailVisibility: LiveData<Boolean> =
        profileRideSharing.map {
            // Unlike the other flags, this one depends only on the resource array and not on
            // whether the profile has an email.
            profileFields.contains(UserFields.EMAIL)
        }

    /**
     * A missing rate shows as zero stars.
     */
    val stars: LiveData<Float> = profileRideSharing.map { it.rating.rate ?: 0f }

    /**
     * A missing count gives an empty string rather than "0".
     */
    val ratingCount: LiveData<String> = profileRideSharing.map { it.rating.count?.toString() ?: "" }

    /**
     * Holds a string resource id, not text, and starts at the loading message.
     */
    private val _documentInformation: MutableLiveData<Int> =
        MutableLiveData(R.string.loading)
    val documentInformation: LiveData<Int>
        get() = _documentInformation

    /**
     * Emits only after both flows have produced a value, and gives null when no community id
     * matches the user's communityId.
     */
    val joinedCommunity: LiveData<String?> = profileFlow.combine(
        communities()
    ) { user, communitiesList ->
        communitiesList.find { it.id == user.communityId }?.name
    }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Each call starts a new request, and postValue lets the result be set from any thread.
     */
    public fun fetchDocumentInformation() {
        viewModelScope.task<UserDocumentStatus> {
            request { documentStatus() }
            success { status -> _documentInformation.postValue(status.statusKyc.statusKycAsString) }
            error { _documentInformation.postValue(R.string.error_generic) }
        }
    }

    public fun updatePreferences(
        acceptSmokers: Boolean,
        smsNotification: Boolean,
        emailNotification: Boolean,
    ) {
        // With no success or error handler, the result is not shown anywhere.
        viewModelScope.task<Unit> {
            request {
                editPreferences(acceptSmokers, smsNotification, emailNotification)
            }
        }
    }

    /**
     * A null status or any value besides the three listed maps to the undefined message.
     */
    private val StatusKyc?.statusKycAsString: Int
        get() = when (this) {
            StatusKyc.IN_VALIDATION -> R.string.user_profile_document_status_in_progress
            StatusKyc.VALIDATED -> R.string.user_profile_document_status_accepted
            StatusKyc.REFUSED -> R.string.user_profile_document_status_refused
            else -> R.string.user_profile_document_status_undefined
        }
}
