/*
 * Part of the backend stand-in (stubs/server): the business-code directory and the cluster API
 * (https://<server>/api/...) that the app reaches through Retrofit and Volley.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each reply is computed from the request and the state. Calls other than login, ping and the two
 * version checks need the X-UNIQUE-HASH of a user logged in on this cluster host, or get a 401
 * whose body says response.authenticated=false (what ApiManager2 and NetworkManager look for).
 */
final class ClusterApi {

    private static final int DEFAULT_PER_PAGE = 30;
    private static final Pattern ROUTE_PATH = Pattern.compile("v[23]/routes/(\\d+)(/.*)?");
    private static final Pattern GROUP_PATH = Pattern.compile("v2/categories/(\\d+)/groups/(.+)");

    private final State state;

    ClusterApi(State state) {
        this.state = state;
    }

    /** manage.service.example / manage.vendor.example: only the business-code check. */
    void directory(BackendServer.Call call) throws IOException {
        if (!call.method.equals("GET") || !call.path.equals("/api/businesscode_check")) {
            call.json(404, error("not found"));
            return;
        }
        String product = call.query.getOrDefault("product_id", "");
        String code = call.query.getOrDefault("business_code", "").trim();
        JsonObject reply = new JsonObject();
        for (JsonObject entry : state.businessCodes) {
            if (entry.get("code").getAsString().equalsIgnoreCase(code) && entry.get("product_id").getAsString().equals(product)) {
                reply.addProperty("success", true);
                reply.addProperty("server", entry.get("server").getAsString());
                reply.addProperty("error_code", 0);
                call.json(200, reply);
                return;
            }
        }
        reply.addProperty("success", false);
        reply.addProperty("error_code", 404);
        call.json(404, reply);
    }

    void handle(BackendServer.Call call) throws IOException {
        String path = call.path.substring("/api/".length());
        synchronized (state) {
            if (path.equals("v3/") || path.equals("v3")) {
                if (call.method.equals("POST")) login(call);
                else call.json(405, error("method not allowed"));
                return;
            }
            if (call.method.equals("GET") && path.equals("v2/block_app_version")) {
                JsonObject reply = new JsonObject();
                reply.add("block_app_version", state.blockedVersions.deepCopy());
                call.json(200, reply);
                return;
            }
            if (call.method.equals("GET") && path.equals("v2/last_supported")) {
                JsonObject reply = new JsonObject();
                reply.addProperty("version", state.lastSupportedVersion);
                call.json(200, reply);
                return;
            }
            JsonObject user = authenticated(call);
            if (call.method.equals("GET") && path.equals("v2/ping")) {
                // Ping answers everyone: it reports whether the hash is still a valid session.
                JsonObject reply = new JsonObject();
                reply.addProperty("rendered_at", now());
                reply.addProperty("rendered_at_seconds", System.currentTimeMillis() / 1000);
                reply.addProperty("authenticated", user != null);
                call.json(200, reply);
                return;
            }
            if (user == null) {
                JsonObject response = new JsonObject();
                response.addProperty("authenticated", false);
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "error");
                reply.add("response", response);
                call.json(401, reply);
                return;
            }
            route(call, path, user);
        }
    }

    private void route(BackendServer.Call call, String path, JsonObject user) throws IOException {
        JsonObject account = state.accountOf(user);
        String key = call.method + " " + path;
        Matcher routeMatch = ROUTE_PATH.matcher(path);
        Matcher groupMatch = GROUP_PATH.matcher(path);
        if (key.equals("GET v3/truck_drivers/me")) {
            user.addProperty("app_version", String.valueOf(call.header("X-APP-VERSION")));
            user.addProperty("device_name", String.valueOf(call.header("X-DEVICE-NAME")));
            user.addProperty("os_version", String.valueOf(call.header("X-OS-VERSION")));
            call.json(200, userJson(user));
        } else if (key.equals("GET v2/user")) {
            call.json(200, ok(wrap("user", userJson(user))));
        } else if (key.equals("PUT v2/change_picture")) {
            JsonObject body = call.jsonBody();
            user.addProperty("picture", str(body, "picture", ""));
            user.addProperty("picture_approved", body.has("picture_approved") && body.get("picture_approved").getAsBoolean());
            call.json(200, ok(wrap("user", userJson(user))));
        } else if (key.equals("GET v2/trucks")) {
            JsonArray trucks = new JsonArray();
            for (JsonObject truck : state.trucks.values()) {
                if (sameAccount(truck, user)) trucks.add(truckJson(truck));
            }
            call.json(200, ok(wrap("trucks", trucks)));
        } else if (key.equals("POST v2/trucks")) {
            createTruck(call, user);
        } else if (key.equals("GET v2/groups/trucks")) {
            JsonObject truck = state.trucks.get(user.get("assigned_truck_id").getAsLong());
            call.json(200, ok(wrap("truck", truck == null ? JsonNull.INSTANCE : truckJson(truck))));
        } else if (key.equals("POST v2/truck_driver_availabilities")) {
            availability(call, user);
        } else if (key.equals("PUT v3/truck_drivers/assign_place")) {
            JsonObject place = state.places.get(num(call.jsonBody(), "place_id"));
            if (place == null || !sameAccount(place, user)) {
                call.json(422, error("unknown place"));
                return;
            }
            user.addProperty("place_id", place.get("id").getAsLong());
            user.addProperty("place_name", place.get("name").getAsString());
            call.json(200, ok(wrap("user", userJson(user))));
        } else if (key.equals("DELETE v3/truck_drivers/remove_place")) {
            user.addProperty("place_id", 0);
            user.addProperty("place_name", "");
            call.json(200, ok(wrap("user", userJson(user))));
        } else if (key.equals("GET v3/places")) {
            List<JsonElement> places = new ArrayList<>();
            for (JsonObject place : state.places.values()) {
                if (sameAccount(place, user)) places.add(without(place, "account_id"));
            }
            page(call, places);
        } else if (key.equals("GET v3/dispatch_sub_statuses")) {
            List<JsonElement> subStatuses = new ArrayList<>();
            for (JsonObject subStatus : state.subStatuses.values()) {
                if (sameAccount(subStatus, user)) subStatuses.add(without(subStatus, "account_id"));
            }
            page(call, subStatuses);
        } else if (key.equals("GET v3/emergency_contacts") || key.equals("GET v3/emergency_messages")) {
            call.json(200, account.get(path.substring(3)).deepCopy());
        } else if (key.equals("GET v2/other_statics")) {
            call.json(200, ok(account.get("other_statics").deepCopy()));
        } else if (key.equals("GET v2/evaluations/last")) {
            JsonObject response = new JsonObject();
            if (account.get("evaluation").isJsonObject()) response.add("evaluation", account.get("evaluation").deepCopy());
            call.json(200, ok(response));
        } else if (key.equals("GET v2/notifications") || key.equals("GET v2/events")) {
            boolean notifications = path.endsWith("notifications");
            JsonObject response = account.getAsJsonObject(notifications ? "notification_constants" : "alert_constants").deepCopy();
            response.add(notifications ? "notifications" : "events", mine(notifications ? state.notifications : state.events, user));
            call.json(200, ok(response));
        } else if (key.equals("POST v2/notifications/") || key.equals("POST v2/notifications")
                || key.equals("POST v2/notifications/trigger_delayed_notification")) {
            notifyCustomer(call, user, path.endsWith("trigger_delayed_notification"));
        } else if (key.equals("POST v2/events") || key.equals("POST v2/mobile_data")) {
            JsonObject record = record(call.jsonBody(), user);
            (path.endsWith("events") ? state.events : state.mobileData).add(record);
            call.json(200, ok(wrap(path.endsWith("events") ? "event" : "mobile_data", record)));
        } else if (key.equals("GET v2/chats")) {
            JsonArray chats = new JsonArray();
            for (JsonObject chat : state.chats) {
                if (chat.get("user_id").getAsLong() == id(user)) chats.add(without(chat, "user_id"));
            }
            call.json(200, ok(wrap("chats", chats)));
        } else if (key.equals("POST v2/chats")) {
            sendChat(call, user);
        } else if (key.equals("GET v2/routes")) {
            JsonArray routes = new JsonArray();
            for (JsonObject route : state.routes.values()) {
                if (ownRoute(route, user) && !route.get("ended").getAsBoolean()) routes.add(routeJson(route, false));
            }
            call.json(200, ok(wrap("routes", routes)));
        } else if (key.equals("POST v2/routes")) {
            createRoute(call, user);
        } else if (key.equals("GET v3/dispatch_guides")) {
            JsonObject guide = state.guides.get(call.query.getOrDefault("code", ""));
            if (guide == null || !sameAccount(guide, user)) call.json(404, error("guide not found"));
            else call.json(200, guideJson(guide, null));
        } else if (groupMatch.matches() && call.method.equals("GET")) {
            groupDispatches(call, user, Long.parseLong(groupMatch.group(1)), groupMatch.group(2));
        } else if (routeMatch.matches()) {
            JsonObject route = state.routes.get(Long.parseLong(routeMatch.group(1)));
            String rest = path.substring(0, 2) + (routeMatch.group(2) == null ? "" : routeMatch.group(2));
            routeCall(call, user, route, Long.parseLong(routeMatch.group(1)), call.method + " " + rest);
        } else {
            call.json(404, error("no such endpoint: " + key));
        }
    }

    /** Calls on one route, keyed as e.g. "PUT v2/dispatches_s3" (the route id taken out). */
    private void routeCall(BackendServer.Call call, JsonObject user, JsonObject route, long id, String key) throws IOException {
        if (key.equals("POST v2/waypoints")) {
            waypoints(call, user, route, id);
            return;
        }
        if (route == null || !ownRoute(route, user)) {
            // The sync adapter reads an "error" status with a null route as "deleted on the web".
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "error");
            reply.add("response", wrap("route", JsonNull.INSTANCE));
            call.json(key.equals("PUT v2") ? 200 : 404, reply);
            return;
        }
        JsonObject body = call.jsonBody();
        JsonObject routeBody = body.has("route") && body.get("route").isJsonObject() ? body.getAsJsonObject("route") : new JsonObject();
        switch (key) {
            case "PUT v2":
                updateRoute(call, user, route, routeBody);
                break;
            case "GET v3/dispatches": {
                List<JsonElement> dispatches = new ArrayList<>();
                for (JsonObject dispatch : state.dispatchesOf(id)) dispatches.add(dispatchJson(dispatch));
                page(call, dispatches);
                break;
            }
            case "POST v3/dispatches": {
                JsonArray created = new JsonArray();
                for (JsonElement spec : array(routeBody, "dispatches")) {
                    JsonObject dispatch = newDispatch(id, spec.getAsJsonObject(), user);
                    if (dispatch == null) {
                        call.json(422, error("guide of another account"));
                        return;
                    }
                    created.add(dispatchJson(dispatch));
                }
                JsonObject reply = ok(null);
                reply.remove("response");
                JsonObject out = wrap("id", id);
                out.add("dispatches", created);
                reply.add("route", out);
                call.json(200, reply);
                break;
            }
            case "PUT v2/dispatches_s3":
            case "PUT v2/dispatches":
                syncDispatches(call, route, id, routeBody);
                break;
            case "PUT v2/arrived": {
                JsonArray arrived = new JsonArray();
                for (JsonElement e : array(body, "arrived")) {
                    JsonObject dispatch = state.dispatches.get(num(e.getAsJsonObject(), "dispatch_id"));
                    if (dispatch == null || dispatch.get("route_id").getAsLong() != id) continue;
                    dispatch.add("arrival", e.deepCopy());
                    dispatch.addProperty("arrived_at", str(e.getAsJsonObject(), "arrived_time", now()));
                    arrived.add(id(dispatch));
                }
                call.json(arrived.size() == 0 ? 422 : 200, ok(wrap("arrived", arrived)));
                break;
            }
            case "POST v2/dispatches/delete": {
                for (JsonElement e : array(routeBody, "dispatches")) {
                    JsonObject dispatch = state.dispatches.get(e.getAsLong());
                    if (dispatch != null && dispatch.get("route_id").getAsLong() == id) state.dispatches.remove(e.getAsLong());
                }
                call.json(200, ok(wrap("route", routeJson(route, true))));
                break;
            }
            case "GET v2/polylines": {
                JsonArray points = new JsonArray();
                points.add(point(call.query.get("lat"), call.query.get("lng")));
                for (JsonObject dispatch : state.dispatchesOf(id)) {
                    JsonElement address = state.guides.get(dispatch.get("guide").getAsString()).get("address");
                    if (dispatch.get("status_code").getAsInt() == 0 && address != null && address.isJsonObject()) {
                        JsonObject at = address.getAsJsonObject();
                        points.add(point(str(at, "latitude", null), str(at, "longitude", null)));
                    }
                }
                call.json(200, ok(wrap("polyline", points)));
                break;
            }
            default:
                call.json(404, error("no such endpoint on route: " + key));
        }
    }

    private void login(BackendServer.Call call) throws IOException {
        Map<String, String> form = BackendServer.Call.parseForm(call.text());
        String username = clean(form.getOrDefault("username", ""));
        JsonObject user = null;
        for (JsonObject candidate : state.users.values()) {
            if (clean(candidate.get("username").getAsString()).equals(username)
                    && call.host.equals(state.serverOf(state.accountOf(candidate)))) {
                user = candidate;
            }
        }
        if (user == null) {
            call.json(401, loginFailure(0, false, false));
            return;
        }
        int attempts = user.has("failed_attempts") ? user.get("failed_attempts").getAsInt() : 0;
        long lockedUntil = user.has("locked_until") ? user.get("locked_until").getAsLong() : 0;
        boolean locked = user.getAsJsonObject("permissions").has("locked")
                && user.getAsJsonObject("permissions").get("locked").getAsBoolean();
        // More than 14 failures block the user for good; the 5th and 10th lock it for 60 s / 300 s.
        if (attempts > 14 || System.currentTimeMillis() < lockedUntil) {
            call.json(401, loginFailure(attempts, attempts > 14, locked));
            return;
        }
        if (!user.get("password").getAsString().equals(form.getOrDefault("password", ""))) {
            attempts++;
            user.addProperty("failed_attempts", attempts);
            if (attempts == 5 || attempts == 10) {
                user.addProperty("locked_until", System.currentTimeMillis() + (attempts == 5 ? 60_000 : 300_000));
            }
            call.json(401, loginFailure(attempts, attempts > 14, locked));
            return;
        }
        user.addProperty("failed_attempts", 0);
        // A new session replaces the old one: the previous hash stops working.
        user.addProperty("unique_hash", UUID.randomUUID().toString().replace("-", ""));
        call.json(200, userJson(user));
    }

    private JsonObject authenticated(BackendServer.Call call) {
        JsonObject user = state.userByHash(call.header("X-UNIQUE-HASH"));
        if (user == null || !call.host.equals(state.serverOf(state.accountOf(user)))) return null;
        return user;
    }

    private void createTruck(BackendServer.Call call, JsonObject user) throws IOException {
        String identifier = str(call.jsonBody(), "identifier", "").trim().toUpperCase(Locale.ROOT);
        if (identifier.isEmpty()) {
            call.json(422, error("identifier missing"));
            return;
        }
        for (JsonObject truck : state.trucks.values()) {
            if (sameAccount(truck, user) && truck.get("identifier").getAsString().equals(identifier)) {
                call.json(200, ok(wrap("truck", truckJson(truck))));
                return;
            }
        }
        JsonObject truck = new JsonObject();
        truck.addProperty("id", state.nextId());
        truck.add("account_id", user.get("account_id"));
        truck.addProperty("identifier", identifier);
        truck.addProperty("has_own_gps", false);
        truck.add("group_ids", new JsonArray());
        state.trucks.put(id(truck), truck);
        call.json(201, ok(wrap("truck", truckJson(truck))));
    }

    private void availability(BackendServer.Call call, JsonObject user) throws IOException {
        JsonObject body = call.jsonBody();
        if (!body.has("available")) {
            call.json(422, error("available missing"));
            return;
        }
        state.availabilities.add(record(body, user));
        user.addProperty("is_available", body.get("available").getAsBoolean());
        JsonObject place = body.has("place_id") ? state.places.get(num(body, "place_id")) : null;
        if (place != null && sameAccount(place, user)) {
            user.addProperty("place_id", id(place));
            user.addProperty("place_name", place.get("name").getAsString());
        }
        call.json(201, ok(wrap("user", userJson(user))));
    }

    private void notifyCustomer(BackendServer.Call call, JsonObject user, boolean delayed) throws IOException {
        JsonObject dispatch = state.dispatches.get(num(call.jsonBody(), "dispatch_id"));
        JsonObject route = dispatch == null ? null : state.routes.get(dispatch.get("route_id").getAsLong());
        if (route == null || !ownRoute(route, user)) {
            call.json(404, error("dispatch not found"));
            return;
        }
        boolean notifiedBefore = false;
        for (JsonObject n : state.notifications) {
            notifiedBefore |= n.get("dispatch_id").getAsLong() == id(dispatch) && n.get("type").getAsString().equals("delayed");
        }
        JsonObject record = record(call.jsonBody(), user);
        record.addProperty("type", delayed ? "delayed" : "notify");
        state.notifications.add(record);
        if (!delayed) {
            call.json(200, dispatchJson(dispatch));
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", notifiedBefore ? "Client already notified" : "Successfully Sent");
        call.json(200, reply);
    }

    private void sendChat(BackendServer.Call call, JsonObject user) throws IOException {
        JsonObject body = call.jsonBody();
        String text = str(body, "body", "").trim();
        if (text.isEmpty()) {
            call.json(422, error("empty message"));
            return;
        }
        JsonObject chat = new JsonObject();
        chat.addProperty("id", state.nextId());
        chat.addProperty("user_id", id(user));
        chat.addProperty("source", "Mobile");
        chat.addProperty("sent_by", user.get("name").getAsString());
        chat.addProperty("sent_at", str(body, "sent_at", now()));
        chat.addProperty("body", text);
        state.chats.add(chat);
        call.json(201, ok(wrap("chat", without(chat, "user_id"))));
    }

    private void createRoute(BackendServer.Call call, JsonObject user) throws IOException {
        JsonObject body = call.jsonBody();
        if (!body.has("route") || !body.get("route").isJsonObject()) {
            call.json(422, error("route missing"));
            return;
        }
        JsonObject spec = body.getAsJsonObject("route");
        JsonObject truck = state.trucks.get(num(spec, "truck_id"));
        if (truck == null || !sameAccount(truck, user)) {
            call.json(422, error("unknown truck"));
            return;
        }
        JsonObject route = new JsonObject();
        long id = state.nextId();
        route.addProperty("id", id);
        route.addProperty("truck_driver_id", id(user));
        route.addProperty("dispatch_date", str(spec, "dispatch_date", now()));
        route.add("start_time", JsonNull.INSTANCE);
        route.add("end_time", JsonNull.INSTANCE);
        route.addProperty("truck_id", id(truck));
        route.addProperty("started", false);
        route.addProperty("ended", false);
        state.routes.put(id, route);
        applyRouteFields(route, spec);
        for (JsonElement d : array(spec, "dispatches")) {
            if (newDispatch(id, d.getAsJsonObject(), user) == null) {
                state.routes.remove(id);
                state.dispatches.values().removeIf(x -> x.get("route_id").getAsLong() == id);
                call.json(422, error("guide of another account"));
                return;
            }
        }
        call.json(201, ok(wrap("route", routeJson(route, true))));
    }

    private void updateRoute(BackendServer.Call call, JsonObject user, JsonObject route, JsonObject spec) throws IOException {
        if (spec.has("truck_id")) {
            JsonObject truck = state.trucks.get(num(spec, "truck_id"));
            if (truck == null || !sameAccount(truck, user)) {
                call.json(422, error("unknown truck"));
                return;
            }
            route.addProperty("truck_id", id(truck));
        }
        applyRouteFields(route, spec);
        long routeId = id(route);
        for (JsonElement e : array(spec, "dispatches")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject dispatch = order.has("id") ? state.dispatches.get(num(order, "id")) : null;
            if (dispatch != null && dispatch.get("route_id").getAsLong() == routeId) {
                if (order.has("slot")) dispatch.add("slot", order.get("slot"));
            } else if (!order.has("id") && order.has("guide_number")) {
                newDispatch(routeId, order, user);
            }
        }
        call.json(200, ok(wrap("route", routeJson(route, true))));
    }

    /** The progress flags and coordinates a create or sync body may carry. */
    private static void applyRouteFields(JsonObject route, JsonObject spec) {
        for (String field : new String[]{"started", "started_at", "ended", "ended_at", "truck_driver_id",
                "start_latitude", "start_longitude", "end_latitude", "end_longitude"}) {
            if (spec.has(field) && !spec.get(field).isJsonNull()) route.add(field, spec.get(field).deepCopy());
        }
    }

    private void syncDispatches(BackendServer.Call call, JsonObject route, long routeId, JsonObject spec) throws IOException {
        JsonArray updated = new JsonArray();
        JsonArray unknown = new JsonArray();
        for (JsonElement e : array(spec, "dispatches")) {
            JsonObject change = e.getAsJsonObject();
            JsonObject dispatch = state.dispatches.get(num(change, "id"));
            boolean subStatusKnown = !change.has("dispatch_sub_status_id")
                    || state.subStatuses.containsKey(num(change, "dispatch_sub_status_id"));
            if (dispatch == null || dispatch.get("route_id").getAsLong() != routeId || !subStatusKnown) {
                unknown.add(change.get("id"));
                continue;
            }
            // The app sends the web's status ids, one above the codes it downloads.
            if (change.has("status_id")) dispatch.addProperty("status_code", change.get("status_id").getAsInt() - 1);
            for (String field : new String[]{"waypoint", "place_id", "arrived_at", "dispatch_sub_status_id", "end_type",
                    "dispatched_items", "evaluation_path", "mode", "is_pickup"}) {
                if (change.has(field)) dispatch.add(field, change.get(field).deepCopy());
            }
            dispatch.addProperty("version", dispatch.get("version").getAsLong() + 1);
            dispatch.addProperty("synced_at", now());
            updated.add(dispatchJson(dispatch));
        }
        JsonObject out = wrap("id", routeId);
        out.add("dispatches", updated);
        if (unknown.size() > 0) {
            JsonObject reply = error("unknown dispatches or sub-statuses");
            reply.getAsJsonObject("response").add("ids", unknown);
            call.json(422, reply);
        } else {
            call.json(200, ok(wrap("route", out)));
        }
    }

    private void waypoints(BackendServer.Call call, JsonObject user, JsonObject route, long pathId) throws IOException {
        JsonObject body = call.jsonBody();
        boolean preRoute = "pre-route".equals(str(body, "waypoint_type", ""));
        // Pre-route waypoints carry the driver's id where the route id would go.
        if (preRoute ? pathId != id(user) : route == null || !ownRoute(route, user)) {
            call.json(404, error("route not found"));
            return;
        }
        JsonArray list = array(body, "waypoints");
        for (JsonElement e : list) {
            JsonObject waypoint = record(e.getAsJsonObject(), user);
            waypoint.addProperty("path_id", pathId);
            waypoint.addProperty("waypoint_type", preRoute ? "pre-route" : "route");
            state.waypoints.add(waypoint);
        }
        call.json(201, ok(wrap("waypoints_count", list.size())));
    }

    /** v2/categories/{id}/groups/{name}: the group's guides as dispatches (made once per guide). */
    private void groupDispatches(BackendServer.Call call, JsonObject user, long categoryId, String rawName) throws IOException {
        String name = URLDecoder.decode(rawName, StandardCharsets.UTF_8).replace("&amp;", "&").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'");
        for (JsonObject category : state.groupCategories) {
            if (id(category) != categoryId || !sameAccount(category, user)) continue;
            for (JsonElement g : category.getAsJsonArray("groups")) {
                if (!g.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(name)) continue;
                JsonArray out = new JsonArray();
                for (JsonElement code : g.getAsJsonObject().getAsJsonArray("guides")) {
                    JsonObject dispatch = null;
                    for (JsonObject d : state.dispatches.values()) {
                        if (d.get("route_id").getAsLong() == 0 && d.get("guide").getAsString().equals(code.getAsString())) dispatch = d;
                    }
                    if (dispatch == null) {
                        JsonObject spec = new JsonObject();
                        spec.add("guide_number", code);
                        dispatch = newDispatch(0, spec, user);
                    }
                    JsonObject item = wrap("id", id(dispatch));
                    item.add("guide", wrap("code", code.getAsString()));
                    out.add(item);
                }
                call.json(200, ok(wrap("dispatches", out)));
                return;
            }
        }
        call.json(404, error("group not found"));
    }

    /**
     * Stores a dispatch of the guide a create body names; an unknown guide number makes a new
     * guide of the driver's account (the app may create guides). Null for another account's guide.
     */
    private JsonObject newDispatch(long routeId, JsonObject spec, JsonObject user) {
        String code = str(spec, "guide_number", "");
        JsonObject guide = state.guides.get(code);
        if (guide == null) {
            guide = new JsonObject();
            guide.add("account_id", user.get("account_id"));
            guide.addProperty("code", code);
            guide.addProperty("mode", spec.has("mode") ? spec.get("mode").getAsInt() : 0);
            guide.add("address", JsonNull.INSTANCE);
            guide.add("custom_fields", new JsonArray());
            guide.add("items", new JsonArray());
            guide.addProperty("locked", false);
            guide.add("group_ids", new JsonArray());
            guide.addProperty("place_id", 0);
            state.guides.put(code, guide);
        } else if (!sameAccount(guide, user)) {
            return null;
        }
        JsonObject dispatch = new JsonObject();
        dispatch.addProperty("id", state.nextId());
        dispatch.addProperty("route_id", routeId);
        dispatch.addProperty("guide", code);
        dispatch.add("reference_id", spec.has("reference_id") ? spec.get("reference_id") : JsonNull.INSTANCE);
        dispatch.addProperty("slot", spec.has("slot") ? spec.get("slot").getAsInt() : state.dispatchesOf(routeId).size() + 1);
        dispatch.addProperty("status_code", 0);
        dispatch.add("estimated_at", JsonNull.INSTANCE);
        dispatch.addProperty("is_pickup", spec.has("is_pickup") && spec.get("is_pickup").getAsBoolean());
        dispatch.addProperty("is_trunk", false);
        dispatch.addProperty("destination_id", 0);
        dispatch.addProperty("end_type", 0);
        dispatch.addProperty("version", spec.has("version") ? Math.max(1, spec.get("version").getAsLong()) : 1);
        for (String field : new String[]{"place_id", "mode", "is_mandatory_scan_shown"}) {
            if (spec.has(field) && !spec.get(field).isJsonNull()) dispatch.add(field, spec.get(field));
        }
        state.dispatches.put(id(dispatch), dispatch);
        return dispatch;
    }

    // ---- reply shapes (the Gson field names of the app's models) ----

    private JsonObject userJson(JsonObject user) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "name", "unique_hash", "account_id", "place_id", "place_name",
                "picture", "picture_approved", "is_available", "username"}) {
            out.add(field, user.get(field).deepCopy());
        }
        out.addProperty("account_name", state.accountOf(user).get("name").getAsString());
        out.add("permissions", user.get("permissions").deepCopy());
        return out;
    }

    private static JsonObject truckJson(JsonObject truck) {
        return without(truck, "account_id");
    }

    private JsonObject routeJson(JsonObject route, boolean withDispatches) {
        JsonObject out = without(route, "truck_driver_id");
        out.remove("truck_id");
        JsonObject truck = state.trucks.get(route.get("truck_id").getAsLong());
        out.add("truck", truck == null ? JsonNull.INSTANCE : truckJson(truck));
        List<JsonObject> dispatches = state.dispatchesOf(id(route));
        out.addProperty("dispatch_count", dispatches.size());
        if (withDispatches) {
            JsonArray list = new JsonArray();
            for (JsonObject dispatch : dispatches) list.add(dispatchJson(dispatch));
            out.add("dispatches", list);
        }
        return out;
    }

    private JsonObject dispatchJson(JsonObject dispatch) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "reference_id", "status_code", "dispatch_sub_status_id", "estimated_at",
                "slot", "is_trunk", "is_pickup", "destination_id", "end_type", "version"}) {
            out.add(field, dispatch.has(field) ? dispatch.get(field).deepCopy() : JsonNull.INSTANCE);
        }
        out.add("dispatch_guide", guideJson(state.guides.get(dispatch.get("guide").getAsString()), dispatch));
        return out;
    }

    /** The guide; a dispatch's own place and mode (set when it was created) take precedence. */
    private static JsonObject guideJson(JsonObject guide, JsonObject dispatch) {
        JsonObject out = without(guide, "account_id");
        if (dispatch != null && dispatch.has("place_id")) out.add("place_id", dispatch.get("place_id").deepCopy());
        if (dispatch != null && dispatch.has("mode")) out.add("mode", dispatch.get("mode").deepCopy());
        return out;
    }

    /**
     * A page of the list ("page", "per" from the query) with a Link header naming the other pages,
     * "next" first, in the form HeaderLinkPaginatorHelper splits (no commas inside the URLs).
     */
    private static void page(BackendServer.Call call, List<JsonElement> all) throws IOException {
        int per = Math.max(1, parseInt(call.query.get("per"), DEFAULT_PER_PAGE));
        int pages = Math.max(1, (all.size() + per - 1) / per);
        int page = Math.min(Math.max(1, parseInt(call.query.get("page"), 1)), pages);
        JsonArray out = new JsonArray();
        for (JsonElement e : all.subList((page - 1) * per, Math.min(all.size(), page * per))) out.add(e);
        if (pages > 1) {
            String base = "https://" + call.host + call.path + "?per=" + per + "&page=";
            List<String> links = new ArrayList<>();
            if (page < pages) links.add("<" + base + (page + 1) + ">; rel=\"next\"");
            if (page > 1) links.add("<" + base + (page - 1) + ">; rel=\"prev\"");
            links.add("<" + base + "1>; rel=\"first\"");
            links.add("<" + base + pages + ">; rel=\"last\"");
            call.responseHeaders().set("Link", String.join(", ", links));
        }
        call.json(200, out);
    }

    // ---- small helpers ----

    static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "error");
        reply.add("response", wrap("message", message));
        return reply;
    }

    private static JsonObject ok(JsonElement response) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        reply.addProperty("rendered_at", now());
        reply.add("response", response == null ? new JsonObject() : response);
        return reply;
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject out = new JsonObject();
        if (value instanceof JsonElement) out.add(key, (JsonElement) value);
        else if (value instanceof Number) out.addProperty(key, (Number) value);
        else out.addProperty(key, String.valueOf(value));
        return out;
    }

    private static JsonObject loginFailure(int attempts, boolean blocked, boolean locked) {
        JsonObject reply = new JsonObject();
        reply.addProperty("attempt_count", attempts);
        reply.addProperty("blocked", blocked);
        reply.addProperty("locked", locked);
        return reply;
    }

    /** What the app sent, with who sent it and when it arrived. */
    private JsonObject record(JsonObject body, JsonObject user) {
        JsonObject out = body.deepCopy();
        out.addProperty("id", state.nextId());
        out.addProperty("user_id", id(user));
        out.addProperty("received_at", now());
        return out;
    }

    private static JsonArray mine(List<JsonObject> records, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject r : records) {
            if (r.get("user_id").getAsLong() == id(user)) out.add(r.deepCopy());
        }
        return out;
    }

    private static JsonObject without(JsonObject object, String field) {
        JsonObject out = object.deepCopy();
        out.remove(field);
        return out;
    }

    private static JsonObject point(String lat, String lng) {
        JsonObject out = new JsonObject();
        out.addProperty("latitude", lat);
        out.addProperty("longitude", lng);
        return out;
    }

    private boolean ownRoute(JsonObject route, JsonObject user) {
        return route.get("truck_driver_id").getAsLong() == id(user);
    }

    private static boolean sameAccount(JsonObject entity, JsonObject user) {
        return entity.get("account_id").getAsLong() == user.get("account_id").getAsLong();
    }

    private static long id(JsonObject entity) {
        return entity.get("id").getAsLong();
    }

    private static long num(JsonObject object, String field) {
        try {
            return object.get(field).getAsLong();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String str(JsonObject object, String field, String fallback) {
        JsonElement e = object.get(field);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static JsonArray array(JsonObject object, String field) {
        JsonElement e = object.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The login screen's own cleaning (UserModelImp.cleanUsername), so both sides compare alike. */
    private static String clean(String username) {
        return username.replaceAll("[.\\- ]", "").toLowerCase(Locale.ROOT);
    }

    /** The server time in the form DateManager.getLocalDateFromString reads. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
