/*
 * A server-sent profile, read only through getters. The has helpers answer presence questions from
 * the raw fields without changing them.
 */
package com.is.android.domain.user;

import com.is.android.tools.StringTools;

import java.util.List;

/**
 * A ride-sharing user, as the server describes them.
 */
public class User {

    private long id;
    private String alias;
    private String firstname;
    private String lastname;
    private String email;
    private String phone;
    private String imageUrl;
    private boolean hasWallet;
    private String communityId;
    private List<Vehicle> vehicles;
    private UserRating ratingUser;

    public long getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getName() {
        // The names are joined with no null check, so a missing first name gives "null" followed
        // by a space and the last name.
        return firstname + " " + lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isHasWallet() {
        return hasWallet;
    }

    public String getCommunityId() {
        return communityId;
    }

    public boolean hasCommunity() {
        return StringTools.isNotEmpty(communityId);
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public boolean hasVehicles() {
        // False for a null list and for an empty one alike.
        return vehicles != null && !vehicles.isEmpty();
    }

    /**
     * True when one of the user's vehicles has a free seat.
     */
    public boolean hasAvailableVehicule() {
        if (vehicles == null) return false;
        for (Vehicle v : vehicles) {
            // Null entries are skipped and the first vehicle with a positive seat count ends the
            // search; e.g. seats 0 then 2 returns true at the second vehicle.
            if (v != null && v.getAvailableseats() > 0) return true;
        }
        return false;
    }

    public UserRating getRatingUser() {
        return ratingUser;
    }
}
