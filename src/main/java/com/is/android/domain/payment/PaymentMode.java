package com.is.android.domain.payment;

/**
 * A way of paying accepted for an ad; its id is a PaymentModeEnum name.
 */
public class PaymentMode {

    private String id;

    public PaymentMode() {
    }

    public PaymentMode(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
