package com.is.android.domain;

/**
 * The server's answer to an ad creation; errorcode "0" means created.
 */
public class CreateAdResponse {

    private String errorcode;
    private String errormessagefr;
    private String ridesharingadid;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormessagefr() {
        return errormessagefr;
    }

    public String getRidesharingadid() {
        return ridesharingadid;
    }
}
