/*
 * Shows a tappable hour value for the ad creation form and lets the user pick or clear it through
 * CreateAdTimePickerDialog. A click opens the dialog at the current dateTime, or at the styled
 * initial hour when none is set. The dialog's callbacks store the result in dateTime, show it in
 * the text view and notify the HourSetListener. The checked flag, flipped by toogle, sets the
 * colors and decides whether clicks open the picker at all. A null dateTime goes with empty text,
 * and isHourUnSet relies on that pairing.
 */
package com.calberio.ridesharing.legacy.ads.components.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.create.HourSetListener;
import com.calberio.ridesharing.legacy.ads.create.HourToggable;
import com.is.android.tools.HourFormatInterface;
import com.is.android.tools.date.DateTools;

import java.util.Calendar;
import java.util.Date;

public class CreateAdHourSelectionLayout extends RelativeLayout implements HourToggable, HourFormatInterface {

    private TextView textView;
    private View divider;
    private boolean checked;
    private Context context;
    private Date dateTime;
    private HourSetListener hourSetListener;
    /**
     * Hour of day from the hour styleable attribute, with -1 meaning no initial hour; only the
     * attribute constructor reads it, so the one-argument constructor leaves it at 0.
     */
    private int initHour;

    public CreateAdHourSelectionLayout(Context context) {
        super(context);
        init(context);
    }

    public CreateAdHourSelectionLayout(Context context, AttributeSet atts) {
        super(context, atts);
        TypedArray a = getContext().obtainStyledAttributes(atts, R.styleable.CreateAdHourSelectionLayout);
        initHour = a.getInt(R.styleable.CreateAdHourSelectionLayout_hour, -1);
        a.recycle();
        init(context);
        // Runs after init because it needs textView; with an initial hour it shows that hour at
        // minute zero, otherwise the text starts empty.
        initDateTimeAndTextView();

    }

    public Date getDateTime() {
        return dateTime;
    }

    private void initDateTimeAndTextView() {
        if (initHour != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, initHour);
            calendar.set(Calendar.MINUTE, 0);
            setDateTime(calendar.getTime());
        } else setHourUnset();
    }

    /**
     * Starting value for the picker when no hour is chosen: today at initHour with minute 0, or
     * the current time when initHour is -1.
     */
    private Date getDateToInit() {
        if (initHour != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, initHour);
            calendar.set(Calendar.MINUTE, 0);
            return calendar.getTime();
        } else {
            Calendar calendar = Calendar.getInstance();
            return calendar.getTime();
        }

    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.hour_toggle_textview, this);
        textView = (TextView) findViewById(R.id.textView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        divider = findViewById(R.id.divider);
        checked = false;
        listeners(context);
    }

    private void listeners(Context context) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomTimePicker();
            }
        });
    }

    /**
     * The same cal seeds the dialog and is reused by the callback, so the picked hour and minute
     * are written onto the date it already holds.
     */
    private void showCustomTimePicker() {
        final Calendar cal = Calendar.getInstance();
        if (isHourUnSet()) {
            cal.setTime(getDateToInit());
        } else {
            cal.setTime(dateTime);
        }

        CreateAdTimePickerDialog.OnTimeSetListener onTimeSetListener = new CreateAdTimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                cal.set(Calendar.HOUR_OF_DAY, view.getCurrentHour());
                cal.set(Calendar.MINUTE, view.getCurrentMinute());
                // Passes the picked time through DateTools with this view as the
                // HourFormatInterface, whose format is HH:mm, so dateTime is rebuilt from that
                // hour-and-minute text.
                String timeString = DateTools.getDateAsString(cal.getTime(), CreateAdHourSelectionLayout.this);
                Date date = DateTools.getDate(timeString, CreateAdHourSelectionLayout.this);
                setDateTime(date);
                if (hourSetListener != null)
                    hourSetListener.onHourSet();
            }

            @Override
            public void onTimeNotSet() {
                setHourUnset();
                if (hourSetListener != null)
                    hourSetListener.onHourUnSet();
            }
        };
        CreateAdTimePickerDialog dialog = new CreateAdTimePickerDialog(context, onTimeSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
        dialog.show();
    }

    private void setDateTime(Date date) {
        dateTime = date;
        if (textView != null && date != null)
            textView.setText(DateTools.getDateAsString(date, this));
        else if (textView != null) {
            textView.setText("");
        }
        // update reapplies the colors for the current checked state; when checked and the value is
        // null, it falls back to initDateTimeAndTextView.
        update();
    }

    /**
     * Unlike setDateTime, this does not call update, so clearing the hour leaves the colors and
     * click handling as they were.
     */
    private void setHourUnset() {
        dateTime = null;
        textView.setText("");
    }

    @Override
    public boolean isHourUnSet() {
        // A missing textView makes this false, so the hour counts as set.
        return dateTime == null && textView != null && textView.getText().equals("");
    }

    @Override
    public void toogle() {
        checked = !checked;
        update();
    }

    /**
     * When checked, both views turn dark grey, clicks open the picker, and an empty hour is filled
     * from initHour. When unchecked, they turn a lighter grey and the click listener is removed,
     * so the value can't be edited.
     */
    private void update() {
        if (checked) {
            textView.setTextColor(context.getResources().getColor(R.color.grey_dark));
            divider.setBackgroundColor(context.getResources().getColor(R.color.grey_dark));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCustomTimePicker();
                }
            });
            if (isHourUnSet()) {
                initDateTimeAndTextView();
            }
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.grey_dark_light));
            divider.setBackgroundColor(context.getResources().getColor(R.color.grey_dark_light));
            setOnClickListener(null);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Compares only the hour parts returned by DateTools; two unset hours give true, and one set
     * with one unset gives false.
     */
    public boolean after(CreateAdHourSelectionLayout create_ad_hour_selection_layout) {
        Date thisDate = DateTools.getHoursPartOfDate(this.dateTime);
        Date thatDate = DateTools.getHoursPartOfDate(create_ad_hour_selection_layout.dateTime);
        if (thisDate != null && thatDate != null) return thisDate.after(thatDate);
        else if (thisDate == null && thatDate == null) return true;
        else return false;
    }

    public void setHourSetListener(HourSetListener hourSetListener) {
        this.hourSetListener = hourSetListener;
    }

    /**
     * Sets the stored date and the shown text directly, without update or listener callbacks; the
     * given text is shown only when dateTime is non-null.
     */
    public void setRidesharingCalendar(String time, Date dateTime) {
        this.dateTime = dateTime;
        if (dateTime != null)
            textView.setText(time);
        else
            textView.setText("");
    }

    @Override
    public String getHourFormat() {
        return "HH:mm";
    }
}
