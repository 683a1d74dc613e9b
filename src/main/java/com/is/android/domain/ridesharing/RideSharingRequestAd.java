/*
 * Holds what is sent when answering an ad or a journey. It is filled either by the five-argument
 * constructor or by the empty one and then the setters. The journey id has no constructor
 * parameter, so setJourneyId is the only way to give it a value.
 */
package com.is.android.domain.ridesharing;

import com.is.android.domain.PaymentSelection;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.ad.AdDayChoice;

import java.util.List;

/**
 * The body of an answer to an ad or a journey: the pick-up and drop-off points, the chosen
 * dates and the payment.
 */
public class RideSharingRequestAd {

    /**
     * from and to are public as well as settable, so callers may assign them directly; whichever
     * write comes last wins.
     */
    public POI from;
    public POI to;
    private String journeyid;
    private List<AdDayChoice> choices;
    private PaymentSelection payment;
    /**
     * avoidtolls is kept as an int, exactly as passed to the constructor; with no setter, an
     * object built by the empty constructor keeps 0.
     */
    private int avoidtolls;

    public RideSharingRequestAd() {
    }

    public RideSharingRequestAd(POI from, POI to, List<AdDayChoice> choices, PaymentSelection payment, int avoidTolls) {
        this.from = from;
        this.to = to;
        this.choices = choices;
        this.payment = payment;
        this.avoidtolls = avoidTolls;
    }

    public void setFrom(POI from) {
        this.from = from;
    }

    public void setTo(POI to) {
        this.to = to;
    }

    public String getJourneyid() {
        return journeyid;
    }

    public void setJourneyId(String journeyId) {
        this.journeyid = journeyId;
    }

    public List<AdDayChoice> getChoices() {
        return choices;
    }

    public void setChoices(List<AdDayChoice> choices) {
        this.choices = choices;
    }

    public PaymentSelection getPaymentSelection() {
        return payment;
    }

    public void setPaymentMode(PaymentSelection payment) {
        this.payment = payment;
    }

    public int getAvoidTolls() {
        return avoidtolls;
    }
}
