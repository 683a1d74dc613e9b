package com.is.android.domain.ridesharing;

import com.is.android.domain.network.ISPosition;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.payment.PaymentMode;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.domain.user.User;
import com.is.android.tools.date.DateTools;

/**
 * A ride-sharing request between the current user's journey and another user's journey. Its
 * status is one of PENDING, DYNAMIC (a match not yet proposed), ACCEPTED, REFUSED, CANCELED,
 * PASSENGER_PICKED_UP, DRIVER_PICKED_UP, BOTH_PICKED_UP and COMPLETED.
 */
public class Request {

    private String id;
    private String status;
    private User otheruser;
    private Stop from;
    private Stop to;
    /** ISO 8601. */
    private String departuredatetime;
    private UserJourney userjourney;
    private boolean free;
    private boolean refunded;
    private boolean rated;
    private Payment payment;
    private String fromuserjourneyid;
    private String touserjourneyid;
    private String otheruserjourneyid;
    private ISPosition otheruserposition;
    private Detour todetour;

    /** The price, in cents, and the way it is paid. */
    public static class Payment {
        private int price;
        private PaymentMode paymentmode;

        public int getPrice() {
            return price;
        }

        public PaymentMode getPaymentmode() {
            return paymentmode;
        }
    }

    /** The detour the driver would make for this request, as an encoded polyline. */
    public static class Detour {
        private String shape;

        public String getShape() {
            return shape;
        }
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public User getOtherUser() {
        return otheruser;
    }

    public Stop getFrom() {
        return from;
    }

    public Stop getTo() {
        return to;
    }

    /** The departure time, "HH:mm". */
    public String getDepartureDateTimeFormatted() {
        return departuredatetime == null ? "" : DateTools.getHours(DateTools.parseISO8601Date(departuredatetime));
    }

    /** The other user's journey. */
    public UserJourney getUserJourney() {
        return userjourney;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public Payment getPayment() {
        return payment;
    }

    public boolean hasPaymentModes() {
        return payment != null && payment.paymentmode != null;
    }

    /**
     * A match not yet proposed, or a pending request the other user sent (its journey is the
     * request's origin): this user has to answer it.
     */
    public boolean requestMustBeAnswered() {
        return "DYNAMIC".equals(status)
                || ("PENDING".equals(status) && otheruserjourneyid != null && otheruserjourneyid.equals(fromuserjourneyid));
    }

    /** An accepted ride whose other user has set off: the server relays their position. */
    public boolean rideIsInProgress() {
        return "ACCEPTED".equals(status) && otheruserposition != null;
    }

    public boolean hasBeenRated() {
        return rated;
    }

    public String getFromuserjourneyid() {
        return fromuserjourneyid;
    }

    public String getTouserjourneyid() {
        return touserjourneyid;
    }

    public String getOtheruserjourneyid() {
        return otheruserjourneyid;
    }

    public ISPosition getOtheruserposition() {
        return otheruserposition;
    }

    public boolean isAccepted() {
        return "ACCEPTED".equals(status);
    }

    public boolean isPending() {
        return "PENDING".equals(status);
    }

    public Detour getTodetour() {
        return todetour;
    }
}
