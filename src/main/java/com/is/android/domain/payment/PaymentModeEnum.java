package com.is.android.domain.payment;

import java.util.List;

/**
 * The payment modes of ride-sharing: cash to the driver, or online through the wallet.
 */
public enum PaymentModeEnum {
    CASH,
    ONLINE_MANGOPAY;

    /**
     * The modes as the server takes them: names separated by commas.
     */
    public static String toString(List<PaymentModeEnum> modes) {
        StringBuilder sb = new StringBuilder();
        for (PaymentModeEnum mode : modes) {
            if (sb.length() > 0) sb.append(',');
            sb.append(mode.name());
        }
        return sb.toString();
    }
}
