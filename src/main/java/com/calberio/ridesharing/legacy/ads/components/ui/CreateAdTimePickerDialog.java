/*
 * Wraps a TimePicker inflated from create_ad_time_picker in a dialog with its own validate,
 * not-set and close controls. Validate reports the picker's hour and minute through
 * OnTimeSetListener.onTimeSet, not-set calls onTimeNotSet, and close reports nothing. Each control
 * then cancels the dialog. The picker's hour, minute and 24-hour mode are saved to and restored
 * from the instance state Bundle.
 */
package com.calberio.ridesharing.legacy.ads.components.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.calberio.ridesharing.legacy.R;

public class CreateAdTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {

    private ImageView closeButton;
    private Button timeNotSetButton;
    private Button validateButton;
    private final OnTimeSetListener timeSetListener;
    private final TimePicker timePicker;
    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";
    private static final String IS_24_HOUR = "is24hour";
    private final boolean is24HourView;
    private final int initialHourOfDay;
    private final int initialMinute;

    public CreateAdTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay,
                                    int minute, boolean is24HourView) {
        this(context, 0, callBack, hourOfDay, minute, is24HourView);
    }

    /**
     * A theme id of 0 means the timePickerDialogTheme attribute of the context's theme; any other
     * id is used as given. It is static so it can run inside the super call.
     */
    static int resolveDialogTheme(Context context, int resId) {
        if (resId == 0) {
            final TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.timePickerDialogTheme,
                    outValue, true);
            return outValue.resourceId;
        } else {
            return resId;
        }
    }

    public CreateAdTimePickerDialog(Context context, int theme, final OnTimeSetListener callBack,
                                    int hourOfDay, int minute, boolean is24HourView) {
        super(context, resolveDialogTheme(context, theme));
        timeSetListener = callBack;
        initialHourOfDay = hourOfDay;
        initialMinute = minute;
        this.is24HourView = is24HourView;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with no parent because setView attaches it to the dialog.
        View view = inflater.inflate(R.layout.create_ad_time_picker, null);
        setView(view);


        timePicker = (TimePicker) view.findViewById(R.id.time_picker);

        // initialize state
        timePicker.setIs24HourView(is24HourView);
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minute);

        // onTimeChanged is empty, so nothing is recorded while the user scrolls; the time is read
        // from the picker only when a control is tapped.
        timePicker.setOnTimeChangedListener(this);
        validateButton = (Button) view.findViewById(R.id.validate_button);
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSetListener != null) {
                    timeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute());
                }
                // Cancels after the callback, so the listener reads the final picker values before
                // the dialog closes.
                CreateAdTimePickerDialog.this.cancel();
            }
        });

        // This control clears the time: the listener gets onTimeNotSet instead of onTimeSet.
        timeNotSetButton = (Button) view.findViewById(R.id.dont_do_this_button);
        timeNotSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSetListener != null) {
                    timeSetListener.onTimeNotSet();

                }
                CreateAdTimePickerDialog.this.cancel();
            }
        });

        // Close dismisses with no callback, so the caller's value stays as it was.
        closeButton = (ImageView) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateAdTimePickerDialog.this.cancel();
            }
        });
    }

    public TimePicker getTimePicker() {
        return timePicker;
    }

    /**
     * Handles standard dialog button ids: negative cancels, positive reports the time but leaves
     * the dialog open, and other ids do nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_NEGATIVE:
                cancel();
                break;
            case BUTTON_POSITIVE:
                if (timeSetListener != null) {
                    timeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute());
                }
                break;
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    }

    /**
     * Moves the picker to a new time without notifying the listener.
     */
    public void updateTime(int hourOfDay, int minutOfHour) {
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minutOfHour);
    }

    /**
     * Adds the picker's hour, minute and 24-hour flag to the superclass state under the HOUR,
     * MINUTE and IS_24_HOUR keys.
     */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(HOUR, timePicker.getCurrentHour());
        state.putInt(MINUTE, timePicker.getCurrentMinute());
        state.putBoolean(IS_24_HOUR, timePicker.is24HourView());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, so a bundle without these keys restores to 00:00.
        int hour = savedInstanceState.getInt(HOUR);
        int minute = savedInstanceState.getInt(MINUTE);
        timePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    /**
     * Two outcomes for the caller: a picked hour and minute, or an explicit request to leave the
     * time unset.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);

        void onTimeNotSet();
    }

}
