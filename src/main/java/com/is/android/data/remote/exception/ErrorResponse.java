package com.is.android.data.remote.exception;

/**
 * The error body the server sends with a refused request, e.g. {"error":"AD_OUT_OF_BOUNDS"}.
 */
public class ErrorResponse {

    private String error;

    public String getError() {
        return error;
    }
}
