package com.calberio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Events, replies to a multimodal journey's ride-sharing ad, and the ride actions
 * (PICKUP, COMPLETE...) between two user journeys.
 */
public final class EventsRoutes implements StubServer.Routes {

    private final JsonArray events = JsonParser.parseString(StubServer.readData("events.json")).getAsJsonArray();
    /** The user journeys created by replies, and the ride actions received, oldest first. */
    public final List<JsonObject> userJourneys = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> rideActions = new CopyOnWriteArrayList<>();

    @Override
    public void register(StubServer server) {
        // Public events (no community), or the events of one community.
        server.route("GET", "/events", request -> {
            String communityId = request.query.get("communityid");
            JsonArray list = new JsonArray();
            for (JsonElement e : events) {
                JsonArray ids = e.getAsJsonObject().getAsJsonArray("communityIds");
                boolean inCommunity = communityId != null && ids.contains(new com.google.gson.JsonPrimitive(communityId));
                if (communityId == null ? ids.size() == 0 : inCommunity) list.add(e);
            }
            JsonObject body = new JsonObject();
            body.add("events", list);
            return new StubServer.Response(200, body.toString());
        });
        // One user journey per reply, riding with the ad of the journey replied to.
        server.route("POST", "/v2/ridesharing/journeys/reply", request -> {
            JsonArray replies = JsonParser.parseString(request.body).getAsJsonArray();
            JsonArray created = new JsonArray();
            for (JsonElement reply : replies) {
                JsonObject r = reply.getAsJsonObject();
                if (!r.has("journeyid") || r.get("journeyid").isJsonNull()
                        || !r.has("choices") || !r.get("choices").isJsonArray() || r.getAsJsonArray("choices").size() == 0) {
                    return new StubServer.Response(400, "{\"error\":\"JOURNEY_OR_DATES_MISSING\"}");
                }
                JsonObject payment = r.has("payment") && r.get("payment").isJsonObject() ? r.getAsJsonObject("payment") : null;
                if (payment == null || !payment.has("paymentmode") || !List.of("CASH", "ONLINE_MANGOPAY").contains(payment.get("paymentmode").getAsString())) {
                    return new StubServer.Response(400, "{\"error\":\"PAYMENT_MODE_INVALID\"}");
                }
                JsonObject userJourney = new JsonObject();
                userJourney.addProperty("id", "uj" + (userJourneys.size() + 1));
                userJourney.addProperty("ridesharingtype", "PASSENGER");
                userJourney.add("journeyid", r.get("journeyid"));
                userJourney.add("choices", r.get("choices"));
                userJourney.add("payment", payment);
                userJourneys.add(userJourney);
                created.add(userJourney);
            }
            return new StubServer.Response(200, created.toString());
        });
        server.route("POST", "/ridesharing/requests", request -> {
            if (request.query.get("fromuserjourneyid") == null || request.query.get("touserjourneyid") == null) {
                return StubServer.Response.status(400, "Missing user journeys");
            }
            rideActions.add(Map.copyOf(request.query));
            return StubServer.Response.json(request.query);
        });
    }
}
