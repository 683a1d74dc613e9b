package com.calberio.authentication.ui.profile.display

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.authentication.R
import com.calberio.authentication.domain.profile.DeleteAccountUseCase
import com.calberio.authentication.domain.profile.GetProfilesUseCase
import com.calberio.authentication.ui.common.AuthenticationError
import com.calberio.authentication.ui.profile.ProfileCardDelegate
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The user's account profile for the profile screens: [loading] until the first answer, then the
 * [profile], or an [errorMessage] when there is none.
 */
open class UserProfileViewModel(
    protected val networkManager: AppNetworkManager,
    getUser: GetUserUseCase,
    protected val logOut: LogOutUserUseCase,
    protected val deleteAccount: DeleteAccountUseCase,
    protected val getProfiles: GetProfilesUseCase,
    protected val delegates: List<ProfileCardDelegate>,
    protected val dispatcherProvider: CoroutinesDispatcherProvider,
) : ViewModel() {

    private val _loading = MutableLiveData(true)
    val loading: LiveData<Boolean>
        get() = _loading

    private val _errorMessage = MutableLiveData<AuthenticationError>()
    val errorMessage: LiveData<AuthenticationError>
        get() = _errorMessage

    /** The text under the spinner, a string resource id. */
    val workingText: LiveData<Int> = MutableLiveData(R.string.loading)

    private val _profile = MutableLiveData<UserInfo.Default>()
    val profile: LiveData<UserInfo.Default>
        get() = _profile

    // Collected by the view model itself, so that loading ends when the profile arrives, not when
    // a screen starts observing it.
    init {
        getUser()
            .onEach { user ->
                _loading.value = false
                _errorMessage.value = if (user == null) AuthenticationError(R.string.user_profile_load_error) else null
                user?.let { _profile.value = it }
            }
            .launchIn(viewModelScope)
    }
}
