/*
 * A form view for editing a vehicle. Brand and seat count are picked from resource string arrays
 * through single-choice dialogs, the make is typed freely, and the colour comes from a chip group
 * whose child order matches the carColors integer array. buildVehicle fills the form from an
 * existing vehicle, validParameters marks empty fields, and getVehicle reads the form back into a
 * new Vehicle. The picked dialog indices are kept, so reopening a dialog marks the current choice.
 */
package com.calberio.ridesharing.ui.profile.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.calberio.model.authentication.data.user.Vehicle;
import com.calberio.ridesharing.R;
import com.is.android.tools.StringTools;

import java.util.Arrays;
import java.util.List;

public class UserVehiculeUpdateView extends RelativeLayout {

    private TextInputLayout textInputLayoutbrand;
    private TextInputLayout textInputLayoutMake;
    private TextInputLayout textInputLayoutSeats;
    private ChipGroup chipGroup;

    private Context context;
    private String[] brandArray;
    /**
     * Set only by buildVehicle; getVehicle takes the id from it, or uses -1 when nothing was
     * loaded.
     */
    private Vehicle selectedVehicle;
    private List<String> brandList;

    private String[] seatsArray;
    private List<String> seatsList;
    /**
     * -1 means no item is preselected when the dialog opens; a pick or a match in buildVehicle
     * sets the index.
     */
    private int selectedBrand = -1;
    private int selectedSeats = -1;


    public UserVehiculeUpdateView(Context context) {
        super(context);
        init(context);

    }

    public UserVehiculeUpdateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public UserVehiculeUpdateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }


    private void init(Context context) {
        inflate(context, R.layout.ridesharing_user_vehicule_update_view, this);
        textInputLayoutbrand = findViewById(R.id.textinputlayout_vehicle_brand);
        textInputLayoutMake = findViewById(R.id.textinputlayout_vehicle_make);
        textInputLayoutSeats = findViewById(R.id.textinputlayout_vehicle_seats);
        chipGroup = findViewById(R.id.chipGroup);
        // Kept for the dialog builders in the click listeners.
        this.context = context;
        brandArray = getResources().getStringArray(R.array.vehicule_brand);
        // The list views over the arrays let buildVehicle match loaded values with contains and
        // indexOf.
        brandList = Arrays.asList(brandArray);
        seatsArray = getResources().getStringArray(R.array.seats);
        seatsList = Arrays.asList(seatsArray);

        setListeners();
    }

    private void setListeners() {
        // Tapping the field opens a dialog; picking an item writes its text, remembers its index
        // and closes the dialog.
        textInputLayoutbrand.getEditText().setOnClickListener(view -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(getResources().getString(R.string.user_vehicle_update_select_brand_text));
            builder.setSingleChoiceItems(brandArray, selectedBrand, (dialog, which) -> {
                // The array is read again from the same resource as brandArray, so the dialog
                // index points at the same entry.
                textInputLayoutbrand.getEditText().setText(getResources().getStringArray(R.array.vehicule_brand)[which]);
                selectedBrand = which;
                dialog.dismiss();

            });
            AlertDialog dialog = builder.create();
            dialog.show();
        });

        textInputLayoutSeats.getEditText().setOnClickListener(view -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(getResources().getString(R.string.user_vehicle_update_select_seats_text));
            builder.setSingleChoiceItems(seatsArray, selectedSeats, (dialog, which) -> {
                textInputLayoutSeats.getEditText().setText(getResources().getStringArray(R.array.seats)[which]);
                selectedSeats = which;
                dialog.dismiss();

            });
            AlertDialog dialog = builder.create();
            dialog.show();
        });

    }


    /**
     * A null vehicle is ignored. Brand and seats are filled only when the value appears exactly in
     * its resource list; otherwise the field and the index stay unchanged. Seats are compared as a
     * decimal string, so 4 is looked up as "4".
     */
    public void buildVehicle(Vehicle vehicule) {
        if (vehicule == null) return;
        selectedVehicle = vehicule;

        textInputLayoutMake.getEditText().setText(selectedVehicle.getMake());

        if (brandList.contains(selectedVehicle.getBrand())){
            selectedBrand = brandList.indexOf(selectedVehicle.getBrand());
            textInputLayoutbrand.getEditText().setText(selectedVehicle.getBrand());
        }

        String seats  = String.valueOf(selectedVehicle.getNbSeats());

        if (seatsList.contains(seats)){
            selectedSeats = seatsList.indexOf(seats);
            textInputLayoutSeats.getEditText().setText(seats);
        }

        // The stored colour is matched against carColors, and the chip at the same position is
        // checked; no match leaves every chip as it was.
        int color = getVehicleColor(vehicule.getColor());
        int[] carColor = getResources().getIntArray(R.array.carColors);
        int positionColorSelected  = getColorIndex(color, carColor);
        if (positionColorSelected != -1) {
            Chip chip = (Chip) chipGroup.getChildAt(positionColorSelected);
            chip.setChecked(true);
        }
    }

    /**
     * Empty text and any parse failure both give 0, which matches only a carColors entry that is
     * itself 0.
     */
    private int getVehicleColor(String couleur) {
        int color;
        if (StringTools.isEmpty(couleur))
            color = 0;
        else {
            try {
                color = Color.parseColor(couleur);
            } catch (Exception e) {
                color = 0;
            }
        }
        return color;
    }

    /**
     * Linear search that returns the first equal position, or -1 when none is equal.
     */
    public int getColorIndex(int color, int[] colors) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color)
                return i;
        }
        return -1;
    }

    /**
     * All three checks run before they are combined, so every empty field shows its error at the
     * same time.
     */
    protected boolean validParameters() {
        boolean validBrand = validNotNull(textInputLayoutbrand, getContext().getString(R.string.user_vehicle_update_brand_text));
        boolean validMake = validNotNull(textInputLayoutMake, getContext().getString(R.string.user_vehicle_model));
        boolean validSeats = validNotNull(textInputLayoutSeats, getContext().getString(R.string.user_vehicle_update_available_places_text));


        return validBrand && validMake && validSeats;
    }

    private boolean validNotNull(TextInputLayout textInputLayout, String argument) {
        // An empty field gets an error built from the required-field format and the field label; a
        // filled field has its error turned off.
        boolean error = StringTools.isEmpty(textInputLayout.getEditText().getText());
        if (error) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(String.format(getResources().getString(R.string.error_field_required_format), argument));
        } else
            textInputLayout.setErrorEnabled(false);
        return !error;
    }

    public String getBrand() {
        return textInputLayoutbrand.getEditText().getText().toString();
    }

    public String getMake() {
        return textInputLayoutMake.getEditText().getText().toString();
    }


    public String getNbSeats() {
        return textInputLayoutSeats.getEditText().getText().toString();
    }

    /**
     * Returns the position of the first checked chip, or -1 when none is checked.
     */
    public int getPositionColorSelected() {
        int position = -1;
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            Chip chip = (Chip) chipGroup.getChildAt(i);
            if (chip.isChecked()) {
                position = i;
                break;
            }

        }
        return position;
    }


    public com.calberio.model.authentication.data.user.Vehicle getVehicle() {
        String brand = getBrand();
        String make = getMake();
        String nbSeats = getNbSeats();
        String color = "";
        int positionColor = getPositionColorSelected();
        int[] carColor = getResources().getIntArray(R.array.carColors);
        if (positionColor != -1) {
            // The mask drops the alpha byte and the rest is written as six upper-case hex digits,
            // for example 0xFFFF0000 gives "#FF0000"; with no chip checked the colour stays empty.
            color = String.format("#%06X", (0xFFFFFF & carColor[positionColor]));

        }
        long vehicleId;
        if (selectedVehicle != null) {
            vehicleId = selectedVehicle.getId();
        } else {
            vehicleId = -1;
        }
        // Integer.parseInt throws NumberFormatException when the seats text is empty or not a
        // number; the second argument is passed as null.
        return new com.calberio.model.authentication.data.user.Vehicle(vehicleId, null, brand, make, color,
                Integer.parseInt(nbSeats));


    }

}
