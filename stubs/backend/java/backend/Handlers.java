// Local stand-in for the app's backend, which can't be had: the handlers of every path the app's
// ApiService calls, working on state in memory seeded from stubs/backend/seed.json (login by SMS
// code, sessions, paged lists, order actions, notes, tickets and comments, badges, the cost
// announcement's customer code, credit top-up requests). Written from the app's callers.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Handlers {
    static final List<String> TABS = List.of("available", "promotion", "doing", "complaint", "done");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final BackendServer srv;
    final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();     // phone -> last code sent
    private final Map<String, String> pendingSms = new ConcurrentHashMap<>(); // phone -> code not yet used
    final Map<String, String> sessions = new ConcurrentHashMap<>();     // token -> phone
    final Map<Integer, String> orderCodes = new ConcurrentHashMap<>();  // order id -> last customer code
    private final Map<Integer, JsonObject> announces = new LinkedHashMap<>(); // order id -> pending cost announcement
    private final Map<String, Req.Part> uploads = new LinkedHashMap<>();
    private int nextId = 90000;

    Handlers(BackendServer srv, String seedText) {
        this.srv = srv;
        this.seed = BackendServer.parse(seedText).getAsJsonObject();
    }

    void register() {
        srv.route("POST", "auth/check-mobile", false, this::checkMobile);
        srv.route("POST", "auth/verify", false, this::verifySms);
        srv.route("POST", "auth/login", true, this::loginWithMobile);
        srv.route("POST", "auth/deactivate", true, this::deactivate);
        srv.route("GET", "profile", true, this::profile);
        srv.route("POST", "profile/order-state", true, this::setOrderState);
        srv.route("GET", "app/update", true, r -> Res.ok(seed.get("update")));
        srv.route("GET", "badges", true, this::badges);
        srv.route("POST", "badges/read", true, this::markRead);
        srv.route("GET", "sliders", true, r -> Res.ok(data(seed.get("sliders"))));
        srv.route("GET", "orders/summary", true, this::orderLimits);
        srv.route("GET", "orders/search", true, this::searchOrders);
        srv.route("GET", "orders/tab/{tab}", true, this::orders);
        srv.route("GET", "orders/{id}", true, this::orderDetail);
        srv.route("POST", "orders/{id}/notes", true, this::addNote);
        srv.route("POST", "orders/{id}/actions/{action}", true, this::orderAction);
        srv.route("POST", "orders/{id}/actions/{action}/verify", true, this::verifyOrderCode);
        srv.route("POST", "orders/{id}/actions/{action}/resend", true, this::resendOrderCode);
        srv.route("GET", "services/{id}/factors", true, this::serviceFactors);
        srv.route("GET", "turnovers", true, this::turnovers);
        srv.route("GET", "bank/ports", true, r -> Res.ok(wrap("ports", seed.get("ports"))));
        srv.route("POST", "bank/pay", true, this::pay);
        srv.route("GET", "announcements", true, this::announcements);
        srv.route("GET", "announcements/unread", true, this::unreadAnnouncements);
        srv.route("GET", "tickets", true, this::tickets);
        srv.route("POST", "tickets", true, this::createTicket);
        srv.route("GET", "tickets/categories", true, r -> Res.ok(data(seed.get("ticket_categories"))));
        srv.route("GET", "tickets/{id}", true, this::ticket);
        srv.route("POST", "tickets/{id}/comments", true, this::sendComment);
        srv.route("GET", "files/{name}", false, this::file);
    }

    // region login and profile

    private Res checkMobile(Req r) {
        String mobile = r.p("mobile", "").trim();
        if (!mobile.matches("09\\d{9}")) return invalid("mobile", "شماره موبایل معتبر نیست");
        JsonObject tech = find(arr("technicians"), "phone", mobile);
        int type = switch (tech == null ? "unknown" : str(tech, "status")) {
            case "active" -> 0;
            case "unknown" -> -2;
            case "customer" -> -3;
            case "blocked" -> -4;
            case "pending" -> -6;
            default -> -1;
        };
        JsonObject o = new JsonObject();
        o.addProperty("status", type == 0);
        if (type == 0) {
            String code = String.valueOf(1000 + random.nextInt(9000));
            smsCodes.put(mobile, code);
            pendingSms.put(mobile, code);
            System.out.println("SMS to " + mobile + ": login code " + code);
            o.addProperty("message", "کد تایید ارسال شد");
        } else {
            o.addProperty("type", type);
            o.addProperty("message", tech != null && tech.has("message") ? str(tech, "message") : "ورود با این شماره ممکن نیست");
        }
        return Res.ok(o);
    }

    private Res verifySms(Req r) {
        String mobile = r.p("mobile", "").trim(), code = r.p("code", "").trim();
        if (code.isEmpty() || !code.equals(pendingSms.get(mobile))) return Res.error(401, "کد تایید اشتباه است");
        pendingSms.remove(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, mobile);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "Bearer");
        return Res.ok(o);
    }

    private Res loginWithMobile(Req r) {
        if (!r.phone.equals(r.p("mobile", "").trim())) return invalid("mobile", "شماره موبایل با حساب واردشده یکی نیست");
        return done("با موفقیت وارد شدید");
    }

    private Res deactivate(Req r) {
        sessions.remove(r.token);
        return done("از حساب کاربری خارج شدید");
    }

    /** The calling technician's own profile: their name and number, the rest from the seed's profile. */
    private Res profile(Req r) {
        JsonObject p = seed.getAsJsonObject("profile").deepCopy();
        p.add("name", find(arr("technicians"), "phone", r.phone).get("name"));
        p.addProperty("mobile", r.phone);
        JsonObject o = wrap("profile", p);
        o.add("guides", seed.get("guides"));
        return Res.ok(o);
    }

    private Res setOrderState(Req r) {
        int state = r.i("state", -1);
        String desc = r.p("description", "").trim();
        if (state != 0 && state != 1) return invalid("state", "وضعیت نامعتبر است");
        if (state == 0 && desc.isEmpty()) return invalid("description", "دلیل توقف دریافت سفارش را بنویسید");
        JsonObject p = seed.getAsJsonObject("profile");
        p.addProperty("order_state", state);
        p.addProperty("order_stop_reason", state == 0 ? desc : null);
        return done("با موفقیت انجام شد");
    }

    // endregion

    // region orders

    /** The technician's order limits (their own where the seed gives them, else the common ones). */
    private Res orderLimits(Req r) {
        JsonObject t = find(arr("technicians"), "phone", r.phone);
        return Res.ok(data(t != null && t.has("order_limits") ? t.get("order_limits") : seed.get("order_limits")));
    }

    private Res orders(Req r) {
        String tab = r.p("tab");
        if (!TABS.contains(tab)) return Res.error(404, "no such order list: " + tab);
        return Res.ok(orderPage(ordersWhere(o -> tab.equals(str(o, "tab"))), r.i("page", 1)));
    }

    /** Orders whose title, customer, address or service contains the query. */
    private Res searchOrders(Req r) {
        String q = r.p("q", "").trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return invalid("q", "برای جستجو ، حرفی را وارد کنید!");
        return Res.ok(orderPage(ordersWhere(o -> TABS.contains(str(o, "tab")) && String.join("\n", str(o, "title"),
                str(at(o, "profile_info", "profile_name"), "name"), str(at(o, "address_info", "address_detail", "location_info", "address_text"), "text"),
                str(at(o, "service_info", "service_type"), "name")).toLowerCase(Locale.ROOT).contains(q)), r.i("page", 1)));
    }

    private JsonObject orderPage(List<JsonObject> list, int page) {
        JsonObject summary = new JsonObject();
        summary.add("status", pageStatus(list.size()));
        for (String t : TABS) summary.addProperty(t, ordersWhere(o -> t.equals(str(o, "tab"))).size());
        JsonArray items = new JsonArray();
        slice(list, page).forEach(o -> items.add(view(o, true)));
        JsonObject res = data(items);
        res.add("summary", summary);
        return res;
    }

    /**
     * An order as the lists (actions: {items: [...]}) or the detail (actions: [...]) send it: its
     * fields, the status of its tab, and its allowed action ids expanded to the actions.
     */
    private JsonObject view(JsonObject o, boolean list) {
        JsonObject c = o.deepCopy(), status = seed.getAsJsonObject("statuses").getAsJsonObject(str(o, "tab"));
        c.add("status_code", status.get("code"));
        c.add("status_id", status.get("code"));
        c.add("status", status.get("title"));
        JsonArray actions = new JsonArray();
        for (JsonElement id : o.getAsJsonArray("actions")) actions.add(actionView(id.getAsInt()));
        c.add("actions", list ? wrap("items", actions) : actions);
        return c;
    }

    private JsonObject action(int id) { return seed.getAsJsonObject("actions").getAsJsonObject(String.valueOf(id)); }

    /** An action as sent: id, title, icon and its kind (accept, reject, cancel, receipt, cost, simple). */
    private JsonObject actionView(int id) {
        JsonObject a = action(id), v = new JsonObject();
        for (String k : List.of("id", "title", "icon", "kind")) v.add(k, a.get(k));
        return v;
    }

    private Res orderDetail(Req r) {
        JsonObject o = order(r.i("id", 0));
        return o == null ? Res.error(404, "سفارش یافت نشد") : Res.ok(data(view(o, false)));
    }

    private Res addNote(Req r) {
        JsonObject o = order(r.i("id", 0));
        if (o == null) return Res.error(404, "سفارش یافت نشد");
        String text = r.p("text", "").trim();
        if (text.isEmpty()) return invalid("text", "متن یادداشت را وارد کنید");
        JsonObject note = new JsonObject();
        note.addProperty("text", text);
        note.addProperty("date", now());
        o.getAsJsonArray("notes").add(note);
        return Res.ok(data(note));
    }

    /**
     * An allowed action on an order. What its kind needs is checked (a reason, a receipt, or for
     * a cost announcement the price and profit, after which the customer is sent a code); then the
     * order moves to the action's tab and takes the action's next actions.
     */
    private Res orderAction(Req r) {
        JsonObject o = order(r.i("id", 0));
        if (o == null) return Res.error(404, "سفارش یافت نشد");
        int actionId = r.i("action", 0);
        if (!contains(o.getAsJsonArray("actions"), actionId)) return invalid("action", "این عملیات برای این سفارش مجاز نیست");
        JsonObject a = action(actionId);
        Map<String, String> errors = new LinkedHashMap<>();
        switch (str(a, "kind")) {
            case "reject", "cancel" -> {
                if (r.p("reason", "").isBlank()) errors.put("reason", "دلیل را انتخاب کنید");
            }
            case "receipt" -> {
                JsonElement receipt = r.p("receipt", "").isBlank() ? null : BackendServer.parse(r.p("receipt"));
                if (receipt == null || !receipt.isJsonObject() || receipt.getAsJsonObject().size() == 0)
                    errors.put("receipt", "اطلاعات رسید کامل نیست");
                else o.getAsJsonArray("receipts").add(String.join(" - ", receipt.getAsJsonObject().entrySet().stream()
                        .filter(e -> e.getValue().isJsonPrimitive()).map(e -> e.getValue().getAsString()).toList()));
            }
            case "cost" -> {
                long price = number(r.p("price")), profit = number(r.p("profit"));
                if (price <= 1000) errors.put("price", "مبلغ کل باید بیشتر از 1000 تومان باشد");
                if (profit < 1000) errors.put("profit", "سود نباید کمتر از 1000 تومان باشد");
                if (errors.isEmpty()) return costAnnounce(o, a, price, profit, r);
            }
            default -> { }
        }
        if (!errors.isEmpty()) return invalid(errors);
        apply(o, a);
        return Res.ok(submitResult(false, "با موفقیت انجام شد"));
    }

    private void apply(JsonObject order, JsonObject action) {
        if (action.has("to")) order.addProperty("tab", str(action, "to"));
        if (action.has("next")) order.add("actions", action.get("next").deepCopy());
    }

    /** Keeps the cost announcement and sends the customer a 4-digit code; the order moves on when the code is right. */
    private Res costAnnounce(JsonObject o, JsonObject action, long price, long profit, Req r) {
        JsonObject a = new JsonObject();
        a.add("action", action.get("id"));
        a.addProperty("price", price);
        a.addProperty("profit", profit);
        a.addProperty("description", r.p("description", ""));
        a.add("media", files(r));
        announces.put(intOf(o, "id"), a);
        o.add("remaining_attempts", seed.get("order_code_attempts"));
        return Res.ok(submitResult(true, sendOrderCode(o)));
    }

    private String sendOrderCode(JsonObject o) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        orderCodes.put(intOf(o, "id"), code);
        System.out.println("SMS to the customer of order " + intOf(o, "id") + ": cost code " + code);
        return "کد تایید برای مشتری ارسال شد";
    }

    private Res verifyOrderCode(Req r) {
        int orderId = r.i("id", 0);
        JsonObject o = order(orderId), a = announces.get(orderId);
        if (o == null || a == null || a.get("action").getAsInt() != r.i("action", 0))
            return invalid("action", "اعلام هزینه ای برای این سفارش ثبت نشده است");
        int left = o.get("remaining_attempts").getAsInt();
        JsonObject res = new JsonObject();
        if (left > 0 && r.p("code", "").trim().equals(orderCodes.get(orderId))) {
            announces.remove(orderId);
            o.add("total_price", a.get("price"));
            o.add("profit", a.get("profit"));
            JsonArray factors = new JsonArray();
            for (JsonElement m : a.getAsJsonArray("media")) factors.add(m.getAsJsonObject().get("url"));
            o.add("factors", factors);
            apply(o, action(a.get("action").getAsInt()));
            res.add("error", null);
            res.addProperty("message", "هزینه ثبت شد");
            res.addProperty("remaining_attempts", left);
            return Res.ok(res);
        }
        left = Math.max(0, left - 1);
        o.addProperty("remaining_attempts", left);
        res.addProperty("error", left > 0 ? "wrong_code" : "no_attempts");
        res.addProperty("message", left > 0 ? "کد تایید اشتباه است. " + left + " بار دیگر میتوانید تلاش کنید" : "تلاش های مجاز شما تمام شده است");
        res.addProperty("remaining_attempts", left);
        return Res.ok(res);
    }

    private Res resendOrderCode(Req r) {
        JsonObject o = order(r.i("id", 0)), a = announces.get(r.i("id", 0));
        if (o == null || a == null || a.get("action").getAsInt() != r.i("action", 0))
            return invalid("action", "اعلام هزینه ای برای این سفارش ثبت نشده است");
        sendOrderCode(o);
        return Res.ok(submitResult(true, "کد تایید دوباره برای مشتری ارسال شد"));
    }

    private static JsonObject submitResult(boolean codeSent, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("success", true);
        s.addProperty("code_sent", codeSent);
        s.addProperty("waiting_for_payment", false);
        s.addProperty("message", message);
        return s;
    }

    private Res serviceFactors(Req r) {
        JsonElement f = seed.getAsJsonObject("factor_options").get(r.p("id"));
        return Res.ok(f == null ? new JsonArray() : f);
    }

    // endregion

    // region turnover and payment

    private Res turnovers(Req r) {
        List<JsonObject> all = objects(arr("turnovers"));
        int page = r.i("page", 1);
        JsonObject status = pageStatus(all.size());
        // result_code 1: the page was read; the app takes the balance from page 1's first row.
        status.addProperty("result_code", all.isEmpty() ? 0 : 1);
        status.addProperty("balance_code", all.isEmpty() ? 0 : 1);
        JsonObject res = data(array(slice(all, page)));
        res.add("summary", wrap("status", status));
        return Res.ok(res);
    }

    /** A credit top-up: checks the price, description and port, and issues a payment token that stays unpaid. */
    private Res pay(Req r) {
        String price = r.p("price", "").replace(",", "").trim();
        String desc = r.p("description", "").trim();
        Map<String, String> errors = new LinkedHashMap<>();
        if (!price.matches("[1-9]\\d{0,11}") || Long.parseLong(price) < 100) errors.put("price", "مبلغ معتبر نیست (حداقل 100)");
        if (desc.length() < 6) errors.put("description", "توضیحات باید حداقل 6 حرف باشد");
        if (find(arr("ports"), "port", r.p("port", "")) == null) errors.put("port", "درگاه بانکی معتبر نیست");
        if (!errors.isEmpty()) return invalid(errors);
        JsonObject pay = new JsonObject();
        pay.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("price", Long.parseLong(price));
        pay.addProperty("description", desc);
        pay.addProperty("port", r.i("port", 0));
        pay.addProperty("paid", false);
        if (!seed.has("payments")) seed.add("payments", new JsonArray());
        arr("payments").add(pay);
        JsonObject res = new JsonObject();
        res.addProperty("success", true);
        res.addProperty("token", str(pay, "token"));
        return Res.ok(res);
    }

    // endregion

    // region announcements, badges, tickets

    private Res announcements(Req r) {
        String type = r.p("type", "");
        if (!List.of("training", "public", "private").contains(type)) return invalid("type", "نوع پیام نامعتبر است");
        return Res.ok(data(array(slice(objects(arr("announcements")).stream().filter(a -> type.equals(str(a, "type"))).toList(), r.i("page", 1)))));
    }

    private Res unreadAnnouncements(Req r) {
        String type = r.p("type", "");
        return Res.ok(data(array(objects(arr("announcements")).stream().filter(a -> type.equals(str(a, "type")) && !bool(a, "is_read")).toList())));
    }

    private Res badges(Req r) {
        JsonObject b = new JsonObject();
        for (String t : List.of("private", "public", "training"))
            b.addProperty(t, objects(arr("announcements")).stream().filter(a -> t.equals(str(a, "type")) && !bool(a, "is_read")).count());
        b.addProperty("ticket", objects(arr("tickets")).stream().filter(t -> !bool(t, "is_seen")).count());
        return Res.ok(data(b));
    }

    /** Marks comments seen, and announcements read (a ticket's id there marks the ticket seen). */
    private Res markRead(Req r) {
        for (String id : r.list("comment"))
            for (JsonObject t : objects(arr("tickets"))) {
                JsonObject c = find(t.getAsJsonArray("comments"), "id", id);
                if (c != null) c.addProperty("is_seen", true);
            }
        for (String id : r.list("announcement")) {
            JsonObject a = find(arr("announcements"), "id", id), t = find(arr("tickets"), "id", id);
            if (a != null) a.addProperty("is_read", true);
            if (t != null) { t.addProperty("is_seen", true); t.addProperty("is_read", true); }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return Res.ok(o);
    }

    private Res tickets(Req r) { return Res.ok(data(array(slice(objects(arr("tickets")), r.i("page", 1))))); }

    private Res ticket(Req r) {
        JsonObject t = find(arr("tickets"), "id", r.p("id"));
        return t == null ? Res.error(404, "تیکت یافت نشد") : Res.ok(data(t));
    }

    private Res sendComment(Req r) {
        JsonObject t = find(arr("tickets"), "id", r.p("id"));
        if (t == null) return Res.error(404, "تیکت یافت نشد");
        String text = r.p("comment", "").trim();
        if ("Closed".equals(str(t, "type"))) return invalid("comment", "این تیکت بسته شده است");
        if (text.length() < 6) return invalid("comment", "پیام باید حداقل 6 حرف داشته باشد!");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("owner_type", "App\\Models\\Technician");
        c.addProperty("message", text);
        c.addProperty("created_at", now());
        c.addProperty("is_seen", true);
        c.add("attachments", files(r));
        t.getAsJsonArray("comments").add(c);
        t.addProperty("status", "در انتظار پاسخ");
        return Res.ok(data(c));
    }

    private Res createTicket(Req r) {
        Map<String, String> errors = new LinkedHashMap<>();
        JsonObject cat = find(arr("ticket_categories"), "id", r.p("category_id", ""));
        String qid = r.p("question_id");
        JsonElement answers = r.p("answers") == null ? null : BackendServer.parse(r.p("answers"));
        if (qid == null && answers != null && answers.isJsonArray() && answers.getAsJsonArray().size() > 0)
            qid = str(answers.getAsJsonArray().get(0).getAsJsonObject(), "question_id");
        JsonObject q = cat == null ? null : find(cat.getAsJsonArray("questions"), "id", qid);
        String desc = r.p("description", "").trim();
        if (cat == null) errors.put("category_id", "دسته بندی را انتخاب کنید");
        else if (q == null) errors.put("question_id", "موضوع را انتخاب کنید");
        if (desc.length() < 6) errors.put("description", "توضیحات باید حداقل 6 حرف باشد");
        if (!errors.isEmpty()) return invalid(errors);
        int id = nextId++;
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("code", "TK-" + id);
        t.addProperty("title", r.p("title", str(cat, "title") + " - " + str(q, "text")));
        t.addProperty("message", desc);
        t.addProperty("description", desc);
        t.addProperty("order_number", r.p("order_number", ""));
        t.addProperty("status", "تیکت جدید");
        t.addProperty("type", "Open");
        t.addProperty("created_at", now());
        t.addProperty("is_read", true);
        t.addProperty("is_seen", true);
        t.addProperty("is_hidden", true);
        t.add("attachments", files(r));
        t.add("comments", new JsonArray());
        JsonArray tickets = new JsonArray();
        tickets.add(t);
        tickets.addAll(arr("tickets"));
        seed.add("tickets", tickets);
        return Res.ok(data(t));
    }

    // endregion

    // region files

    private JsonArray files(Req r) {
        JsonArray a = new JsonArray();
        for (Req.Part p : r.files) {
            JsonObject f = new JsonObject();
            f.addProperty("url", srv.baseUrl() + "files/" + keep(p));
            f.addProperty("type", p.type());
            a.add(f);
        }
        return a;
    }

    private String keep(Req.Part p) {
        String name = (nextId++) + "-" + (p.filename() == null ? "file" : p.filename().replaceAll("[^\\w.-]", "_"));
        uploads.put(name, p);
        return name;
    }

    private Res file(Req r) {
        String name = r.p("name");
        Req.Part p = uploads.get(name);
        if (p != null) return new Res(200, p.data(), p.type());
        if (name.matches(".*\\.(png|jpg|jpeg)")) return new Res(200, PNG, "image/png");
        if (name.endsWith(".apk")) return new Res(200, new byte[64 * 1024], "application/vnd.android.package-archive");
        if (name.endsWith(".mp4")) return new Res(200, new byte[4096], "video/mp4");
        return Res.error(404, "no such file");
    }

    // endregion

    // region helpers

    private JsonArray arr(String key) { return seed.getAsJsonArray(key); }

    private JsonObject order(int id) { return find(arr("orders"), "id", String.valueOf(id)); }

    private List<JsonObject> ordersWhere(java.util.function.Predicate<JsonObject> p) {
        return objects(arr("orders")).stream().filter(p).toList();
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        if (a == null || value == null) return null;
        for (JsonElement e : a)
            if (e.isJsonObject() && e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    private static boolean contains(JsonArray a, int id) { return a.contains(new JsonPrimitive(id)); }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String k) { return o.get(k).getAsInt(); }

    private static boolean bool(JsonObject o, String k) { JsonElement e = o.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }

    /** The object at a path of keys, or null. */
    private static JsonObject at(JsonObject o, String... keys) {
        for (String k : keys) o = o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
        return o;
    }

    private static long number(String s) {
        try { return Long.parseLong(s == null ? "" : s.replace(",", "").trim()); } catch (NumberFormatException e) { return -1; }
    }

    private int pageSize() { return seed.get("page_size").getAsInt(); }

    /** {"id": total count, "pages": page count}. */
    private JsonObject pageStatus(int count) {
        JsonObject s = new JsonObject();
        s.addProperty("id", count);
        s.addProperty("pages", Math.max(1, (count + pageSize() - 1) / pageSize()));
        return s;
    }

    private <T> List<T> slice(List<T> l, int page) {
        int from = Math.max(0, (page - 1) * pageSize());
        return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + pageSize()));
    }

    private static JsonArray array(List<JsonObject> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }

    private static JsonObject wrap(String key, JsonElement e) { JsonObject o = new JsonObject(); o.add(key, e); return o; }

    private static JsonObject data(JsonElement e) { return wrap("data", e); }

    private static Res done(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", message);
        return Res.ok(o);
    }

    private static Res invalid(String field, String message) { return invalid(Map.of(field, message)); }

    /** 422 with the errors list ErrorHandler reads: {"message", "errors": [{"field", "message"}]}. */
    private static Res invalid(Map<String, String> errors) {
        JsonArray list = new JsonArray();
        errors.forEach((f, m) -> {
            JsonObject d = new JsonObject();
            d.addProperty("field", f);
            d.addProperty("message", m);
            list.add(d);
        });
        JsonObject o = new JsonObject();
        o.addProperty("message", errors.values().iterator().next());
        o.add("errors", list);
        return Res.json(422, o);
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()); }

    // endregion
}
