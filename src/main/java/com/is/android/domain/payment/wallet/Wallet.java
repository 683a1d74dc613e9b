package com.is.android.domain.payment.wallet;

/**
 * The user's wallet; amount in cents.
 */
public class Wallet {
    public int amount;
}
