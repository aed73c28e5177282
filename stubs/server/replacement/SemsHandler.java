// Stands in for the SE library's management server (SEMS, /nfc/...) and its OTA server (/ota/scripts).
// SEMS answers from the card states per ICCID (the State's "usims" and "applets", shared with the
// backend) and the "sems" seed (telco users, the smart-pay coupons and tickets and their records per
// ICCID); each change of an applet hands out a tid. The OTA server gives, for a tid, the C-APDUs
// (GlobalPlatform INSTALL/DELETE/SET STATUS through the ISD, PUT DATA of the PPSE, the post-pay main
// card, UPDATE RECORD of the smart-pay applet) and records the change once the card answered 9000 to all.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the card-management and OTA servers over the State's "usims" and "applets", which the
 * backend also reads, and the "sems" seed. handle sends /ota/ paths to ota with the JSON body and
 * all others to sems with the query string. The header carries 000 with the body, or 999 with an
 * error block for a Fail, always with HTTP 200. In sems, status, version, installable and perso
 * are answered at once, and other applet operations are checked and then stored as a transaction
 * under a new tid, "T" plus an eight-digit counter. A call to /ota/scripts, with that tid or with
 * a request holding op, iccid and aid, builds the C-APDU script and keeps it with the transaction.
 * /ota/scripts/{tid} then removes the transaction, so a tid is answered once. Only if the card
 * returned as many R-APDUs as there were C-APDUs, each ending in 9000, does apply record the new
 * applet state or smart-pay slot. Issues take the first empty slot, numbered from 1. Transactions
 * and the counter live only in this handler's memory.
 */
class SemsHandler implements HttpHandler {
    private static final String ISD = "A000000151000000", PPSE = "325041592E5359532E4444463031", POST_PAY = "A0000004520001";
    private final JsonObject data, sems;
    private final Map<String, JsonObject> transactions = new HashMap<String, JsonObject>();
    private int lastTid = 0;

    /** A refusal: the error block's category ("system" or "nfc") and code. */
    private static class Fail extends Exception {
        final String category, code;

        Fail(String category, String code) {
            this.category = category;
            this.code = code;
        }
    }

    private SemsHandler(State state) {
        data = state.data;
        sems = data.getAsJsonObject("sems");
    }

    static void register(HttpServer server, State state) {
        SemsHandler handler = new SemsHandler(state);
        server.createContext("/nfc/", handler);
        server.createContext("/ota/", handler);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String body = ReplacementServer.readBody(ex);
        JsonObject out = new JsonObject(), header = new JsonObject();
        try {
            String[] path = ex.getRequestURI().getPath().split("/");
            out.add("body", path[1].equals("ota") ? ota(path, JsonParser.parseString(body).getAsJsonObject())
                    : sems(path, ex.getRequestURI().getQuery()));
            header.addProperty("result_code", "000");
        } catch (Fail f) {
            JsonObject error = new JsonObject();
            error.addProperty("category", f.category);
            error.addProperty("code", f.code);
            out.add("error", error);
            header.addProperty("result_code", "999");
        }
        out.add("header", header);
        ReplacementServer.send(ex, 200, "application/json; charset=utf-8", out.toString());
    }

    private JsonObject sems(String[] p, String query) throws Fail {
        JsonObject body = new JsonObject();
        if (p[2].equals("devices")) { // /nfc/devices/{mdn}/available | user?jumin=
            boolean user = query.contains("jumin=") && sems.getAsJsonArray("telco_users").contains(
                    new JsonPrimitive(query.replaceAll(".*jumin=([^&]*).*", "$1")));
            body.addProperty("result_yn", p[4].equals("available") || user ? "Y" : "N");
            return body;
        }
        if (p[2].equals("applets")) { // /nfc/applets/{aid}/info
            JsonObject applet = catalog(p[3]);
            if (applet == null) {
                throw new Fail("nfc", "E100");
            }
            return applet;
        }
        if (p[2].equals("profiles")) { // /nfc/profiles/{iccid[6..11]}/info
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("usims").entrySet()) {
                if (e.getKey().substring(6, 11).equals(p[3])) {
                    JsonObject info = e.getValue().getAsJsonObject().deepCopy(), states = info.remove("applets").getAsJsonObject();
                    int free = info.get("card_total_memory_size").getAsInt();
                    for (JsonElement a : data.getAsJsonArray("applets")) {
                        free -= states.has(a.getAsJsonObject().get("applet_id").getAsString()) ? a.getAsJsonObject().get("applet_size").getAsInt() : 0;
                    }
                    info.addProperty("iccid", e.getKey());
                    info.addProperty("card_free_memory_size", free);
                    return info;
                }
            }
            throw new Fail("nfc", "E103");
        }
        // /nfc/usim/{iccid}/applets[/{aid}/{op}]
        JsonObject usim = data.getAsJsonObject("usims").getAsJsonObject(p[3]);
        if (usim == null) {
            throw new Fail("system", "S001");
        }
        JsonObject states = usim.getAsJsonObject("applets");
        if (p.length == 5) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("applets")) {
                JsonObject applet = e.getAsJsonObject();
                String id = applet.get("applet_id").getAsString();
                if (states.has(id) && (query == null || !query.contains("appletType=TRANS") || applet.get("applet_category").getAsString().equals("0"))) {
                    JsonObject item = new JsonObject();
                    item.add("instance_aid", applet.get("instance_aid"));
                    item.add("applet_name", applet.get("applet_name"));
                    item.add("applet_life_cycle", states.get(id));
                    list.add(item);
                }
            }
            body.add("list", list);
            return body;
        }
        JsonObject applet = catalog(p[5]);
        String op = p[6], id = applet == null ? null : applet.get("applet_id").getAsString();
        String state = id != null && states.has(id) ? states.get(id).getAsString() : null;
        if (op.equals("status")) {
            body.addProperty("applet_life_cycle", state == null ? "NOT_INSTALLED" : state);
        } else if (op.equals("version")) {
            body.add("installed_applet_version", state == null ? JsonNull.INSTANCE : applet.get("applet_version"));
            body.add("installable_applet_version", applet == null ? JsonNull.INSTANCE : applet.get("applet_version"));
        } else if (op.equals("installable")) {
            body.addProperty("installable_yn", applet != null && state == null ? "Y" : "N");
        } else if (op.equals("install") && (applet == null || state != null)) {
            throw new Fail("nfc", applet == null ? "E100" : "E101");
        } else if (!op.equals("install") && !op.equals("setPpse") && !op.equals("setConfigDF") && state == null) {
            throw new Fail("nfc", "E102");
        } else if (op.equals("perso")) {
            states.addProperty(id, "PERSONALIZED");
        } else {
            JsonObject tx = new JsonObject();
            tx.addProperty("op", op);
            tx.addProperty("iccid", p[3]);
            tx.addProperty("aid", p[5]);
            body.addProperty("tid", open(tx));
        }
        return body;
    }

    private String open(JsonObject tx) {
        String tid = String.format("T%08d", ++lastTid);
        transactions.put(tid, tx);
        return tid;
    }

    /** POST /ota/scripts: the script of a tid (or of a new one); PUT /ota/scripts/{tid}: the card's answers. */
    private JsonObject ota(String[] p, JsonObject req) throws Fail {
        JsonObject body = new JsonObject();
        if (p.length == 4) {
            JsonObject tx = transactions.remove(p[3]);
            JsonArray rapdus = req.getAsJsonArray("rapdus");
            if (tx == null || rapdus == null) {
                throw new Fail("nfc", "E201");
            }
            boolean done = rapdus.size() == tx.getAsJsonArray("capdus").size();
            for (JsonElement r : rapdus) {
                done &= r.getAsString().endsWith("9000");
            }
            if (done) {
                apply(tx);
            }
            body.addProperty("tid", p[3]);
            return body;
        }
        String tid = req.has("tid") ? req.get("tid").getAsString() : "";
        JsonObject tx = tid.isEmpty() ? req : transactions.get(tid);
        if (tx == null || !tx.get("op").getAsString().equals(req.get("op").getAsString())) {
            throw new Fail("nfc", "E200");
        }
        tx.add("data", req.get("data"));
        tx.add("capdus", script(tx));
        if (tid.isEmpty()) {
            tid = open(tx);
        }
        body.addProperty("tid", tid);
        body.add("capdus", tx.get("capdus"));
        return body;
    }

    private JsonArray script(JsonObject tx) throws Fail {
        String op = tx.get("op").getAsString(), aid = tx.get("aid").getAsString();
        JsonElement d = tx.get("data");
        JsonArray s = new JsonArray();
        s.add(apdu("00A40400", op.equals("setPpse") ? PPSE : op.equals("setConfigDF") ? POST_PAY : op.contains("Ticket")
                || op.contains("Coupon") || op.contains("Membership") ? aid : ISD));
        if (op.equals("install")) {
            s.add(apdu("80E60C00", lv(aid) + lv(aid) + lv(aid) + "0100" + "02C900" + "00"));
        } else if (op.equals("delete")) {
            s.add(apdu("80E40000", "4F" + lv(aid)));
        } else if (op.equals("enable") || op.equals("unlock")) {
            s.add(apdu("80F04007", aid));
        } else if (op.startsWith("lock") || op.equals("blocking")) {
            s.add(apdu("80F04083", aid));
        } else if (op.equals("setPpse")) {
            s.add(apdu("00DA0000", aid));
        } else if (op.equals("setConfigDF")) {
            s.add(apdu("80480000", d.getAsJsonObject().get("adf_aid").getAsString()));
        } else if (op.equals("issueMembership")) {
            JsonObject m = d.getAsJsonObject();
            String ptcode = m.get("ptcode").getAsString();
            s.add(apdu("00DC" + ptcode + "0C", pad(ptcode + m.get("fsercode").getAsString() + m.get("trackinfo").getAsString(), 44, "00")));
        } else if (op.equals("deleteMembership")) {
            s.add(apdu(String.format("00DC%02X0C", d.getAsInt() & 0xFF), pad("", 44, "FF")));
        } else {
            boolean ticket = op.contains("Ticket");
            JsonArray slots = sems.getAsJsonObject("smart_pay").getAsJsonObject(tx.get("iccid").getAsString())
                    .getAsJsonArray(ticket ? "tickets" : "coupons");
            String record = pad("", ticket ? 94 : 69, "FF");
            int no = op.startsWith("delete") ? d.getAsInt() & 0xFF : 0;
            if (op.startsWith("issue")) {
                JsonElement key = d.getAsJsonObject().get(ticket ? "ptcode" : "cpid");
                JsonElement issued = sems.getAsJsonObject(ticket ? "tickets" : "coupons").get(key.getAsString());
                for (no = 1; no <= slots.size() && !slots.get(no - 1).isJsonNull(); no++) {
                }
                if (issued == null || no > slots.size()) {
                    throw new Fail("nfc", issued == null ? "E100" : "E104");
                }
                record = pad(issued.getAsString(), ticket ? 94 : 69, "00");
                tx.add("key", key);
            }
            tx.addProperty("record", no);
            s.add(apdu(String.format("00DC%02X%s", no, ticket ? "2C" : "14"), record));
        }
        return s;
    }

    /** Records what the card now holds. */
    private void apply(JsonObject tx) {
        String op = tx.get("op").getAsString();
        if (op.contains("Ticket") || op.contains("Coupon")) {
            sems.getAsJsonObject("smart_pay").getAsJsonObject(tx.get("iccid").getAsString())
                    .getAsJsonArray(op.contains("Ticket") ? "tickets" : "coupons")
                    .set(tx.get("record").getAsInt() - 1, op.startsWith("issue") ? tx.get("key") : JsonNull.INSTANCE);
            return;
        }
        JsonObject states = data.getAsJsonObject("usims").getAsJsonObject(tx.get("iccid").getAsString()).getAsJsonObject("applets");
        JsonObject applet = catalog(tx.get("aid").getAsString());
        String id = applet == null ? null : applet.get("applet_id").getAsString();
        if (op.equals("install")) {
            states.addProperty(id, "INSTALLED");
        } else if (op.equals("delete")) {
            states.remove(id);
        } else if (op.equals("enable") || op.equals("unlock")) {
            states.addProperty(id, "PERSONALIZED");
        } else if (op.startsWith("lock") || op.equals("blocking")) {
            states.addProperty(id, op.equals("blocking") ? "BLOCKED" : "LOCKED");
        }
    }

    private JsonObject catalog(String aid) {
        for (JsonElement e : data.getAsJsonArray("applets")) {
            if (e.getAsJsonObject().get("instance_aid").getAsString().equalsIgnoreCase(aid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String lv(String hex) {
        return String.format("%02X", hex.length() / 2) + hex;
    }

    private static String apdu(String head, String data) {
        return head + lv(data);
    }

    private static String pad(String hex, int len, String filler) {
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() < len * 2) {
            sb.append(filler);
        }
        return sb.toString();
    }
}
