/*
 * Shows the user's ride-sharing profile page. It wires buttons that navigate to edit screens and
 * toggles the preference switches between viewing and editing in place. It rebuilds the vehicle
 * list each time the profile LiveData emits. registerUI asks the view model for document
 * information and then observes profileRideSharing, tied to the view lifecycle so the observer
 * ends with the view.
 */
package com.calberio.ridesharing.ui.profile.display

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.calberio.authentication.ui.common.AuthenticationBaseFragment
import com.calberio.authentication.ui.profile.display.UserDocumentFragment
import com.calberio.authentication.ui.profile.edit.EditUserProfileFragment
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.ridesharing.R
import com.calberio.ridesharing.databinding.RidesharingUserProfileViewBinding
import com.calberio.ridesharing.ui.customviews.UserVehicleItem
import com.calberio.ridesharing.ui.profile.edit.UserVehicleUpdateFragment
import com.calberio.sdk.data.commons.NonNullObserver
import com.calberio.sdk.tools.setBottomScrollingInsets
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.views.communities.CommunitiesFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RideSharingUserProfileFragment : AuthenticationBaseFragment<RidesharingUserProfileViewBinding, RideSharingUserProfileViewModel>(R.layout.ridesharing_user_profile_view, true) {

    // Shared with the parent tab fragment
    override val viewModel: RideSharingUserProfileViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { requireParentFragment().getViewModel<RideSharingUserProfileViewModel>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootScrollView.setBottomScrollingInsets()
        addClickListeners(binding)
    }

    private fun addClickListeners(binding: RidesharingUserProfileViewBinding) {
        binding.ivProfileEdit.setOnClickListener {
            findNavController().navigate(EditUserProfileFragment())
        }
        binding.editPreferencesButton.setOnClickListener {
            // The smoking switch's editability acts as the mode flag for all three switches. The
            // first tap unlocks them and shows a check icon, and the second tap saves and locks
            // them again.
            if (!binding.preferenceSmoking.isEditable) {
                binding.editPreferencesButton.setImageResource(R.drawable.ic_baseline_check_24)
                binding.preferenceSmoking.isEditable = true
                binding.preferenceEmail.isEditable = true
                binding.preferenceSms.isEditable = true
            } else {
                val smokerOk = binding.preferenceSmoking.isChecked
                val emailNotif = binding.preferenceEmail.isChecked
                val smsNotif = binding.preferenceSms.isChecked
                // The view model takes SMS before email, the reverse of the order the values are
                // read above. Keep this order, or each setting is saved to the other field.
                viewModel.updatePreferences(smokerOk, smsNotif, emailNotif)
                binding.editPreferencesButton.setImageResource(R.drawable.ic_mode_edit_black_24dp)
                binding.preferenceSmoking.isEditable = false
                binding.preferenceEmail.isEditable = false
                binding.preferenceSms.isEditable = false
            }
        }
        binding.addVehiclesButton.setOnClickListener {
            val vehicleUpdateFragment = UserVehicleUpdateFragment()
            findNavController().navigate(vehicleUpdateFragment)
        }
        binding.editDocumentButton.setOnClickListener {
            findNavController().navigate(UserDocumentFragment())
        }
        binding.editCommunitiesButton.setOnClickListener {
            findNavController().navigate(CommunitiesFragment())
        }
    }

    override fun RideSharingUserProfileViewModel.registerUI() {
        fetchDocumentInformation()

        profileRideSharing.observe(viewLifecycleOwner, NonNullObserver { profile ->
            binding.vehiclesLinearLayout.addVehicleViews(profile.vehicles)
        })
    }

    private fun LinearLayout.addVehicleViews(vehicles: List<Vehicle>) {
        // Clearing first makes each emission replace the list rather than append duplicate rows.
        removeAllViews()
        val horizontalMargin = context.dp2px(8)
        // Separators are 1 px tall and inset 8 dp on each side. This single LayoutParams object is
        // reused for every separator.
        val separatorLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply {
            setMargins(horizontalMargin, 0, horizontalMargin, 0)
        }
        vehicles.forEachIndexed { index, vehicle ->
            val vehicleView = UserVehicleItem(context).apply {
                this.vehicle = vehicle
                setOnClickListener {
                    // Tapping a row opens the update screen for that vehicle's id, while the add
                    // button opens the same screen with no id.
                    findNavController().navigate(UserVehicleUpdateFragment.newInstance(vehicle.id))
                }
            }
            addView(vehicleView)

            // Separators go only between rows. For three vehicles, indices 0 and 1 each add one,
            // so two separators appear. An empty list adds nothing, and one vehicle adds no
            // separator.
            if (index < vehicles.size - 1) {
                val separator = View(context).apply {
                    layoutParams = separatorLayoutParams
                    setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                }
                addView(separator)
            }
        }
    }
}
