/*
 * Runs a bottom-sheet screen where the user attaches the front and back of an identity proof,
 * either by picking a PDF or image document or by taking a camera photo. Tapping a field records
 * the side in selectedType and opens a menu. The picker, camera and permission callbacks then hand
 * the chosen URI to the view model and show its display name in that side's field. The camera path
 * needs takePhoto to set takenPictureUri before the camera returns, and both values are saved in
 * instance state so they survive recreation while another activity is in front. View model events
 * drive the loading state, the alerts and a toast.
 */
package com.calberio.authentication.ui.profile.documents

import android.Manifest.permission.CAMERA
import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.calberio.authentication.R
import com.calberio.authentication.databinding.AddIdentityProofFragmentBinding
import com.calberio.core.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.CoreFragment
import com.calberio.design.ui.Paul
import com.calberio.navigation.bottomsheet.BottomSheetFragment
import com.calberio.sdk.result.observeEvent
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.hasPermission
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class AddIdentityProofFragment : CoreFragment<AddIdentityProofFragmentBinding, AddIdentityProofViewModel>(true), BottomSheetFragment {
    
    /**
     * Set only by takePhoto and read by the camera callback, so the callback reports the same URI
     * the camera app wrote into.
     */
    private lateinit var takenPictureUri: Uri
    override var bottomSheetTitle: Int? = R.string.add_identity_proof_title
    override val viewModel by viewModel<AddIdentityProofViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = AddIdentityProofFragmentBinding.inflate(inflater, container, false)
        // Restores the pending side and photo URI so a result delivered after recreation still
        // goes to the right field.
        savedInstanceState?.let { state ->
            state.getParcelable<Uri>(KEY_PICTURE_URI)?.let { takenPictureUri = it }
            // valueOf throws on an unknown name, but the stored string is always an ImageType name
            // written in onSaveInstanceState.
            state.getString(KEY_SELECTED_TYPE)?.let { selectedType = ImageType.valueOf(it) }
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading a lateinit before takePhoto has run throws UninitializedPropertyAccessException,
        // so the URI is saved only once a photo has been started.
        if (::takenPictureUri.isInitialized) outState.putParcelable(KEY_PICTURE_URI, takenPictureUri)
        outState.putString(KEY_SELECTED_TYPE, selectedType.name)
    }

    companion object {
        private const val KEY_PICTURE_URI = "taken_picture_uri"
        private const val KEY_SELECTED_TYPE = "selected_type"
    }

    enum class ImageType {
        FRONT, BACK
    }

    /**
     * Defaults to FRONT and is overwritten by each field's click listener before the menu opens,
     * so both result callbacks know which setter and field to use.
     */
    private var selectedType: ImageType = ImageType.FRONT

    /**
     * The URI is null when the picker is cancelled, and in that case nothing changes.
     */
    private val getContent = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val context = this.context
        if (uri?.path != null && context != null) {
            when (selectedType) {
                ImageType.FRONT -> {
                    viewModel.setFrontProof(uri)
                    binding.frontEditText.setText(uri.getName(context))
                }
                ImageType.BACK -> {
                    viewModel.setBackProof(uri)
                    binding.backEditText.setText(uri.getName(context))
                }
            }
        }
    }

    /**
     * The result is true only when the camera saved an image into takenPictureUri; on false the
     * field keeps its previous value.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            when (selectedType) {
                ImageType.FRONT -> {
                    viewModel.setFrontProof(takenPictureUri)
                    binding.frontEditText.setText(takenPictureUri.getName(requireContext()))
                }
                ImageType.BACK -> {
                    viewModel.setBackProof(takenPictureUri)
                    binding.backEditText.setText(takenPictureUri.getName(requireContext()))
                }
            }
        }
    }

    /**
     * Every requested permission must be granted to open the camera; otherwise an explanation
     * dialog is shown instead.
     */
    private val permission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (it.all { permission -> permission.value }) {
            takePhoto()
        } else {
            showPermissionAlert()
        }
    }

    override fun AddIdentityProofViewModel.registerUI() {
        with(binding) {
            frontEditText.setOnClickListener {
                selectedType = ImageType.FRONT
                displayOptions()
            }
            backEditText.setOnClickListener {
                selectedType = ImageType.BACK
                displayOptions()
            }
            validate.setOnClickListener { viewModel.sendProof(requireContext()) }
        }

        // Validate is enabled here and by the loading observer.
        enableValidation.observeEvent(viewLifecycleOwner) {
            binding.validate.isEnabled = true
        }

        proofSent.observeEvent(viewLifecycleOwner) {
            showAlert(
                animation = Paul.success(requireContext()),
                title = getString(R.string.user_identity_proof_added),
                body = getString(R.string.user_identity_proof_added_body)
            ) {
                // The bottom sheet flow closes only after the success dialog is dismissed, not
                // when the proof is sent.
                findBottomSheetFlowController().close()
            }
        }

        loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progress.isVisible = isLoading
            // During a send the button is disabled and blank, so no second send can start, and
            // afterwards it gets its label back.
            binding.validate.apply {
                isEnabled = !isLoading
                text = if (isLoading) "" else getString(R.string.user_fill_in_information)
            }
        }

        error.observeEvent(viewLifecycleOwner) {
            showAlert(
                animation = Paul.error(requireContext()),
                title = getString(R.string.error_generic),
                body = getString(R.string.user_identity_proof_error)
            ) {}
        }

        errorFileTooLarge.observeEvent(viewLifecycleOwner) {
            Toast.makeText(requireContext(), getString(R.string.user_file_too_big), Toast.LENGTH_SHORT).show()
        }
    }

    private fun displayOptions() {
        BottomSheetMenu.show(requireActivity(), listOf(
            BottomSheetMenuItem(titleRes = R.string.take_photo) {
                when {
                    // The camera needs only the camera permission (the picture goes to the app's own
                    // files, which need no storage permission from API 19), so it launches directly
                    // when that is held.
                    requireContext().hasPermission(CAMERA) -> {
                        takePhoto()
                    }
                    else -> {
                        // The permission is requested, and the permission
                        // callback handles the outcome.
                        permission.launch(arrayOf(CAMERA))
                    }
                }
            },
            BottomSheetMenuItem(titleRes = R.string.choose_document) { getContent.launch(arrayOf("application/pdf","image/*")) }
        ))
    }

    /**
     * Puts the animation view, title and body into a custom header. The `!!` throws when the
     * fragment has no activity.
     */
    private fun showAlert(
        animation: View,
        title: String,
        body: String,
        onDismissed: () -> Unit,
    ): DialogInterface = activity?.alert {

        val headerBinding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        headerBinding.animation.addView(animation)
        headerBinding.title.text = title
        headerBinding.body.text = body

        // OK has an empty handler, and the caller's action is tied to dismissal instead.
        positiveButton(android.R.string.ok) { }
        onDismissed { onDismissed() }
        customView = headerBinding.root
    }!!.show()

    private fun showPermissionAlert() {
        activity?.alert {
            title = getString(R.string.permission_required)
            // The app name fills the format argument of the permission message.
            message = getString(R.string.permission_photo_required, getString(R.string.app_name))
            positiveButton(android.R.string.ok) { }
        }?.show()
    }


    private fun takePhoto() {
        // createTempFile makes an empty, uniquely named file such as IMG_<digits>.jpg in the app's
        // external Pictures folder. FileProvider turns it into a content URI under the authority
        // "<package>.provider", which must match a FileProvider declared for the app.
        takenPictureUri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().applicationContext.packageName + ".provider",
            File.createTempFile(
                "IMG_",
                ".jpg",
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
        )

        // The camera app writes the JPEG into this URI, and the takePicture callback then reads it
        // back from takenPictureUri.
        takePicture.launch(takenPictureUri)
    }

    /**
     * Gets the human-readable name from the content resolver rather than the URI path, because
     * picker and FileProvider URIs do not contain the real file name. It returns null when the
     * query yields no cursor.
     */
    private fun Uri.getName(context: Context): String? {
        // The query, since it only applies to a single document, will only return
        // one row. there's no need to filter, sort, or select fields, since we want
        // all fields for one document.
        val cursor: Cursor? = context.contentResolver.query(this, null, null, null, null)

        var displayName: String? = null

        // getColumnIndex gives -1 when the provider has no DISPLAY_NAME column.
        var nameIndex: Int? = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)

        cursor?.apply {
            // A new cursor is positioned before its first row, so it must be moved before any
            // value can be read.
            moveToFirst()
            displayName = nameIndex?.run { cursor.getString(this) }
        }
        // Closing releases the cursor's resources, and it happens whether or not a name was found.
        cursor?.close()
        return displayName
    }
}
