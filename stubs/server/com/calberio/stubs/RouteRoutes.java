/*
 * Stand-in endpoints of the app's backend for the "route" area: journey search, journey-settings
 * options, transit passes and saved travel preferences, account registration (user, SMS code,
 * photo) and log in, identity-proof upload, banking details (IBAN) and launch news. State is kept
 * in memory, seeded from stubs/data/route_*.json; what is posted is checked, stored and returned.
 */
package com.calberio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RouteRoutes implements StubServer.Routes {

    /** Largest identity-proof upload accepted (both files together), in characters of the body. */
    static final int MAX_PROOF_UPLOAD = 2 * 1024 * 1024;

    private final JsonArray journeys = JsonParser.parseString(StubServer.readData("route_journeys.json")).getAsJsonArray();
    private final JsonArray journeyOptions = JsonParser.parseString(StubServer.readData("route_journey_options.json")).getAsJsonArray();
    private final JsonArray launchNews = JsonParser.parseString(StubServer.readData("route_launch_news.json")).getAsJsonArray();
    private JsonObject transitPasses = JsonParser.parseString(StubServer.readData("route_transit_passes.json")).getAsJsonObject();
    private JsonObject preferences = new JsonObject();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private CoreRoutes core;
    private AdsRoutes ads;
    private Map<String, JsonObject> accounts;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<JsonObject> identityProofs = new ArrayList<>();
    private JsonObject iban;

    @Override
    public void register(StubServer server) {
        core = server.core();
        ads = server.ads();
        accounts = server.accounts;
        server.route("POST", "/journeys", this::searchJourneys);
        server.route("GET", "/journeys/options", request -> json(journeyOptions));
        server.route("GET", "/transitpasses", request -> json(transitPasses));
        server.route("DELETE", "/transitpasses", request -> {
            disable(transitPasses.getAsJsonObject("publicTransit"));
            disable(transitPasses.getAsJsonObject("msp"));
            return json(transitPasses);
        });
        server.route("PUT", "/users/preferences", request -> {
            preferences = JsonParser.parseString(request.body).getAsJsonObject();
            return json(preferences);
        });
        server.route("GET", "/users/preferences", request -> json(preferences));
        server.route("POST", "/users/login", this::login);
        server.route("POST", "/users/identity-proof", this::identityProof);
        server.route("PUT", "/users/iban", this::iban);
        server.route("GET", "/users/iban", request -> iban == null ? StubServer.Response.status(404, "No IBAN") : json(iban));
        server.route("POST", "/users", this::registerUser);
        server.route("POST", "/users/([^/]+)/sms-code", this::smsCode);
        server.route("POST", "/users/([^/]+)/photo", this::photo);
        server.route("GET", "/launchnews", request -> json(launchNews));
    }

    private static StubServer.Response json(JsonElement element) {
        return new StubServer.Response(200, element.toString());
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Journeys that use none of the excluded modes and, when codes are given, have one of them. */
    private StubServer.Response searchJourneys(StubServer.Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Set<String> excluded = strings(body.get("modes"));
        Set<String> codes = strings(body.get("journeyCodes"));
        JsonArray found = new JsonArray();
        for (JsonElement element : journeys) {
            JsonObject journey = element.getAsJsonObject();
            boolean usesExcluded = false;
            for (JsonElement mode : journey.getAsJsonArray("modes")) {
                usesExcluded |= excluded.contains(mode.getAsString());
            }
            if (!usesExcluded && (codes.isEmpty() || codes.contains(string(journey, "summaryCode")))) {
                found.add(journey);
            }
        }
        JsonObject results = new JsonObject();
        results.add("journeys", found);
        JsonObject group = new JsonObject();
        group.add("results", results);
        JsonArray groups = new JsonArray();
        if (found.size() > 0) {
            groups.add(group);
        }
        JsonObject response = new JsonObject();
        response.add("groups", groups);
        return json(response);
    }

    private static Set<String> strings(JsonElement element) {
        Set<String> values = new HashSet<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement value : element.getAsJsonArray()) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    private static void disable(JsonObject passSet) {
        if (passSet == null) {
            return;
        }
        for (JsonElement item : passSet.getAsJsonArray("items")) {
            item.getAsJsonObject().addProperty("enabled", false);
        }
        for (JsonElement category : passSet.getAsJsonArray("categories")) {
            disable(category.getAsJsonObject());
        }
    }

    /** Creates an account: email and password required, one account per email (seeded ones included). */
    private StubServer.Response registerUser(StubServer.Request request) {
        JsonObject user = JsonParser.parseString(request.body).getAsJsonObject();
        String email = string(user, "email");
        if (blank(email) || blank(string(user, "password"))) {
            return StubServer.Response.status(400, "Email and password are required");
        }
        if (accounts.putIfAbsent(email.trim().toLowerCase(Locale.ROOT), user) != null) {
            return StubServer.Response.status(409, "An account already exists for " + email);
        }
        // The account is a ride-sharing member too, under a numeric id as the seeded members.
        String id = String.valueOf(ads.addMember(user));
        users.put(id, user);
        return new StubServer.Response(201, publicView(user).toString());
    }

    private static JsonObject publicView(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Stores the phone number on the account and "sends" it a 6-digit code. */
    private StubServer.Response smsCode(StubServer.Request request) {
        JsonObject user = users.get(request.group(1));
        if (user == null) {
            return StubServer.Response.status(404, "Unknown user");
        }
        String phone = string(JsonParser.parseString(request.body).getAsJsonObject(), "phone");
        if (blank(phone) || !phone.matches("\\+?[0-9]{6,15}")) {
            return StubServer.Response.status(400, "Invalid phone number");
        }
        user.addProperty("phone", phone);
        String code = String.format("%06d", Math.abs(phone.hashCode()) % 1000000);
        smsCodes.put(phone, code);
        JsonObject response = new JsonObject();
        response.addProperty("phone", phone);
        response.addProperty("sent", true);
        return json(response);
    }

    /** Stores the uploaded photo's size and gives the account its photo url. */
    private StubServer.Response photo(StubServer.Request request) {
        JsonObject user = users.get(request.group(1));
        if (user == null) {
            return StubServer.Response.status(404, "Unknown user");
        }
        if (!request.body.contains("name=\"photo\"")) {
            return StubServer.Response.status(400, "No photo");
        }
        user.addProperty("photoSize", request.body.length());
        user.addProperty("imageUrl", "https://static.example/users/" + request.group(1) + "/photo.png");
        return json(publicView(user));
    }

    private StubServer.Response login(StubServer.Request request) {
        JsonObject credentials = JsonParser.parseString(request.body).getAsJsonObject();
        String login = string(credentials, "login");
        String password = string(credentials, "password");
        for (JsonObject user : users.values()) {
            if (login != null && login.trim().equalsIgnoreCase(string(user, "email")) && password != null && password.equals(string(user, "password"))) {
                JsonObject signedIn = publicView(user);
                signedIn.addProperty("refreshToken", core.signIn(string(user, "email")));
                return json(signedIn);
            }
        }
        return StubServer.Response.status(401, "Wrong email or password");
    }

    /** Both sides of the identity proof, as multipart parts "front" and "back", within the size limit. */
    private StubServer.Response identityProof(StubServer.Request request) {
        if (request.body.length() > MAX_PROOF_UPLOAD) {
            return StubServer.Response.status(413, "File too large");
        }
        if (!request.body.contains("name=\"front\"") || !request.body.contains("name=\"back\"")) {
            return StubServer.Response.status(400, "Front and back are required");
        }
        JsonObject proof = new JsonObject();
        proof.addProperty("size", request.body.length());
        proof.addProperty("status", "PENDING");
        identityProofs.add(proof);
        return json(proof);
    }

    /** Banking details: every field filled and an IBAN whose check digits are right (ISO 13616). */
    private StubServer.Response iban(StubServer.Request request) {
        JsonObject details = JsonParser.parseString(request.body).getAsJsonObject();
        for (String field : new String[]{"iban", "address", "postalCode", "city", "country"}) {
            if (blank(string(details, field))) {
                return StubServer.Response.status(400, "Missing " + field);
            }
        }
        if (!validIban(string(details, "iban"))) {
            return StubServer.Response.status(400, "Invalid IBAN");
        }
        iban = details;
        return json(details);
    }

    static boolean validIban(String value) {
        String iban = value.replace(" ", "").toUpperCase();
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) {
            return false;
        }
        String rearranged = iban.substring(4) + iban.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char c : rearranged.toCharArray()) {
            digits.append(Character.isDigit(c) ? String.valueOf(c) : String.valueOf(c - 'A' + 10));
        }
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }
}
