/*
 * Horizontal price stepper built in code: a minus button, a centred text and a plus button. Each
 * click moves currentValue by STEP and clamps it to [min, max]. Until setRoadInfos loads the range
 * and starting cost, currentValue is -1. So hasPrice is false, the text is empty and both buttons
 * are disabled. refreshText runs after every change and enables each button only while the view is
 * enabled and the value can still move that way.
 */
package com.is.android.components.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.is.android.domain.trip.results.pathinfo.RoadInfos;
import com.is.android.tools.Tools;

/**
 * Picks a ride price, in cents, with minus/plus buttons inside the range the road infos allow,
 * starting at the suggested cost.
 */
public class PricePickerLayout extends LinearLayout {

    /**
     * One tap moves the value by 50, so 300 becomes 250 or 350 before clamping.
     */
    private static final int STEP = 50;

    private final TextView text;
    private final Button minus;
    private final Button plus;
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private int currentValue = -1;
    private String currency = "EUR";

    public PricePickerLayout(Context context) {
        this(context, null);
    }

    public PricePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = new Button(context);
        minus.setText("-");
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(plus);
        minus.setOnClickListener(v -> setCurrentValue(currentValue - STEP));
        plus.setOnClickListener(v -> setCurrentValue(currentValue + STEP));
        refreshText();
    }

    /**
     * Sets the range (suggested cost when no range is given) and starts at the suggested cost.
     */
    public void setRoadInfos(RoadInfos roadInfos) {
        min = roadInfos.getRscostmin();
        // Without a positive maximum, the top is the suggested cost, or min if that is higher.
        // With min 200 and cost 500 the range is 200..500, so the picker starts at the top and can
        // only go down.
        max = roadInfos.getRscostmax() > 0 ? roadInfos.getRscostmax() : Math.max(roadInfos.getRscost(), min);
        // Cleared first, so the clamp below starts from the new range alone.
        currentValue = -1;
        setCurrentValue(roadInfos.getRscost());
    }

    public boolean hasPrice() {
        return currentValue >= 0;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int value) {
        // Clamps to the range: with min 200 and max 500, 560 becomes 500 and 150 becomes 200.
        currentValue = Math.max(min, Math.min(max, value));
        refreshText();
    }

    public void refreshText() {
        text.setText(hasPrice() ? Tools.getPrice(currency, currentValue) : "");
        // A button is off at its own bound: at 200 with min 200, minus is disabled but plus stays
        // enabled.
        minus.setEnabled(isEnabled() && hasPrice() && currentValue > min);
        plus.setEnabled(isEnabled() && hasPrice() && currentValue < max);
    }

    public void enablePicker() {
        setEnabled(true);
        refreshText();
    }

    public void disablePicker() {
        setEnabled(false);
        refreshText();
    }
}
