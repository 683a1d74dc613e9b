package com.is.android.data.remote.request;

import com.is.android.data.remote.request.journey.JourneysParametersRequest;
import com.is.android.domain.PaymentSelection;
import com.is.android.domain.ridesharing.ad.AdDayChoice;

import java.util.List;

/**
 * A reply to the ride-sharing ad of a multimodal journey: the journey, the dates chosen, the
 * payment, and where the rider is picked up and dropped off.
 */
public class ReplyToJourneyRequest {
    public String journeyid;
    public List<AdDayChoice> choices;
    public PaymentSelection payment;
    public JourneysParametersRequest.JourneyFromTo from;
    public JourneysParametersRequest.JourneyFromTo to;
}
