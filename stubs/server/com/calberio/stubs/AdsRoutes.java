/*
 * Stand-in for the backend's ride-sharing ads API (ads list/create/edit/reply/message, car journeys,
 * ride price, wallet, users, place search, regular-ad calendar), seeded from stubs/data/ads.json.
 */
package com.calberio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsRoutes implements StubServer.Routes {

    /** The network's area (as in src/main/assets/json/network.json): ads must start and end inside. */
    private static final double SOUTH = 45.55, WEST = 4.65, NORTH = 45.95, EAST = 5.10;

    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> communities = new LinkedHashMap<>();
    private final Map<String, JsonObject> places = new LinkedHashMap<>();
    /** The events (events.json) are places too: an ad may go to one. */
    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    private final Map<String, JsonObject> ads = new LinkedHashMap<>();
    /** Answers to ads and messages about them, as posted. */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    private int nextAdId = 1;

    @Override
    public void register(StubServer server) {
        JsonObject seed = JsonParser.parseString(StubServer.readData("ads.json")).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users")) users.put(u.getAsJsonObject().get("id").getAsLong(), u.getAsJsonObject());
        for (JsonObject user : users.values()) server.accounts.put(str(user, "email").toLowerCase(Locale.ROOT), user);
        for (JsonElement c : seed.getAsJsonArray("communities")) communities.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject());
        for (JsonElement p : seed.getAsJsonArray("places")) places.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject());
        for (JsonElement e : JsonParser.parseString(StubServer.readData("events.json")).getAsJsonArray()) events.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        for (JsonElement a : seed.getAsJsonArray("ads")) {
            JsonObject request = a.getAsJsonObject();
            request.addProperty("role", request.get("type").getAsString());
            request.addProperty("type", request.get("triptype").getAsString());
            createAd(request, request.get("id").getAsString());
        }

        server.route("GET", "/ridesharing/ads", r -> {
            String id = r.query.getOrDefault("id", "");
            JsonArray list = new JsonArray();
            for (JsonObject ad : ads.values()) {
                boolean match = id.isEmpty()
                        ? ad.getAsJsonObject("user").get("id").getAsString().equals(r.query.get("userid"))
                        : ad.get("id").getAsString().equals(id);
                if (match) list.add(ad);
            }
            JsonObject body = new JsonObject();
            body.add("ridesharingads", list);
            return StubServer.Response.json(body);
        });
        server.route("POST", "/ridesharing/ads", r -> {
            JsonObject request = JsonParser.parseString(r.body).getAsJsonObject();
            JsonObject from = place(str(request, "from"));
            JsonObject to = place(str(request, "to"));
            JsonObject answer = new JsonObject();
            if (!users.containsKey(request.get("userid").getAsLong())) {
                answer.addProperty("errorcode", "1");
                answer.addProperty("errormessagefr", "Utilisateur inconnu");
                return StubServer.Response.json(answer);
            }
            if (from == null || to == null || !inBounds(from) || !inBounds(to)) {
                return new StubServer.Response(406, "{\"error\":\"AD_OUT_OF_BOUNDS\"}");
            }
            String id = "ad-" + (100 + nextAdId++);
            createAd(request, id);
            answer.addProperty("errorcode", "0");
            answer.addProperty("ridesharingadid", id);
            return StubServer.Response.json(answer);
        });
        server.route("PUT", "/ridesharing/ads/([^/]+)", r -> {
            JsonObject ad = ads.get(r.group(1));
            if (ad == null) return StubServer.Response.status(404, "No ad " + r.group(1));
            JsonObject request = JsonParser.parseString(r.body).getAsJsonObject();
            JsonObject answer = new JsonObject();
            if (!ad.getAsJsonObject("user").get("id").getAsString().equals(str(request, "userid"))) {
                answer.addProperty("errorcode", "2");
                answer.addProperty("errormessagefr", "Annonce d'un autre utilisateur");
                return StubServer.Response.json(answer);
            }
            updateAd(ad, request);
            answer.addProperty("errorcode", "0");
            answer.addProperty("ridesharingadid", r.group(1));
            return StubServer.Response.json(answer);
        });
        server.route("POST", "/ridesharing/ads/requests", r -> {
            String adId = r.query.getOrDefault("adid", "");
            JsonObject ad = ads.get(adId);
            if (ad == null) return StubServer.Response.status(404, "No ad " + adId);
            JsonObject request = JsonParser.parseString(r.body).getAsJsonObject();
            if (!"DRIVER".equals(str(ad, "type")) || !request.has("choices") || request.getAsJsonArray("choices").size() == 0) {
                return StubServer.Response.status(409, "Nothing to book");
            }
            request.addProperty("adid", adId);
            request.addProperty("action", r.query.get("action"));
            requests.add(request);
            return new StubServer.Response(200, null);
        });
        server.route("POST", "/ridesharing/ads/([^/]+)/messages", r -> {
            if (!ads.containsKey(r.group(1))) return StubServer.Response.status(404, "No ad " + r.group(1));
            JsonObject message = JsonParser.parseString(r.body).getAsJsonObject();
            message.addProperty("adid", r.group(1));
            messages.add(message);
            return new StubServer.Response(200, null);
        });
        server.route("GET", "/ridesharing/journeys/([^/]+)/calendar", r -> {
            JsonObject ad = ads.get(r.group(1));
            if (ad == null) return StubServer.Response.status(404, "No ad " + r.group(1));
            JsonArray days = new JsonArray();
            LocalDate day = LocalDate.now();
            for (int i = 0; i < 14; i++, day = day.plusDays(1)) {
                for (JsonElement c : ad.getAsJsonArray("calendars")) {
                    JsonObject calendar = c.getAsJsonObject();
                    if (calendar.get("day").getAsInt() == day.getDayOfWeek().getValue()) {
                        JsonObject d = new JsonObject();
                        d.addProperty("date", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
                        d.addProperty("outward", !str(calendar, "outwardhour").isEmpty());
                        d.addProperty("back", !str(calendar, "returnhour").isEmpty());
                        days.add(d);
                    }
                }
            }
            return StubServer.Response.json(days);
        });
        server.route("GET", "/v3/journeys/car", r -> {
            JsonObject from = place(r.query.get("from"));
            JsonObject to = place(r.query.get("to"));
            JsonObject body = new JsonObject();
            JsonArray journeys = new JsonArray();
            if (from != null && to != null) {
                double metres = distance(from, to);
                JsonObject roadinfos = new JsonObject();
                roadinfos.addProperty("distance", Math.round(metres));
                roadinfos.addProperty("duration", Math.round(metres / 11.0));
                int cost = (int) Math.round(metres / 1000.0 * 8);
                roadinfos.addProperty("rscost", cost);
                roadinfos.addProperty("rscostmin", cost / 2);
                roadinfos.addProperty("rscostmax", cost * 2);
                JsonObject path = new JsonObject();
                path.addProperty("mode", "CAR");
                path.add("roadinfos", roadinfos);
                JsonArray paths = new JsonArray();
                paths.add(path);
                JsonObject journey = new JsonObject();
                journey.addProperty("id", "car-" + str(from, "id") + "-" + str(to, "id"));
                journey.add("paths", paths);
                journeys.add(journey);
            }
            body.addProperty("journeycount", journeys.size());
            body.add("journeys", journeys);
            return StubServer.Response.json(body);
        });
        server.route("GET", "/v3/ridesharing/price", r -> {
            JsonObject ad = ads.get(r.query.get("adid"));
            JsonObject meeting = place(r.query.get("meetingpoint"));
            JsonObject infeed = place(r.query.get("infeedpoint"));
            if (ad == null || meeting == null || infeed == null) return StubServer.Response.status(404, "Unknown ad or point");
            // The share of the ad's trip that is ridden, at the ad's price, never above it.
            double whole = Math.max(1, distance(ad.getAsJsonObject("from"), ad.getAsJsonObject("to")));
            double share = Math.min(1, distance(meeting, infeed) / whole);
            JsonObject body = new JsonObject();
            body.addProperty("price", (int) Math.round(ad.get("price").getAsInt() * share));
            return StubServer.Response.json(body);
        });
        server.route("GET", "/users/wallet", r -> {
            for (JsonObject user : users.values()) {
                if (str(user, "email").equalsIgnoreCase(r.query.getOrDefault("email", ""))) {
                    if (!user.get("hasWallet").getAsBoolean()) return StubServer.Response.status(404, "No wallet");
                    JsonObject body = new JsonObject();
                    body.addProperty("amount", user.get("wallet").getAsInt());
                    return StubServer.Response.json(body);
                }
            }
            return StubServer.Response.status(404, "No user");
        });
        // The ride-sharing members log in with their email; others fall through to the accounts made by registration.
        server.route("POST", "/users/login", r -> {
            JsonObject sent = JsonParser.parseString(r.body).getAsJsonObject();
            for (JsonObject user : users.values()) {
                if (sent.has("login") && str(user, "email").equalsIgnoreCase(sent.get("login").getAsString().trim())) {
                    return str(user, "password").equals(sent.has("password") ? sent.get("password").getAsString() : null)
                            ? StubServer.Response.json(signedIn(publicUser(user), server.core().signIn(str(user, "email"))))
                            : StubServer.Response.status(401, "Wrong email or password");
                }
            }
            return null;
        });
        server.route("GET", "/users/(\\d+)", r -> {
            JsonObject user = users.get(Long.parseLong(r.group(1)));
            return user == null ? StubServer.Response.status(404, "No user") : StubServer.Response.json(publicUser(user));
        });
        server.route("GET", "/communities", r -> StubServer.Response.json(new ArrayList<>(communities.values())));
        server.route("GET", "/communities/([^/]+)", r -> {
            JsonObject community = communities.get(r.group(1));
            return community == null ? StubServer.Response.status(404, "No community") : StubServer.Response.json(community);
        });
        server.route("GET", "/places", r -> {
            String q = r.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            if (!q.isEmpty()) {
                for (JsonObject p : places.values()) {
                    if ((str(p, "name") + " " + str(p, "address") + " " + str(p, "city")).toLowerCase(Locale.ROOT).contains(q)) found.add(p);
                }
            }
            return StubServer.Response.json(found);
        });
    }

    /** Makes a registered account a member (without a wallet) under the next free id, and returns the id. */
    synchronized long addMember(JsonObject account) {
        long id = users.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
        account.addProperty("id", id);
        account.addProperty("hasWallet", false);
        users.put(id, account);
        return id;
    }

    /** The ads as stored (created and edited ones included). */
    List<JsonObject> ads() {
        return new ArrayList<>(ads.values());
    }

    /** Stores an ad built from a creation request (the fields of RideSharingAdRequest). */
    private void createAd(JsonObject request, String id) {
        JsonObject user = users.get(request.get("userid").getAsLong());
        JsonObject ad = new JsonObject();
        ad.addProperty("id", id);
        ad.addProperty("type", str(request, "role"));
        ad.addProperty("triptype", str(request, "type"));
        ad.add("from", place(str(request, "from")));
        ad.add("to", place(str(request, "to")));
        ad.addProperty("departure", str(request, "departure").isEmpty() ? null : str(request, "departure"));
        ad.addProperty("arrival", str(request, "arrival").isEmpty() ? null : str(request, "arrival"));
        JsonArray calendars = new JsonArray();
        for (String day : str(request, "schedules").split("\\|")) {
            String[] f = day.split(";", -1);
            if (f.length < 5) continue;
            JsonObject calendar = new JsonObject();
            calendar.addProperty("day", Integer.parseInt(f[0]));
            calendar.addProperty("outwardhour", f[1]);
            calendar.addProperty("returnhour", f[3]);
            calendars.add(calendar);
        }
        ad.add("calendars", calendars);
        String vehicleId = str(request, "vehicleid");
        for (JsonElement v : user.getAsJsonArray("vehicles")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(vehicleId)) ad.add("vehicle", v);
        }
        ad.addProperty("price", request.has("price") ? request.get("price").getAsInt() : 0);
        ad.addProperty("currency", "EUR");
        JsonArray modes = new JsonArray();
        for (String mode : str(request, "paymentmodes").split(",")) {
            if (mode.isEmpty()) continue;
            JsonObject m = new JsonObject();
            m.addProperty("id", mode);
            modes.add(m);
        }
        ad.add("paymentmodes", modes);
        ad.add("user", publicUser(user));
        ad.addProperty("comment", str(request, "comment"));
        ad.addProperty("options", str(request, "options"));
        ad.addProperty("matchingnotifications", request.has("matchingnotifications") && request.get("matchingnotifications").getAsBoolean());
        ad.addProperty("enabled", true);
        String communityId = str(request, "communityid");
        if (communities.containsKey(communityId)) {
            ad.add("community", communities.get(communityId));
            ad.addProperty("communityid", communityId);
        }
        ads.put(id, ad);
    }

    /** Applies the fields an edit sends (those absent are kept); an empty "via" removes the stop. */
    private void updateAd(JsonObject ad, JsonObject request) {
        JsonObject user = users.get(request.get("userid").getAsLong());
        if (request.has("vehicleid")) {
            for (JsonElement v : user.getAsJsonArray("vehicles")) {
                if (v.getAsJsonObject().get("id").getAsString().equals(str(request, "vehicleid"))) ad.add("vehicle", v);
            }
        }
        if (request.has("via")) {
            JsonObject step = place(str(request, "via"));
            if (step == null) ad.remove("step"); else ad.add("step", step);
        }
        if (request.has("price")) ad.addProperty("price", request.get("price").getAsInt());
        if (request.has("paymentmodes")) {
            JsonArray modes = new JsonArray();
            for (String mode : str(request, "paymentmodes").split(",")) {
                if (mode.isEmpty()) continue;
                JsonObject m = new JsonObject();
                m.addProperty("id", mode);
                modes.add(m);
            }
            ad.add("paymentmodes", modes);
        }
        if (request.has("comment")) ad.addProperty("comment", str(request, "comment"));
        if (request.has("options")) ad.addProperty("options", str(request, "options"));
        if (request.has("matchingnotifications")) ad.addProperty("matchingnotifications", request.get("matchingnotifications").getAsBoolean());
        if (request.has("communityid")) {
            String communityId = str(request, "communityid");
            if (communities.containsKey(communityId)) {
                ad.add("community", communities.get(communityId));
                ad.addProperty("communityid", communityId);
            } else {
                ad.remove("community");
                ad.remove("communityid");
            }
        }
    }

    /** A user without their wallet balance. */
    private static JsonObject signedIn(JsonObject user, String refreshToken) {
        user.addProperty("refreshToken", refreshToken);
        return user;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("wallet");
        copy.remove("password");
        return copy;
    }

    /** A place or an event by its id, or a point "lat,lon"; null when none. */
    private JsonObject place(String id) {
        if (id == null) return null;
        if (places.containsKey(id)) return places.get(id);
        if (events.containsKey(id)) return events.get(id);
        String[] parts = id.split(",");
        if (parts.length != 2) return null;
        try {
            JsonObject p = new JsonObject();
            p.addProperty("id", "");
            p.addProperty("name", id);
            p.addProperty("lat", Double.parseDouble(parts[0]));
            p.addProperty("lon", Double.parseDouble(parts[1]));
            return p;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean inBounds(JsonObject p) {
        double lat = p.get("lat").getAsDouble(), lon = p.get("lon").getAsDouble();
        return lat >= SOUTH && lat <= NORTH && lon >= WEST && lon <= EAST;
    }

    /** Great-circle distance in metres. */
    private static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble()), lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.get("lon").getAsDouble() - a.get("lon").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
