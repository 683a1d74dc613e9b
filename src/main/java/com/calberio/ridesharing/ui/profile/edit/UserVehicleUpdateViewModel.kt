/*
 * Backs a vehicle edit screen: it loads an existing vehicle when an id is given, and runs add,
 * update or delete through the matching use case on viewModelScope. Every request goes through the
 * same task helper with the shared _progress LiveData, so one progress flag serves all four
 * operations. Loaded data, error messages and the signal to leave the screen are published as
 * Event-wrapped LiveData and exposed read-only. Each mutation emits leaveFragmentEvent on success
 * and errorEvent on failure.
 */
package com.calberio.ridesharing.ui.profile.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.ridesharing.domain.profile.vehicle.AddVehicleUseCase
import com.calberio.ridesharing.domain.profile.vehicle.DeleteVehicleUseCase
import com.calberio.ridesharing.domain.profile.vehicle.GetVehicleByIdUseCase
import com.calberio.ridesharing.domain.profile.vehicle.UpdateVehicleUseCase
import com.calberio.sdk.result.Event

class UserVehicleUpdateViewModel(
    vehicleId: Long?,
    private val getVehicleById: GetVehicleByIdUseCase,
    private val addVehicle: AddVehicleUseCase,
    private val updateVehicle: UpdateVehicleUseCase,
    private val deleteVehicle: DeleteVehicleUseCase
) : ViewModel() {

    /**
     * Starts at false, so observers see no progress before any request has begun.
     */
    private val _progress: MutableLiveData<Boolean> = MutableLiveData(false)
    val progress: LiveData<Boolean>
        get() = _progress

    /**
     * The payload is nullable because Throwable.localizedMessage may be null.
     */
    private val _errorEvent = MutableLiveData<Event<String?>>()
    val errorEvent: LiveData<Event<String?>>
        get() = _errorEvent

    /**
     * Set only when init loads an existing vehicle, and left empty when a new one is being
     * created.
     */
    private val _vehicle: MutableLiveData<Event<Vehicle>> = MutableLiveData()
    val vehicle: LiveData<Event<Vehicle>>
        get() = _vehicle

    private val _leaveFragmentEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val leaveFragmentEvent: LiveData<Event<Unit>>
        get() = _leaveFragmentEvent

    init {
        // Load the existing vehicle only when editing one
        vehicleId?.also {
            viewModelScope.task(
                progress = _progress
            ) {
                request { getVehicleById(vehicleId) }
                success {
                    _vehicle.value = Event(it)
                }
                error {
                    _errorEvent.value = Event(it.localizedMessage)
                }
            }
        }
    }

    fun addVehicle(vehicle: Vehicle) {
        viewModelScope.task(progress = _progress) {
            // The explicit invoke targets the use-case property, because a bare
            // addVehicle(vehicle) would resolve to this member function and call itself.
            request { addVehicle.invoke(vehicle) }
            success {
                _leaveFragmentEvent.value = Event(Unit)
            }
            error {
                _errorEvent.value = Event(it.localizedMessage)
            }
        }
    }

    fun updateVehicle(id: Long, vehicle: Vehicle) {
        viewModelScope.task(progress = _progress) {
            // Explicit invoke for the same reason as in addVehicle, since this function shares the
            // property's name.
            request { updateVehicle.invoke(id, vehicle) }
            success {
                _leaveFragmentEvent.value = Event(Unit)
            }
            error {
                _errorEvent.value = Event(it.localizedMessage)
            }
        }
    }

    fun deleteVehicle(id: Long) {
        viewModelScope.task(progress = _progress) {
            // Deletion also leaves the screen on success, just like add and update.
            request { deleteVehicle.invoke(id) }
            success {
                _leaveFragmentEvent.value = Event(Unit)
            }
            error {
                _errorEvent.value = Event(it.localizedMessage)
            }
        }
    }
}
