/*
 * handle serves one request at a time because it is synchronized. It first stores the request's
 * base, which avatar, appJson, tagJson, detail and the other URL builders prefix, and stamps the
 * caller's last_online_time. It answers the open paths in its own switch and hands paths in OWN to
 * own only when the token names a session with status 1 that has not expired; otherwise it returns
 * a 401, and any other path gives null. page cuts a list into tens: page 0 or 1 gives items 0 to
 * 9, and page 2 gives items 10 to 19. latest keeps, per package, the approved row with the highest
 * version_code. The constructor fills missing user fields and sets each comment's root, which
 * thread and reply/send build on, and notice/list marks every notice on the page it returns as
 * read.
 */
package stubs.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app store's own HTTP API: the state (accounts, sessions, apps with their versions,
 * favourites, history, comments, reports, notices) lives in memory, seeded from stubs/seed.json.
 * Every answer is the envelope {code, msg, data}; lists sit in data.list and an empty list ends paging.
 */
final class Market {
    static final int PAGE = 10;
    static final long DAY = 86_400_000L;
    static final String[] USER_KEYS = {"id", "username", "display_name", "user_describe", "user_official",
            "user_badge", "user_coin", "user_status", "user_status_reason", "ban_time", "join_time",
            "user_permission", "bind_qq", "bind_email", "bind_bilibili", "verify_email", "last_login_device",
            "last_online_time"};
    static final String[] APP_KEYS = {"id", "package_name", "app_name", "version_code", "version_name",
            "app_version_type", "app_type", "app_abi", "app_sdk_min", "size", "update_time", "status"};
    /** The paths that need a valid token; {@link #own} answers them. */
    static final Set<String> OWN = Set.of("user/edit", "user/password", "user/login_history", "user/kick", "user/history",
            "user/privacy", "user/put_privacy", "user/destory_token", "user/refresh", "user/avatar", "user/send_verify",
            "user/check_verify", "app/favourite", "app/unfavourite", "reply/send", "reply/delete", "report/reply",
            "report/app", "report/list");

    final List<JSONObject> users, apps, tags, pages, banners, popups, notices, comments, reports;
    final List<JSONObject> sessions = new ArrayList<>(), codes = new ArrayList<>();
    final JSONObject market;
    final Map<Integer, byte[]> avatars = new HashMap<>();
    final Set<String> reads = new HashSet<>();
    final List<String> mails;
    final SecureRandom random = new SecureRandom();
    int nextId = 1000;
    /** The address the current request came in on, ending in '/'; every URL handed out starts with it. */
    String base;

    Market(JSONObject seed, List<String> mails) throws Exception {
        this.mails = mails;
        users = list(seed.optJSONArray("users"));
        apps = list(seed.optJSONArray("apps"));
        tags = list(seed.optJSONArray("tags"));
        pages = list(seed.optJSONArray("pages"));
        banners = list(seed.optJSONArray("banners"));
        popups = list(seed.optJSONArray("popups"));
        notices = list(seed.optJSONArray("notices"));
        comments = list(seed.optJSONArray("comments"));
        reports = list(seed.optJSONArray("reports"));
        market = seed.getJSONObject("market");
        String[][] defaults = {{"user_describe", ""}, {"user_official", ""}, {"user_badge", ""},
                {"user_status_reason", ""}, {"bind_email", ""}, {"last_login_device", ""}};
        for (JSONObject u : users) {
            for (String[] d : defaults) if (!u.has(d[0])) u.put(d[0], d[1]);
            for (String k : new String[]{"user_coin", "user_status", "ban_time", "join_time", "user_permission",
                    "bind_qq", "bind_bilibili", "verify_email", "last_online_time"}) if (!u.has(k)) u.put(k, 0);
            if (!u.has("display_name")) u.put("display_name", u.getString("username"));
            if (!u.has("pub_favourite")) u.put("pub_favourite", 1);
            if (!u.has("favourites")) u.put("favourites", new JSONArray());
            if (!u.has("history")) u.put("history", new JSONArray());
        }
        for (JSONObject c : comments) {
            if (!c.has("father")) c.put("father", -1);
            JSONObject father = find(comments, c.getInt("father"));
            c.put("root", father == null ? -1 : father.getInt("root") == -1 ? father.getInt("id") : father.getInt("root"));
        }
    }

    static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    static JSONObject find(List<JSONObject> in, int id) throws Exception {
        for (JSONObject o : in) if (o.getInt("id") == id) return o;
        return null;
    }

    static JSONObject env(int code, String msg, Object data) throws Exception {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data == null ? JSONObject.NULL : data);
        return o;
    }

    static JSONObject ok(Object data) throws Exception {
        return env(0, "", data);
    }

    static JSONObject fail(int code, String msg) throws Exception {
        return env(code, msg, null);
    }

    static JSONObject pick(JSONObject from, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.opt(k));
        return o;
    }

    /** One page of the list, as {list:[...]}; a page past the end is an empty list. */
    static JSONObject page(List<JSONObject> all, int page) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = Math.max(page - 1, 0) * PAGE; i < all.size() && i < Math.max(page, 1) * PAGE; i++) list.put(all.get(i));
        return new JSONObject().put("list", list);
    }

    static JSONObject listOf(List<JSONObject> all) throws Exception {
        return new JSONObject().put("list", new JSONArray(all));
    }

    static boolean has(JSONArray array, Object value) {
        for (int i = 0; array != null && i < array.length(); i++) if (array.opt(i).equals(value)) return true;
        return false;
    }

    static void remove(JSONArray array, Object value) throws Exception {
        for (int i = array.length() - 1; i >= 0; i--) if (array.opt(i).equals(value)) array.remove(i);
    }

    static boolean contains(String text, String keyword) {
        return text.toLowerCase().contains(keyword.toLowerCase());
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    // ---- accounts ----

    JSONObject session(Req r) throws Exception {
        String token = r.header("token");
        for (JSONObject s : sessions) {
            if (s.getString("token").equals(token) && s.getInt("status") == 1 && s.getLong("expire_time") > System.currentTimeMillis()) return s;
        }
        return null;
    }

    JSONObject me(Req r) throws Exception {
        JSONObject s = session(r);
        return s == null ? null : find(users, s.getInt("user"));
    }

    JSONObject user(String field, String value) throws Exception {
        for (JSONObject u : users) if (u.optString(field).equals(value)) return u;
        return null;
    }

    String avatar(JSONObject u) throws Exception {
        int id = u.getInt("id");
        return base + "img/avatar/" + id + ".png" + (avatars.containsKey(id) ? "?v=" + u.optInt("avatar_version") : "");
    }

    int uploads(JSONObject u) throws Exception {
        return (int) apps.stream().filter(a -> a.optInt("uploader") == u.optInt("id") && a.optInt("status") == 1).count();
    }

    JSONObject userJson(JSONObject u) throws Exception {
        JSONObject o = pick(u, USER_KEYS);
        o.put("user_avatar", avatar(u));
        o.put("upload_count", uploads(u));
        o.put("reply_count", comments.stream().filter(c -> c.optInt("user") == u.optInt("id")).count());
        return o;
    }

    JSONObject link(JSONObject u) throws Exception {
        return u == null ? null : new JSONObject().put("id", u.getInt("id")).put("display_name", u.getString("display_name"))
                .put("user_avatar", avatar(u));
    }

    String login(JSONObject u, Req r) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject s = new JSONObject().put("id", ++nextId).put("user", u.getInt("id")).put("token", token())
                .put("login_device", r.header("device") == null ? "未知设备" : r.header("device")).put("login_ip", r.ip)
                .put("login_version", r.headerInt("version")).put("create_time", now).put("expire_time", now + 30 * DAY).put("status", 1);
        sessions.add(s);
        u.put("last_login_device", s.getString("login_device")).put("last_online_time", now);
        return s.getString("token");
    }

    void dropSessions(JSONObject u) throws Exception {
        for (JSONObject s : sessions) if (s.getInt("user") == u.getInt("id")) s.put("status", 0);
    }

    /** Mails a fresh numeric code; the mail stands for the email the real service sends. */
    int sendCode(JSONObject u, String kind) throws Exception {
        int code = 100000 + random.nextInt(900000);
        JSONObject c = new JSONObject().put("id", ++nextId).put("user", u.getInt("id")).put("kind", kind).put("code", code)
                .put("expire_time", System.currentTimeMillis() + 600_000L).put("used", false);
        codes.add(c);
        String to = u.getLong("bind_qq") != 0 ? u.getLong("bind_qq") + "@qq.com" : u.getString("bind_email");
        String mail = "To: " + to + "\n验证码：" + code + "\n用户名：" + u.getString("username");
        mails.add(mail);
        System.out.println("[MarketServer] mail " + mail.replace('\n', ' '));
        return c.getInt("id");
    }

    JSONObject checkCode(int id, String kind, String code) throws Exception {
        JSONObject c = find(codes, id);
        if (c == null || !c.getString("kind").equals(kind) || c.getBoolean("used") || !String.valueOf(c.getInt("code")).equals(code)
                || c.getLong("expire_time") < System.currentTimeMillis()) return null;
        c.put("used", true);
        return find(users, c.getInt("user"));
    }

    // ---- apps ----

    JSONObject appJson(JSONObject a) throws Exception {
        JSONObject o = pick(a, APP_KEYS);
        String pkg = a.getString("package_name");
        o.put("app_icon", base + "img/icon/" + pkg + ".png");
        o.put("version_count", Math.max(1, versions(pkg).size()));
        o.put("count", apps.stream().filter(v -> v.optString("package_name").equals(pkg)).mapToInt(v -> v.optInt("downloads")).sum());
        return o;
    }

    List<JSONObject> versions(String pkg) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : apps) if (a.getInt("status") == 1 && a.getString("package_name").equals(pkg)) out.add(a);
        out.sort(Comparator.comparingInt((JSONObject a) -> a.optInt("version_code")).reversed());
        return out;
    }

    /** The newest approved version of each package that passes the test, most recently updated first. */
    List<JSONObject> latest(Predicate<JSONObject> test) throws Exception {
        Map<String, JSONObject> byPkg = new LinkedHashMap<>();
        for (JSONObject a : apps) {
            if (a.getInt("status") != 1 || !test.test(a)) continue;
            JSONObject old = byPkg.get(a.getString("package_name"));
            if (old == null || old.getInt("version_code") < a.getInt("version_code")) byPkg.put(a.getString("package_name"), a);
        }
        List<JSONObject> out = new ArrayList<>(byPkg.values());
        out.sort(Comparator.comparingLong((JSONObject a) -> a.optLong("update_time")).reversed());
        return out;
    }

    List<JSONObject> appList(List<JSONObject> in) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : in) out.add(appJson(a));
        return out;
    }

    JSONObject tagJson(JSONObject t) throws Exception {
        return pick(t, "id", "name").put("icon", base + "img/tag/" + t.getInt("id") + ".png");
    }

    JSONObject detail(JSONObject a, JSONObject me) throws Exception {
        JSONObject o = appJson(a);
        String pkg = a.getString("package_name");
        for (String k : new String[]{"app_sdk_target", "wear_os_only", "create_time"}) o.put(k, a.optLong(k));
        for (String k : new String[]{"author", "summary", "update_log", "remark", "status_reason"}) o.put(k, a.optString(k));
        o.put("download_count", o.getInt("count"));
        long fans = users.stream().filter(u -> has(u.optJSONArray("favourites"), pkg)).count();
        o.put("favourite_count", fans);
        o.put("favourited", me != null && has(me.getJSONArray("favourites"), pkg) ? 1 : 0);
        o.put("uploader", link(find(users, a.getInt("uploader"))));
        o.put("developer", a.has("developer") ? link(find(users, a.getInt("developer"))) : JSONObject.NULL);
        o.put("team", a.has("team") ? link(find(users, a.getInt("team"))) : JSONObject.NULL);
        JSONArray tagList = new JSONArray(), shots = new JSONArray();
        JSONArray ids = a.optJSONArray("tags");
        for (int i = 0; ids != null && i < ids.length(); i++) tagList.put(tagJson(find(tags, ids.getInt(i))));
        for (int i = 0; i < a.optInt("screenshots"); i++) shots.put(base + "img/shot/" + a.getInt("id") + "_" + i + ".png");
        return o.put("tags", tagList).put("screenshots", shots);
    }

    List<JSONObject> related(JSONObject a) throws Exception {
        JSONArray mine = a.optJSONArray("tags");
        return latest(b -> {
            if (b.optString("package_name").equals(a.optString("package_name")) || mine == null) return false;
            for (int i = 0; i < mine.length(); i++) if (has(b.optJSONArray("tags"), mine.opt(i))) return true;
            return false;
        });
    }

    // ---- comments ----

    JSONObject commentJson(JSONObject c, boolean withFather) throws Exception {
        JSONObject sender = find(users, c.getInt("user"));
        JSONObject o = pick(c, "id", "content").put("app_id", c.getInt("app")).put("send_time", c.getLong("time"))
                .put("father_reply_id", c.getInt("father")).put("send_devices", c.optString("device", "未知设备"))
                .put("send_version", c.optInt("version")).put("official", sender.getString("user_official"))
                .put("sender", userJson(sender)).put("child_count", thread(c.getInt("id")).size());
        JSONObject father = find(comments, c.getInt("father"));
        if (withFather) o.put("father_reply", father == null ? JSONObject.NULL : commentJson(father, false));
        return o;
    }

    /** The replies under a comment: those that answer it and those inside its thread. */
    List<JSONObject> thread(int id) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments) if (c.getInt("root") == id || c.getInt("father") == id) out.add(c);
        return out;
    }

    List<JSONObject> comments(List<JSONObject> in) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : in) out.add(commentJson(c, true));
        return out;
    }

    // ---- the endpoints ----

    synchronized JSONObject handle(Req r) throws Exception {
        base = r.base;
        JSONObject me = me(r);
        if (me != null) me.put("last_online_time", System.currentTimeMillis());
        switch (r.path) {
            case "user/login": {
                JSONObject u = user("username", r.s("username"));
                if (u == null || !u.getString("password").equals(r.s("password"))) return fail(1, "用户名或密码错误");
                return ok(login(u, r));
            }
            case "user/register": {
                String name = r.s("username"), password = r.s("password");
                if (name.length() < 2 || name.length() > 20) return fail(1, "用户名需为2到20个字符");
                if (password.length() < 4) return fail(1, "密码至少4位");
                if (user("username", name) != null) return fail(1, "用户名已被占用");
                if (r.l("qq") <= 0) return fail(1, "QQ号无效");
                JSONObject u = new JSONObject();
                long now = System.currentTimeMillis();
                u.put("id", ++nextId).put("username", name).put("password", password).put("display_name", name)
                        .put("user_describe", "").put("user_official", "").put("user_badge", "").put("user_coin", 0)
                        .put("user_status", 0).put("user_status_reason", "").put("ban_time", 0).put("join_time", now)
                        .put("user_permission", 0).put("bind_qq", r.l("qq")).put("bind_email", "").put("bind_bilibili", 0)
                        .put("verify_email", 0).put("pub_favourite", 1).put("favourites", new JSONArray()).put("history", new JSONArray());
                users.add(u);
                return ok(login(u, r));
            }
            case "user/info": {
                if (r.has("id")) {
                    JSONObject u = find(users, r.i("id"));
                    return u == null ? fail(404, "用户不存在") : ok(userJson(u));
                }
                return me == null ? fail(401, "登录已失效，请重新登录") : ok(userJson(me));
            }
            case "user/send_forget": {
                JSONObject u = r.has("qq") ? user("bind_qq", r.s("qq")) : user("username", r.s("username"));
                return u == null ? fail(404, "账号不存在") : ok(sendCode(u, "forget"));
            }
            case "user/check_forget": {
                if (r.s("password").length() < 4) return env(0, "密码至少4位", false);
                JSONObject u = checkCode(r.i("id"), "forget", r.s("code"));
                if (u == null) return env(0, "验证码错误或已过期", false);
                u.put("password", r.s("password"));
                dropSessions(u);
                return ok(true);
            }
            case "user/search": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject u : users) {
                    if (contains(u.getString("username"), r.s("keyword")) || contains(u.getString("display_name"), r.s("keyword")))
                        found.add(pick(u, "id", "display_name", "username").put("user_avatar", avatar(u)));
                }
                return ok(page(found, r.i("page")));
            }
            case "user/more": {
                JSONObject u = find(users, r.i("id"));
                if (u == null) return fail(404, "用户不存在");
                int rank = 1;
                for (JSONObject other : users) if (uploads(other) > uploads(u)) rank++;
                return ok(new JSONObject().put("leaderboard", new JSONObject().put("upload", rank))
                        .put("favourite", u.getJSONArray("favourites").length()));
            }
            case "user/favourite": {
                JSONObject u = r.has("userid") ? find(users, r.i("userid")) : me;
                if (u == null) return r.has("userid") ? fail(404, "用户不存在") : fail(401, "请先登录");
                if (u != me && u.getInt("pub_favourite") != 1) return fail(403, "该用户未公开收藏列表");
                List<JSONObject> out = new ArrayList<>();
                JSONArray favs = u.getJSONArray("favourites");
                for (int i = favs.length() - 1; i >= 0; i--) {
                    String pkg = favs.getString(i);
                    List<JSONObject> v = versions(pkg);
                    if (!v.isEmpty()) out.add(appJson(v.get(0)));
                }
                return ok(page(out, r.i("page")));
            }
            case "user/upload": {
                JSONObject u = r.has("userid") ? find(users, r.i("userid")) : me;
                if (u == null) return r.has("userid") ? fail(404, "用户不存在") : fail(401, "请先登录");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject a : apps) if (a.getInt("uploader") == u.getInt("id") && (u == me || a.getInt("status") == 1)) out.add(a);
                out.sort(Comparator.comparingLong((JSONObject a) -> a.optLong("update_time")).reversed());
                return ok(page(appList(out), r.i("page")));
            }
            case "reply/list": {
                List<JSONObject> top = new ArrayList<>();
                for (JSONObject c : comments) if (c.getInt("app") == r.i("appid") && c.getInt("father") == -1) top.add(0, c);
                return ok(page(comments(top), r.i("page")));
            }
            case "reply/children":
                return ok(page(comments(thread(r.i("fatherid"))), r.i("page")));
            case "reply/get": {
                JSONObject c = find(comments, r.i("replyid"));
                return c == null ? fail(404, "评论不存在") : ok(commentJson(c, true));
            }
            case "page/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject p : pages) out.add(pick(p, "id", "title", "time"));
                out.sort(Comparator.comparingLong((JSONObject p) -> p.optLong("time")).reversed());
                return ok(page(out, r.i("page")));
            }
            case "page/info": {
                JSONObject p = find(pages, r.i("id"));
                if (p == null) return fail(404, "专题不存在");
                JSONObject o = pick(p, "id", "title", "content", "time");
                JSONArray ids = p.optJSONArray("apps"), images = new JSONArray();
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; ids != null && i < ids.length(); i++) if (find(apps, ids.getInt(i)) != null) list.add(appJson(find(apps, ids.getInt(i))));
                for (int i = 0; i < p.optInt("images"); i++) images.put(base + "img/page/" + p.getInt("id") + "_" + i + ".png");
                return ok(o.put("app_list", list.isEmpty() ? JSONObject.NULL : listOf(list)).put("img_list", images));
            }
            case "tag/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject t : tags) out.add(tagJson(t));
                return ok(listOf(out));
            }
            case "tag/apps":
                return ok(page(appList(latest(a -> has(a.optJSONArray("tags"), r.i("id")))), r.i("page")));
            case "banner/list": {
                JSONArray out = new JSONArray();
                for (JSONObject b : banners) out.put(pick(b, "id", "title", "actions").put("img", base + "img/banner/" + b.getInt("id") + ".png"));
                return ok(out);
            }
            case "popup/list": {
                JSONArray out = new JSONArray();
                for (JSONObject p : popups) out.put(new JSONObject().put("img", base + "img/popup/" + p.getInt("id") + ".png")
                        .put("actions", p.getJSONArray("actions").toString()));
                return ok(out);
            }
            case "leaderboard/app_download": {
                List<JSONObject> out = appList(latest(a -> true));
                out.sort(Comparator.comparingInt((JSONObject a) -> a.optInt("count")).reversed());
                return ok(listOf(out));
            }
            case "leaderboard/app_new": {
                List<JSONObject> out = latest(a -> true);
                out.sort(Comparator.comparingLong((JSONObject a) -> a.optLong("create_time")).reversed());
                return ok(listOf(appList(out)));
            }
            case "leaderboard/user_upload": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : users) if (uploads(u) > 0) out.add(link(u).put("count", uploads(u)));
                out.sort(Comparator.comparingInt((JSONObject u) -> u.optInt("count")).reversed());
                return ok(listOf(out));
            }
            case "app/list":
                return ok(listOf(appList(latest(a -> true))));
            case "app/search":
                return ok(page(appList(latest(a -> contains(a.optString("app_name"), r.s("keyword"))
                        || contains(a.optString("package_name"), r.s("keyword")))), r.i("page")));
            case "app/versions": {
                String pkg = r.s("keyword");
                for (JSONObject a : apps) if (a.getString("app_name").equals(pkg)) pkg = a.getString("package_name");
                return ok(page(appList(versions(pkg)), r.i("page")));
            }
            case "app/info": {
                JSONObject a = find(apps, r.i("id"));
                if (a == null) return fail(404, "应用不存在");
                if (me != null) {
                    remove(me.getJSONArray("history"), a.getInt("id"));
                    me.getJSONArray("history").put(a.getInt("id"));
                }
                return ok(detail(a, me));
            }
            case "app/related": {
                JSONObject a = find(apps, r.i("id"));
                return a == null ? fail(404, "应用不存在") : ok(listOf(appList(related(a))));
            }
            case "app/route": {
                JSONObject a = find(apps, r.i("id"));
                if (a == null || a.getInt("status") != 1) return fail(404, "应用不存在或未通过审核");
                List<JSONObject> out = new ArrayList<>();
                JSONArray names = a.optJSONArray("routes");
                for (int i = 0; names != null && i < names.length(); i++) out.add(new JSONObject().put("name", names.getString(i))
                        .put("url", base + "file/" + a.getInt("id") + "/" + a.getString("package_name") + "_" + a.getString("version_name") + ".apk"));
                return ok(listOf(out));
            }
            case "app/update_list": {
                List<JSONObject> out = new ArrayList<>();
                for (String entry : r.s("packages").split(",")) {
                    String[] p = entry.split(":");
                    List<JSONObject> v = p.length == 2 ? versions(p[0]) : new ArrayList<>();
                    if (!v.isEmpty() && v.get(0).getInt("version_code") > Integer.parseInt(p[1])) out.add(appJson(v.get(0)));
                }
                return ok(listOf(out));
            }
            case "app/update":
                return ok(pick(market, "version_code", "version_name", "update_time", "update_log", "filename")
                        .put("url", base + "file/market/" + market.getString("filename")));
            case "app/pan": {
                JSONObject a = find(apps, r.i("id"));
                return a == null || !a.has("pan") ? fail(404, "该应用没有网盘分享") : ok(a.getString("pan"));
            }
            case "notice/list":
            case "notice/unread": {
                List<JSONObject> out = new ArrayList<>();
                int unread = 0;
                for (JSONObject n : me == null ? new ArrayList<JSONObject>() : notices) {
                    if (n.optInt("user") != 0 && n.optInt("user") != me.getInt("id")) continue;
                    boolean read = reads.contains(me.getInt("id") + ":" + n.getInt("id"));
                    if (!read) unread++;
                    out.add(pick(n, "id", "title", "content", "author", "time", "actions").put("read_state", read ? 1 : 0));
                }
                out.sort(Comparator.comparingLong((JSONObject n) -> n.optLong("time")).reversed());
                if (me == null) return fail(401, "请先登录");
                if (r.path.equals("notice/unread")) return ok(new JSONObject().put("unread", unread));
                JSONObject result = page(out, r.i("page"));
                JSONArray shown = result.getJSONArray("list");
                for (int i = 0; i < shown.length(); i++) reads.add(me.getInt("id") + ":" + shown.getJSONObject(i).getInt("id"));
                return ok(result);
            }
        }
        if (!OWN.contains(r.path)) return null;
        if (me == null) return r.path.equals("user/refresh") ? fail(401, "登录已失效，请重新登录").put("actions", new JSONArray()) : fail(401, "请先登录");
        return own(r, me);
    }

    /** The endpoints that act on the logged-in user named by the request's token. */
    JSONObject own(Req r, JSONObject me) throws Exception {
        long now = System.currentTimeMillis();
        switch (r.path) {
            case "user/edit": {
                String name = r.s("displayname").trim();
                if (name.isEmpty() || name.length() > 20) return env(0, "昵称需为1到20个字符", false);
                me.put("display_name", name).put("user_describe", r.s("describe"));
                return ok(true);
            }
            case "user/password": {
                if (!me.getString("password").equals(r.s("old"))) return env(0, "原密码错误", false);
                if (r.s("new").length() < 4) return env(0, "新密码至少4位", false);
                me.put("password", r.s("new"));
                dropSessions(me);
                return ok(true);
            }
            case "user/login_history": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject s : sessions) {
                    if (s.getInt("user") == me.getInt("id"))
                        out.add(0, pick(s, "id", "login_device", "login_ip", "login_version", "create_time", "status", "expire_time"));
                }
                return ok(page(out, r.i("page")));
            }
            case "user/kick": {
                JSONObject s = find(sessions, r.i("id"));
                if (s == null || s.getInt("user") != me.getInt("id")) return fail(404, "登录记录不存在");
                s.put("status", 0);
                return ok(1);
            }
            case "user/history": {
                List<JSONObject> out = new ArrayList<>();
                JSONArray ids = me.getJSONArray("history");
                for (int i = ids.length() - 1; i >= 0; i--) if (find(apps, ids.getInt(i)) != null) out.add(appJson(find(apps, ids.getInt(i))));
                return ok(page(out, r.i("page")));
            }
            case "user/privacy":
                return ok(new JSONObject().put("pub_favourite", me.getInt("pub_favourite")));
            case "user/put_privacy":
                me.put("pub_favourite", r.i("pub_favourite") == 1 ? 1 : 0);
                return ok(true);
            case "user/destory_token":
                session(r).put("status", 0);
                return ok(true);
            case "user/refresh": {
                session(r).put("expire_time", now + 30 * DAY);
                JSONArray actions = me.optJSONArray("actions");
                me.remove("actions");
                return ok(1).put("actions", actions == null ? new JSONArray() : actions);
            }
            case "user/avatar": {
                byte[] image = r.file();
                if (image == null || image.length == 0) return env(0, "没有收到图片", 0);
                avatars.put(me.getInt("id"), image);
                me.put("avatar_version", me.optInt("avatar_version") + 1);
                return ok(1);
            }
            case "user/send_verify":
                return ok(sendCode(me, "verify"));
            case "user/check_verify": {
                JSONObject u = checkCode(r.i("step"), "verify", r.s("code"));
                if (u == null || u != me) return env(0, "验证码错误或已过期", false);
                me.put("verify_email", 1);
                return ok(true);
            }
            case "app/favourite":
            case "app/unfavourite": {
                JSONObject a = find(apps, r.i("id"));
                if (a == null) return fail(404, "应用不存在");
                remove(me.getJSONArray("favourites"), a.getString("package_name"));
                if (r.path.equals("app/favourite")) me.getJSONArray("favourites").put(a.getString("package_name"));
                return ok(true);
            }
            case "reply/send": {
                if (me.getLong("ban_time") > now) return fail(403, "账号已被封禁，暂时不能发表评论");
                String content = r.s("content").trim();
                JSONObject father = find(comments, r.i("father"));
                if (content.isEmpty()) return fail(1, "内容不能为空");
                if (r.i("father") != -1 && father == null) return fail(404, "要回复的评论不存在");
                int app = father != null ? father.getInt("app") : r.i("appid");
                if (find(apps, app) == null) return fail(404, "应用不存在");
                JSONObject c = new JSONObject().put("id", ++nextId).put("app", app).put("user", me.getInt("id")).put("content", content)
                        .put("time", now).put("father", father == null ? -1 : father.getInt("id"))
                        .put("root", father == null ? -1 : father.getInt("root") == -1 ? father.getInt("id") : father.getInt("root"))
                        .put("device", r.header("device") == null ? "未知设备" : r.header("device")).put("version", r.headerInt("version"));
                comments.add(c);
                return ok(c.getInt("id"));
            }
            case "reply/delete": {
                JSONObject c = find(comments, r.i("id"));
                if (c == null) return fail(404, "评论不存在");
                if (c.getInt("user") != me.getInt("id")) return fail(403, "只能删除自己的评论");
                comments.remove(c);
                return ok(true);
            }
            case "report/reply":
            case "report/app": {
                boolean reply = r.path.equals("report/reply");
                JSONObject target = reply ? find(comments, r.i("replyid")) : find(apps, r.i("appid"));
                if (target == null) return fail(404, reply ? "评论不存在" : "应用不存在");
                if (r.s("content").trim().isEmpty()) return fail(1, "举报内容不能为空");
                reports.add(new JSONObject().put("id", ++nextId).put("user", me.getInt("id")).put("status", 0).put("submit_time", now)
                        .put("reply_time", 0).put("reply", "").put("content", r.s("content"))
                        .put("title", reply ? "举报评论 #" + target.getInt("id") : "举报应用：" + target.getString("app_name")));
                return ok(true);
            }
            case "report/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject p : reports) {
                    if (p.getInt("user") == me.getInt("id")) out.add(0, pick(p, "id", "title", "content", "status", "submit_time", "reply_time", "reply"));
                }
                return ok(page(out, r.i("page")));
            }
        }
        return null;
    }
}
