package com.is.android;

import android.content.Context;

import com.calberio.model.core.data.network.AppNetworkManager;
import com.is.android.data.remote.service.InstantService;
import com.is.android.data.remote.service.InstantServicev2;
import com.is.android.data.remote.service.InstantServicev3;
import com.is.android.data.remote.service.UserService;
import com.is.android.domain.JourneysReponse;
import com.is.android.domain.network.LineManager;
import com.is.android.domain.network.Network;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.trip.TripParameter;
import com.is.android.infrastructure.recentqueries.RecentQueriesManager;

import org.koin.java.KoinJavaComponent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * The legacy screens' access to the app's state: the signed-in user, the network, the last trip
 * searched, the current place, and the server's services (built on the app's shared Retrofit).
 */
public class Contents {

    public enum UserRole {
        DRIVER,
        PASSENGER
    }

    private static Contents instance;

    private final Context context;
    private UserManager userManager;
    private TripParameter tripParameters;
    private final Map<Integer, JourneysReponse> lastTrips = new HashMap<>();
    private Place currentPlace;
    private final LineManager lineManager = new LineManager();
    private final RecentQueriesManager recentQueriesManager = new RecentQueriesManager();

    private Contents(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Contents get() {
        if (instance == null || instance.context != ISApp.getAppContext()) {
            instance = new Contents(ISApp.getAppContext());
        }
        return instance;
    }

    public synchronized UserManager getUserManager() {
        if (userManager == null) {
            userManager = new UserManager(context);
        }
        return userManager;
    }

    /**
     * The network the app serves (the one its AppNetworkManager holds).
     */
    public Network getNetwork() {
        return new Network(getAppNetworkManager().getNetwork());
    }

    public AppNetworkManager getAppNetworkManager() {
        return KoinJavaComponent.get(AppNetworkManager.class);
    }

    public InstantService getInstantService() {
        return retrofit().create(InstantService.class);
    }

    public InstantServicev2 getInstantServicev2() {
        return retrofit().create(InstantServicev2.class);
    }

    /** The transit lines known so far, with their colours. */
    public LineManager getLineManager() {
        return lineManager;
    }

    /** The places the user last chose, offered again in searches. */
    public RecentQueriesManager getRecentQueriesManager() {
        return recentQueriesManager;
    }

    public InstantServicev3 getInstantServicev3() {
        return retrofit().create(InstantServicev3.class);
    }

    public UserService getUserService() {
        return retrofit().create(UserService.class);
    }

    public TripParameter getTripParameters() {
        return tripParameters;
    }

    public void setTripParameters(TripParameter tripParameters) {
        this.tripParameters = tripParameters;
        lastTrips.clear();
    }

    /**
     * The journeys last found for the current trip parameters and a journey type, or null.
     */
    public JourneysReponse getLastTrip(int journeyType, TripParameter tripParameter) {
        return tripParameter == tripParameters ? lastTrips.get(journeyType) : null;
    }

    public void setLastTrip(int journeyType, JourneysReponse journeys) {
        lastTrips.put(journeyType, journeys);
    }

    public Place getCurrentPlace() {
        return currentPlace;
    }

    public void setCurrentPlace(Place currentPlace) {
        this.currentPlace = currentPlace;
    }

    private static Retrofit retrofit() {
        return KoinJavaComponent.get(Retrofit.class);
    }
}
