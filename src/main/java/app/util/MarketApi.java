/*
 * Holds two unrelated groups of static methods. The network calls build a path on
 * AppUtils.getChosenApi(), fetch JSON with HttpRequests, usually toast "code:msg" for a non-zero
 * code and read data anyway, and append parsed rows to a caller's list, returning 1, -1 or 0 as
 * AppApi does. parseUser and parseComment turn any unreadable row into null. login and register
 * store the token in preferences, which getMyInfo checks and HeaderList reads. The other methods
 * are platform helpers: text layout parameters, compound drawables and baseline padding, focus
 * geometry over the FOCUS_* directions, key dispatch, emoji font lookup and metadata parsing, and
 * file copying. They share only the static lookup flags and reflective members.
 */
package app.util;

import androidx.core.util.Preconditions;
import androidx.core.view.KeyEventDispatcher;

import androidx.core.widget.TextViewCompat;
import widgetcompat.DecimalFormatHelper;
import widgetcompat.EdgeEffectDistanceHelper;
import widgetcompat.EdgeEffectPullHelper;
import widgetcompat.TextViewBreakHelper;
import widgetcompat.TextViewMetricsHelper;
import widgetcompat.TextViewPaddingHelper;
import widgetcompat.TextViewRelativeHelper;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EdgeEffect;
import android.widget.TextView;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import strings.StringJoin;

import androidx.core.text.PrecomputedTextCompat;


import toast.ToastUtil;

import androidx.core.provider.FontRequest;
import common.JsonText;

import model.App;
import model.AppLink;
import model.AppTag;
import model.CommentData;
import model.DeviceInfo;
import model.Page;

import objectcompat.ObjectsHelper;
import androidx.appcompat.view.ContextThemeWrapper;
import contentcompat.ContentResolverHelper;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import checks.NullChecks;
import androidx.emoji2.text.flatbuffer.MetadataList;
import contexts.ContextHelper;
import resources.ResourcesHelper;

import moye.sine.market.SineMarket;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's API calls for users, comments, pages, tags, banners and leaderboards, beside the
 * small text, focus, font and file helpers merged into the same class.
 */
public abstract class MarketApi {
    /**
     * While true, drawables are loaded through the theme-aware path in T. Cleared for good by y
     * after a NoClassDefFoundError; volatile so other threads see that.
     */
    public static volatile boolean a = true;
    /**
     * Set once the reflective lookup of c has been tried, whether or not it found the method.
     */
    public static boolean b_3;
    /**
     * The onMenuKeyEvent method found on the class of the first action bar that s meets, cached
     * for every later call. It stays null when that class has no such method.
     */
    public static Method c;
    /**
     * Set once the reflective lookup of e has been tried, whether or not it found the field.
     */
    public static boolean d;
    /**
     * Dialog's private mOnKeyListener field, made accessible once and then read by s for every
     * dialog.
     */
    public static Field e;

    /**
     * Builds text layout parameters matching the view. From API 28 the platform supplies them
     * directly.
     */
    public static PrecomputedTextCompat.Params A(TextView textView) {
        TextDirectionHeuristic textDirectionHeuristic;
        int breakStrategy;
        int hyphenationFrequency;
        if (Build.VERSION.SDK_INT >= 28) {
            return new PrecomputedTextCompat.Params(TextViewMetricsHelper.getTextMetricsParams(textView));
        }
        // A new TextPaint copied from the view's paint, so the parameters do not follow later
        // changes to the view's paint.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        boolean rtl = false;
        if (Build.VERSION.SDK_INT >= 23) {
            // Defaults for API 23 and up, replaced below by the view's own values.
            breakStrategy = 1;
            hyphenationFrequency = 1;
        } else {
            // The break strategy and hyphenation getters arrive with API 23, so on API 18 to 22
            // both values stay 0, and no view values are read.
            breakStrategy = 0;
            hyphenationFrequency = 0;
        }
        // Below API 18 there is no heuristic class, so the builder receives null for the
        // direction.
        if (Build.VERSION.SDK_INT >= 18) {
            textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        } else {
            textDirectionHeuristic = null;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            breakStrategy = TextViewBreakHelper.getBreakStrategy(textView);
            hyphenationFrequency = TextViewBreakHelper.getHyphenationFrequency(textView);
        }
        if (Build.VERSION.SDK_INT >= 18) {
            // Password fields are always laid out left to right.
            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                textDirectionHeuristic = TextDirectionHeuristics.LTR;
            } else if (Build.VERSION.SDK_INT >= 28 && (textView.getInputType() & 15) == 3) {
                byte directionality = Character.getDirectionality(TextViewMetricsHelper.getDigitStrings(
                        DecimalFormatHelper.getInstance(TextViewRelativeHelper.getTextLocale(textView)))[0].codePointAt(0));
                if (directionality != 1 && directionality != 2) {
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                } else {
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                }
            } else {
                // Layout direction 1 is right to left. It only matters for the default case, when
                // the text direction is inherited or unresolved.
                if (TextViewRelativeHelper.getLayoutDirection(textView) == 1) {
                    rtl = true;
                }
                // Values 2 to 7 map one to one onto heuristics. Inherit (0), first strong (1) and
                // anything else fall to the default, the only place where the layout direction
                // matters.
                switch (TextViewRelativeHelper.getTextDirection(textView)) {
                    case 2:
                        textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        textDirectionHeuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        textDirectionHeuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        break;
                    case 7:
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        if (rtl) {
                            textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        } else {
                            textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        }
                        break;
                }
            }
        }
        return new PrecomputedTextCompat.Params.Builder(textPaint).setTextDirection(textDirectionHeuristic).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
    }

    public static int loadReplies(ArrayList arrayList, int page, int fatherId) throws Exception {
        // On the first page an empty CommentData is added before any results, so it sits at index
        // 0 even when the request fails.
        if (page == 1) {
            arrayList.add(new CommentData());
        }
        // fatherId picks the reply whose children are listed. Pages count from 1, which is the
        // page that receives the leading empty entry.
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "reply/children?fatherid=" + fatherId + "&page=" + page);
        // A non-zero code only shows a toast. Parsing continues, and a response that is missing
        // "code" or "msg" will throw.
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        // Returns 1 when the response has no data, -1 for an empty list, and 0 after appending
        // items. The other paged loaders in this class use the same codes.
        if (json.isNull("data")) {
            return 1;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        if (jSONArray.length() < 1) {
            return -1;
        }
        getMyInfo();
        for (int i = 0; i < jSONArray.length(); i++) {
            // parseComment() returns null for an item it cannot parse, so the list may hold nulls.
            arrayList.add(parseComment(jSONArray.getJSONObject(i)));
        }
        return 0;
    }

    public static AppLink getMyInfo() throws Exception {
        // No stored token means no request and a null result.
        if (PreferenceWriter.prefs.getString("token", "").isEmpty()) {
            return null;
        }
        // Unlike getUserInfo, this call shows no toast for a non-zero code. Only null data returns
        // null here, though a user that parseUser cannot read also ends as null.
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/info");
        if (json.isNull("data")) {
            return null;
        }
        return parseUser(json.getJSONObject("data"));
    }

    public static int loadLoginHistory(int page, ArrayList arrayList) throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/login_history?page=" + page);
        // Only msg is toasted here, not "code:msg", and a non-zero code without msg throws
        // JSONException.
        if (json.optInt("code") != 0) {
            String string = json.getString("msg");
            ToastUtil.show(SineMarket.appContext, string);
        }
        if (json.isNull("data")) {
            return 1;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.id = jSONObject.getInt("id");
            deviceInfo.device = jSONObject.getString("login_device");
            deviceInfo.detail = "登录IP：" + jSONObject.getString("login_ip");
            // The version line is added only when the version is non-zero.
            if (jSONObject.getInt("login_version") != 0) {
                String str = deviceInfo.detail + "\n登录版本：" + jSONObject.getInt("login_version");
                deviceInfo.detail = str;
            }
            deviceInfo.createTime = jSONObject.getLong("create_time");
            // extras[0] holds the status and extras[1] the expire time, both as decimal strings.
            deviceInfo.extras[0] = String.valueOf(jSONObject.getInt("status"));
            // Both values are required, so a row missing status or expire_time throws and ends the
            // page, leaving the rows already added.
            deviceInfo.extras[1] = String.valueOf(jSONObject.getLong("expire_time"));
            arrayList.add(deviceInfo);
        }
        return 0;
    }

    public static int loadFavourites(int page, ArrayList arrayList) throws Exception {
        // Same steps as AppApi.apps, with the envelope handled inline. Each row goes through
        // AppApi.parseApp, so its required fields apply.
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/favourite?page=" + page);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return 1;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            arrayList.add(AppApi.parseApp(jSONObject));
        }
        return 0;
    }

    public static int loadUserFavourites(ArrayList arrayList, int userId, int page) throws Exception {
        // Same request as loadFavourites with a userid added. The arguments come in the order
        // list, userId, page, unlike loadFavourites.
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/favourite?page=" + page + "&userid=" + userId);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return 1;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            arrayList.add(AppApi.parseApp(jSONObject));
        }
        return 0;
    }

    public static int loadHistory(int page, ArrayList arrayList) throws Exception {
        // Rows are read with AppApi.parseApp, so a history entry has the same shape as a list row.
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/history?page=" + page);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return 1;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            arrayList.add(AppApi.parseApp(jSONObject));
        }
        return 0;
    }

    public static AppLink getUserInfo(int userId) throws Exception {
        // The toast shows first; the result is then the parsed user, which is also null when
        // parseUser fails on a missing field.
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/info?id=" + userId);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return null;
        }
        return parseUser(json.getJSONObject("data"));
    }

    public static int loadPages(int page, ArrayList arrayList) throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "page/list?page=" + page);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return 1;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            // Only id, title and time are read for the list; content, apps and images are filled
            // by getPage for a single page.
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            Page pageItem = new Page();
            pageItem.id = jSONObject.getInt("id");
            pageItem.title = jSONObject.getString("title");
            pageItem.time = jSONObject.getLong("time");
            arrayList.add(pageItem);
        }
        return 0;
    }

    public static int loadComments(ArrayList arrayList, int page, int appId) throws Exception {
        // As in loadReplies, the empty CommentData is added before the request on page 1, so the
        // first real comment sits at index 1.
        if (page == 1) {
            arrayList.add(new CommentData());
        }
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "reply/list?appid=" + appId + "&page=" + page);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return 1;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            // Unlike loadReplies, no user is fetched first; each mine flag follows
            // SineMarket.currentUser as it stands.
            arrayList.add(parseComment(jSONArray.getJSONObject(i)));
        }
        return 0;
    }

    public static ArrayList getTags() throws Exception {
        ArrayList arrayList = new ArrayList();
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "tag/list");
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        // A missing data object yields an empty list, not an error.
        if (!json.isNull("data")) {
            // Each tag needs id, name and icon. One missing field throws and the whole list is
            // lost, since it is only returned at the end.
            JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                AppTag appTag = new AppTag();
                appTag.id = jSONObject.getInt("id");
                appTag.name = jSONObject.getString("name");
                appTag.icon = jSONObject.getString("icon");
                arrayList.add(appTag);
            }
        }
        return arrayList;
    }

    public static JSONArray getBanners() throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "banner/list");
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        // Here data is the array itself, not an object holding "list".
        if (json.isNull("data")) {
            return new JSONArray();
        }
        return json.getJSONArray("data");
    }

    public static int searchUsers(int page, String keyword, ArrayList arrayList) throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/search?keyword="
                + URLEncoder.encode(String.valueOf(keyword)) + "&page=" + page);
        if (json.optInt("code") != 0) {
            String str2 = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str2);
        }
        if (json.isNull("data")) {
            return 1;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            // Only four fields are read instead of parseUser, so search results lack every other
            // user field.
            AppLink appLink = new AppLink();
            appLink.name = jSONObject.getString("display_name");
            appLink.avatarUrl = jSONObject.getString("user_avatar");
            appLink.id = jSONObject.getInt("id");
            // In search results the badge field holds the username.
            appLink.badge = jSONObject.getString("username");
            arrayList.add(appLink);
        }
        return 0;
    }

    public static JSONObject getUserMore(int userId) throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/more?id=" + userId);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return null;
        }
        // The data object is returned raw for the caller to read; no fields are checked here.
        return json.getJSONObject("data");
    }

    public static int loadUploads(int page, ArrayList arrayList) throws Exception {
        // The same path as AppApi.loadUserUploads but without a userid.
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "user/upload?page=" + page);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return 1;
        }
        JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
        if (jSONArray.length() < 1) {
            return -1;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            arrayList.add(AppApi.parseApp(jSONObject));
        }
        return 0;
    }

    public static int P(Object... objArr) {
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 the hash goes through ObjectsHelper. Below that, Arrays.hashCode starts
            // at 1 and folds each element as 31 × h + hash, with null counted as 0, so argument
            // order changes the result.
            return ObjectsHelper.hash(objArr);
        }
        return Arrays.hashCode(objArr);
    }

    /**
     * Maps a single-bit type to its bit index, e.g. 8 to 3. Zero, combined masks such as 3, and
     * bits above 256 throw.
     */
    public static int Q(int type) {
        if (type == 1) {
            return 0;
        }
        if (type == 2) {
            return 1;
        }
        if (type == 4) {
            return 2;
        }
        if (type == 8) {
            return 3;
        }
        if (type == 16) {
            return 4;
        }
        if (type == 32) {
            return 5;
        }
        if (type == 64) {
            return 6;
        }
        if (type == 128) {
            return 7;
        }
        if (type == 256) {
            return 8;
        }
        // StringJoin.join puts the rejected value at the end of the message, so a mask of 3 ends
        // in "type=3".
        throw new IllegalArgumentException(StringJoin.join("type needs to be >= FIRST and <= LAST, type=", type));
    }

    /**
     * Tells whether rect2 lies in the given direction from rect. 17, 33, 66 and 130 are the
     * platform's FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT and FOCUS_DOWN; any other value throws.
     */
    public static boolean R(int direction, Rect rect, Rect rect2) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    // Down: rect2 must end below rect's bottom, and either start below rect's top
                    // or start at or below rect's bottom. With rect spanning 0 to 100 and rect2
                    // spanning 50 to 150, 0 < 50 and 100 < 150 give true. rect2 spanning 0 to 150
                    // gives false, since 0 < 0 and 100 <= 0 both fail.
                    int top = rect.top;
                    int destTop = rect2.top;
                    if ((top < destTop || rect.bottom <= destTop) && rect.bottom < rect2.bottom) {
                        return true;
                    }
                    return false;
                }
                // Right is the same test as down, on left and right edges.
                int left = rect.left;
                int destLeft = rect2.left;
                if ((left < destLeft || rect.right <= destLeft) && rect.right < rect2.right) {
                    return true;
                }
                return false;
            }
            // Up mirrors down: rect2 must start above rect's top, and end above rect's bottom or
            // at or above rect's top.
            int bottom = rect.bottom;
            int destBottom = rect2.bottom;
            if ((bottom > destBottom || rect.top >= destBottom) && rect.top > rect2.top) {
                return true;
            }
            return false;
        }
        // Left mirrors right on the left and right edges.
        int right = rect.right;
        int destRight = rect2.right;
        if ((right > destRight || rect.left >= destRight) && rect.left > rect2.left) {
            return true;
        }
        return false;
    }

    public static boolean S(MotionEvent event, int source) {
        // Every bit of source must be present. A partial overlap returns false.
        return (event.getSource() & source) == source;
    }

    public static Drawable T(Context context, int id, Resources.Theme theme) {
        // Without a theme, or below API 21, the drawable resolves against the given context
        // unchanged.
        if (theme != null && Build.VERSION.SDK_INT >= 21) {
            // The theme's resources configuration is applied to a wrapped context, so the drawable
            // resolves against that configuration, not the original context's.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
            wrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = wrapper;
        }
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, id);
    }

    public static String login(String username, String password) throws Exception {
        String str = AppUtils.getChosenApi() + "user/login";
        // The response body is read once and parsed whole, so a body that is not JSON throws.
        // String.valueOf sends a null name or password as the text "null".
        JSONObject jSONObject = new JSONObject(HttpRequests.post(str, "username=" + URLEncoder.encode(String.valueOf(username))
                + "&password=" + URLEncoder.encode(String.valueOf(password))).body.string());
        // A failure returns msg and leaves any stored token as it was.
        if (jSONObject.optInt("code") != 0) {
            return jSONObject.getString("msg");
        }
        // The token must be stored before getMyInfo() runs, because getMyInfo() returns null without a stored
        // token.
        PreferenceWriter.putString("token", jSONObject.getString("data"));
        // Login returns null on success and the server message on failure.
        SineMarket.setUser(getMyInfo());
        // Null comes back even when getMyInfo found no user, so success here means only that a
        // token was stored.
        return null;
    }

    public static int V(int direction, Rect rect, Rect rect2) {
        int start;
        int end;
        // start and end are chosen so that start − end is the gap in the direction of travel. For
        // down that is rect2.top − rect.bottom, so tops and bottoms of 150 and 100 give 50.
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    start = rect2.top;
                    end = rect.bottom;
                } else {
                    start = rect2.left;
                    end = rect.right;
                }
            } else {
                start = rect.top;
                end = rect2.bottom;
            }
        } else {
            start = rect.left;
            end = rect2.right;
        }
        // Gap along the movement axis, clamped at 0 when the rects overlap. For FOCUS_LEFT (17), a
        // source left edge of 100 and a destination right edge of 60 give 40.
        return Math.max(0, start - end);
    }

    /**
     * Distance between centres across the movement axis. For up or down, centres at x = 50 and x =
     * 80 give 30.
     */
    public static int W(int direction, Rect rect, Rect rect2) {
        if (direction == 33 || direction == 130) {
            // Centres use integer division, so a width of 5 at left 10 gives a centre of 12.
            int centerX = (rect.width() / 2) + rect.left;
            return Math.abs(centerX - ((rect2.width() / 2) + rect2.left));
        }
        // The check for a bad direction runs only after the vertical case, so up and down never
        // reach it.
        if (direction != 17 && direction != 66) {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        int centerY = (rect.height() / 2) + rect.top;
        return Math.abs(centerY - ((rect2.height() / 2) + rect2.top));
    }

    public static MappedByteBuffer X(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        // Both the descriptor and the stream are closed on return. The mapping stays valid after
        // its channel is closed.
        try (ParcelFileDescriptor descriptor = ContentResolverHelper.openFileDescriptor(contentResolver, uri, "r", null)) {
            if (descriptor == null) {
                // A null descriptor or any IOException gives null.
                return null;
            }
            try (FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                // channel.size() covers the whole content, so an empty file maps a buffer of
                // length zero.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static MappedByteBuffer Y(File file) {
        try (FileInputStream stream = new FileInputStream(file)) {
            FileChannel channel = stream.getChannel();
            // Maps the whole file read-only. Null when it cannot be opened or mapped.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
        } catch (IOException e) {
            return null;
        }
    }

    public static float Z(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // From API 31 the platform reports how much of the pull was actually consumed. Older
        // versions report the whole delta.
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectDistanceHelper.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            EdgeEffectPullHelper.onPull(edgeEffect, deltaDistance, displacement);
            return deltaDistance;
        }
        // Below API 21 only the distance is passed on, and displacement is ignored.
        edgeEffect.onPull(deltaDistance);
        return deltaDistance;
    }

    public static CommentData parseComment(JSONObject jSONObject) {
        CommentData commentData = new CommentData();
        try {
            // Any exception in this block, JSON or a null pointer, is printed and turns the whole
            // comment into null.
            commentData.id = jSONObject.getInt("id");
            // Fields read here and discarded are still required: a missing one throws, and the
            // whole comment becomes null.
            jSONObject.optInt("app_id");
            commentData.content = jSONObject.getString("content");
            commentData.time = jSONObject.getLong("send_time");
            commentData.parentId = jSONObject.getInt("father_reply_id");
            // send_devices is required and kept as text.
            commentData.sendDevices = jSONObject.getString("send_devices");
            jSONObject.getInt("send_version");
            commentData.tag = jSONObject.getString("official");
            commentData.author = parseUser(jSONObject.getJSONObject("sender"));
            // A parent reply is parsed recursively with the same rules, so a parent that fails to
            // parse leaves fatherReply null.
            if (jSONObject.has("father_reply") && !jSONObject.isNull("father_reply")) {
                commentData.sourceComment = parseComment(jSONObject.getJSONObject("father_reply"));
            }
            commentData.replyCount = jSONObject.getInt("child_count");
            // currentUser is read at parse time, so comments parsed before a login keep mine
            // false.
            AppLink appLink = SineMarket.currentUser;
            // The sender is compared with the logged-in user by id. A sender that failed to parse
            // ends up in the catch below.
            if (appLink != null && appLink.id == commentData.author.id) {
                commentData.mine = true;
            }
            return commentData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean a0(String method) {
        // Case-sensitive: "get" counts as a method other than GET. A null argument throws.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static AppLink parseUser(JSONObject jSONObject) {
        try {
            AppLink appLink = new AppLink();
            // The getX calls are required fields: any missing one makes the whole user null. The
            // optX calls default to 0.
            appLink.id = jSONObject.getInt("id");
            appLink.username = jSONObject.getString("username");
            appLink.name = jSONObject.getString("display_name");
            appLink.signature = jSONObject.getString("user_describe");
            appLink.official = jSONObject.getString("user_official");
            appLink.avatarUrl = jSONObject.getString("user_avatar");
            // user_badge is required here, while searchUsers and getUploadLeaderboard fill badge
            // with other text.
            appLink.badge = jSONObject.getString("user_badge");
            appLink.score = jSONObject.optInt("user_coin");
            appLink.status = jSONObject.getInt("user_status");
            appLink.statusReason = jSONObject.getString("user_status_reason");
            appLink.banTime = jSONObject.optLong("ban_time");
            appLink.joinTime = jSONObject.getLong("join_time");
            appLink.permission = jSONObject.getInt("user_permission");
            appLink.bindQq = jSONObject.getLong("bind_qq");
            appLink.email = jSONObject.getString("bind_email");
            appLink.bindBilibili = jSONObject.getLong("bind_bilibili");
            // The explicit 0 default gives the same result as plain optInt.
            appLink.verifyEmail = jSONObject.optInt("verify_email", 0);
            appLink.lastLoginDevice = jSONObject.getString("last_login_device");
            appLink.lastOnlineTime = jSONObject.getLong("last_online_time");
            appLink.uploadCount = jSONObject.optInt("upload_count");
            appLink.replyCount = jSONObject.optInt("reply_count");
            return appLink;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static CoroutineContext b0(CoroutineContext current, CoroutineContext context) {
        NullChecks.checkParameter(context, "context");
        // Adding the empty context returns current unchanged. Otherwise the elements of context
        // are folded onto current.
        if (context == EmptyCoroutineContext.INSTANCE) {
            return current;
        }
        return current.plus(context);
    }

    public static ArrayList getDownloadLeaderboard() throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "leaderboard/app_download");
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        // There is no paging: one call returns the whole board, and missing data gives an empty
        // list.
        ArrayList arrayList = new ArrayList();
        if (!json.isNull("data")) {
            JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                App app = new App();
                app.id = jSONObject.getInt("id");
                app.packageName = jSONObject.getString("package_name");
                app.name = jSONObject.getString("app_name");
                app.versionCode = jSONObject.getInt("version_code");
                // Here versionLabel joins the version type and name with a space, e.g. "beta 1.2".
                app.versionLabel = jSONObject.getString("app_version_type") + " " + jSONObject.getString("version_name");
                app.detailLabel = jSONObject.getString("app_type");
                // The download count becomes the label text, so a count of 12 gives "下载人数:12".
                // Size, review status and updateTime are not read for this board.
                app.extraLabel = "下载人数:" + jSONObject.getInt("count");
                app.abi = jSONObject.getInt("app_abi");
                app.iconUrl = jSONObject.getString("app_icon");
                app.minSdk = jSONObject.getInt("app_sdk_min");
                app.versionCount = jSONObject.optInt("version_count");
                Log.e("test", jSONObject.toString());
                arrayList.add(app);
            }
        }
        return arrayList;
    }

    // Finds the emoji metadata inside the font's "meta" table.
    public static MetadataList c0(MappedByteBuffer mappedBuffer) throws IOException {
        // Work on a duplicate so that moving the position and switching byte order never disturbs
        // the caller's buffer. The duplicate shares its content but keeps its own position, limit
        // and mark.
        ByteBuffer buffer = mappedBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        // The OpenType offset table starts with a 4-byte version. It is skipped so the next read
        // is the 2-byte table count.
        buffer.position(buffer.position() + 4);
        // The mask reads the count unsigned, so a stored 0xFFFF becomes 65535 and fails the check
        // below, not -1.
        int tableCount = buffer.getShort() & 0xffff;
        // More than 100 table records is treated as unreadable input. This happens before the
        // loop, so a corrupt count cannot drive it far past real data.
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        // Skips the three 2-byte search fields that follow the table count; 2 + 6 puts the
        // position at the first table record.
        buffer.position(buffer.position() + 6);
        // -1 means no meta table was found. A real offset is masked to an unsigned value and is
        // never negative.
        long metaOffset = -1L;
        // Each record is 16 bytes: tag, checksum, offset and length, 4 bytes each. Only the tag
        // and the offset are kept.
        for (int i = 0; i < tableCount; i++) {
            int tag = buffer.getInt();
            buffer.position(buffer.position() + 4);
            // The mask keeps offsets of 2^31 and above positive.
            long offset = buffer.getInt() & 0xffffffffL;
            buffer.position(buffer.position() + 4);
            // "meta"
            if (1835365473 == tag) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1L) {
            // Table offsets count from the start of the file, but the position has already moved
            // past the records, so the move is relative. For example, if meta is the third record
            // the position is 12 + 3 * 16 = 60, and an offset of 400 skips 340.
            int skip = (int) (metaOffset - buffer.position());
            buffer.position(buffer.position() + skip);
            // Skips the first 12 bytes of the meta header so the next read is the count of data
            // maps.
            buffer.position(buffer.position() + 12);
            // Read unsigned. A huge count runs only until a relative getInt passes the limit and
            // throws BufferUnderflowException, which is not an IOException.
            long dataMapCount = buffer.getInt() & 0xffffffffL;
            // Each data map is 12 bytes: tag, offset and length. The length is read only to step
            // over it.
            for (int i = 0; i < dataMapCount; i++) {
                int tag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xffffffffL;
                buffer.getInt();
                // "Emji" or "emji"
                if (1164798569 != tag && 1701669481 != tag) {
                    continue;
                }
                // A data map offset counts from the start of the meta table, not from the start of
                // the file.
                buffer.position((int) (dataOffset + metaOffset));
                MetadataList table = MetadataList.getRootAsMetadataList(buffer);
                // The emoji payload is read little-endian from here on, while the font tables
                // above are big-endian. The order must switch before the offset reads below.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // The first int is an offset from its own position to the root table. For example,
                // 12 stored at position 500 gives a root at 512. Absolute getInt leaves the
                // position unchanged.
                int rootOffset = buffer.position() + buffer.getInt(buffer.position());
                // The root table starts with a signed offset back to its vtable. The first short
                // of the vtable is its size in bytes.
                int vtableStart = rootOffset - buffer.getInt(rootOffset);
                // Only the first emoji data map is used; later maps are never read.
                return table;
            }
        }
        // Reached when there is no meta table or it has no emoji data map.
        throw new IOException("Cannot read metadata.");
    }

    public static int d(int color, int alpha) {
        // Replaces the alpha byte. Color 0xFF112233 with alpha 0x80 gives 0x80112233. The alpha is
        // expected in 0 to 255, and higher bits are shifted out.
        return (color & 0xffffff) | (alpha << 24);
    }

    public static String register(long qq, String username, String password) throws Exception {
        String str = AppUtils.getChosenApi() + "user/register";
        // The long argument is appended as a plain decimal number without encoding. The two
        // strings are encoded, and a null one is sent as "null".
        JSONObject jSONObject = new JSONObject(HttpRequests.post(str, "username=" + URLEncoder.encode(String.valueOf(username))
                + "&password=" + URLEncoder.encode(String.valueOf(password)) + "&qq=" + qq).body.string());
        if (jSONObject.optInt("code") != 0) {
            return jSONObject.getString("msg");
        }
        // Registration stores the token but, unlike login, does not load the current user.
        PreferenceWriter.putString("token", jSONObject.getString("data"));
        // Null means the account was created and its token stored; the caller must fetch the user
        // itself if it needs one.
        return null;
    }

    public static boolean e(int direction, Rect rect, Rect rect2, Rect rect3) {
        // rect is the source; rect2 and rect3 are the two candidates being compared. A candidate
        // is in the beam when it overlaps the source on the axis across the movement.
        boolean rect2InBeam = f(direction, rect, rect2);
        // Being in the beam only gives an advantage when rect2 is in it and rect3 is not.
        if (f(direction, rect, rect3) || !rect2InBeam) {
            return false;
        }
        // If rect3 is not entirely past the source in the given direction, rect2 wins outright.
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    if (rect.bottom > rect3.top) {
                        return true;
                    }
                } else if (rect.right > rect3.left) {
                    return true;
                }
            } else if (rect.top < rect3.bottom) {
                return true;
            }
        } else if (rect.left < rect3.right) {
            return true;
        }
        // For left and right, being in the beam is always enough to win.
        if (direction == 17 || direction == 66) {
            return true;
        }
        // An example for down: rect bottom 100, rect2 top 120 so the gap is 20, and rect3 from 150
        // to 300. The far edge is 300 − 100 = 200, and 20 < 200 gives true.
        int distance = V(direction, rect, rect2);
        int farEdge;
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    farEdge = rect3.bottom - rect.bottom;
                } else {
                    farEdge = rect3.right - rect.right;
                }
            } else {
                farEdge = rect.top - rect3.top;
            }
        } else {
            farEdge = rect.left - rect3.left;
        }
        // For up and down, rect2 wins only if its gap is smaller than the distance to rect3's far
        // edge. The floor of 1 lets a touching candidate (gap 0) beat a far edge of 0.
        return distance < Math.max(1, farEdge);
    }

    // Returns the end of a link destination starting at the given index, or -1.
    public static int e0(int start, CharSequence text) {
        // A start at or past the end yields -1, never an empty match.
        if (start >= text.length()) {
            return -1;
        }
        // Angle-bracket form: the destination ends just after the first unescaped '>'. A newline,
        // another '<' or the end of text gives -1.
        if (text.charAt(start) == '<') {
            int i = start;
            while (true) {
                i++;
                if (i >= text.length()) {
                    return -1;
                }
                char ch = text.charAt(i);
                if (ch == '\n' || ch == '<') {
                    return -1;
                }
                if (ch == '>') {
                    // The returned index is one past '>', so "<a>" from 0 gives 3.
                    return i + 1;
                }
                // When AppApi.isEscapable accepts the following character, it is consumed with the backslash,
                // so an escaped '>' does not close the destination.
                if (ch == '\\' && AppApi.isEscapable(i + 1, text)) {
                    i = i + 1;
                }
            }
        }
        int openParens = 0;
        int i = start;
        // For example "a(b)c d" from 0 closes its one bracket and stops at the space, returning 5.
        while (i < text.length()) {
            char ch = text.charAt(i);
            // A space or NUL ends a bare destination. Ending at the start means it is empty, so
            // -1.
            if (ch == '\0' || ch == ' ') {
                return i == start ? -1 : i;
            }
            if (ch == '\\') {
                if (AppApi.isEscapable(i + 1, text)) {
                    // A backslash before a character that cannot be escaped stays a plain
                    // character, and the next character is scanned normally.
                    i = i + 1;
                }
            } else if (ch == '(') {
                // Nesting deeper than 32 unescaped '(' rejects the destination instead of scanning
                // on.
                if (++openParens > 32) {
                    return -1;
                }
            } else if (ch == ')') {
                // An unbalanced ')' belongs to the enclosing link, so the destination ends before
                // it.
                if (openParens == 0) {
                    return i;
                }
                openParens--;
            } else if (Character.isISOControl(ch)) {
                return i == start ? -1 : i;
            }
            i++;
        }
        // Running off the end without a terminator still counts as a match of the full length.
        return text.length();
    }

    /**
     * Overlap across the movement axis. Edges that only touch count as overlapping, because of >=.
     */
    public static boolean f(int direction, Rect rect, Rect rect2) {
        if (direction == 33 || direction == 130) {
            // Touching counts: with rect spanning x 0 to 100 and rect2 spanning 100 to 200, 100 >=
            // 0 and 100 <= 100 put rect2 in the beam.
            return rect2.right >= rect.left && rect2.left <= rect.right;
        }
        if (direction != 17 && direction != 66) {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return rect2.bottom >= rect.top && rect2.top <= rect.bottom;
    }

    // Returns the index of the closing ']' of a link label, or -1.
    public static int f0(int i, CharSequence text) {
        // An unescaped '[' inside a label rejects it. With no ']', text.length() is returned,
        // which callers must tell apart from a real index.
        for (; i < text.length(); i++) {
            switch (text.charAt(i)) {
                case '[':
                    return -1;
                case '\\': {
                    int next = i + 1;
                    if (AppApi.isEscapable(next, text)) {
                        i = next;
                    }
                    break;
                }
                case ']':
                    // For example "ab]" from 0 gives 2, and "a\]b]" passes over the escaped
                    // bracket and gives 4.
                    return i;
                default:
                    break;
            }
        }
        return text.length();
    }

    public static String g(byte[] bytes) {
        // The output is always twice as long as the input, and an empty array gives an empty
        // string.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Two lowercase hex digits per byte, with negative bytes taken as unsigned: -1 gives
            // "ff".
            builder.append(String.format("%02x", Byte.valueOf(bytes[i])));
        }
        return builder.toString();
    }

    // Returns the index of the closing delimiter of a link title, or -1.
    public static int g0(CharSequence text, int i, char delimiter) {
        for (; i < text.length(); i++) {
            char ch = text.charAt(i);
            int next;
            if (ch == '\\' && AppApi.isEscapable(next = i + 1, text)) {
                i = next;
            } else {
                if (ch == delimiter) {
                    // For example "ab)" from 0 with ')' as the delimiter gives 2.
                    return i;
                }
                // With ')' as the delimiter, an unescaped '(' rejects the title. With no closing
                // delimiter, text.length() is returned.
                if (delimiter == ')' && ch == '(') {
                    return -1;
                }
            }
        }
        return text.length();
    }

    public static final void h(View view) {
        NullChecks.checkParameter(view, "<this>");
        androidx.customview.poolingcontainer.PoolingContainer.callPoolingContainerOnRelease(view);
    }

    public static int postComment(int appId, int fatherId, String content) throws Exception {
        String str = AppUtils.getChosenApi() + "reply/send";
        // content is encoded directly, without String.valueOf, so it must not be null.
        String body = "appid=" + appId + "&content=" + URLEncoder.encode(content) + "&father=" + fatherId;
        JSONObject jSONObject = new JSONObject(HttpRequests.post(str, body).body.string());
        if (jSONObject.optInt("code") != 0) {
            String string = jSONObject.getString("msg");
            ToastUtil.show(SineMarket.appContext, string);
            // Returns -1 when the server rejects the reply. Otherwise it returns data, or 0 if
            // data is absent.
            return -1;
        }
        return jSONObject.optInt("data");
    }

    public static String editProfile(String displayName, String describe) throws Exception {
        String str = AppUtils.getChosenApi() + "user/edit";
        // Both strings are encoded directly and must not be null.
        String body = "displayname=" + URLEncoder.encode(displayName) + "&describe=" + URLEncoder.encode(describe);
        JSONObject jSONObject = new JSONObject(HttpRequests.post(str, body).body.string());
        if (jSONObject.optInt("code") != 0) {
            String str2 = JsonText.joinFields(jSONObject, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str2);
        }
        if (jSONObject.isNull("data")) {
            return jSONObject.getString("msg");
        }
        // Null means success. Otherwise the server message is returned, and a toast may already
        // have been shown for a non-zero code.
        return jSONObject.getBoolean("data") ? null : jSONObject.getString("msg");
    }

    public static JSONObject sendForgetCode(String account, boolean byUsername) throws Exception {
        // The path already ends in '?', so exactly one query parameter is appended below.
        String str = AppUtils.getChosenApi() + "user/send_forget?";
        String encoded = URLEncoder.encode(String.valueOf(account));
        // byUsername chooses whether account is sent as a username or as a QQ number.
        JSONObject json = HttpRequests.getJson(!byUsername ? str + "qq=" + encoded : str + "username=" + encoded);
        JSONObject result = new JSONObject();
        // The result holds "msg" on failure or "id" on success, never both.
        if (json.optInt("code") != 0) {
            result.put("msg", json.getString("msg"));
            return result;
        }
        // data must be an int, or JSONException is thrown. resetPassword sends an id together with
        // the code.
        result.put("id", json.getInt("data"));
        return result;
    }

    public static String resetPassword(int id, int code, String password) throws Exception {
        String str = AppUtils.getChosenApi() + "user/check_forget";
        // code travels as a decimal int, not as the text the user typed.
        String body = "id=" + id + "&code=" + code + "&password=" + URLEncoder.encode(String.valueOf(password));
        JSONObject jSONObject = new JSONObject(HttpRequests.post(str, body).body.string());
        if (jSONObject.optInt("code") != 0) {
            String str2 = JsonText.joinFields(jSONObject, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str2);
        }
        if (jSONObject.isNull("data")) {
            return jSONObject.getString("msg");
        }
        // Null means success, else msg. A non-zero code has also already shown its toast.
        return jSONObject.getBoolean("data") ? null : jSONObject.getString("msg");
    }

    /**
     * The four drawables are start, top, end and bottom, in that order.
     */
    public static void j0(TextView textView, Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        if (Build.VERSION.SDK_INT >= 18) {
            TextViewRelativeHelper.setCompoundDrawablesRelative(textView, drawable, drawable2, drawable3, drawable4);
            return;
        }
        boolean z = true;
        if (TextViewRelativeHelper.getLayoutDirection(textView) != 1) {
            z = false;
        }
        // Before API 18, start and end map to left and right, swapped when the layout is right to
        // left.
        Drawable drawable5 = z ? drawable3 : drawable;
        if (!z) {
            drawable = drawable3;
        }
        textView.setCompoundDrawables(drawable5, drawable2, drawable, drawable4);
    }

    public static String changePassword(String oldPassword, String newPassword) throws Exception {
        String str = AppUtils.getChosenApi() + "user/password";
        JSONObject jSONObject = new JSONObject(HttpRequests.post(str, "old=" + URLEncoder.encode(String.valueOf(oldPassword))
                + "&new=" + URLEncoder.encode(String.valueOf(newPassword))).body.string());
        if (jSONObject.optInt("code") != 0) {
            String str2 = JsonText.joinFields(jSONObject, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str2);
        }
        if (jSONObject.isNull("data")) {
            return jSONObject.getString("msg");
        }
        // Null means success, else msg. A non-zero code has also already shown its toast.
        return jSONObject.getBoolean("data") ? null : jSONObject.getString("msg");
    }

    public static void k0(TextView textView, int firstBaselineToTopHeight) {
        // A negative height throws before the view is touched.
        Preconditions.checkArgumentNonnegative(firstBaselineToTopHeight);
        if (Build.VERSION.SDK_INT >= 28) {
            TextViewMetricsHelper.setFirstBaselineToTopHeight(textView, firstBaselineToTopHeight);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        int top;
        // With font padding included, the baseline offset is measured from the font's top; without
        // it, from the ascent.
        if (TextViewPaddingHelper.getIncludeFontPadding(textView)) {
            top = fontMetricsInt.top;
        } else {
            top = fontMetricsInt.ascent;
        }
        // Padding only ever grows: when the requested height does not exceed the font's top, the
        // padding is left alone. top is negative, so with a height of 40 and an ascent of -30 the
        // top padding becomes 10.
        if (firstBaselineToTopHeight > Math.abs(top)) {
            textView.setPadding(textView.getPaddingLeft(), firstBaselineToTopHeight + top, textView.getPaddingRight(),
                    textView.getPaddingBottom());
        }
    }

    /**
     * Clamps value into min to max: l(15, 0, 10) gives 10 and l(-3, 0, 10) gives 0.
     */
    public static int l(int value, int min, int max) {
        // When min > max, a value below min still returns min.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static void l0(TextView textView, int lastBaselineToBottomHeight) {
        Preconditions.checkArgumentNonnegative(lastBaselineToBottomHeight);
        // Unlike k0, there is no platform branch; every API level computes the padding here.
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        int bottom;
        if (TextViewPaddingHelper.getIncludeFontPadding(textView)) {
            bottom = fontMetricsInt.bottom;
        } else {
            bottom = fontMetricsInt.descent;
        }
        // bottom is positive below the baseline, so a height of 20 and a descent of 8 give a
        // bottom padding of 12. Smaller heights leave the padding unchanged.
        if (lastBaselineToBottomHeight > Math.abs(bottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(),
                    lastBaselineToBottomHeight - bottom);
        }
    }

    public static void m(Closeable closeable) {
        // Null is ignored and close errors are swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    public static void m0(TextView textView, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextAppearance(resId);
        } else {
            // Below API 23 only the form that takes a context exists.
            textView.setTextAppearance(textView.getContext(), resId);
        }
    }

    public static long[] n(Serializable serializable) {
        // An int[] is widened into a new long[]. A long[] is returned as the same array, and any
        // other type gives null.
        if (serializable instanceof int[]) {
            int[] iArr = (int[]) serializable;
            long[] jArr = new long[iArr.length];
            for (int i = 0; i < iArr.length; i++) {
                // Each int widens with its sign kept, so {1, -2} becomes {1L, -2L}.
                jArr[i] = iArr[i];
            }
            return jArr;
        }
        if (serializable instanceof long[]) {
            return (long[]) serializable;
        }
        return null;
    }

    public static final void n0(Object obj) {
        // Rethrows the stored exception unchanged, checked or not, without wrapping.
        kotlin.ResultKt.throwOnFailure(obj);
    }

    public static boolean o(File file, Resources res, int id) {
        InputStream inputStream = null;
        try {
            // A missing resource id throws Resources.NotFoundException before any copy. The
            // resource stream is closed after p, whether or not the copy worked.
            inputStream = res.openRawResource(id);
            return p(file, inputStream);
        } finally {
            m(inputStream);
        }
    }

    public static ActionMode.Callback o0(ActionMode.Callback callback) {
        // Unwraps only on API 26 and up. Other callbacks are returned as given.
        return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback);
    }

    public static boolean p(File file, InputStream inputStream) {
        // Disk writes are allowed for this thread only during the copy. The previous policy is
        // restored in the finally block, even on failure.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            try {
                // Truncates any existing file. The input stream is not closed here; the caller
                // owns it.
                fileOutputStream = new FileOutputStream(file, false);
                // Copies in 1024-byte chunks until read returns -1. When a write fails, the bytes
                // already written stay in the file.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        // True only after the whole stream has been written. A close error on the
                        // output is swallowed by m and does not change the result.
                        return true;
                    }
                }
            } catch (IOException e) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
                return false;
            }
        } finally {
            m(fileOutputStream);
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    public static ArrayList getUploadLeaderboard() throws Exception {
        // Like getDownloadLeaderboard, one call returns the whole board. Each row keeps only name,
        // avatar, id and badge.
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "leaderboard/user_upload");
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        ArrayList arrayList = new ArrayList();
        if (!json.isNull("data")) {
            JSONArray jSONArray = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                AppLink appLink = new AppLink();
                appLink.name = jSONObject.getString("display_name");
                appLink.avatarUrl = jSONObject.getString("user_avatar");
                appLink.id = jSONObject.getInt("id");
                // In this leaderboard the badge field holds the upload count label.
                appLink.badge = "上传数:" + jSONObject.getInt("count");
                arrayList.add(appLink);
            }
        }
        return arrayList;
    }

    public static FontRequestEmojiCompatConfig q(Context context) {
        DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper helper;
        // API 19 to 27 and older versions get the same helper; only API 28 and up get the API 28
        // helper.
        if (Build.VERSION.SDK_INT >= 28) {
            helper = new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28();
        } else if (Build.VERSION.SDK_INT >= 19) {
            helper = new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper();
        } else {
            helper = new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper();
        }
        ProviderInfo providerInfo = null;
        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        // Providers answering the action are tried in the order the package manager returns them,
        // and the first system one is used.
        Iterator it = helper.queryIntentContentProviders(packageManager, new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).iterator();
        while (it.hasNext()) {
            ProviderInfo candidate = helper.getProviderInfo((ResolveInfo) it.next());
            if (candidate == null) {
                continue;
            }
            ApplicationInfo applicationInfo = candidate.applicationInfo;
            // Only system-installed providers are trusted.
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                providerInfo = candidate;
                break;
            }
        }
        FontRequest emojiFontConfig = null;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                // A NameNotFoundException from the signature lookup is logged and leaves the
                // config null.
                Signature[] signatures = helper.getSigningSignatures(packageManager, packageName);
                ArrayList arrayList = new ArrayList();
                for (Signature signature : signatures) {
                    arrayList.add(signature.toByteArray());
                }
                // All signatures of the package form one certificate set inside a single-element
                // list.
                List certificates = Collections.singletonList(arrayList);
                emojiFontConfig = new FontRequest(authority, packageName, "emojicompat-emoji-font", certificates);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        // Null when there is no matching provider or its package cannot be found.
        if (emojiFontConfig != null) {
            return new FontRequestEmojiCompatConfig(context, emojiFontConfig);
        }
        return null;
    }

    public static ActionMode.Callback q0(ActionMode.Callback callback, TextView textView) {
        // Wraps only on API 26 and 27. Null callbacks and callbacks already wrapped pass through
        // unchanged, so wrapping never nests.
        return TextViewCompat.wrapCustomSelectionActionModeCallback(textView, callback);
    }

    public static boolean s(KeyEventDispatcher.Component dispatcher, View view, Window.Callback callback, KeyEvent keyEvent) {
        // A null dispatcher means the event is not handled here.
        if (dispatcher == null) {
            return false;
        }
        // From API 28 the component's own super dispatch is used, skipping every step below.
        if (Build.VERSION.SDK_INT >= 28) {
            return dispatcher.superDispatchKeyEvent(keyEvent);
        }
        // Mirrors the activity's own key dispatch: user interaction first, then the action bar's
        // menu-key hook, then the window, then the event's default
        // dispatch.
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // Window feature 8 is FEATURE_ACTION_BAR and key code 82 is KEYCODE_MENU. Only that
            // pair reaches the reflective action bar call.
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (keyEvent.getKeyCode() == 82 && actionBar != null) {
                    // The reflective lookup happens once per process. If it fails, c stays null
                    // and is never retried.
                    if (!b_3) {
                        try {
                            c = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException unused) {
                        }
                        b_3 = true;
                    }
                    boolean handled = false;
                    Method method = c;
                    if (method != null) {
                        try {
                            Object result = method.invoke(actionBar, keyEvent);
                            // A null result or a failed invoke counts as not handled, and dispatch
                            // continues to the window.
                            if (result != null) {
                                handled = (Boolean) result;
                            }
                        } catch (IllegalAccessException | InvocationTargetException unused) {
                        }
                    }
                    if (handled) {
                        return true;
                    }
                }
            }
            if (window.superDispatchKeyEvent(keyEvent)) {
                return true;
            }
            View decorView = window.getDecorView();
            // Without a decor view, the dispatch runs with a null dispatcher state.
            return keyEvent.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
        }
        if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            DialogInterface.OnKeyListener onKeyListener = null;
            // The dialog's key listener is private, so it is read through reflection. The field is
            // looked up once, and a missing field leaves e null for good.
            if (!d) {
                try {
                    Field declaredField = Dialog.class.getDeclaredField("mOnKeyListener");
                    e = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException unused) {
                }
                d = true;
            }
            Field field = e;
            if (field != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException unused2) {
                }
            }
            // The dialog's key listener sees the event first, and a true result ends dispatch
            // here.
            if (onKeyListener != null && onKeyListener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                return true;
            }
            Window window = dialog.getWindow();
            if (window.superDispatchKeyEvent(keyEvent)) {
                return true;
            }
            View decorView = window.getDecorView();
            return keyEvent.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : null, dialog);
        }
        // Neither an Activity nor a Dialog: the dispatcher handles the event.
        return dispatcher.superDispatchKeyEvent(keyEvent);
    }

    public static boolean t(Object obj, Object obj2) {
        if (Build.VERSION.SDK_INT >= 19) {
            return ObjectsHelper.areEqual(obj, obj2);
        }
        // Equal when both are null, when they are the same object, or when obj.equals(obj2) is
        // true. obj2's equals is never called.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static Page getPage(int pageId) throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "page/info?id=" + pageId);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return null;
        }
        JSONObject jSONObject = json.getJSONObject("data");
        Page page = new Page();
        page.id = jSONObject.getInt("id");
        page.title = jSONObject.getString("title");
        page.content = jSONObject.getString("content");
        page.time = jSONObject.getLong("time");
        // app_list is optional, but img_list below is required, and its absence throws.
        if (jSONObject.has("app_list") && !jSONObject.isNull("app_list")) {
            JSONObject jSONObject2 = jSONObject.getJSONObject("app_list");
            JSONArray jSONArray = jSONObject2.getJSONArray("list");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                App app = new App();
                app.id = jSONObject3.getInt("id");
                app.packageName = jSONObject3.getString("package_name");
                app.name = jSONObject3.getString("app_name");
                app.versionCode = jSONObject3.getInt("version_code");
                // Page app rows fill the labels differently from parseApp: versionLabel is the
                // bare version name, detailLabel the version type and extraLabel the app type.
                app.versionLabel = jSONObject3.getString("version_name");
                app.detailLabel = jSONObject3.getString("app_version_type");
                app.extraLabel = jSONObject3.getString("app_type");
                app.abi = jSONObject3.getInt("app_abi");
                app.iconUrl = jSONObject3.getString("app_icon");
                app.minSdk = jSONObject3.getInt("app_sdk_min");
                page.apps.add(app);
            }
        }
        JSONArray jSONArray2 = jSONObject.getJSONArray("img_list");
        for (int i = 0; i < jSONArray2.length(); i++) {
            // Image entries are read as strings and added in order to the page's own list.
            page.images.add(jSONArray2.getString(i));
        }
        return page;
    }

    public static CommentData getReply(int replyId) throws Exception {
        JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "reply/get?replyid=" + replyId);
        if (json.optInt("code") != 0) {
            String str = JsonText.joinFields(json, "code", new StringBuilder(), ":", "msg");
            ToastUtil.show(SineMarket.appContext, str);
        }
        if (json.isNull("data")) {
            return null;
        }
        // The current user is fetched first, so the mine flag reflects the account as it is now.
        AppLink currentUser = getMyInfo();
        JSONObject jSONObject = json.getJSONObject("data");
        CommentData commentData = new CommentData();
        commentData.id = jSONObject.getInt("id");
        commentData.content = jSONObject.getString("content");
        commentData.time = jSONObject.getLong("send_time");
        commentData.parentId = jSONObject.getInt("father_reply_id");
        // Unlike parseComment, a missing field throws out of this method instead of giving null,
        // and the parent reply and child count are not read.
        commentData.sendDevices = jSONObject.getString("send_devices");
        jSONObject.getInt("send_version");
        commentData.tag = jSONObject.getString("official");
        AppLink sender = commentData.author = parseUser(jSONObject.getJSONObject("sender"));
        if (currentUser != null && currentUser.id == sender.id) {
            commentData.mine = true;
        }
        return commentData;
    }

    public static Drawable[] w(TextView textView) {
        if (Build.VERSION.SDK_INT >= 18) {
            return TextViewRelativeHelper.getCompoundDrawablesRelative(textView);
        }
        // Before API 18, left and right are swapped for right-to-left layouts so that index 0 is
        // the start and 2 is the end.
        boolean z = TextViewRelativeHelper.getLayoutDirection(textView) == 1;
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        // The array from getCompoundDrawables is swapped in place and returned.
        if (z) {
            Drawable drawable = compoundDrawables[2];
            Drawable drawable2 = compoundDrawables[0];
            compoundDrawables[0] = drawable;
            compoundDrawables[2] = drawable2;
        }
        return compoundDrawables;
    }

    public static float x(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectDistanceHelper.getDistance(edgeEffect);
        }
        // Below API 31 there is no stored pull distance, so 0 is reported.
        return 0.0f;
    }

    public static Drawable y(Context context, Context context2, int id, Resources.Theme theme) {
        // context is used only to compare package names; the drawable always comes from context2.
        try {
            // Once the theme path has failed with NoClassDefFoundError, a is false for the rest of
            // the process and it is skipped.
            if (a) {
                return T(context2, id, theme);
            }
        } catch (NoClassDefFoundError unused) {
            // a is cleared, but nothing is returned here, so the fallback below also runs for this
            // call.
            a = false;
        } catch (IllegalStateException e) {
            // For another package's context the error is tolerated and a plain lookup is used. For
            // the same package it is rethrown.
            if (context.getPackageName().equals(context2.getPackageName())) {
                throw e;
            }
            return ContextHelper.getDrawable(context2, id);
        } catch (Resources.NotFoundException unused2) {
        }
        // Reached after a NotFoundException or with the theme path disabled. A missing theme
        // defaults to context2's own.
        if (theme == null) {
            theme = context2.getTheme();
        }
        return ResourcesHelper.getDrawable(context2.getResources(), id, theme);
    }

    public static File z(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Names combine pid, thread id and a counter, e.g. ".font1234-5678-0". Up to 100 are
        // tried, and null is returned if none could be created.
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name already exists, so the next counter is
                // tried. An IOException also moves on to the next name.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast is erased, so a checked exception passes through without being
        // declared.
        throw (T) thrown;
    }
}
