/*
 * Inflates its row layout into itself once; setVehicle then fills the texts and tints the colour
 * swatch. The check mark depends on two flags: setSelectedVisibility turns selection mode on or
 * off, and setChecked shows the mark only while that mode is on.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calberio.ridesharing.R;
import com.calberio.ridesharing.databinding.RidesharingUserVehicleViewBinding;
import com.is.android.domain.user.Vehicle;

/**
 * One vehicle of a legacy user (brand, model, colour, seats) with a check mark that the
 * selection mode shows on the chosen one.
 */
@Deprecated
public class UserVehicleItem extends FrameLayout {

    private final RidesharingUserVehicleViewBinding binding;
    private Vehicle vehicle;
    private boolean selectedVisibility;

    public UserVehicleItem(Context context) {
        super(context);
        binding = RidesharingUserVehicleViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        binding.textVehicleBrand.setText(vehicle.getBrand());
        binding.textVehicleModel.setText(vehicle.getModel());
        binding.tvVehicleColor.setText(vehicle.getColor());
        binding.textAvailablePlaces.setText(getContext().getString(R.string.user_vehicle_seats_format, vehicle.getSeats()));
        // Color.parseColor accepts values such as "#FF0000" or "red". For anything it cannot read,
        // the swatch's tint is cleared rather than kept from an earlier vehicle.
        try {
            binding.ivVehicleColor.setColorFilter(Color.parseColor(vehicle.getColor()));
        } catch (RuntimeException e) {
            binding.ivVehicleColor.clearColorFilter();
        }
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    /** In selection mode the check mark shows which vehicle is chosen. */
    public void setSelectedVisibility(boolean visible) {
        selectedVisibility = visible;
        // Turning the mode off hides the mark at once; turning it on shows nothing until
        // setChecked(true).
        if (!visible) binding.selectedCar.setVisibility(View.GONE);
    }

    public void setChecked(boolean checked) {
        binding.selectedCar.setVisibility(selectedVisibility && checked ? View.VISIBLE : View.GONE);
    }
}
