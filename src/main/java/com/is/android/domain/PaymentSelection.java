package com.is.android.domain;

/**
 * The payment chosen when answering an ad: a payment mode name and the amount in cents.
 */
public class PaymentSelection {

    private String paymentmode;
    private int amount;

    public PaymentSelection() {
    }

    public PaymentSelection(String paymentmode, int amount) {
        this.paymentmode = paymentmode;
        this.amount = amount;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public int getAmount() {
        return amount;
    }
}
