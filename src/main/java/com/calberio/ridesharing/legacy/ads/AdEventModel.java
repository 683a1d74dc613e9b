/*
 * Holds the values of one ride-sharing ad as plain fields behind getters and setters, with no
 * checks and no derived state. The index is the only value set at construction; every other field
 * starts as null, 0 or false until a caller sets it. The toll flag is stored as an int and is the
 * one field read and written in two forms, int and boolean.
 */
package com.calberio.ridesharing.legacy.ads;

import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.RideSharingTripFrequency;
import com.is.android.domain.ridesharing.ad.AdDayChoice;
import com.is.android.domain.trip.results.pathinfo.RoadInfos;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class AdEventModel {

    private POI from, to, meetingPoint, infeedPoint;
    private String communityId;
    /**
     * avoidTolls holds 1 for on; the boolean setter writes only 1 or 0, while the int setter
     * stores any value it is given.
     */
    private int index, price, vehicleid, avoidTolls;
    private String comment;
    /**
     * type is read by getTripType and written by setType, apart from adType. The date bounds are
     * strings stored as given, with no parsing, so a min after its max is kept as is.
     */
    private String type, calendar, outwardDateMin, outwardDateMax, returnDateMin, returnDateMax, adType, options;
    private RoadInfos roadInfos;
    private List<PaymentModeEnum> paymentMode;
    private Action action;
    private List<AdDayChoice> choices;
    private RideSharingTripFrequency frequency;
    private boolean matchingNotifications;

    public POI getMeetingPoint() {
        return meetingPoint;
    }

    public void setMeetingPoint(POI meetingPoint) {
        this.meetingPoint = meetingPoint;
    }

    public POI getInfeedPoint() {
        return infeedPoint;
    }

    public void setInfeedPoint(POI infeedPoint) {
        this.infeedPoint = infeedPoint;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getAvoidTolls() {
        return avoidTolls;
    }

    /**
     * True only for exactly 1, so a stored 2 or -1 reads as false; the boxed result is never null.
     */
    public Boolean isAvoidTolls() {
        return avoidTolls == 1;
    }

    public void setAvoidTolls(int avoidTolls) {
        this.avoidTolls = avoidTolls;
    }

    public void setAvoidTolls(boolean avoidTolls) {
        // true becomes 1 and false 0, so isAvoidTolls reads back exactly what was set here.
        this.avoidTolls = avoidTolls ? 1 : 0;
    }

    public boolean getMatchingNotifications() {
        return matchingNotifications;
    }

    public void setMatchingNotifications(boolean matchingNotifications) {
        this.matchingNotifications = matchingNotifications;
    }

    public String getOutwardDateMin() {
        return outwardDateMin;
    }

    public void setOutwardDateMin(String outwardDateMin) {
        this.outwardDateMin = outwardDateMin;
    }

    public String getOutwardDateMax() {
        return outwardDateMax;
    }

    public void setOutwardDateMax(String outwardDateMax) {
        this.outwardDateMax = outwardDateMax;
    }

    public String getReturnDateMin() {
        return returnDateMin;
    }

    public void setReturnDateMin(String returnDateMin) {
        this.returnDateMin = returnDateMin;
    }

    public String getReturnDateMax() {
        return returnDateMax;
    }

    public void setReturnDateMax(String returnDateMax) {
        this.returnDateMax = returnDateMax;
    }

    /**
     * Returns the field written by setType.
     */
    public String getTripType() {
        return type;
    }

    public RideSharingTripFrequency getFrequency() {
        return frequency;
    }

    public void setFrequency(RideSharingTripFrequency frequency) {
        this.frequency = frequency;
    }

    public void setType(String rsType) {
        this.type = rsType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String type) {
        this.adType = type;
    }

    public List<AdDayChoice> getChoices() {
        return choices;
    }

    public void setChoices(List<AdDayChoice> choices) {
        // Stored by reference, so later changes to the caller's list show through here.
        this.choices = choices;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptions() {
        return options;
    }

    public void setRoadInfos(RoadInfos roadInfos) {
        this.roadInfos = roadInfos;
    }

    public RoadInfos getRoadInfos() {
        return roadInfos;
    }

    public AdEventModel(int ind) {
        super();
        index = ind;
    }

    public POI getFrom() {
        return from;
    }

    public void setFrom(POI from) {
        this.from = from;
    }

    public POI getTo() {
        return to;
    }

    public void setTo(POI to) {
        this.to = to;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setCalendar(String calendar) {
        this.calendar = calendar;
    }

    public String getCalendar() {
        return calendar;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        // Stored as given, with no unit conversion or range check.
        this.price = price;
    }

    public String getCommunityId() {

        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public List<PaymentModeEnum> getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(List<PaymentModeEnum> paymentMode) {
        // Also kept by reference, like choices.
        this.paymentMode = paymentMode;
    }

    public int getVehicleid() {
        return vehicleid;
    }

    public void setVehicleid(int vehicleid) {
        this.vehicleid = vehicleid;
    }

    /**
     * The model only stores the action; it reads none of these values itself.
     */
    public enum Action {BACK, SENDTOVALID, VALID}
}
