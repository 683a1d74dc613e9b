package com.is.android.tools.date;

import androidx.annotation.NonNull;

import java.util.Calendar;

/**
 * Receives the day picked in a date dialog.
 */
public interface DateDialogInterface {
    void setDateTime(@NonNull Calendar date);
}
