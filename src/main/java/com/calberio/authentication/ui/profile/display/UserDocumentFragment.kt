/*
 * Shows where the user's identity check stands and starts the two document flows. When the view is
 * created it wires both buttons, then asks the status use case once and maps the answer to a
 * string. Each of three known KYC statuses has its own text, any other status shows the undefined
 * text, and a failed call shows the generic error. The status is not read again while the view
 * lives.
 */
package com.calberio.authentication.ui.profile.display

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.calberio.authentication.R
import com.calberio.authentication.domain.profile.GetUserDocumentStatusUseCase
import com.calberio.authentication.ui.profile.documents.AddIdentityProofFragment
import com.calberio.authentication.ui.profile.documents.DocumentsBottomSheet
import com.calberio.authentication.ui.profile.documents.InputIbanFragment
import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.profile.StatusKyc
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/** Where the check of the user's identity document stands. */
class UserDocumentFragment : NavigationFragment() {

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.user_profile_document))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.user_document_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireViewById throws if the layout lacks this id, so a renamed view fails at once
        // rather than later.
        val status = ViewCompat.requireViewById<TextView>(view, R.id.documentStatus)
        // Documents are sent from here: the identity proof in a bottom sheet, the IBAN on its own screen.
        view.findViewById<View>(R.id.addIdentityProofButton).setOnClickListener {
            // The sheet goes on the child fragment manager, so it belongs to this page; its flow
            // holds a single step.
            DocumentsBottomSheet.newInstance(AddIdentityProofFragment::class).show(childFragmentManager, null)
        }
        view.findViewById<View>(R.id.inputIbanButton).setOnClickListener { findNavController().navigate(InputIbanFragment()) }
        val getStatus = get<GetUserDocumentStatusUseCase>()
        // The view lifecycle scope is cancelled when the view is destroyed, so the answer never
        // lands on a dead TextView.
        viewLifecycleOwner.lifecycleScope.launch {
            status.setText(
                when (val result = getStatus()) {
                    is Result.Success -> when (result.data.statusKyc) {
                        StatusKyc.IN_VALIDATION -> R.string.user_profile_document_status_in_progress
                        StatusKyc.VALIDATED -> R.string.user_profile_document_status_accepted
                        StatusKyc.REFUSED -> R.string.user_profile_document_status_refused
                        else -> R.string.user_profile_document_status_undefined
                    }
                    is Result.Error -> R.string.error_generic
                }
            )
        }
    }
}
