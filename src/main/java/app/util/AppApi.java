/*
 * Builds request paths on the chosen API base, fetches JSON through HttpRequests and maps the
 * server's code, msg and data envelope into model objects or status numbers. get and check form
 * the common path: check toasts a non-zero code but still hands back the envelope, list takes
 * data.list, and apps turns each row into an App through parseApp. The paged loaders append to a
 * list the caller owns, so one list can gather several pages in order. The formatting and escape
 * helpers at the end share no state with the network calls.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import common.JsonText;

import model.ApkLink;
import model.App;
import model.AppInfo;
import model.AppLink;
import model.AppTag;
import model.CommentInfo;
import model.UrlInfo;

import moye.sine.market.SineMarket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtil;

/**
 * The app's second API class (app lists, detail, routes, favourites, notices, reports, updates and
 * the account check), beside the small helpers merged into it: the formatters abiNames and
 * formatSizeOrDate, and the Markdown escape test isEscapable.
 * Paged loaders return 1 when data is null, -1 for an empty list and 0 after appending, as in MarketApi.
 */
public final class AppApi {

    /** Reads the envelope of a GET; a non-zero code shows "code:msg" and the data is still read. */
    public static JSONObject get(String path) throws Exception {
        // The URL is the chosen API base with path appended, so path must carry its own query
        // string, already encoded.
        return check(HttpRequests.getJson(AppUtils.getChosenApi() + path));
    }

    public static JSONObject check(JSONObject json) throws JSONException {
        // optInt gives 0 when code is missing, so an answer without a code counts as success and
        // shows no toast.
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        // The envelope comes back unchanged whatever the code, so a caller that needs to know
        // about failure must test code or data itself.
        return json;
    }

    /** data.list of a paged answer, or null when data is null. */
    public static JSONArray list(String path) throws Exception {
        JSONObject json = get(path);
        // When data is present but has no list, getJSONArray throws JSONException instead of
        // returning null.
        return json.isNull("data") ? null : json.getJSONObject("data").getJSONArray("list");
    }

    /** Appends the app rows of data.list to the list. */
    public static int apps(String path, ArrayList arrayList) throws Exception {
        // Rows are appended in server order after whatever the list already holds. A row missing a
        // required field throws partway through, and the rows of this page added before it stay in
        // the list.
        JSONArray jSONArray = list(path);
        if (jSONArray == null) {
            return 1;
        }
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            arrayList.add(parseApp(jSONArray.getJSONObject(i)));
        }
        return 0;
    }

    /** One app row of a list: the version and type tags, then the size; updateTime feeds the header rows. */
    public static App parseApp(JSONObject jSONObject) throws JSONException {
        App app = new App();
        app.id = jSONObject.getInt("id");
        app.packageName = jSONObject.getString("package_name");
        app.name = jSONObject.getString("app_name");
        // No description key is read for list rows, so the name is used as the description too.
        app.description = app.name;
        app.iconUrl = jSONObject.getString("app_icon");
        app.versionCode = jSONObject.getInt("version_code");
        // For example, type "beta" and version name "2.0" give the label "beta 2.0".
        app.versionLabel = jSONObject.getString("app_version_type") + " " + jSONObject.getString("version_name");
        app.detailLabel = jSONObject.getString("app_type");
        // size is optional and defaults to 0, which formatSizeOrDate turns into "0B".
        app.size = jSONObject.optLong("size");
        app.extraLabel = formatSizeOrDate(app.size);
        app.abi = jSONObject.getInt("app_abi");
        app.minSdk = jSONObject.getInt("app_sdk_min");
        app.versionCount = jSONObject.optInt("version_count");
        app.updateTime = jSONObject.optLong("update_time");
        // A row without status counts as 1, while getAppInfo requires status and throws without
        // it.
        app.reviewStatus = jSONObject.optInt("status", 1);
        return app;
    }

    public static int searchApps(int page, String keyword, ArrayList arrayList) throws Exception {
        // String.valueOf turns a null keyword into the text "null", so a null search still sends a
        // request. The one-argument URLEncoder.encode uses the platform's default charset.
        return apps("app/search?keyword=" + URLEncoder.encode(String.valueOf(keyword)) + "&page=" + page, arrayList);
    }

    public static int loadTagApps(ArrayList arrayList, int page, int tagId) throws Exception {
        return apps("tag/apps?id=" + tagId + "&page=" + page, arrayList);
    }

    /** The versions of one app; keyword is its package name or its name. */
    public static int loadVersions(int page, String keyword, ArrayList arrayList) throws Exception {
        return apps("app/versions?keyword=" + URLEncoder.encode(String.valueOf(keyword)) + "&page=" + page, arrayList);
    }

    public static int loadUserUploads(ArrayList arrayList, int page, int userId) throws Exception {
        return apps("user/upload?page=" + page + "&userid=" + userId, arrayList);
    }

    /** The newest uploads, for the leaderboard. */
    public static int getNewApps(ArrayList arrayList) throws Exception {
        return apps("leaderboard/app_new", arrayList);
    }

    /** The home list: the most recently updated apps. */
    public static int loadLatestApps(ArrayList arrayList) throws Exception {
        return apps("app/list", arrayList);
    }

    public static ArrayList getRelatedApps(int appId) throws Exception {
        ArrayList arrayList = new ArrayList();
        // The status from apps is dropped, so no data and an empty list both give an empty result,
        // with only check's toast to tell them apart.
        apps("app/related?id=" + appId, arrayList);
        return arrayList;
    }

    public static AppInfo getAppInfo(int appId) throws Exception {
        // Every field except the three user links is required: a missing key throws JSONException
        // instead of returning a partly filled AppInfo.
        JSONObject json = get("app/info?id=" + appId);
        if (json.isNull("data")) {
            return null;
        }
        JSONObject data = json.getJSONObject("data");
        AppInfo info = new AppInfo();
        info.id = data.getInt("id");
        info.name = data.getString("app_name");
        info.packageName = data.getString("package_name");
        info.versionName = data.getString("version_name");
        info.versionCode = data.getInt("version_code");
        info.iconUrl = data.getString("app_icon");
        info.downloadCount = data.getLong("download_count");
        // Only the formatted size text is kept; the raw byte count is not stored on AppInfo.
        info.sizeText = formatSizeOrDate(data.getLong("size"));
        info.author = data.getString("author");
        info.summary = data.getString("summary");
        info.updateNote = data.getString("update_log");
        info.extraNote = data.getString("remark");
        info.infoPrimary = data.getString("app_version_type");
        info.infoSecondary = data.getString("app_type");
        info.updatedAt = data.getLong("update_time");
        info.createdAt = data.getLong("create_time");
        // optJSONObject gives null for a missing or null link, and user passes that on as a null
        // AppLink, so each of these three may be null.
        info.uploader = user(data.optJSONObject("uploader"));
        info.category = user(data.optJSONObject("developer"));
        info.topic = user(data.optJSONObject("team"));
        // Tags and screenshots are added to the lists the new AppInfo already holds; this method
        // does not create those lists.
        JSONArray tags = data.getJSONArray("tags");
        for (int i = 0; i < tags.length(); i++) {
            JSONObject jSONObject = tags.getJSONObject(i);
            AppTag appTag = new AppTag();
            appTag.id = jSONObject.getInt("id");
            appTag.name = jSONObject.getString("name");
            appTag.icon = jSONObject.getString("icon");
            info.tags.add(appTag);
        }
        JSONArray shots = data.getJSONArray("screenshots");
        for (int i = 0; i < shots.length(); i++) {
            info.screenshots.add(shots.getString(i));
        }
        info.reviewStatus = data.getInt("status");
        info.reviewReason = data.getString("status_reason");
        info.starred = data.getInt("favourited");
        info.starCount = data.getInt("favourite_count");
        info.minSdk = data.getInt("app_sdk_min");
        info.targetSdk = data.getInt("app_sdk_target");
        info.abiFlags = data.getInt("app_abi");
        info.wearOsOnly = data.getInt("wear_os_only");
        return info;
    }

    /** A user link {id, display_name, user_avatar}, or null. */
    public static AppLink user(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null) {
            return null;
        }
        AppLink appLink = new AppLink();
        appLink.id = jSONObject.getInt("id");
        appLink.name = jSONObject.getString("display_name");
        appLink.avatarUrl = jSONObject.getString("user_avatar");
        return appLink;
    }

    /** The download routes of an app; none means it is not owned or has no route. */
    public static void loadRoutes(int appId, Context context, ArrayList arrayList) throws Exception {
        // This call skips check and toasts only msg, on the caller's context. A non-zero code
        // without msg throws JSONException.
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "app/route?id=" + appId);
        if (json.optInt("code") != 0) {
            ToastUtil.show(context, json.getString("msg"));
        }
        // With null data the caller's list is left unchanged and nothing tells the caller, since
        // the method returns void.
        if (json.isNull("data")) {
            return;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            UrlInfo urlInfo = new UrlInfo();
            urlInfo.name = jSONObject.getString("name");
            urlInfo.url = jSONObject.getString("url");
            arrayList.add(urlInfo);
        }
    }

    public static boolean favourite(int appId) throws Exception {
        JSONObject json = get("app/favourite?id=" + appId);
        // True only when code is 0 and data is true. optBoolean also accepts the string "true",
        // and a failure has already shown check's toast.
        return json.optInt("code") == 0 && json.optBoolean("data");
    }

    public static boolean unfavourite(int appId) throws Exception {
        JSONObject json = get("app/unfavourite?id=" + appId);
        return json.optInt("code") == 0 && json.optBoolean("data");
    }

    /** The notices, newest first; fetching a page marks it read on the server. */
    public static int loadNotices(int page, ArrayList arrayList) throws Exception {
        JSONArray jSONArray = list("notice/list?page=" + page);
        if (jSONArray == null) {
            return 1;
        }
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            // Each notice is stored in an ApkLink. actions is kept as the raw JSON array for the
            // caller to read.
            ApkLink notice = new ApkLink();
            notice.title = jSONObject.getString("title");
            notice.content = jSONObject.getString("content");
            notice.author = jSONObject.getString("author");
            notice.time = jSONObject.getLong("time");
            // read_state is required, so a notice without it throws and ends the page.
            notice.readState = jSONObject.getInt("read_state");
            notice.actions = jSONObject.getJSONArray("actions");
            arrayList.add(notice);
        }
        return 0;
    }

    /** The user's reports and the answers to them. */
    public static int loadReports(int page, ArrayList arrayList) throws Exception {
        JSONArray jSONArray = list("report/list?page=" + page);
        if (jSONArray == null) {
            return 1;
        }
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            CommentInfo report = new CommentInfo();
            report.status = jSONObject.getInt("status");
            report.submitTime = jSONObject.getLong("submit_time");
            report.replyTime = jSONObject.getLong("reply_time");
            // The report's own title goes into reporter and its text into reportContent, while the
            // server's reply goes into content.
            report.reporter = jSONObject.getString("title");
            report.reportContent = jSONObject.getString("content");
            report.content = jSONObject.getString("reply");
            arrayList.add(report);
        }
        return 0;
    }

    /** The unread notice count {unread}, or null (no login, or no answer); no toast, it runs on a timer. */
    public static JSONObject getUnreadNotices() throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "notice/unread");
        // A non-zero code and null data both give null, so the caller cannot tell an error from an
        // empty answer.
        if (json.optInt("code") != 0 || json.isNull("data")) {
            return null;
        }
        return json.getJSONObject("data");
    }

    /** The start-up pop-ups: [{img, actions (a JSON array as text)}]. */
    public static JSONArray getStartPopups() throws Exception {
        JSONObject json = get("popup/list");
        // Missing data gives a new empty array, so callers can always loop over the result.
        if (json.isNull("data")) {
            return new JSONArray();
        }
        return json.getJSONArray("data");
    }

    /** Updates for the installed packages, without the ones the user chose to ignore. */
    public static ArrayList getUpdates(Context context) throws Exception {
        // The installed packages are sent as comma-separated name:versionCode pairs; two packages
        // give "a.b:3,c.d:12". The comma is added only after the first pair.
        StringBuilder installed = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            installed.append(installed.length() == 0 ? "" : ",").append(info.packageName).append(':').append(info.versionCode);
        }
        // The body is read as a string, parsed and passed through check, so a non-zero code shows
        // its toast here too.
        JSONObject json = check(new JSONObject(HttpRequests.post(AppUtils.getChosenApi() + "app/update_list",
                "packages=" + URLEncoder.encode(installed.toString())).body.string()));
        ArrayList arrayList = new ArrayList();
        if (json.isNull("data")) {
            return arrayList;
        }
        // The ignore list is a JSON array of objects with package_name and version_code, kept in
        // preferences. A missing key parses as the empty array "[]".
        JSONArray ignored = new JSONArray(PreferenceWriter.prefs.getString("data_appupdate_ignore", "[]"));
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            App app = parseApp(jSONArray.getJSONObject(i));
            boolean skip = false;
            // An update is dropped only when both the package and the version code match an entry,
            // so a newer version of an ignored update still appears. Every entry is visited for
            // every update, so n updates and m entries cost n × m comparisons.
            for (int j = 0; j < ignored.length(); j++) {
                JSONObject entry = ignored.getJSONObject(j);
                skip |= app.packageName.equals(entry.optString("package_name")) && app.versionCode == entry.optInt("version_code");
            }
            if (!skip) {
                arrayList.add(app);
            }
        }
        return arrayList;
    }

    /** How many updates are waiting. */
    public static int countUpdates(Context context) throws Exception {
        // Runs the whole request and filtering of getUpdates again; nothing is cached between
        // calls.
        return getUpdates(context).size();
    }

    /** Mails a verification code: {id}, the step to send back with the code, or {msg} when it failed. */
    public static JSONObject sendVerifyCode() throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/send_verify");
        JSONObject result = new JSONObject();
        // msg is required on failure and data must be an int on success; either one missing throws
        // JSONException.
        if (json.optInt("code") != 0) {
            result.put("msg", json.getString("msg"));
            return result;
        }
        result.put("id", json.getInt("data"));
        return result;
    }

    /** Null when the code is right, else the message to show. */
    public static String checkVerifyCode(String code, int step) throws Exception {
        String body = "code=" + URLEncoder.encode(String.valueOf(code)) + "&step=" + step;
        JSONObject json = new JSONObject(HttpRequests.post(AppUtils.getChosenApi() + "user/check_verify", body).body.string());
        // Unlike most calls here this one toasts nothing. Every failure, including data false,
        // comes back as msg for the caller to show.
        if (json.optInt("code") != 0 || json.isNull("data")) {
            return json.getString("msg");
        }
        return json.getBoolean("data") ? null : json.getString("msg");
    }

    /** The ABI names of a mask (x86 1, armeabi-v7a 2, arm64-v8a 4; 7 runs anywhere), or null when none is set. */
    public static String abiNames(int abiFlags) {
        // Tested before the loop, so a full mask gives the single word instead of three joined
        // names. Higher bits are ignored, so 15 also counts as full.
        if ((abiFlags & 7) == 7) {
            return "通用";
        }
        // Bit i picks names[i] in ascending order, joined with '/'. A mask of 6 gives
        // "armeabi-v7a/arm64-v8a", and 0 or a mask with only higher bits, such as 8, gives null.
        String[] names = {"x86", "armeabi-v7a", "arm64-v8a"};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if ((abiFlags & (1 << i)) != 0) {
                builder.append(builder.length() == 0 ? "" : "/").append(names[i]);
            }
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    /** A time (epoch milliseconds, from 10^12 up) as a date, or a byte count as a size. */
    public static String formatSizeOrDate(long value) {
        // Any value from 10^12 up is taken as milliseconds, so a byte count that large would print
        // as a date. Below it, units step every 1024.
        if (value >= 1000000000000L) {
            // A new formatter is built on each call and uses the device's default time zone and
            // locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(value);
        }
        if (value < 1024) {
            // Negative values also land here, so -5 gives "-5B".
            return value + "B";
        }
        if (value < 1024 * 1024) {
            // For example 1536 gives "1.5KB". Locale.US keeps the decimal mark a dot on every
            // device.
            return String.format(Locale.US, "%.1fKB", value / 1024.0);
        }
        // For example 5242880 gives "5.0MB". There is no larger unit, so three gibibytes print as
        // "3072.0MB".
        return String.format(Locale.US, "%.1fMB", value / 1024.0 / 1024.0);
    }

    /** Whether the character at index is one a backslash escapes (ASCII punctuation). */
    public static boolean isEscapable(int index, CharSequence text) {
        // An index at or past the end gives false instead of throwing, so callers can pass i + 1
        // without a bounds check. A negative index still throws.
        return index < text.length() && "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~".indexOf(text.charAt(index)) >= 0;
    }
}
