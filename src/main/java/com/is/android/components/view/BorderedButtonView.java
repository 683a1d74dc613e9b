package com.is.android.components.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

/**
 * A button drawn with a border and no fill (the secondary buttons of the account screens).
 */
public class BorderedButtonView extends MaterialButton {

    public BorderedButtonView(Context context) {
        this(context, null);
    }

    public BorderedButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, com.google.android.material.R.attr.materialButtonOutlinedStyle);
    }
}
