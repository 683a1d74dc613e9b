package com.is.android.views.authentication.registration.callbacks;

import android.graphics.Bitmap;

import androidx.annotation.StringRes;

/**
 * What the registration steps ask of the activity that runs the registration.
 */
public interface RegistrationFlowCallback {
    /** Goes to the next step. */
    void onNext();

    /** Sends the user's details to the backend, then goes on. */
    void sendUser();

    /** Asks the backend to send a validation code by SMS to the user's phone, then goes on. */
    void onRequestValidationCode(boolean resend);

    /** Uploads the profile photo, then ends the registration. */
    void sendPhoto(Bitmap photo, String extension);

    /** Ends the registration without a photo. */
    void skipPhotoUpload();

    /** Shows a web page (terms, privacy) under the given title. */
    void viewUrl(String url, @StringRes int title);
}
