/*
 * Stand-in for the home screen's endpoints of the app's backend: places around a position
 * (filtered by distance from the requested point, nearest first), operator service zones, and the
 * around-me map options, the details of a place (car sharing and kick scooter stations, car parks,
 * charging stations, free-floating vehicles, stop points) and the next departures of a line at a
 * stop, computed from the line's headway and the current time.
 * The proximity answer also lists the areas (disruptions) whose point is within the radius, and
 * the ride-sharing ads (AdsRoutes' state) that start within it.
 * Seeded from stubs/data/home_*.json.
 */
package com.calberio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HomeRoutes implements StubServer.Routes {

    private static final double EARTH_RADIUS = 6371009.0;

    private final JsonArray places = JsonParser.parseString(StubServer.readData("home_places.json")).getAsJsonArray();
    private final JsonObject zones = JsonParser.parseString(StubServer.readData("home_brand_zones.json")).getAsJsonObject();
    private final JsonObject options = JsonParser.parseString(StubServer.readData("home_aroundme_options.json")).getAsJsonObject();
    private final JsonArray areas = JsonParser.parseString(StubServer.readData("home_zones.json")).getAsJsonArray();
    private final JsonObject details = JsonParser.parseString(StubServer.readData("home_place_details.json")).getAsJsonObject();

    /** Kind of place in the URL -> the list key of its answer. */
    private static final String[][] DETAIL_KINDS = {
            {"carsharingstations", "carSharingStations"},
            {"parks", "parks"},
            {"chargingstations", "chargingStations"},
            {"kickscooterstations", "kickScooterStations"},
            {"stoppoints", "stopPoints"},
    };

    @Override
    public void register(StubServer server) {
        server.route("GET", "/networks/(\\d+)/proximity", request -> {
            double lat = Double.parseDouble(request.query.get("lat"));
            double lng = Double.parseDouble(request.query.get("lng"));
            int radius = Integer.parseInt(request.query.getOrDefault("radius", "1000"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement element : places) {
                JsonObject place = element.getAsJsonObject().deepCopy();
                int distance = (int) Math.round(distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble()));
                if (distance <= radius) {
                    place.addProperty("distance", distance);
                    near.add(place);
                }
            }
            for (JsonObject ad : server.ads().ads()) {
                JsonObject point = adPoint(ad, lat, lng);
                if (point.get("distance").getAsInt() <= radius) near.add(point);
            }
            near.sort(Comparator.comparingInt(p -> p.get("distance").getAsInt()));
            JsonArray points = new JsonArray();
            near.forEach(points::add);
            JsonArray zonesNear = new JsonArray();
            for (JsonElement element : areas) {
                JsonObject area = element.getAsJsonObject();
                if (distance(lat, lng, area.get("lat").getAsDouble(), area.get("lng").getAsDouble()) <= radius) zonesNear.add(area);
            }
            JsonObject body = new JsonObject();
            body.add("points", points);
            body.add("zones", zonesNear);
            return new StubServer.Response(200, body.toString());
        });
        server.route("GET", "/networks/(\\d+)/brands/([^/]+)/zones", request -> {
            String brandId = request.group(2);
            if (!zones.has(brandId)) return StubServer.Response.status(404, "No zones for " + brandId);
            JsonObject body = new JsonObject();
            body.addProperty("brandId", brandId);
            body.add("zones", zones.get(brandId));
            return new StubServer.Response(200, body.toString());
        });
        server.route("GET", "/networks/(\\d+)/aroundme/options", request -> new StubServer.Response(200, options.toString()));
        for (String[] kind : DETAIL_KINDS) {
            server.route("GET", "/networks/(\\d+)/places/" + kind[0] + "/([^/]+)", request -> {
                JsonObject place = find(kind[0], request.group(2));
                if (place == null) return StubServer.Response.status(404, "No place " + request.group(2));
                JsonArray list = new JsonArray();
                list.add(withActions(kind[0], place));
                JsonObject body = new JsonObject();
                body.add(kind[1], list);
                return new StubServer.Response(200, body.toString());
            });
        }
        server.route("GET", "/networks/(\\d+)/places/freefloatings/([^/]+)", request -> {
            JsonObject vehicle = find("freefloatings", request.group(2));
            if (vehicle == null) return StubServer.Response.status(404, "No vehicle " + request.group(2));
            return new StubServer.Response(200, withActions("freefloatings", vehicle).toString());
        });
        server.route("GET", "/networks/(\\d+)/lines/([^/]+)/(?:stoppoints|stopareas)/([^/]+)/schedules", request -> {
            JsonObject stop = find("stoppoints", request.group(3));
            JsonObject line = null;
            if (stop != null) {
                for (JsonElement element : stop.getAsJsonArray("lines")) {
                    if (element.getAsJsonObject().get("id").getAsString().equals(request.group(2))) line = element.getAsJsonObject();
                }
            }
            if (line == null) return StubServer.Response.status(404, "Line " + request.group(2) + " does not stop at " + request.group(3));
            JsonObject body = new JsonObject();
            body.addProperty("lineId", request.group(2));
            body.add("schedules", departures(line.get("headwayMinutes").getAsInt(), line.get("direction").getAsString(), java.time.ZonedDateTime.now()));
            return new StubServer.Response(200, body.toString());
        });
    }

    /**
     * The place with the buttons its kind offers: each car of a car-sharing station is booked, a
     * free-floating vehicle and the first scooter docked at a kick scooter station are unlocked.
     */
    private static JsonObject withActions(String kind, JsonObject place) {
        JsonObject copy = place.deepCopy();
        if (kind.equals("carsharingstations")) {
            for (JsonElement vehicle : copy.getAsJsonArray("vehicles")) {
                vehicle.getAsJsonObject().add("actions", action("book", vehicle.getAsJsonObject().get("id").getAsString(), copy.get("brandId")));
            }
        } else if (kind.equals("freefloatings")) {
            copy.add("actions", action("unlock", copy.get("id").getAsString(), copy.get("brandId")));
        } else if (kind.equals("kickscooterstations") && copy.has("vehicleIds") && copy.getAsJsonArray("vehicleIds").size() > 0) {
            copy.add("actions", action("unlock", copy.getAsJsonArray("vehicleIds").get(0).getAsString(), copy.get("brandId")));
        }
        return copy;
    }

    private static JsonArray action(String type, String vehicleId, JsonElement brandId) {
        JsonObject action = new JsonObject();
        action.addProperty("type", type);
        action.addProperty("vehicleId", vehicleId);
        action.add("brandId", brandId);
        JsonArray actions = new JsonArray();
        actions.add(action);
        return actions;
    }

    private JsonObject find(String kind, String id) {
        for (JsonElement element : details.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * A ride-sharing ad as a place of the around-me answer: at its start, named after its trip, with
     * the ride's length (minutes at 40 km/h) and the walk to its start (minutes at 5 km/h).
     */
    private static JsonObject adPoint(JsonObject ad, double lat, double lng) {
        JsonObject from = ad.getAsJsonObject("from"), to = ad.getAsJsonObject("to");
        double fromLat = from.get("lat").getAsDouble(), fromLng = from.get("lon").getAsDouble();
        double walk = distance(lat, lng, fromLat, fromLng);
        JsonObject details = new JsonObject();
        details.add("imageUrl", ad.getAsJsonObject("user").get("imageUrl"));
        details.addProperty("description", ad.getAsJsonObject("user").get("alias").getAsString());
        details.addProperty("cityFrom", text(from, "city"));
        details.addProperty("cityTo", text(to, "city"));
        details.addProperty("addressFrom", text(from, "address"));
        details.addProperty("addressTo", text(to, "address"));
        details.add("departureTime", ad.get("departure"));
        details.addProperty("duration", Math.round(distance(fromLat, fromLng, to.get("lat").getAsDouble(), to.get("lon").getAsDouble()) / 40000 * 60));
        details.addProperty("walkDuration", Math.round(walk / 5000 * 60));
        JsonObject point = new JsonObject();
        point.addProperty("id", ad.get("id").getAsString());
        point.addProperty("kind", "RIDE_SHARING_AD");
        point.addProperty("name", text(from, "name") + " → " + text(to, "name"));
        point.addProperty("lat", fromLat);
        point.addProperty("lng", fromLng);
        point.addProperty("distance", (int) Math.round(walk));
        point.add("ad", details);
        return point;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The next three departures after [now] of a line leaving every [headway] minutes from midnight. */
    static JsonArray departures(int headway, String direction, java.time.ZonedDateTime now) {
        java.time.ZonedDateTime midnight = now.truncatedTo(java.time.temporal.ChronoUnit.DAYS);
        long minutes = java.time.Duration.between(midnight, now).toMinutes();
        JsonArray schedules = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject schedule = new JsonObject();
            long at = (minutes / headway + i) * headway;
            schedule.addProperty("dateTime", midnight.plusMinutes(at).toOffsetDateTime().toString());
            schedule.addProperty("realTime", false);
            schedule.addProperty("direction", direction);
            schedules.add(schedule);
        }
        return schedules;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}
