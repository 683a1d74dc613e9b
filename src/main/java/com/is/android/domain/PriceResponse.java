package com.is.android.domain;

/**
 * The price of a ride, in cents.
 */
public class PriceResponse {

    private int price;

    public int getPrice() {
        return price;
    }
}
