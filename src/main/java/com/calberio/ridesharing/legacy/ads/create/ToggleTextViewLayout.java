/*
 * Acts as a day toggle that recolors itself on each click and flips every registered HourToggable,
 * so the day's hour fields turn on and off with it. As an HourSetListener it reacts when a field
 * is cleared. If every registered field is then unset, it clicks itself off.
 */
package com.calberio.ridesharing.legacy.ads.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calberio.ridesharing.legacy.R;

import java.util.ArrayList;
import java.util.List;

public class ToggleTextViewLayout extends RelativeLayout implements HourSetListener {

    private TextView textView;
    private View divider;
    private boolean checked;
    /**
     * Filled through addTooglable; each click calls toogle on every entry.
     */
    private List<HourToggable> togglables;


    public ToggleTextViewLayout(Context context) {
        super(context);
        init(context);
    }

    public void addTooglable(HourToggable hourToggable) {
        this.togglables.add(hourToggable);
    }

    public ToggleTextViewLayout(Context context, AttributeSet atts) {
        super(context, atts);
        init(context);
    }

    public ToggleTextViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.hour_toggle_textview, this);
        textView = (TextView) findViewById(R.id.textView);
        divider = findViewById(R.id.divider);
        checked = false;
        listeners(context);
        togglables=new ArrayList<>();
    }

    private void listeners(final Context context) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checked = !checked;
                if (checked) {
                    textView.setTextColor(context.getResources().getColor(R.color.networkPrimaryColor));
                    divider.setBackgroundColor(context.getResources().getColor(R.color.networkPrimaryColor));
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.grey_dark_light));
                    divider.setBackgroundColor(context.getResources().getColor(R.color.grey_dark_light));
                }
                // The fields flip their own flags rather than copying this one, so they stay in
                // step only because all start unchecked.
                for (HourToggable hourToggable : ToggleTextViewLayout.this.togglables) {
                    hourToggable.toogle();
                }
            }
        });
    }

    public TextView getTextView() {
        return textView;
    }


    public boolean isChecked() {
        return checked;
    }

    /**
     * Picking an hour needs no change to the day's state.
     */
    @Override
    public void onHourSet() {
    }

    @Override
    public void onHourUnSet() {
        disableDayIfHoursIsUnset();
    }

    /**
     * checked is forced to true so that performClick flips it to false. With every hour unset, the
     * day unchecks, greys out and turns off its hour fields. An empty list also counts as all
     * unset.
     */
    private void disableDayIfHoursIsUnset() {
        boolean canDayBeUnset = true;

        for (HourToggable hourToggable : togglables) {
            if (!hourToggable.isHourUnSet()) {
                canDayBeUnset=false;
            }
        }

        if (canDayBeUnset) {
            checked=true;
            this.performClick();
        }
 }
}
