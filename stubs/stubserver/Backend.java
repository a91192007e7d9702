/*
 * Stand-in for the backend server: its in-memory state (organizations, locations, patients, users,
 * assignments, feed subscriptions and messages, predefined messages) and every route the app
 * calls, computed from that state. The caller is the user of the SessionId header (or the
 * SessionId query value, or the bearer token).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Backend {
    /** The setting NotificationSettingsFragment saves; "true" mutes new patient chats. */
    private static final String MUTE_NEW_CHATS_SETTING = "11F13571-78F3-4CE2-BC12-DE41FA3F78A0";
    private static final int STAFF_SEARCH_PAGE = 50;
    /** The longest message text Send accepts. */
    private static final int MAX_TEXT = 1000;

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok() {
            return new Reply(200, null, new byte[0]);
        }
    }

    /** A feed item: a message, or (subscriberUser set) a subscription event. */
    private static final class Item {
        int id;
        String entityId;
        int kind;
        long receivedTime;
        long lastModified;
        long recalledTime;
        int owner;
        Integer unitId;
        String text;
        JsonArray taggedUsers;
        String attachment;
        String attachmentContentType;
        String attachmentFilename;
        String thumbnail;
        String thumbnailContentType;
        String attachmentInfo;
        final Map<Integer, Long> reads = new LinkedHashMap<>();
        Integer subscriberUser;
        int affectedUser;
        int eventType;
    }

    private static final class Sub {
        final int userId;
        final String entityId;
        final int kind;
        boolean persistent;
        boolean muted;

        Sub(int userId, String entityId, int kind, boolean persistent, boolean muted) {
            this.userId = userId;
            this.entityId = entityId;
            this.kind = kind;
            this.persistent = persistent;
            this.muted = muted;
        }

        boolean isFeed(String entityId, int kind) {
            return this.entityId.equals(entityId) && this.kind == kind;
        }
    }

    private final Map<String, Integer> sessions = new HashMap<>();
    private final JsonArray integrations;
    private final Map<Integer, JsonObject> organizations = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> locations = new LinkedHashMap<>();
    private final List<JsonObject> patients = new ArrayList<>();
    private final Map<Integer, JsonObject> roles = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> areas = new LinkedHashMap<>();
    private final List<JsonObject> assignments = new ArrayList<>();
    private final List<Sub> subscriptions = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();
    private final List<JsonObject> predefinedMessages = new ArrayList<>();
    private final Map<Integer, Map<String, JsonObject>> settings = new HashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private int nextItemId;

    private Backend(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            sessions.put(s.get("SessionId").getAsString(), s.get("UserId").getAsInt());
            sessions.put("Bearer " + s.get("Token").getAsString(), s.get("UserId").getAsInt());
        }
        integrations = seed.getAsJsonArray("integrations");
        index(seed, "organizations", organizations);
        index(seed, "locations", locations);
        index(seed, "roles", roles);
        index(seed, "users", users);
        index(seed, "assignmentAreas", areas);
        seed.getAsJsonArray("patients").forEach(e -> patients.add(e.getAsJsonObject()));
        seed.getAsJsonArray("assignments").forEach(e -> assignments.add(e.getAsJsonObject()));
        seed.getAsJsonArray("predefinedMessages").forEach(e -> predefinedMessages.add(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            subscriptions.add(new Sub(s.get("UserId").getAsInt(), s.get("EntityId").getAsString(),
                    s.get("Kind").getAsInt(), bool(s, "Persistent", false), bool(s, "Muted", false)));
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            Item item = messageFrom(m, m.get("Owner").getAsInt(), now - m.get("ReceivedMinutesAgo").getAsLong() * 60_000);
            item.id = m.get("Id").getAsInt();
            if (m.has("ReadBy")) {
                for (Map.Entry<String, JsonElement> read : m.getAsJsonObject("ReadBy").entrySet()) {
                    item.reads.put(Integer.parseInt(read.getKey()), now - read.getValue().getAsLong() * 60_000);
                }
            }
            items.add(item);
            nextItemId = Math.max(nextItemId, item.id);
        }
    }

    static Backend load(File seedFile) throws IOException {
        return new Backend(JsonParser.parseString(Files.readString(seedFile.toPath())).getAsJsonObject());
    }

    private static void index(JsonObject seed, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.put(e.getAsJsonObject().get("Id").getAsInt(), e.getAsJsonObject());
        }
    }

    // ---- Dispatch ----

    synchronized Reply handle(String method, String path, String rawQuery, String body, String sessionHeader,
                              String authorization) {
        Map<String, String> query = parseQuery(rawQuery);
        Integer caller = sessionHeader != null ? sessions.get(sessionHeader)
                : query.containsKey("sessionid") ? sessions.get(query.get("sessionid"))
                : authorization != null ? sessions.get(authorization) : null;
        if (caller == null) {
            return Reply.text(401, "No valid session");
        }
        try {
            String lower = path.toLowerCase(Locale.ROOT);
            if (lower.startsWith("services.webapi/api/")) {
                return api(method, path.substring("services.webapi/api/".length()), query, body);
            }
            switch (lower) {
                case "systemmanagerservice.svc/upsrestapi": {
                    String apiUrl = query.get("apiurl");
                    if (apiUrl == null) {
                        return Reply.text(400, "apiUrl missing");
                    }
                    int q = apiUrl.indexOf('?');
                    return api(query.getOrDefault("method", "GET"), q < 0 ? apiUrl : apiUrl.substring(0, q),
                            parseQuery(q < 0 ? null : apiUrl.substring(q + 1)), body);
                }
                case "usermanagerservice.svc/staffsearch": return staffSearch(json(body).getAsJsonObject());
                case "usermanagerservice.svc/getusers": return getUsers(ids(json(body)), true, true);
                case "usermanagerservice.svc/getusers2": {
                    JsonObject request = json(body).getAsJsonObject();
                    return getUsers(ids(request.get("Ids")), bool(request, "IncludeUnits", false), bool(request, "IncludeRoles", false));
                }
                case "usermanagerservice.svc/saveusersettings": return saveUserSettings(caller, json(body).getAsJsonObject());
                case "messagefeedservice.svc/notifyuser": return notifyUser(caller, json(body).getAsJsonObject());
                case "usermanagerservice.svc/getuserimage": return userImage(Integer.parseInt(query.getOrDefault("id", "-1")));
                case "messagefeedservice.svc/getsubscriptions": return getSubscriptions(caller);
                case "messagefeedservice.svc/subscribe": return subscribe(caller, json(body).getAsJsonArray());
                case "messagefeedservice.svc/getsubscribers": return getSubscribers(json(body).getAsJsonObject(), false);
                case "messagefeedservice.svc/getsubscribers2": return getSubscribers(json(body).getAsJsonObject(), true);
                case "messagefeedservice.svc/addsubscriptionforuser": return addSubscriptionForUser(caller, json(body).getAsJsonObject());
                case "messagefeedservice.svc/getmessages2": return messagesById(caller, json(body).getAsJsonObject(), false);
                case "messagefeedservice.svc/getmessages3": return messagesById(caller, json(body).getAsJsonObject(), true);
                case "messagefeedservice.svc/getmessagesbyentityids2": return messagesByEntity(caller, json(body).getAsJsonObject(), false);
                case "messagefeedservice.svc/getmessagesbyentityids3": return messagesByEntity(caller, json(body).getAsJsonObject(), true);
                case "messagefeedservice.svc/send": return send(caller, json(body).getAsJsonObject());
                case "messagefeedservice.svc/getattachment": return attachment(json(body).getAsInt(), false);
                case "messagefeedservice.svc/getthumbnail2": return attachment(Integer.parseInt(query.getOrDefault("id", "-1")), true);
                case "messagefeedservice.svc/getmessageuserproperties": return messageReads(ids(json(body)));
                case "messagefeedservice.svc/messageread": return messageRead(caller, ids(json(body)));
                case "messagefeedservice.svc/deletemessages": return deleteMessages(caller, ids(json(body)), false);
                case "messagefeedservice.svc/recallmessages": return deleteMessages(caller, ids(json(body)), true);
                case "messagefeedservice.svc/deletemessagesbyentityids": return clearFeeds(json(body).getAsJsonArray());
                case "conversationmanagerservice.svc/getpredefinedmessages": return predefinedMessages(ids(json(body)));
                default: return Reply.text(404, "No route " + path);
            }
        } catch (RuntimeException e) {
            // Malformed JSON, a missing field or a non-numeric id.
            return Reply.text(400, String.valueOf(e));
        }
    }

    /** Services.WebApi/api/{rel}, directly or through the UpsRestApi proxy. */
    private Reply api(String method, String rel, Map<String, String> query, String body) {
        String[] s = rel.toLowerCase(Locale.ROOT).split("/");
        String[] raw = rel.split("/");
        boolean post = method.equalsIgnoreCase("POST");
        if (s.length < 2) {
            return Reply.text(404, "No route " + rel);
        }
        // Only the two search variants take a POST with a body.
        boolean postRoute = s.length == 3 && (s[1].equals("organizations") && s[2].equals("search")
                || s[1].equals("patients") && s[2].equals("informationbylocationids"));
        if (post != postRoute) {
            return Reply.text(405, method + " not allowed for " + rel);
        }
        switch (s[1]) {
            case "integrations":
                if (s.length == 2) {
                    JsonObject result = new JsonObject();
                    result.add("Result", integrations.deepCopy());
                    return Reply.json(result);
                }
                break;
            case "assignmentareas":
                if (s.length == 3) return assignmentArea(Integer.parseInt(s[2]));
                break;
            case "organizations":
                if (s.length == 2) return organizationPage(criteria(query.get("criteria")));
                if (s[2].equals("search")) return organizationPage(criteria(body));
                if (s[2].equals("mini")) return organizationMiniPage(criteria(query.get("criteria")));
                if (s.length == 3) return organizationDetail(Integer.parseInt(s[2]));
                break;
            case "locations":
                if (s.length == 2) return locationPage(criteria(query.get("criteria")));
                int locationId = Integer.parseInt(s[2]);
                if (!locations.containsKey(locationId)) return Reply.text(404, "No location " + locationId);
                if (s.length == 3) return Reply.json(locationJson(locations.get(locationId)));
                if (s[3].equals("assignments")) return locationAssignments(locationId);
                if (s[3].equals("userassignmentsforactiveshift")) return activeShift(locationId);
                break;
            case "patients":
                if (s.length == 3 && s[2].equals("information")) return patientsAt(split(query.get("locationids")));
                if (s.length == 3 && s[2].equals("informationbylocationids")) return patientsAt(ids(json(body)));
                if (s.length == 4 && s[2].equals("information")) return patient(raw[3]);
                break;
            case "users":
                if (s.length == 4 && s[3].equals("assignments")) return userAssignments(Integer.parseInt(s[2]));
                break;
            default:
                break;
        }
        return Reply.text(404, "No route " + rel);
    }

    // ---- Organizations and locations ----

    private Reply assignmentArea(int id) {
        JsonObject area = areas.get(id);
        if (area == null) {
            return Reply.text(404, "No assignment area " + id);
        }
        JsonObject json = area.deepCopy();
        json.remove("OrganizationId");
        json.remove("WorkShiftId");
        json.add("Organization", organizationJson(organizations.get(area.get("OrganizationId").getAsInt()), false));
        return Reply.json(json);
    }

    private Reply organizationPage(JsonObject criteria) {
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject org : organizations.values()) {
            int id = org.get("Id").getAsInt();
            if (matches(criteria, f -> inList(f, "Ids", id) && inList(f, "OrganizationIds", id))) {
                result.add(organizationJson(org, false));
            }
        }
        return Reply.json(page(result, criteria));
    }

    private Reply organizationMiniPage(JsonObject criteria) {
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject org : organizations.values()) {
            JsonObject mini = new JsonObject();
            mini.add("Id", org.get("Id"));
            JsonObject parent = parentOf(org);
            mini.addProperty("ParentName", parent == null ? null : parent.get("Name").getAsString());
            mini.add("ChildrenName", org.get("Name"));
            result.add(mini);
        }
        return Reply.json(page(result, criteria));
    }

    private Reply organizationDetail(int id) {
        JsonObject org = organizations.get(id);
        return org == null ? Reply.text(404, "No organization " + id) : Reply.json(organizationJson(org, true));
    }

    /** The organization with its site and locations; detailed adds children and users. */
    private JsonObject organizationJson(JsonObject org, boolean detailed) {
        JsonObject json = org.deepCopy();
        int id = org.get("Id").getAsInt();
        JsonObject parent = parentOf(org);
        json.addProperty("ParentName", parent == null ? null : parent.get("Name").getAsString());
        JsonObject site = siteOf(id);
        JsonObject siteJson = new JsonObject();
        siteJson.add("Id", site.get("Id"));
        siteJson.add("Name", site.get("Name"));
        json.add("Site", siteJson);
        JsonArray orgLocations = new JsonArray();
        for (JsonObject location : locations.values()) {
            if (location.get("CurrentOrganization").getAsInt() == id) {
                orgLocations.add(idAndName(location));
            }
        }
        json.add("Locations", orgLocations);
        if (detailed) {
            json.add("SiteId", site.get("Id"));
            JsonArray children = new JsonArray();
            for (JsonObject child : organizations.values()) {
                if (parentOf(child) == org) {
                    JsonObject c = idAndName(child);
                    c.add("Kind", child.get("Kind"));
                    children.add(c);
                }
            }
            json.add("Children", children);
            JsonArray orgUsers = new JsonArray();
            for (JsonObject user : users.values()) {
                if (ids(user.get("OrganizationIds")).contains(id)) {
                    JsonObject u = new JsonObject();
                    u.add("Id", user.get("Id"));
                    u.add("FirstName", user.get("FirstName"));
                    u.add("LastName", user.get("LastName"));
                    orgUsers.add(u);
                }
            }
            json.add("Users", orgUsers);
            json.add("DeviceAddresses", new JsonArray());
        }
        return json;
    }

    private JsonObject parentOf(JsonObject org) {
        JsonElement parentId = org.get("ParentId");
        return parentId == null || parentId.isJsonNull() ? null : organizations.get(parentId.getAsInt());
    }

    private JsonObject siteOf(int organizationId) {
        JsonObject org = organizations.get(organizationId);
        while (parentOf(org) != null) {
            org = parentOf(org);
        }
        return org;
    }

    private Reply locationPage(JsonObject criteria) {
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject location : locations.values()) {
            int id = location.get("Id").getAsInt();
            int org = location.get("CurrentOrganization").getAsInt();
            if (matches(criteria, f -> inList(f, "Ids", id) && inList(f, "OrganizationIds", org))) {
                result.add(locationJson(location));
            }
        }
        return Reply.json(page(result, criteria));
    }

    /** The location with its site and, nested, its child locations. */
    private JsonObject locationJson(JsonObject location) {
        JsonObject json = location.deepCopy();
        json.add("SiteId", siteOf(location.get("CurrentOrganization").getAsInt()).get("Id"));
        JsonArray children = new JsonArray();
        for (JsonObject child : locations.values()) {
            if (isParent(child, location.get("Id").getAsInt())) {
                children.add(locationJson(child));
            }
        }
        json.add("Children", children);
        return json;
    }

    private static boolean isParent(JsonObject location, int parentId) {
        JsonElement p = location.get("ParentId");
        return p != null && !p.isJsonNull() && p.getAsInt() == parentId;
    }

    /** True when an assignment covers the location or one of its parents (a room covers its beds). */
    private boolean covers(JsonObject assignment, int locationId) {
        List<Integer> assigned = ids(assignment.get("LocationIds"));
        for (JsonObject l = locations.get(locationId); l != null; ) {
            if (assigned.contains(l.get("Id").getAsInt())) {
                return true;
            }
            JsonElement p = l.get("ParentId");
            l = p == null || p.isJsonNull() ? null : locations.get(p.getAsInt());
        }
        return false;
    }

    // ---- Assignments ----

    private Reply locationAssignments(int locationId) {
        JsonObject json = new JsonObject();
        JsonArray list = new JsonArray();
        JsonObject area = null;
        int org = locations.get(locationId).get("CurrentOrganization").getAsInt();
        for (JsonObject a : areas.values()) {
            if (a.get("OrganizationId").getAsInt() == org) {
                area = a;
            }
        }
        for (JsonObject assignment : assignments) {
            if (covers(assignment, locationId)) {
                JsonObject entry = new JsonObject();
                entry.add("UserId", assignment.get("UserId"));
                entry.add("RealUserId", assignment.get("UserId"));
                entry.add("Level", assignment.get("Level"));
                JsonArray eventIds = new JsonArray();
                eventIds.add(1);
                entry.add("EventIds", eventIds);
                entry.addProperty("DeviceAddressId", 0);
                list.add(entry);
            }
        }
        json.add("Assignments", list);
        json.add("AssignmentAreaId", area == null ? JsonNull.INSTANCE : area.get("Id"));
        json.add("WorkShiftId", area == null ? JsonNull.INSTANCE : area.get("WorkShiftId"));
        return Reply.json(json);
    }

    private Reply activeShift(int locationId) {
        JsonArray list = new JsonArray();
        for (JsonObject assignment : assignments) {
            if (covers(assignment, locationId)) {
                JsonObject entry = new JsonObject();
                entry.add("UserId", assignment.get("UserId"));
                entry.add("AssignmentRole", idAndName(roles.get(assignment.get("RoleId").getAsInt())));
                list.add(entry);
            }
        }
        JsonObject json = new JsonObject();
        json.add("Assignments", list);
        return Reply.json(json);
    }

    private Reply userAssignments(int userId) {
        if (!users.containsKey(userId)) {
            return Reply.text(404, "No user " + userId);
        }
        Map<Integer, JsonArray> byArea = new LinkedHashMap<>();
        for (JsonObject assignment : assignments) {
            if (assignment.get("UserId").getAsInt() == userId) {
                JsonArray list = byArea.computeIfAbsent(assignment.get("AssignmentAreaId").getAsInt(), k -> new JsonArray());
                for (int locationId : ids(assignment.get("LocationIds"))) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("LocationId", locationId);
                    JsonObject level = new JsonObject();
                    level.addProperty("EventId", 1);
                    level.add("Level", assignment.get("Level"));
                    JsonArray levels = new JsonArray();
                    levels.add(level);
                    entry.add("EventLevels", levels);
                    list.add(entry);
                }
            }
        }
        JsonArray result = new JsonArray();
        byArea.forEach((areaId, list) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("AssignmentAreaId", areaId);
            entry.add("Assignments", list);
            result.add(entry);
        });
        return Reply.json(result);
    }

    // ---- Patients ----

    private Reply patient(String id) {
        for (JsonObject p : patients) {
            if (p.get("Id").getAsString().equals(id) || p.get("PatientId").getAsString().equals(id)) {
                return Reply.json(p);
            }
        }
        return Reply.text(404, "No patient " + id);
    }

    private Reply patientsAt(List<Integer> locationIds) {
        JsonArray result = new JsonArray();
        for (JsonObject p : patients) {
            for (JsonElement l : p.getAsJsonArray("Locations")) {
                if (locationIds.contains(l.getAsJsonObject().get("Id").getAsInt())) {
                    result.add(p);
                    break;
                }
            }
        }
        return Reply.json(result);
    }

    // ---- Users ----

    private Reply staffSearch(JsonObject request) {
        List<Integer> userIds = ids(request.get("UserIds"));
        List<Integer> orgIds = ids(request.get("OrganizationIds"));
        int index = request.has("Index") ? request.get("Index").getAsInt() : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : users.values()) {
            boolean byId = userIds.isEmpty() || userIds.contains(user.get("Id").getAsInt());
            boolean byOrg = orgIds.isEmpty() || ids(user.get("OrganizationIds")).stream().anyMatch(orgIds::contains);
            if (byId && byOrg) {
                found.add(user);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = index; i < Math.min(found.size(), index + STAFF_SEARCH_PAGE); i++) {
            JsonObject hit = new JsonObject();
            hit.add("User", userJson(found.get(i), true, true));
            list.add(hit);
        }
        JsonObject result = new JsonObject();
        result.add("Users", list);
        result.addProperty("HasMore", index + STAFF_SEARCH_PAGE < found.size());
        return Reply.json(result);
    }

    private Reply getUsers(List<Integer> ids, boolean units, boolean roles) {
        JsonArray result = new JsonArray();
        for (int id : ids) {
            if (users.containsKey(id)) {
                result.add(userJson(users.get(id), units, roles));
            }
        }
        return Reply.json(result);
    }

    /** The user as GetUsers/StaffSearch return it, with its units, assignments and saved settings. */
    private JsonObject userJson(JsonObject user, boolean units, boolean withRoles) {
        JsonObject json = user.deepCopy();
        json.remove("OrganizationIds");
        int userId = user.get("Id").getAsInt();
        if (units) {
            JsonArray organisations = new JsonArray();
            for (int orgId : ids(user.get("OrganizationIds"))) {
                organisations.add(idAndName(organizations.get(orgId)));
            }
            json.add("Organisations", organisations);
        }
        if (withRoles) {
            JsonObject info = new JsonObject();
            JsonArray assigned = new JsonArray();
            Set<Integer> assignedIds = new LinkedHashSet<>();
            JsonArray list = new JsonArray();
            for (JsonObject assignment : assignments) {
                if (assignment.get("UserId").getAsInt() != userId) {
                    continue;
                }
                JsonObject role = roles.get(assignment.get("RoleId").getAsInt());
                int orgId = areas.get(assignment.get("AssignmentAreaId").getAsInt()).get("OrganizationId").getAsInt();
                JsonObject entry = new JsonObject();
                entry.addProperty("UserRoleId", assignments.indexOf(assignment) + 1);
                entry.add("AssignmentRoleId", role.get("Id"));
                entry.add("RoleName", role.get("Name"));
                entry.add("RoleType", role.get("RoleType"));
                entry.add("AllowRoleChat", role.get("AllowRoleChat"));
                JsonObject parent = parentOf(organizations.get(orgId));
                entry.add("ParentName", parent == null ? JsonNull.INSTANCE : parent.get("Name"));
                entry.add("Organization", idAndName(organizations.get(orgId)));
                entry.add("LocationIds", assignment.get("LocationIds").deepCopy());
                list.add(entry);
                if (role.get("RoleType").getAsInt() == 0 && assignedIds.add(orgId)) {
                    JsonObject org = new JsonObject();
                    org.addProperty("Id", orgId);
                    assigned.add(org);
                }
            }
            info.add("AssignedOrganizations", assigned);
            info.add("Assignments", list);
            info.add("TeamAssignments", new JsonArray());
            json.add("AssignmentInformation", info);
        }
        if (settings.containsKey(userId)) {
            JsonArray saved = new JsonArray();
            settings.get(userId).values().forEach(saved::add);
            json.add("Settings", saved);
        }
        return json;
    }

    private Reply saveUserSettings(int caller, JsonObject request) {
        Map<String, JsonObject> saved = settings.computeIfAbsent(caller, k -> new LinkedHashMap<>());
        for (JsonElement e : request.getAsJsonArray("Settings")) {
            saved.put(e.getAsJsonObject().get("Id").getAsString(), e.getAsJsonObject().deepCopy());
        }
        return Reply.ok();
    }

    private boolean mutesNewChats(int userId) {
        JsonObject setting = settings.getOrDefault(userId, Map.of()).get(MUTE_NEW_CHATS_SETTING);
        return setting != null && "true".equalsIgnoreCase(setting.get("Value").getAsString());
    }

    private Reply notifyUser(int caller, JsonObject request) {
        int userId = request.get("userId").getAsInt();
        if (!users.containsKey(userId)) {
            return Reply.text(404, "No user " + userId);
        }
        JsonObject notification = request.deepCopy();
        notification.addProperty("FromUserId", caller);
        notification.addProperty("Time", System.currentTimeMillis());
        notifications.add(notification);
        return Reply.ok();
    }

    /** A small PNG in a colour of the user's own, for users that have an image. */
    private Reply userImage(int userId) {
        JsonObject user = users.get(userId);
        if (user == null || !user.has("ImageUrl") || user.get("ImageUrl").getAsString().isEmpty()) {
            return Reply.text(404, "No image for user " + userId);
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 + (userId * 0x3A5F7B & 0xBFBFBF);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---- Subscriptions ----

    private Sub findSub(int userId, String entityId, int kind) {
        for (Sub sub : subscriptions) {
            if (sub.userId == userId && sub.isFeed(entityId, kind)) {
                return sub;
            }
        }
        return null;
    }

    private Reply getSubscriptions(int caller) {
        JsonArray result = new JsonArray();
        for (Sub sub : subscriptions) {
            if (sub.userId == caller) {
                JsonObject json = new JsonObject();
                json.addProperty("EntityId", sub.entityId);
                json.addProperty("Kind", sub.kind);
                json.addProperty("Persistent", sub.persistent);
                json.addProperty("Muted", sub.muted);
                result.add(json);
            }
        }
        return Reply.json(result);
    }

    /**
     * The app always sends the caller's whole subscription set, so it replaces the stored one: a
     * feed left out is unsubscribed. Persistent defaults to false; a missing Muted keeps the
     * earlier value, or for a new feed follows the caller's "mute new chats" setting.
     */
    private Reply subscribe(int caller, JsonArray request) {
        Map<String, Sub> next = new LinkedHashMap<>();
        for (JsonElement e : request) {
            JsonObject s = e.getAsJsonObject();
            String entityId = s.get("EntityId").getAsString();
            int kind = s.get("Kind").getAsInt();
            Sub old = findSub(caller, entityId, kind);
            boolean muted = s.has("Muted") ? s.get("Muted").getAsBoolean() : old != null ? old.muted : mutesNewChats(caller);
            next.put(kind + ":" + entityId, new Sub(caller, entityId, kind, bool(s, "Persistent", false), muted));
        }
        subscriptions.removeIf(sub -> sub.userId == caller);
        subscriptions.addAll(next.values());
        return Reply.ok();
    }

    private Reply getSubscribers(JsonObject request, boolean detailed) {
        boolean persistentOnly = bool(request, "Persistent", false);
        Map<Integer, Sub> found = new LinkedHashMap<>();
        for (JsonElement e : request.getAsJsonArray("Feeds")) {
            JsonObject feed = e.getAsJsonObject();
            // A feed without an entity (the unlicensed Staff tab sends none) has no subscribers.
            for (Sub sub : feed.has("EntityId") ? subscriptions : List.<Sub>of()) {
                if (sub.isFeed(feed.get("EntityId").getAsString(), feed.get("Kind").getAsInt())
                        && (sub.persistent || !persistentOnly)) {
                    found.putIfAbsent(sub.userId, sub);
                }
            }
        }
        if (!detailed) {
            JsonArray result = new JsonArray();
            found.keySet().forEach(result::add);
            return Reply.json(result);
        }
        JsonArray list = new JsonArray();
        for (Sub sub : found.values()) {
            JsonObject json = new JsonObject();
            json.addProperty("AmUserId", sub.userId);
            json.addProperty("Muted", sub.muted);
            json.addProperty("Persistent", sub.persistent);
            list.add(json);
        }
        JsonObject result = new JsonObject();
        result.add("Subscribers", list);
        return Reply.json(result);
    }

    /** 403 for an unknown user or one that cannot be messaged; a new subscription adds an event to the feed. */
    private Reply addSubscriptionForUser(int caller, JsonObject request) {
        int userId = request.get("userId").getAsInt();
        JsonObject user = users.get(userId);
        if (user == null || "None".equalsIgnoreCase(user.get("MessagingCapability").getAsString())) {
            return Reply.text(403, "User " + userId + " may not be added");
        }
        for (JsonElement e : request.getAsJsonArray("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            String entityId = s.get("EntityId").getAsString();
            int kind = s.get("Kind").getAsInt();
            boolean persistent = bool(s, "Persistent", true);
            Sub sub = findSub(userId, entityId, kind);
            if (sub != null) {
                sub.persistent |= persistent;
                continue;
            }
            subscriptions.add(new Sub(userId, entityId, kind, persistent, mutesNewChats(userId)));
            Item event = new Item();
            event.id = ++nextItemId;
            event.entityId = entityId;
            event.kind = kind;
            event.receivedTime = event.lastModified = System.currentTimeMillis();
            event.subscriberUser = caller;
            event.affectedUser = userId;
            event.eventType = 1;
            items.add(event);
        }
        return Reply.ok();
    }

    // ---- Messages ----

    private static Item messageFrom(JsonObject m, int owner, long time) {
        Item item = new Item();
        item.entityId = m.get("EntityId").getAsString();
        item.kind = m.get("Kind").getAsInt();
        item.owner = owner;
        item.receivedTime = item.lastModified = time;
        item.unitId = m.has("UnitId") && !m.get("UnitId").isJsonNull() ? m.get("UnitId").getAsInt() : null;
        item.text = string(m, "Text");
        item.taggedUsers = m.has("TaggedUsers") ? m.getAsJsonArray("TaggedUsers").deepCopy() : new JsonArray();
        item.attachment = string(m, "Attachment");
        item.attachmentContentType = string(m, "AttachmentContentType");
        item.attachmentFilename = string(m, "AttachmentFilename");
        item.thumbnail = string(m, "Thumbnail");
        item.thumbnailContentType = string(m, "ThumbnailContentType");
        item.attachmentInfo = string(m, "AttachmentInfo");
        return item;
    }

    private Item findItem(int id) {
        for (Item item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** FeedMessage JSON; the attachment itself comes from GetAttachment. */
    private static JsonObject messageJson(Item item, int caller, boolean withThumbnail) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", item.id);
        json.addProperty("Text", item.text);
        json.addProperty("ReceivedTime", item.receivedTime);
        json.addProperty("LastModified", item.lastModified);
        json.addProperty("Owner", item.owner);
        json.addProperty("EntityId", item.entityId);
        json.addProperty("Kind", item.kind);
        json.addProperty("UnitId", item.unitId);
        json.add("TaggedUsers", item.taggedUsers.deepCopy());
        json.addProperty("AttachmentFilename", item.attachmentFilename);
        json.addProperty("AttachmentContentType", item.attachmentContentType);
        json.addProperty("ThumbnailContentType", item.thumbnailContentType);
        if (withThumbnail) {
            json.addProperty("ThumbnailBase64", item.thumbnail);
        }
        json.addProperty("AttachmentInfo", item.attachmentInfo);
        json.addProperty("Read", item.reads.keySet().stream().anyMatch(u -> u != item.owner));
        json.addProperty("ReadByCaller", caller == item.owner || item.reads.containsKey(caller));
        json.addProperty("RecalledTime", item.recalledTime);
        return json;
    }

    private static JsonObject enrichedJson(Item item, int caller, boolean withThumbnail) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", item.id);
        json.addProperty("ReceivedTime", item.receivedTime);
        json.addProperty("EntityId", item.entityId);
        json.addProperty("Kind", item.kind);
        if (item.subscriberUser == null) {
            json.add("Message", messageJson(item, caller, withThumbnail));
            json.add("Subscriber", JsonNull.INSTANCE);
        } else {
            JsonObject subscriber = new JsonObject();
            subscriber.addProperty("AffectedUserId", item.affectedUser);
            subscriber.addProperty("UserId", item.subscriberUser);
            subscriber.addProperty("Type", item.eventType);
            json.add("Message", JsonNull.INSTANCE);
            json.add("Subscriber", subscriber);
        }
        return json;
    }

    /** Version 2 lists messages only; version 3 also lists subscription events. */
    private static Reply itemList(List<Item> list, int caller, boolean v3, boolean withThumbnail) {
        JsonArray result = new JsonArray();
        list.sort((a, b) -> Long.compare(a.receivedTime, b.receivedTime));
        for (Item item : list) {
            if (v3) {
                result.add(enrichedJson(item, caller, withThumbnail));
            } else if (item.subscriberUser == null) {
                result.add(messageJson(item, caller, withThumbnail));
            }
        }
        return Reply.json(result);
    }

    private Reply messagesById(int caller, JsonObject request, boolean v3) {
        List<Integer> ids = ids(request.get("messageIds"));
        List<Item> found = new ArrayList<>();
        for (Item item : items) {
            if (ids.contains(item.id)) {
                found.add(item);
            }
        }
        return itemList(found, caller, v3, !bool(request, "SkipThumbnail", false));
    }

    private Reply messagesByEntity(int caller, JsonObject request, boolean v3) {
        List<Item> found = new ArrayList<>();
        for (JsonElement e : request.getAsJsonArray("entityIds")) {
            String entityId = e.getAsJsonObject().get("EntityId").getAsString();
            int kind = e.getAsJsonObject().get("Kind").getAsInt();
            for (Item item : items) {
                if (item.entityId.equals(entityId) && item.kind == kind && !found.contains(item)) {
                    found.add(item);
                }
            }
        }
        return itemList(found, caller, v3, !bool(request, "SkipThumbnail", false));
    }

    private Reply send(int caller, JsonObject request) {
        if (!request.has("EntityId") || !request.has("Kind")) {
            return Reply.text(400, "EntityId and Kind are required");
        }
        if (request.has("Text") && request.get("Text").getAsString().length() > MAX_TEXT) {
            return Reply.text(400, "Text is longer than " + MAX_TEXT + " characters");
        }
        Item item = messageFrom(request, caller, System.currentTimeMillis());
        item.id = ++nextItemId;
        items.add(item);
        return Reply.json(messageJson(item, caller, true));
    }

    private Reply attachment(int id, boolean thumbnail) {
        Item item = findItem(id);
        String data = item == null ? null : thumbnail ? item.thumbnail : item.attachment;
        if (data == null || data.isEmpty()) {
            return Reply.text(404, "No " + (thumbnail ? "thumbnail" : "attachment") + " for message " + id);
        }
        String type = thumbnail ? item.thumbnailContentType : item.attachmentContentType;
        return new Reply(200, type == null ? "application/octet-stream" : type, Base64.getMimeDecoder().decode(data));
    }

    private Reply messageReads(List<Integer> ids) {
        JsonArray result = new JsonArray();
        for (int id : ids) {
            Item item = findItem(id);
            if (item == null || item.subscriberUser != null) {
                continue;
            }
            JsonArray reads = new JsonArray();
            item.reads.forEach((userId, time) -> {
                JsonObject read = new JsonObject();
                read.addProperty("UserId", userId);
                read.addProperty("ReadTime", time);
                reads.add(read);
            });
            JsonObject json = new JsonObject();
            json.addProperty("Id", id);
            json.add("FeedUserProperties", reads);
            result.add(json);
        }
        return Reply.json(result);
    }

    private Reply messageRead(int caller, List<Integer> ids) {
        long now = System.currentTimeMillis();
        for (int id : ids) {
            Item item = findItem(id);
            if (item != null && item.subscriberUser == null && item.owner != caller) {
                item.reads.putIfAbsent(caller, now);
            }
        }
        return Reply.ok();
    }

    /** Delete or recall; only the owner may do either to a message. */
    private Reply deleteMessages(int caller, List<Integer> ids, boolean recall) {
        List<Item> targets = new ArrayList<>();
        for (int id : ids) {
            Item item = findItem(id);
            if (item == null) {
                return Reply.text(404, "No message " + id);
            }
            if (item.owner != caller || item.subscriberUser != null) {
                return Reply.text(403, "Message " + id + " is not the caller's");
            }
            if (recall && item.recalledTime != 0) {
                return Reply.text(409, "Message " + id + " is already recalled");
            }
            targets.add(item);
        }
        long now = System.currentTimeMillis();
        for (Item item : targets) {
            if (recall) {
                item.recalledTime = item.lastModified = now;
            } else {
                items.remove(item);
            }
        }
        return Reply.ok();
    }

    private Reply clearFeeds(JsonArray feeds) {
        for (JsonElement e : feeds) {
            String entityId = e.getAsJsonObject().get("EntityId").getAsString();
            int kind = e.getAsJsonObject().get("Kind").getAsInt();
            items.removeIf(item -> item.entityId.equals(entityId) && item.kind == kind);
        }
        return Reply.ok();
    }

    private Reply predefinedMessages(List<Integer> organizationIds) {
        JsonArray result = new JsonArray();
        for (JsonObject message : predefinedMessages) {
            if (organizationIds.contains(message.get("OrganizationId").getAsInt())) {
                result.add(message);
            }
        }
        return Reply.json(result);
    }

    // ---- Helpers ----

    private static JsonElement json(String body) {
        return JsonParser.parseString(body);
    }

    /** A criteria JSON (query value or body); none means everything from index 0. */
    private static JsonObject criteria(String text) {
        return text == null || text.isBlank() ? new JsonObject() : json(text).getAsJsonObject();
    }

    /** Every filter must match; a filter without a key does not restrict by it. */
    private static boolean matches(JsonObject criteria, Predicate<JsonObject> filter) {
        if (criteria.has("Filters")) {
            for (JsonElement f : criteria.getAsJsonArray("Filters")) {
                if (!filter.test(f.getAsJsonObject())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean inList(JsonObject filter, String key, int id) {
        return !filter.has(key) || ids(filter.get(key)).contains(id);
    }

    /** {Result, Index, BatchCount, TotalCount} for the criteria's Index and BatchCount. */
    private static JsonObject page(List<JsonElement> all, JsonObject criteria) {
        int index = criteria.has("Index") ? criteria.get("Index").getAsInt() : 0;
        int batch = criteria.has("BatchCount") ? criteria.get("BatchCount").getAsInt() : Math.max(all.size(), 1);
        JsonArray result = new JsonArray();
        for (int i = index; i < all.size() && i < (long) index + batch; i++) {
            result.add(all.get(i));
        }
        JsonObject json = new JsonObject();
        json.add("Result", result);
        json.addProperty("Index", index);
        json.addProperty("BatchCount", batch);
        json.addProperty("TotalCount", all.size());
        return json;
    }

    private static JsonObject idAndName(JsonObject entity) {
        JsonObject json = new JsonObject();
        json.add("Id", entity.get("Id"));
        json.add("Name", entity.get("Name"));
        return json;
    }

    /** Ids from a JSON array of numbers or numeric strings; null gives none. */
    private static List<Integer> ids(JsonElement array) {
        List<Integer> ids = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                ids.add(Integer.parseInt(e.getAsString().trim()));
            }
        }
        return ids;
    }

    private static List<Integer> split(String commaSeparated) {
        List<Integer> ids = new ArrayList<>();
        if (commaSeparated != null) {
            for (String id : commaSeparated.split(",")) {
                if (!id.isBlank()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }

    private static boolean bool(JsonObject json, String key, boolean fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsBoolean() : fallback;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    /** Query keys lower-cased; values percent-decoded ('+' is a space). */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(java.net.URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                        java.net.URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
