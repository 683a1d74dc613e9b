/*
 * Stand-in for the home screen's endpoints of the app's backend: places around a position
 * (filtered by distance from the requested point, nearest first), operator service zones, and the
 * around-me map options.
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
            near.sort(Comparator.comparingInt(p -> p.get("distance").getAsInt()));
            JsonArray points = new JsonArray();
            near.forEach(points::add);
            JsonObject body = new JsonObject();
            body.add("points", points);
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
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}
