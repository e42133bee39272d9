/*
 * Part of the backend stand-in (stubs/server): its in-memory state, read from seed.json at start.
 * Tests read and alter it through BackendRule (all access is synchronized on this object).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Entities are kept as the JSON objects of the seed (same field names), so a reply is built from
 * them directly. Ids of new records come from one counter above every seeded id.
 */
public final class State {

    public final Set<String> directoryHosts = new HashSet<>();
    public final Set<String> clusterHosts = new HashSet<>();
    public final Map<String, String> publicHosts = new HashMap<>();
    public final List<JsonObject> businessCodes = new ArrayList<>();
    public final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    public final Map<Long, JsonObject> trucks = new LinkedHashMap<>();
    public final Map<Long, JsonObject> places = new LinkedHashMap<>();
    public final Map<Long, JsonObject> subStatuses = new LinkedHashMap<>();
    /** Guides by code. */
    public final Map<String, JsonObject> guides = new LinkedHashMap<>();
    public final List<JsonObject> groupCategories = new ArrayList<>();
    public final Map<Long, JsonObject> routes = new LinkedHashMap<>();
    /** Dispatches by id; each names its route ("route_id", 0 for none) and its guide code. */
    public final Map<Long, JsonObject> dispatches = new LinkedHashMap<>();
    public final List<JsonObject> chats = new ArrayList<>();
    /** App versions the server refuses; empty by default, a test may add "4.3.77". */
    public final JsonArray blockedVersions;
    public int lastSupportedVersion;

    // Records the app sends, kept in arrival order.
    public final List<JsonObject> waypoints = new ArrayList<>();
    public final List<JsonObject> availabilities = new ArrayList<>();
    public final List<JsonObject> notifications = new ArrayList<>();
    public final List<JsonObject> events = new ArrayList<>();
    public final List<JsonObject> mobileData = new ArrayList<>();

    // AWS side.
    public final Set<String> identityPools = new HashSet<>();
    /** Identity id to its pool. */
    public final Map<String, String> identities = new HashMap<>();
    /** Issued access key ids to their identity id. */
    public final Map<String, String> accessKeys = new HashMap<>();
    /** Bucket to key to object. */
    public final Map<String, Map<String, S3Object>> buckets = new HashMap<>();

    private long lastId;

    /** One stored S3 object. */
    public static final class S3Object {
        public final byte[] data;
        public final String contentType;
        public final long lastModified;
        public final String etag;

        S3Object(byte[] data, String contentType, long lastModified, String etag) {
            this.data = data;
            this.contentType = contentType;
            this.lastModified = lastModified;
            this.etag = etag;
        }
    }

    private State(JsonObject seed) {
        addStrings(directoryHosts, seed.getAsJsonArray("directory_hosts"));
        addStrings(clusterHosts, seed.getAsJsonArray("cluster_hosts"));
        for (JsonElement e : seed.getAsJsonArray("business_codes")) {
            businessCodes.add(e.getAsJsonObject());
            clusterHosts.add(e.getAsJsonObject().get("server").getAsString());
        }
        index(accounts, seed.getAsJsonArray("accounts"));
        index(users, seed.getAsJsonArray("users"));
        index(trucks, seed.getAsJsonArray("trucks"));
        index(places, seed.getAsJsonArray("places"));
        index(subStatuses, seed.getAsJsonArray("sub_statuses"));
        for (JsonElement e : seed.getAsJsonArray("guides")) {
            guides.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("group_categories")) groupCategories.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("routes")) {
            JsonObject route = e.getAsJsonObject();
            for (JsonElement d : route.remove("dispatches").getAsJsonArray()) {
                JsonObject dispatch = d.getAsJsonObject();
                dispatch.addProperty("route_id", route.get("id").getAsLong());
                dispatches.put(dispatch.get("id").getAsLong(), dispatch);
                seen(dispatch.get("id").getAsLong());
            }
            routes.put(route.get("id").getAsLong(), route);
            seen(route.get("id").getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("chats")) {
            chats.add(e.getAsJsonObject());
            seen(e.getAsJsonObject().get("id").getAsLong());
        }
        blockedVersions = seed.getAsJsonArray("blocked_versions");
        lastSupportedVersion = seed.get("last_supported_version").getAsInt();
        JsonObject aws = seed.getAsJsonObject("aws");
        addStrings(identityPools, aws.getAsJsonArray("identity_pools"));
        for (JsonElement e : aws.getAsJsonArray("buckets")) buckets.put(e.getAsString(), new HashMap<>());
        for (Map.Entry<String, JsonElement> e : aws.getAsJsonObject("public_hosts").entrySet()) {
            publicHosts.put(e.getKey(), e.getValue().getAsString());
        }
    }

    public static State fromSeed(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        return new State(JsonParser.parseString(text).getAsJsonObject());
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    public boolean isClusterHost(String host) {
        return clusterHosts.contains(host);
    }

    /** The user whose current unique_hash this is, or null (an empty hash matches nobody). */
    public JsonObject userByHash(String hash) {
        if (hash == null || hash.isEmpty()) return null;
        for (JsonObject user : users.values()) {
            if (hash.equals(user.get("unique_hash").getAsString())) return user;
        }
        return null;
    }

    public JsonObject accountOf(JsonObject user) {
        return accounts.get(user.get("account_id").getAsLong());
    }

    /** The cluster host that serves the account, from its business code. */
    public String serverOf(JsonObject account) {
        for (JsonObject code : businessCodes) {
            if (code.get("code").getAsString().equals(account.get("business_code").getAsString())) {
                return code.get("server").getAsString();
            }
        }
        return null;
    }

    /** The route's dispatches ordered by slot. */
    public List<JsonObject> dispatchesOf(long routeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject dispatch : dispatches.values()) {
            if (dispatch.get("route_id").getAsLong() == routeId) out.add(dispatch);
        }
        out.sort((a, b) -> Integer.compare(a.get("slot").getAsInt(), b.get("slot").getAsInt()));
        return out;
    }

    private void index(Map<Long, JsonObject> map, JsonArray array) {
        for (JsonElement e : array) {
            long id = e.getAsJsonObject().get("id").getAsLong();
            map.put(id, e.getAsJsonObject());
            seen(id);
        }
    }

    private void seen(long id) {
        lastId = Math.max(lastId, id);
    }

    private static void addStrings(Set<String> set, JsonArray array) {
        for (JsonElement e : array) set.add(e.getAsString());
    }
}
