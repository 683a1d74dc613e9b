package com.calberio.ridesharing.legacy.ads.request;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberio.ridesharing.legacy.R;
import com.is.android.domain.ridesharing.ad.AdDayChoice;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.ridesharing.ad.RideSharingAdCalendarDay;

import java.util.ArrayList;
import java.util.List;

/**
 * The dates a regular ad runs on, one row each, with a box for the outward trip and one for the
 * return trip; the boxes checked make the choices sent with an answer to the ad.
 */
public class CalendarView extends LinearLayout {

    private final List<Row> rows = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the days of the ad; the return boxes only when withReturn.
     */
    public void showAd(RideSharingAd ad, List<RideSharingAdCalendarDay> days, boolean withReturn) {
        removeAllViews();
        rows.clear();
        for (RideSharingAdCalendarDay day : days) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            TextView date = new TextView(getContext());
            date.setText(day.getDate());
            line.addView(date, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            CheckBox outward = new CheckBox(getContext());
            outward.setText(R.string.departure);
            outward.setEnabled(day.isOutward());
            line.addView(outward);
            CheckBox back = new CheckBox(getContext());
            back.setText(R.string.timesheet_times_column_arrival);
            back.setEnabled(day.isReturn());
            back.setVisibility(withReturn ? VISIBLE : GONE);
            line.addView(back);
            addView(line);
            rows.add(new Row(day.getDate(), outward, back));
        }
    }

    /**
     * Checks every open box of the direction the answer rides in: the return trip when
     * returnMatching, else the outward trip.
     */
    public void updateSelection(boolean returnMatching) {
        for (Row row : rows) {
            CheckBox box = returnMatching ? row.back : row.outward;
            box.setChecked(box.isEnabled() && box.getVisibility() == VISIBLE);
        }
    }

    /**
     * The checked days, in order.
     */
    public ArrayList<AdDayChoice> getChoices() {
        ArrayList<AdDayChoice> choices = new ArrayList<>();
        for (Row row : rows) {
            if (row.outward.isChecked() || row.back.isChecked()) {
                choices.add(new AdDayChoice(row.date, row.outward.isChecked(), row.back.isChecked()));
            }
        }
        return choices;
    }

    private static final class Row {
        final String date;
        final CheckBox outward;
        final CheckBox back;

        Row(String date, CheckBox outward, CheckBox back) {
            this.date = date;
            this.outward = outward;
            this.back = back;
        }
    }
}
