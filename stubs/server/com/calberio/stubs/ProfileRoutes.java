/*
 * Stand-in for the app's user and ride-sharing backend (profile area): the signed-in user's
 * profile (each account its own: the seeded one, or one made from the account's registration
 * data), ride-sharing profile and preferences, identity-document status, vehicles (the account's
 * one list, which the ads read too), the communities, the user's notification inbox, ride-sharing
 * ads of a place, user journeys and the active week. Seeded from stubs/data/profile.json; writes change what the next reads return.
 */
package com.calberio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileRoutes implements StubServer.Routes {

    private JsonObject state;
    private StubServer server;
    /** Each account's profile (user, ride-sharing profile, document, notifications), by email. */
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        this.server = server;
        state = JsonParser.parseString(StubServer.readData("profile.json")).getAsJsonObject();
        profiles.put(state.get("account").getAsString(), state);

        // The user's own data and notifications are only for a signed-in user (a user token, not
        // the app's public one).
        for (String method : new String[]{"GET", "PUT", "POST", "DELETE"}) {
            for (String path : new String[]{"/user/.*", "/ridesharing/notifications.*"}) {
                server.route(method, path, r -> server.core().userOf(r) == null ? StubServer.Response.status(401, "Sign in to continue") : null);
            }
        }
        server.route("GET", "/user/profile", r -> json(profile(r).get("user")));
        server.route("PUT", "/user/profile", r -> {
            JsonObject user = profile(r).getAsJsonObject("user");
            JsonObject sent = JsonParser.parseString(r.body).getAsJsonObject();
            for (String key : new String[]{"fullName", "imageUrl", "email", "phone"}) {
                if (sent.has(key)) user.add(key, sent.get(key));
            }
            return json(user);
        });
        // The vehicles are the account's one list (in the ads' form), shown in the profile's form.
        server.route("GET", "/user/ridesharing", r -> {
            JsonObject answer = profile(r).getAsJsonObject("rideSharing").deepCopy();
            JsonArray vehicles = new JsonArray();
            for (JsonElement v : vehicles(r)) {
                JsonObject vehicle = v.getAsJsonObject();
                JsonObject shown = new JsonObject();
                for (String[] key : new String[][]{{"id", "id"}, {"brand", "brand"}, {"make", "model"}, {"color", "color"}, {"nbSeats", "seats"}}) {
                    shown.add(key[0], vehicle.get(key[1]));
                }
                vehicles.add(shown);
            }
            answer.add("vehicles", vehicles);
            return json(answer);
        });
        server.route("GET", "/user/document/status", r -> json(profile(r).get("document")));
        server.route("PUT", "/user/ridesharing/preferences", r -> {
            JsonObject sent = JsonParser.parseString(r.body).getAsJsonObject();
            if (!sent.has("acceptSmokers") || !sent.has("smsNotification") || !sent.has("emailNotification")) {
                return StubServer.Response.status(400, "acceptSmokers, smsNotification and emailNotification are required");
            }
            JsonObject profile = profile(r).getAsJsonObject("rideSharing");
            profile.addProperty("acceptSmokers", sent.get("acceptSmokers").getAsBoolean());
            JsonObject notifications = new JsonObject();
            notifications.addProperty("email", sent.get("emailNotification").getAsBoolean());
            notifications.addProperty("sms", sent.get("smsNotification").getAsBoolean());
            profile.add("notifications", notifications);
            return new StubServer.Response(204, null);
        });

        server.route("POST", "/user/vehicles", r -> {
            JsonObject vehicle = JsonParser.parseString(r.body).getAsJsonObject();
            String missing = missingVehicleField(vehicle);
            if (missing != null) return StubServer.Response.status(400, missing + " is required");
            long id = 0;
            for (JsonElement v : vehicles(r)) id = Math.max(id, v.getAsJsonObject().get("id").getAsLong());
            vehicle.addProperty("id", id + 1);
            vehicles(r).add(stored(vehicle, null));
            return json(vehicle);
        });
        server.route("PUT", "/user/vehicles/(\\d+)", r -> {
            int index = vehicleIndex(r, Long.parseLong(r.group(1)));
            if (index < 0) return StubServer.Response.status(404, "No vehicle " + r.group(1));
            JsonObject vehicle = JsonParser.parseString(r.body).getAsJsonObject();
            String missing = missingVehicleField(vehicle);
            if (missing != null) return StubServer.Response.status(400, missing + " is required");
            vehicle.addProperty("id", Long.parseLong(r.group(1)));
            vehicles(r).set(index, stored(vehicle, vehicles(r).get(index).getAsJsonObject()));
            return json(vehicle);
        });
        server.route("DELETE", "/user/vehicles/(\\d+)", r -> {
            int index = vehicleIndex(r, Long.parseLong(r.group(1)));
            if (index < 0) return StubServer.Response.status(404, "No vehicle " + r.group(1));
            vehicles(r).remove(index);
            return new StubServer.Response(204, null);
        });

        server.route("GET", "/ridesharing/communities", r -> json(state.get("communities")));

        server.route("GET", "/ridesharing/notifications", r -> {
            JsonArray inbox = new JsonArray();
            for (JsonElement n : notifications(r)) {
                if (!n.getAsJsonObject().has("archived")) inbox.add(n);
            }
            return json(inbox);
        });
        // The menu's badge: the unread notifications still in the inbox.
        server.route("GET", "/ridesharing/notifications/unread", r -> {
            int count = 0;
            for (JsonElement n : notifications(r)) {
                JsonObject o = n.getAsJsonObject();
                if (!o.has("archived") && !o.get("read").getAsBoolean()) count++;
            }
            JsonObject unread = new JsonObject();
            unread.addProperty("count", count);
            return json(unread);
        });
        server.route("POST", "/ridesharing/notifications/read", r -> {
            for (JsonElement n : notifications(r)) n.getAsJsonObject().addProperty("read", true);
            return new StubServer.Response(204, null);
        });
        server.route("POST", "/ridesharing/notifications/([^/]+)/read", r -> {
            JsonObject n = notification(r, r.group(1));
            if (n == null) return StubServer.Response.status(404, "No notification " + r.group(1));
            n.addProperty("read", true);
            return new StubServer.Response(204, null);
        });
        server.route("POST", "/ridesharing/notifications/([^/]+)/archive", r -> {
            JsonObject n = notification(r, r.group(1));
            if (n == null) return StubServer.Response.status(404, "No notification " + r.group(1));
            n.addProperty("archived", true);
            return new StubServer.Response(204, null);
        });

        // The ads leaving from or going to the place, except the asking user's own.
        server.route("GET", "/ridesharing/ads", r -> {
            String place = r.query.get("placeId");
            String user = r.query.get("userId");
            // The legacy ads screens call the same path with other parameters (AdsRoutes).
            if (place == null && user == null) return null;
            JsonArray found = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                boolean atPlace = place == null || place.equals(ad.get("fromId").getAsString()) || place.equals(ad.get("toId").getAsString());
                boolean own = user != null && user.equals(ad.get("driverId").getAsString());
                if (atPlace && !own) found.add(ad);
            }
            JsonObject ads = new JsonObject();
            ads.add("ads", found);
            return json(ads);
        });

        server.route("GET", "/ridesharing/users/(\\d+)/journeys", r -> {
            String id = r.query.get("id");
            JsonArray found = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("journeys")) {
                JsonObject journey = e.getAsJsonObject();
                if (journey.get("userId").getAsString().equals(r.group(1))
                        && (id == null || id.isEmpty() || id.equals(journey.get("id").getAsString()))) {
                    found.add(journey);
                }
            }
            return json(found);
        });
        // The journeys of an ad, or between two places when no ad is given.
        server.route("GET", "/ridesharing/journeys", r -> {
            String ad = r.query.get("ridesharingAdId");
            String from = r.query.get("placeFromId");
            String to = r.query.get("placeToId");
            JsonArray found = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("journeys")) {
                JsonObject journey = e.getAsJsonObject();
                boolean match = ad != null && !ad.isEmpty()
                        ? ad.equals(journey.get("adId").getAsString())
                        : (from == null || from.equals(journey.get("fromId").getAsString())) && (to == null || to.equals(journey.get("toId").getAsString()));
                if (match) found.add(journey);
            }
            JsonObject response = new JsonObject();
            response.addProperty("journeycount", found.size());
            response.add("journeys", found);
            return json(response);
        });
        // Monday to Sunday of this week (or of the stubs.today date), with the signed-in user's
        // journey count for each day.
        server.route("GET", "/ridesharing/activeweek", r -> {
            String today = System.getProperty("stubs.today");
            LocalDate monday = (today == null ? LocalDate.now() : LocalDate.parse(today)).with(DayOfWeek.MONDAY);
            JsonElement id = server.core().emailOf(r) == null ? null : profile(r).getAsJsonObject("user").get("id");
            String userId = id == null ? null : id.getAsString();
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++) {
                String day = monday.plusDays(i).toString();
                int count = 0;
                for (JsonElement e : state.getAsJsonArray("journeys")) {
                    JsonObject journey = e.getAsJsonObject();
                    if (journey.get("userId").getAsString().equals(userId) && journey.get("departure").getAsString().startsWith(day)) count++;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("day", day);
                entry.addProperty("journeyCount", count);
                week.add(entry);
            }
            return json(week);
        });
    }

    private static StubServer.Response json(JsonElement value) {
        return new StubServer.Response(200, StubServer.GSON.toJson(value));
    }

    /** The signed-in account's data, as it was registered or seeded. */
    private JsonObject account(StubServer.Request r) {
        return server.accounts.computeIfAbsent(server.core().emailOf(r).toLowerCase(Locale.ROOT), email -> new JsonObject());
    }

    /** The signed-in account's profile: the seeded one, or one made from the account's data. */
    private JsonObject profile(StubServer.Request r) {
        JsonObject account = account(r);
        return profiles.computeIfAbsent(server.core().emailOf(r).toLowerCase(Locale.ROOT), email -> {
            JsonObject user = new JsonObject();
            if (account.has("id") && account.get("id").getAsString().matches("\\d+")) user.add("id", account.get("id"));
            user.addProperty("fullName", (string(account, "firstname") + " " + string(account, "lastname")).trim());
            for (String key : new String[]{"imageUrl", "email", "phone"}) user.add(key, account.get(key));
            JsonObject rideSharing = new JsonObject();
            rideSharing.add("rating", account.has("ratingUser") ? account.get("ratingUser") : new JsonObject());
            rideSharing.add("birthDate", account.get("birthdate"));
            rideSharing.add("phone", account.get("phone"));
            JsonObject profile = new JsonObject();
            profile.add("user", user);
            profile.add("rideSharing", rideSharing);
            profile.add("document", new JsonObject());
            profile.add("notifications", new JsonArray());
            return profile;
        });
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private JsonArray vehicles(StubServer.Request r) {
        JsonObject account = account(r);
        if (!account.has("vehicles")) account.add("vehicles", new JsonArray());
        return account.getAsJsonArray("vehicles");
    }

    /** A vehicle of the profile's form in the ads' form (the driver's seat is not offered); [old]'s registration stays. */
    private static JsonObject stored(JsonObject vehicle, JsonObject old) {
        JsonObject stored = new JsonObject();
        int seats = vehicle.get("nbSeats").getAsInt();
        stored.add("id", vehicle.get("id"));
        stored.add("brand", vehicle.get("brand"));
        stored.add("model", vehicle.get("make"));
        stored.add("color", vehicle.get("color"));
        stored.add("registration", old == null ? null : old.get("registration"));
        stored.addProperty("seats", seats);
        stored.addProperty("availableseats", Math.max(seats - 1, 0));
        return stored;
    }

    private JsonArray notifications(StubServer.Request r) {
        return profile(r).getAsJsonArray("notifications");
    }

    private int vehicleIndex(StubServer.Request r, long id) {
        JsonArray vehicles = vehicles(r);
        for (int i = 0; i < vehicles.size(); i++) {
            if (vehicles.get(i).getAsJsonObject().get("id").getAsLong() == id) return i;
        }
        return -1;
    }

    private static String missingVehicleField(JsonObject vehicle) {
        for (String key : new String[]{"brand", "make", "nbSeats"}) {
            if (!vehicle.has(key) || vehicle.get(key).isJsonNull() || vehicle.get(key).getAsString().isEmpty()) return key;
        }
        return null;
    }

    private JsonObject notification(StubServer.Request r, String id) {
        for (JsonElement n : notifications(r)) {
            if (id.equals(n.getAsJsonObject().get("id").getAsString())) return n.getAsJsonObject();
        }
        return null;
    }
}
