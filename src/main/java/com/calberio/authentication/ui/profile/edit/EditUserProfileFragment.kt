/*
 * Loads the current user once into the form and keeps that profile. Save copies it with the two
 * edited fields and sends it through the repository. On error it shows a toast; on success it
 * closes the screen when the screen stands alone.
 */
package com.calberio.authentication.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.calberio.authentication.R
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.sdk.feature.auth.UserRepository
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/** Edits the e-mail address and phone number of the user's account. */
class EditUserProfileFragment : NavigationFragment() {

    /**
     * Null until the first non-null user arrives; Save needs it.
     */
    private var profile: UserInfo.Default? = null

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.user_profile_edit_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.edit_user_profile_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val email = ViewCompat.requireViewById<EditText>(view, R.id.editEmail)
        val phone = ViewCompat.requireViewById<EditText>(view, R.id.editPhone)
        viewLifecycleOwner.lifecycleScope.launch {
            // first() ends the collection, so later user updates never overwrite what is being
            // typed.
            get<GetUserUseCase>()().filterNotNull().first().let {
                profile = it
                email.setText(it.email)
                phone.setText(it.phone)
            }
        }
        ViewCompat.requireViewById<View>(view, R.id.saveProfileButton).setOnClickListener {
            // A click before the profile loads is ignored.
            val current = profile ?: return@setOnClickListener
            viewLifecycleOwner.lifecycleScope.launch {
                // copy keeps every other field of the loaded profile.
                val result = get<UserRepository>().updateProfile(current.copy(email = email.text.toString(), phone = phone.text.toString()))
                // As a page inside the profile tabs the fragment has a parent and stays; only on
                // its own does it pop back.
                if (result is Result.Error) Toast.makeText(requireContext(), R.string.error_generic, Toast.LENGTH_SHORT).show()
                else if (parentFragment == null) findNavController().popBack()
            }
        }
    }
}
