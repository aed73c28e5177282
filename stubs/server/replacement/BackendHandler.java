// Stands in for the app backend: the /service/<name> JSON protocols, the images and pages their answers
// name, and the app store's latest-version query (getAppInfo.omp). Answers come from the State's data
// (keys "agrees", "applets", "usims", "virtual_applets", "applications", "banners", "boards", "version",
// "event", "registration_ids", "statistics", "pages") and requests change it in place.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class BackendHandler implements HttpHandler {
    static final String IMAGES = "/images/", PAGES = "/pages/", STORE = "/api/openapi/getAppInfo.omp";
    private static final String[] APPLET_LIST_KEYS = { "applet_id", "instance_aid", "applet_name", "applet_thumbnail_url",
            "applet_category", "applet_size", "applet_description", "deletable_yn", "lockable_yn", "mobile_credit_card_cancel_yn" };
    private static final String[] APPLICATION_LIST_KEYS = { "pkg_name", "tstore_pid", "application_name", "application_desc",
            "application_estimate", "application_thumbnail_url", "application_category", "application_from", "application_price",
            "application_size", "application_regdate" };
    private final JsonObject data;
    private String base;

    BackendHandler(State state) {
        data = state.data;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/service/")) {
            JsonObject out = new JsonObject(), header = new JsonObject(), body = new JsonObject();
            String name = path.substring("/service/".length()).replace(".jsp", "");
            try {
                JsonObject req = JsonParser.parseString(ReplacementServer.readBody(ex)).getAsJsonObject().getAsJsonObject("body");
                answer(name, req == null ? new JsonObject() : req, body);
                header.addProperty("result_code", "0000");
                header.addProperty("result_msg", "success");
            } catch (NotFound e) {
                header.addProperty("result_code", "9001");
                header.addProperty("result_msg", e.getMessage());
            } catch (RuntimeException e) {
                header.addProperty("result_code", "9000");
                header.addProperty("result_msg", "bad request: " + e);
            }
            out.add("header", header);
            out.add("body", body);
            ReplacementServer.send(ex, 200, "application/json; charset=utf-8", out.toString());
        } else if (path.startsWith(IMAGES) && path.endsWith(".png")) {
            ReplacementServer.send(ex, 200, "image/png", png(path));
        } else if (data.getAsJsonObject("pages").has(path)) {
            ReplacementServer.send(ex, 200, "text/html; charset=utf-8", data.getAsJsonObject("pages").get(path).getAsString());
        } else if (path.equals(STORE)) {
            ReplacementServer.send(ex, 200, "text/xml; charset=utf-8", storeVersion(ex.getRequestURI().getQuery()));
        } else {
            ReplacementServer.send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    /** Fills res, the body of the answer to protocol name, from req and the data. */
    private void answer(String name, JsonObject req, JsonObject res) {
        String mdn = req.has("mdn") ? req.get("mdn").getAsString() : "";
        JsonObject agrees = data.getAsJsonObject("agrees"), regIds = data.getAsJsonObject("registration_ids");
        switch (name) {
        case "getAgree": {
            JsonArray list = new JsonArray();
            for (JsonElement e : agrees.has(mdn) ? agrees.getAsJsonArray(mdn) : new JsonArray()) {
                JsonObject agree = e.getAsJsonObject().deepCopy();
                agree.addProperty("mdn", mdn);
                list.add(agree);
            }
            res.add("agrees", list);
            break;
        }
        case "upsertAgree": {
            if (!agrees.has(mdn))
                agrees.add(mdn, new JsonArray());
            JsonArray stored = agrees.getAsJsonArray(mdn);
            for (JsonElement e : req.getAsJsonArray("agrees")) {
                JsonObject agree = e.getAsJsonObject();
                JsonObject old = find(stored, "agree_order", agree.get("agree_order").getAsString());
                if (old != null)
                    stored.remove(old);
                stored.add(agree);
            }
            break;
        }
        case "delAgree":
            agrees.remove(mdn);
            break;
        case "getAppletInfo": {
            JsonObject applet = find(data.getAsJsonArray("applets"), "applet_id", req.get("applet_id").getAsString());
            if (applet == null)
                throw new NotFound("no applet " + req.get("applet_id").getAsString());
            copy(applet, res, "applet_id", "applet_name", "applet_category", "applet_size", "applet_version", "applet_thumbnail_url",
                    "applet_description", "bp_id", "bp_name", "create_date", "deletable_yn", "lockable_yn", "mobile_credit_card_cancel_yn");
            break;
        }
        case "getAppletList": {
            String pkgName = req.get("pkg_name").getAsString();
            JsonObject app = find(data.getAsJsonArray("applications"), "pkg_name", pkgName);
            JsonObject usim = data.getAsJsonObject("usims").getAsJsonObject(req.get("iccid").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("applets")) {
                JsonObject applet = e.getAsJsonObject(), item = new JsonObject();
                String id = applet.get("applet_id").getAsString();
                if (!pkgName.isEmpty() && (app == null || !app.getAsJsonArray("applet_ids").contains(new JsonPrimitive(id))))
                    continue;
                if (pkgName.isEmpty() && (usim == null || !usim.getAsJsonObject("applets").has(id)))
                    continue;
                copy(applet, item, APPLET_LIST_KEYS);
                if (usim != null && usim.getAsJsonObject("applets").has(id))
                    item.add("applet_lifecycle", usim.getAsJsonObject("applets").get(id));
                list.add(item);
            }
            res.add("applets", page(list, req, res));
            break;
        }
        case "getUSIMInfo": {
            String iccid = req.get("iccid").getAsString();
            JsonObject usim = data.getAsJsonObject("usims").getAsJsonObject(iccid);
            if (usim == null)
                throw new NotFound("no USIM " + iccid);
            int used = 0;
            for (String id : usim.getAsJsonObject("applets").keySet()) {
                JsonObject applet = find(data.getAsJsonArray("applets"), "applet_id", id);
                used += applet == null ? 0 : applet.get("applet_size").getAsInt();
            }
            res.addProperty("iccid", iccid);
            copy(usim, res, "cpf_vendor", "card_model_name", "card_total_memory_size");
            res.addProperty("card_free_memory_size", usim.get("card_total_memory_size").getAsInt() - used);
            break;
        }
        case "getVirtualAppletList": {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("virtual_applets"))
                if (e.getAsJsonObject().get("virtual_applet_category").getAsString().equals(req.get("virtual_applet_category").getAsString()))
                    list.add(absolute(e));
            // the request asks no paging: all of the category on one page
            res.addProperty("total_page", list.size() == 0 ? 0 : 1);
            res.addProperty("total_applet", list.size());
            res.add("virtualApplets", list);
            break;
        }
        case "getApplicationInfo": {
            JsonObject app = find(data.getAsJsonArray("applications"), "pkg_name", req.get("pkg_name").getAsString());
            if (app == null)
                throw new NotFound("no application " + req.get("pkg_name").getAsString());
            copy(app, res, APPLICATION_LIST_KEYS);
            copy(app, res, "version", "version_code", "bp_id", "bp_name", "bp_email", "bp_mdn", "application_previews");
            break;
        }
        case "getApplicationList": {
            String appletId = req.get("applet_id").getAsString();
            JsonArray pkgNames = new JsonArray(), list = new JsonArray();
            if (req.get("applications").isJsonArray())
                for (JsonElement e : req.getAsJsonArray("applications"))
                    pkgNames.add(e.getAsJsonObject().get("pkg_name"));
            for (JsonElement e : data.getAsJsonArray("applications")) {
                JsonObject app = e.getAsJsonObject(), item = new JsonObject();
                if (!appletId.isEmpty() && !app.getAsJsonArray("applet_ids").contains(new JsonPrimitive(appletId))
                        || pkgNames.size() > 0 && !pkgNames.contains(app.get("pkg_name")))
                    continue;
                copy(app, item, APPLICATION_LIST_KEYS);
                list.add(item);
            }
            if ("Y".equals(req.get("banner_yn").getAsString()))
                res.add("banners", absolute(data.get("banners")));
            res.add("applications", page(list, req, res));
            break;
        }
        case "getBoardList": {
            String div = req.get("board_div").getAsString();
            JsonObject boards = data.getAsJsonObject("boards");
            res.add("page_no", req.get("page_no"));
            res.add("page_size", req.get("page_size"));
            res.addProperty("board_div", div);
            res.add("boards", page(boards.has(div) ? boards.getAsJsonArray(div) : new JsonArray(), req, res));
            break;
        }
        case "getVersion":
            copy(data.getAsJsonObject("version"), res, "version_code", "version_name", "upgrade_mode", "upgrade_msg");
            if (regIds.has(mdn))
                res.add("registration_id", regIds.get(mdn));
            break;
        case "getEventInfo": {
            JsonObject event = data.getAsJsonObject("event");
            if (event != null) {
                copy(event, res, "event_seq", "event_name", "event_start_date", "event_end_date", "event_web_url");
                res.addProperty("event_attendance_yn", event.getAsJsonArray("attendees").contains(new JsonPrimitive(mdn)) ? "Y" : "N");
            }
            break;
        }
        case "upsertStatisticsList":
            data.getAsJsonArray("statistics").addAll(req.getAsJsonArray("statistics"));
            break;
        case "upsertGcmRegistrationId":
            regIds.add(mdn, req.get("registration_id"));
            res.add("registration_id", req.get("registration_id"));
            break;
        default:
            throw new NotFound("unknown protocol " + name);
        }
    }

    /** The entries of page page_no (counted from 0, as the app asks) of page_size entries; sets total_page. */
    private JsonArray page(JsonArray all, JsonObject req, JsonObject res) {
        int no = req.get("page_no").getAsInt(), size = req.get("page_size").getAsInt();
        res.addProperty("total_page", (all.size() + size - 1) / size);
        JsonArray out = new JsonArray();
        for (int i = no * size; i < Math.min(all.size(), (no + 1) * size); i++)
            out.add(absolute(all.get(i)));
        return out;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get(key).getAsString().equals(value))
                return e.getAsJsonObject();
        return null;
    }

    private void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys)
            if (from.has(key))
                to.add(key, absolute(from.get(key)));
    }

    /** A copy of e in which the paths on this server ("/images/...", "/pages/...") are full URLs. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/"))
            return new JsonPrimitive(base + e.getAsString());
        JsonElement copy = e.deepCopy();
        if (e.isJsonArray())
            for (int i = 0; i < copy.getAsJsonArray().size(); i++)
                copy.getAsJsonArray().set(i, absolute(copy.getAsJsonArray().get(i)));
        else if (e.isJsonObject())
            for (String key : e.getAsJsonObject().keySet())
                copy.getAsJsonObject().add(key, absolute(e.getAsJsonObject().get(key)));
        return copy;
    }

    /** The store's answer for product_id: the version of the application with that tstore_pid. */
    private String storeVersion(String query) {
        String pid = query.replaceAll(".*product_id=([^&]*).*", "$1");
        JsonObject app = find(data.getAsJsonArray("applications"), "tstore_pid", pid);
        if (app == null)
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result_code>9001</result_code></response>";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result_code>0000</result_code><Result><version>"
                + app.get("version").getAsString() + "</version><version_code>" + app.get("version_code").getAsString()
                + "</version_code></Result></response>";
    }

    /** A placeholder image: a 64x64 PNG of one colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() | 0x404040).getRGB();
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static final class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }
}
