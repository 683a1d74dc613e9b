/*
 * Stand-in for the app shell's endpoints of the backend: the count of the user's unread
 * ride-sharing notifications shown on the menu. Seeded from stubs/data/shell_notifications.json.
 */
package com.calberio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

public final class ShellRoutes implements StubServer.Routes {

    private final JsonArray notifications =
            JsonParser.parseString(StubServer.readData("shell_notifications.json")).getAsJsonArray();

    @Override
    public void register(StubServer server) {
        server.route("GET", "/ridesharing/notifications/unread", request -> {
            int count = 0;
            for (JsonElement notification : notifications) {
                if (!notification.getAsJsonObject().get("read").getAsBoolean()) count++;
            }
            return StubServer.Response.json(Map.of("count", count));
        });
    }
}
