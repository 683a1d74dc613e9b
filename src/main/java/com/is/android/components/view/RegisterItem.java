/*
 * Form field that wraps a TextInputEditText in a TextInputLayout, built in code with hint,
 * inputType and focusable read from the android XML attributes. Each isValid check returns its
 * result through showError. showError sets the hint as the error text only when the check fails
 * and displayError is on, and clears it otherwise. setWatcher forwards every text change. observe
 * turns the field into a button, and manageDateTime builds on observe to open a date picker that
 * starts on today.
 */
package com.is.android.components.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.tools.date.DateDialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A labelled form field of the registration screens. It validates its own content (not empty, an
 * email, a dd-MM-yyyy date) and shows the error only while displayError is on. The field can also
 * act as a button (observe) or as a date picker (manageDateTime).
 */
public class RegisterItem extends LinearLayout {

    /** Told after every change of the field's text. */
    public interface Watcher {
        /**
         * Called from afterTextChanged, so getText already returns the new content.
         */
        void onRegisterItemChanged(RegisterItem item);
    }

    private static final String DATE_FORMAT = "dd-MM-yyyy";

    private final TextInputLayout inputLayout;
    private final TextInputEditText editText;
    private boolean displayError;

    public RegisterItem(Context context) {
        this(context, null);
    }

    public RegisterItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputLayout = new TextInputLayout(context);
        editText = new TextInputEditText(inputLayout.getContext());
        inputLayout.addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Reads the standard android:hint. A missing hint, or a literal one that is not a
            // resource, gives 0 and is skipped.
            int hint = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            if (hint != 0) {
                setHint(hint);
            }
            // Without an inputType plain text is used; focusable defaults to true.
            int inputType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", InputType.TYPE_CLASS_TEXT);
            editText.setInputType(inputType);
            editText.setFocusable(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "focusable", true));
        }
    }

    public String getText() {
        // A null Editable is read as empty, so the checks never see null.
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text == null ? "" : text);
    }

    public void setHint(@StringRes int hint) {
        inputLayout.setHint(getContext().getString(hint));
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setDisplayError(boolean displayError) {
        this.displayError = displayError;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public boolean isValid() {
        // Whitespace alone counts as empty, so a value of only spaces fails.
        return showError(!getText().trim().isEmpty());
    }

    public boolean isValidEmail() {
        return showError(Patterns.EMAIL_ADDRESS.matcher(getText().trim()).matches());
    }

    public boolean isValideDate() {
        // Non-lenient parsing rejects impossible days, so 31-02-2020 fails instead of rolling over
        // into March. Locale.US keeps digit parsing the same on every device.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setLenient(false);
        boolean valid;
        try {
            valid = format.parse(getText().trim()) != null;
        } catch (ParseException e) {
            valid = false;
        }
        return showError(valid);
    }

    private boolean showError(boolean valid) {
        // The error shown is the field's hint, so the label doubles as the message. A valid value,
        // or displayError being off, clears any earlier error.
        inputLayout.setError(!valid && displayError ? inputLayout.getHint() : null);
        return valid;
    }

    public void setWatcher(final Watcher watcher) {
        // Each call adds another listener and none is removed, so after two calls both watchers
        // are notified.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                watcher.onRegisterItemChanged(RegisterItem.this);
            }
        });
    }

    /** The field becomes a button: a tap calls onClick instead of opening the keyboard. */
    public void observe(final Function0<Unit> onClick) {
        // With focus off, the first tap reaches the click listener instead of only focusing the
        // field.
        editText.setFocusable(false);
        editText.setOnClickListener(v -> onClick.invoke());
    }

    /** The field becomes a date picker: the picked day goes to the dialog interface. */
    public void manageDateTime(final DateDialogInterface dateDialogInterface) {
        observe(() -> {
            Calendar current = Calendar.getInstance();
            // The dialog opens on today's date. Calendar and the dialog callback both count months
            // from 0, so the month passes through unchanged.
            new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
                Calendar picked = Calendar.getInstance();
                // set keeps the time of day that getInstance gave; only the year, month and day
                // change.
                picked.set(year, month, dayOfMonth);
                dateDialogInterface.setDateTime(picked);
            }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH)).show();
            // A Function0 implemented in Java has to return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }
}
