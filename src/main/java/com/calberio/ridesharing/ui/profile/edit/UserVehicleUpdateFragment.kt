/*
 * One screen serves both adding and editing a vehicle, and the presence of the id argument decides
 * which. The view model is created through Koin with that optional id and drives the screen
 * through observed data. These are a progress flag, a one-shot vehicle event that fills the form,
 * one-shot error messages and a leave event that pops the screen. Save reaches the view model only
 * after the form validates its fields.
 */
package com.calberio.ridesharing.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.calberio.ridesharing.R
import com.calberio.ridesharing.databinding.RidesharingUserUpdateVehiculeFragmentBinding
import com.calberio.sdk.result.observeEvent
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Adds a vehicle (no id) or edits and deletes the one whose id it was opened with; it closes once
 * the change is saved.
 */
class UserVehicleUpdateFragment : NavigationFragment() {

    /**
     * containsKey is checked because Bundle.getLong returns 0 for a missing key; without it, a new
     * vehicle would look like an edit of vehicle 0.
     */
    private val vehicleId: Long?
        get() = arguments?.takeIf { it.containsKey(ARG_VEHICLE_ID) }?.getLong(ARG_VEHICLE_ID)

    /**
     * parametersOf hands the id, null for a new vehicle, to the view model's Koin definition.
     */
    private val viewModel: UserVehicleUpdateViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<UserVehicleUpdateViewModel> { parametersOf(vehicleId) }
    }

    private lateinit var binding: RidesharingUserUpdateVehiculeFragmentBinding

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.user_vehicle_update_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RidesharingUserUpdateVehiculeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read once so the delete button, its listener and the save branch all use the same value.
        val id = vehicleId
        binding.buttonDeleteVehicle.isVisible = id != null
        binding.buttonDeleteVehicle.setOnClickListener { id?.let { viewModel.deleteVehicle(it) } }
        ViewCompat.requireViewById<View>(view, R.id.button_save_vehicle).setOnClickListener {
            if (binding.vehicleView.validParameters()) {
                val vehicle = binding.vehicleView.vehicle
                // A null id adds a new vehicle; otherwise the same id is passed to the update.
                if (id == null) viewModel.addVehicle(vehicle) else viewModel.updateVehicle(id, vehicle)
            }
        }
        viewModel.progress.observe(viewLifecycleOwner) { binding.progress.isVisible = it == true }
        viewModel.vehicle.observeEvent(viewLifecycleOwner) { binding.vehicleView.buildVehicle(it) }
        viewModel.errorEvent.observeEvent(viewLifecycleOwner) {
            // A null message falls back to the generic error text.
            Toast.makeText(requireContext(), it ?: getString(R.string.error_generic), Toast.LENGTH_LONG).show()
        }
        viewModel.leaveFragmentEvent.observeEvent(viewLifecycleOwner) { findNavController().popBack() }
    }

    companion object {
        private const val ARG_VEHICLE_ID = "vehicle_id"

        /**
         * The only way to pass an id; a fragment created without this has no arguments and adds a
         * vehicle.
         */
        fun newInstance(id: Long) = UserVehicleUpdateFragment().apply { arguments = bundleOf(ARG_VEHICLE_ID to id) }
    }
}
