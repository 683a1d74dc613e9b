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
    /** The user journeys seeded for their users, with the requests exchanged with other journeys. */
    private final JsonArray seededJourneys = JsonParser.parseString(StubServer.readData("events_userjourneys.json")).getAsJsonArray();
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
                userJourney.addProperty("id", "reply" + (userJourneys.size() + 1));
                userJourney.addProperty("ridesharingtype", "PASSENGER");
                userJourney.addProperty("multimodal", true);
                // The first date chosen ("dd/MM/yyyy") is the departure; from and to are the points chosen.
                String[] day = r.getAsJsonArray("choices").get(0).getAsJsonObject().get("date").getAsString().split("/");
                userJourney.addProperty("departure", day.length == 3 ? day[2] + "-" + day[1] + "-" + day[0] + "T00:00:00" : null);
                userJourney.add("from", r.get("from"));
                userJourney.add("to", r.get("to"));
                userJourney.add("requests", new JsonArray());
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
            applyRideAction(request.query);
            return StubServer.Response.json(request.query);
        });
        // The user's journeys: those seeded for the user, then those the replies created (the stub
        // serves one signed-in user, so every reply is theirs).
        server.route("GET", "/ridesharing/userjourneys", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seededJourneys) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(request.query.get("userid"))) list.add(e);
            }
            userJourneys.forEach(list::add);
            return new StubServer.Response(200, list.toString());
        });
    }

    /**
     * Applies an action on the request between two user journeys (in either direction): answers
     * (ACCEPT, REFUSE, CANCEL), a proposal (PROPOSE), hiding it (HIDE), rating it (RATE), or the
     * ride's steps (PICKUP by one side, then the other; COMPLETE).
     */
    private void applyRideAction(Map<String, String> query) {
        String from = query.get("fromuserjourneyid");
        String to = query.get("touserjourneyid");
        for (JsonElement e : seededJourneys) {
            JsonObject journey = e.getAsJsonObject();
            JsonArray requests = journey.getAsJsonArray("requests");
            for (int i = requests.size() - 1; i >= 0; i--) {
                JsonObject r = requests.get(i).getAsJsonObject();
                String a = r.get("fromuserjourneyid").getAsString();
                String b = r.get("touserjourneyid").getAsString();
                if (!(a.equals(from) && b.equals(to)) && !(a.equals(to) && b.equals(from))) continue;
                String status = r.get("status").getAsString();
                boolean actorIsDriver = journey.get("id").getAsString().equals(from) == "DRIVER".equals(journey.get("ridesharingtype").getAsString());
                switch (String.valueOf(query.get("action"))) {
                    case "ACCEPT": status = "ACCEPTED"; break;
                    case "REFUSE": status = "REFUSED"; break;
                    case "CANCEL": status = "CANCELED"; break;
                    case "PROPOSE": status = "PENDING"; r.addProperty("fromuserjourneyid", from); r.addProperty("touserjourneyid", to); break;
                    case "RATE": r.addProperty("rated", true); break;
                    case "COMPLETE": status = "COMPLETED"; break;
                    case "PICKUP":
                        String own = actorIsDriver ? "DRIVER_PICKED_UP" : "PASSENGER_PICKED_UP";
                        status = status.endsWith("_PICKED_UP") && !status.equals(own) ? "BOTH_PICKED_UP" : own;
                        break;
                    case "HIDE": requests.remove(i); continue;
                    default:
                }
                r.addProperty("status", status);
            }
        }
    }
}
