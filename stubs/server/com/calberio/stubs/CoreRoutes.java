/*
 * Stand-in for the core endpoints of the app's backend: layouts, journey options, the network,
 * OAuth tokens and the MaaS actions (unlock, book, QR-code lookup, provider accounts, bookings).
 * Seeded from stubs/data/core_*.json; tokens, accounts and bookings live in memory.
 */
package com.calberio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class CoreRoutes implements StubServer.Routes {

    private static final class User {
        String email;
        String refreshToken;
        String phone;
        boolean creditCard;
        final Set<String> linkedBrands = new HashSet<>();
        final Set<String> activatedBrands = new HashSet<>();
        String activeBookingId;
    }

    private final AtomicInteger counter = new AtomicInteger();
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Access token -> user id; public tokens map to null. */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, JsonObject> brands = new HashMap<>();
    private final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
    private final Map<String, JsonObject> taxiOffers = new HashMap<>();
    private final Map<String, Map<String, Object>> bookings = new LinkedHashMap<>();
    private double maxUnlockDistance;

    @Override
    public void register(StubServer server) {
        JsonObject seed = JsonParser.parseString(StubServer.readData("core_maas.json")).getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("clients")) {
            clients.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject().get("secret").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = new User();
            user.email = o.has("email") ? o.get("email").getAsString() : null;
            user.refreshToken = o.get("refreshToken").getAsString();
            user.phone = o.get("phone").isJsonNull() ? null : o.get("phone").getAsString();
            user.creditCard = o.get("creditCard").getAsBoolean();
            o.getAsJsonArray("linkedBrands").forEach(b -> user.linkedBrands.add(b.getAsString()));
            o.getAsJsonArray("activatedBrands").forEach(b -> user.activatedBrands.add(b.getAsString()));
            users.put(o.get("id").getAsString(), user);
        }
        seed.getAsJsonArray("brands").forEach(b -> brands.put(b.getAsJsonObject().get("id").getAsString(), b.getAsJsonObject()));
        seed.getAsJsonArray("vehicles").forEach(v -> vehicles.put(v.getAsJsonObject().get("id").getAsString(), v.getAsJsonObject()));
        seed.getAsJsonArray("taxiOffers").forEach(t -> taxiOffers.put(t.getAsJsonObject().get("id").getAsString(), t.getAsJsonObject()));
        maxUnlockDistance = seed.get("maxUnlockDistanceMeters").getAsDouble();

        String layouts = StubServer.readData("core_layouts.json");
        String journeyOptions = StubServer.readData("core_journey_options.json");
        JsonObject network = JsonParser.parseString(StubServer.readData("core_network.json")).getAsJsonObject();

        server.route("GET", "/layouts", r -> new StubServer.Response(200, layouts));
        server.route("GET", "/journey/options", r -> new StubServer.Response(200, journeyOptions));
        server.route("GET", "/networks/(\\d+)", r -> network.get("id").getAsString().equals(r.group(1))
                ? new StubServer.Response(200, network.toString())
                : StubServer.Response.status(404, "Unknown network " + r.group(1)));
        server.route("POST", "/oauth/token", this::token);

        server.route("GET", "/maas/qrcode/([^/]+)/vehicles", this::vehiclesFromQrCode);
        server.route("POST", "/maas/vehicles/([^/]+)/unlock", r -> unlock(r, vehicles.get(r.group(1)), true));
        server.route("POST", "/maas/unlock", r -> unlock(r, vehicleWithCode(r.bodyAs(JsonObject.class)), true));
        server.route("POST", "/maas/vehicles/([^/]+)/book", r -> unlock(r, vehicles.get(r.group(1)), false));
        server.route("POST", "/maas/taxi/([^/]+)/book", this::bookTaxi);
        server.route("POST", "/maas/providers/([^/]+)/activate", this::activate);
        server.route("DELETE", "/maas/providers/([^/]+)", this::unlink);
        server.route("GET", "/maas/bookings/([^/]+)", r -> {
            String userId = userOf(r);
            Map<String, Object> booking = bookings.get(r.group(1));
            if (userId == null) return StubServer.Response.status(401, "Sign in to continue");
            if (booking == null || !userId.equals(booking.get("userId"))) return StubServer.Response.status(404, "Unknown booking " + r.group(1));
            return StubServer.Response.json(booking);
        });
    }

    private StubServer.Response token(StubServer.Request r) {
        // The client id and secret are read only from the form body and the Authorization header
        // is never consulted, whereas RFC 6749 requires an authorization server to accept HTTP
        // Basic authentication from clients issued a password, so a client that sends its
        // credentials that way gets invalid_client here.
        Map<String, String> form = form(r.body);
        String clientId = form.get("client_id");
        if (clientId == null || !form.getOrDefault("client_secret", "").equals(clients.get(clientId))) {
            return StubServer.Response.status(401, "invalid_client");
        }
        String grant = form.getOrDefault("grant_type", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token_type", "Bearer");
        if (grant.equals("client_credentials")) {
            String access = "pub-" + counter.incrementAndGet();
            accessTokens.put(access, null);
            answer.put("access_token", access);
            return StubServer.Response.json(answer);
        }
        if (grant.equals("refresh_token")) {
            String refresh = form.get("refresh_token");
            for (Map.Entry<String, User> entry : users.entrySet()) {
                if (entry.getValue().refreshToken.equals(refresh)) {
                    // The refresh token rotates: the old one is refused from now on.
                    int n = counter.incrementAndGet();
                    String access = "user-" + entry.getKey() + "-" + n;
                    entry.getValue().refreshToken = "refresh-" + entry.getKey() + "-" + n;
                    // One session per user: the access tokens given before are revoked.
                    accessTokens.values().removeIf(entry.getKey()::equals);
                    accessTokens.put(access, entry.getKey());
                    answer.put("access_token", access);
                    answer.put("refresh_token", entry.getValue().refreshToken);
                    return StubServer.Response.json(answer);
                }
            }
            return StubServer.Response.status(400, "invalid_grant");
        }
        return StubServer.Response.status(400, "unsupported_grant_type");
    }

    /**
     * Opens a session for the account [email] that just logged in (a new MaaS user for an account
     * seen first): the refresh token the app exchanges for its user token.
     */
    synchronized String signIn(String email) {
        String id = null;
        for (Map.Entry<String, User> entry : users.entrySet()) {
            if (email.equalsIgnoreCase(entry.getValue().email)) id = entry.getKey();
        }
        if (id == null) {
            id = "u" + (users.size() + 1);
            User user = new User();
            user.email = email;
            users.put(id, user);
        }
        users.get(id).refreshToken = "refresh-" + id + "-" + counter.incrementAndGet();
        return users.get(id).refreshToken;
    }

    /** The signed-in user of the request, or null (no token, an unknown one, or the app's public token). */
    String userOf(StubServer.Request r) {
        String header = r.headers.get("authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        return accessTokens.get(header.substring("Bearer ".length()));
    }

    /** The email of the request's signed-in account, or null. */
    String emailOf(StubServer.Request r) {
        String id = userOf(r);
        return id == null ? null : users.get(id).email;
    }

    private StubServer.Response vehiclesFromQrCode(StubServer.Request r) {
        if (userOf(r) == null) return StubServer.Response.status(401, "Sign in to continue");
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonObject v : vehicles.values()) {
            if (!v.get("qrCode").isJsonNull() && v.get("qrCode").getAsString().equals(r.group(1))) {
                Map<String, Object> vehicle = new LinkedHashMap<>();
                vehicle.put("vehicleId", v.get("id").getAsString());
                vehicle.put("brandId", v.get("brandId").getAsString());
                found.add(vehicle);
            }
        }
        return StubServer.Response.json(found);
    }

    private JsonObject vehicleWithCode(JsonObject body) {
        String code = body == null || !body.has("code") ? null : body.get("code").getAsString();
        for (JsonObject v : vehicles.values()) {
            if (code != null && !v.get("unlockCode").isJsonNull() && v.get("unlockCode").getAsString().equals(code)) return v;
        }
        return null;
    }

    /** Unlocks (at the user's position) or books [vehicle]: the answer is the booking id or the first unmet prerequisite. */
    private StubServer.Response unlock(StubServer.Request r, JsonObject vehicle, boolean atPosition) {
        String userId = userOf(r);
        if (userId == null) return StubServer.Response.status(401, "Sign in to continue");
        if (vehicle == null) return StubServer.Response.status(404, r.path.endsWith("/maas/unlock") ? "Invalid code" : "Unknown vehicle");
        JsonObject body = r.bodyAs(JsonObject.class);
        String brandId = vehicle.get("brandId").getAsString();
        StubServer.Response refused = prerequisites(users.get(userId), brandId);
        if (refused != null) return refused;
        if (atPosition) {
            if (body == null || !body.has("lat") || body.get("lat").isJsonNull()
                    || distance(body.get("lat").getAsDouble(), body.get("lon").getAsDouble(),
                    vehicle.get("lat").getAsDouble(), vehicle.get("lon").getAsDouble()) > maxUnlockDistance) {
                return StubServer.Response.status(472, "You are too far from the vehicle");
            }
        }
        return book(users.get(userId), userId, brandId, vehicle.get("id").getAsString(), atPosition ? "unlock" : "car");
    }

    private StubServer.Response bookTaxi(StubServer.Request r) {
        String userId = userOf(r);
        if (userId == null) return StubServer.Response.status(401, "Sign in to continue");
        JsonObject offer = taxiOffers.get(r.group(1));
        if (offer == null) return StubServer.Response.status(404, "This ride is no longer offered");
        String brandId = offer.get("brandId").getAsString();
        StubServer.Response refused = prerequisites(users.get(userId), brandId);
        return refused != null ? refused : book(users.get(userId), userId, brandId, null, "taxi");
    }

    private StubServer.Response prerequisites(User user, String brandId) {
        JsonObject brand = brands.get(brandId);
        if (!user.linkedBrands.contains(brandId)) return StubServer.Response.status(470, "Link your account with " + brandId);
        if (user.phone == null) return StubServer.Response.status(471, "A phone number is needed");
        if (!user.activatedBrands.contains(brandId)) return StubServer.Response.status(473, "No account with " + brandId);
        if (brand != null && brand.get("creditCardRequired").getAsBoolean() && !user.creditCard) {
            return StubServer.Response.status(474, "A payment card is needed");
        }
        if (user.activeBookingId != null) return StubServer.Response.status(432, "A booking is already in progress");
        if (brand != null && brand.get("paymentRequired").getAsBoolean()) {
            return new StubServer.Response(402, "<html><body>Pay the deposit for " + brandId + "</body></html>");
        }
        return null;
    }

    private StubServer.Response book(User user, String userId, String brandId, String vehicleId, String kind) {
        String bookingId = "BK-" + counter.incrementAndGet();
        Map<String, Object> booking = new LinkedHashMap<>();
        booking.put("bookingId", bookingId);
        booking.put("brandId", brandId);
        booking.put("vehicleId", vehicleId);
        booking.put("kind", kind);
        booking.put("status", "IN_PROGRESS");
        booking.put("userId", userId);
        bookings.put(bookingId, booking);
        user.activeBookingId = bookingId;
        return StubServer.Response.json(Map.of("bookingId", bookingId));
    }

    private StubServer.Response activate(StubServer.Request r) {
        String userId = userOf(r);
        if (userId == null) return StubServer.Response.status(401, "Sign in to continue");
        String brandId = r.group(1);
        if (!brands.containsKey(brandId)) return StubServer.Response.status(404, "Unknown provider " + brandId);
        users.get(userId).linkedBrands.add(brandId);
        users.get(userId).activatedBrands.add(brandId);
        return new StubServer.Response(204, null);
    }

    private StubServer.Response unlink(StubServer.Request r) {
        String userId = userOf(r);
        if (userId == null) return StubServer.Response.status(401, "Sign in to continue");
        if (!users.get(userId).linkedBrands.remove(r.group(1))) {
            return StubServer.Response.status(404, "No account linked with " + r.group(1));
        }
        users.get(userId).activatedBrands.remove(r.group(1));
        return new StubServer.Response(204, null);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Metres between two positions (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
