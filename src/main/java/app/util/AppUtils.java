/*
 * Static helpers shared across the market app. They cover runtime permission requests, running
 * server-sent "cloud" action lists, unit and color conversions, Palette color picks, APK install
 * and check, URL linkification of TextViews, and launching the image viewer. Several helpers read
 * PreferenceWriter.prefs, which is created from SineMarket.appContext, so that context must be set
 * before getChosenApi or openImageViewer run. Cloud actions route deferred work through
 * TaskDispatcher and network calls through HttpRequests.
 */
package app.util;

import app.market.task.TaskRunnable;

import androidx.core.app.ActivityCompat;

import toast.ToastUtil;

import touch.DelayTouchListener;

import androidx.core.content.PermissionChecker;

import androidx.fragment.app.FragmentActivity;

import androidx.palette.graphics.Target;
import androidx.palette.graphics.Palette;

import transition.TransitionOptions;

import span.ClickableLinkSpan;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.t_2;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import moye.sine.market.FeatureConfig;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.ImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AppUtils {
    /**
     * Opaque light gray (200, 200, 200), used as the fallback whenever a Palette has no swatch for
     * a requested target.
     */
    public static final int grayColor = Color.rgb(200, 200, 200);
    public static int state, initState;
    /**
     * One shared instance, built when AppUtils is first loaded, that maps API levels to release
     * names.
     */
    public static final AndroidVersionMap apiNames = new AndroidVersionMap();

    /**
     * Each permission is checked and, if not yet granted, requested in its own call with request
     * code 1. The host's result callback can therefore see up to three separate results, all
     * carrying code 1.
     */
    public static void requestStoragePermissions(FragmentActivity host) {
        int permissionGranted = PackageManager.PERMISSION_GRANTED;
        if (PermissionChecker.checkSelfPermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE) != permissionGranted) {
            String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(host, permission, 1);
        }
        if (PermissionChecker.checkSelfPermission(host, Manifest.permission.READ_EXTERNAL_STORAGE) != permissionGranted) {
            String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(host, permission, 1);
        }
        if (PermissionChecker.checkSelfPermission(host, Manifest.permission.QUERY_ALL_PACKAGES) != permissionGranted) {
            String[] permission = new String[]{Manifest.permission.QUERY_ALL_PACKAGES};
            ActivityCompat.requestPermissions(host, permission, 1);
        }
        // Throws NullPointerException if FeatureConfig.instance is null; otherwise it has no
        // effect.
        FeatureConfig.instance.getClass();
    }

    /**
     * Runs each entry of a server-provided action array in order, on the calling thread. Each
     * entry sits in its own try block, so a missing key, a JSON error or a failed launch is
     * printed and skipped while the remaining actions still run. Activities are started with
     * FLAG_ACTIVITY_NEW_TASK so a non-Activity context such as the application can launch them.
     */
    public static void runCloudActions(Context context, JSONArray actions) {
        for (int i = 0; i < actions.length(); i++) {
            try {
                JSONObject actionObj = actions.getJSONObject(i);
                String actionType = actionObj.getString("action");

                switch (actionType) {
                    case "dialog":
                        Log.e("云控", "对话框");
                        Intent intent = new Intent(context, DialogActivity.class);
                        intent.putExtra("title", actionObj.getString("title"));
                        intent.putExtra("subtitle", actionObj.getString("subtitle"));
                        intent.putExtra("content", actionObj.getString("content"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case "alert":
                        Log.e("云控", "对话框");
                        // Wrapped in TaskRunnable with mode 27 and launched through
                        // TaskDispatcher.dispatchIo on Dispatchers.Main. It does not block this
                        // loop and runs later on the main dispatcher.
                        TaskDispatcher.dispatchIo(new TaskRunnable(context, actionObj, 27));
                        break;
                    case "toast":
                        Log.e("云控", "弹出Toast");
                        ToastUtil.show(context, actionObj.getString("content"));
                        break;
                    case "wait":
                        Log.e("云控", "等待");
                        // Blocks the calling thread for "time" milliseconds and delays every later
                        // action in the array; e.g. time 1500 holds the loop for 1.5 s.
                        Thread.sleep(actionObj.getLong("time"));
                        break;
                    case "open":
                        Log.e("云控", "打开连接");
                        Intent openIntent = new Intent("android.intent.action.VIEW", Uri.parse(actionObj.getString("uri")));
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openIntent);
                        break;
                    case "open_package":
                        Log.e("云控", "打开应用");
                        PackageManager pm = context.getPackageManager();
                        Intent launchIntent = pm.getLaunchIntentForPackage(actionObj.getString("package_name"));
                        if (launchIntent != null) {
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                        }
                        break;
                    case "uninstall":
                        Log.e("云控", "卸载应用");
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed, and the outer catch turns that into a skipped action. The
                        // delete intent is therefore only sent for installed packages.
                        PackageInfo pi = context.getPackageManager().getPackageInfo(actionObj.getString("packagename"), PackageManager.GET_META_DATA);
                        if (pi != null) {
                            Intent uninstallIntent = new Intent("android.intent.action.DELETE");
                            uninstallIntent.setData(Uri.parse("package:" + actionObj.getString("packagename")));
                            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(uninstallIntent);
                        }
                        break;
                    case "exit":
                        Log.e("云控", "退出程序");
                        FeatureConfig.instance.getClass();
                        // The cast fails for a non-Activity context; that exception is swallowed
                        // so the process is still killed.
                        try {
                            ((Activity) context).finish();
                        } catch (Exception ignored) {
                        }
                        // Killing the process ends the loop, so any actions listed after "exit"
                        // never run.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                    case "http":
                        Log.e("云控", "发送网络请求");
                        // Sends a blocking GET on the calling thread and ignores the response. An
                        // IOException is caught below like any other failure.
                        HttpRequests.get2(actionObj.getString("url"));
                        break;
                    case "finish":
                        Log.e("云控", "退出活动");
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        break;
                    default:
                        // Unknown action names are only logged, and the loop continues with the
                        // next entry.
                        Log.e("错误", "发现未经处理的云控逻辑");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating. 16 dp at density 2.75 gives 44.0 + 0.5 =
     * 44.5, truncated to 44; 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable. Any other drawable is
     * rendered into a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size report a non-positive value (a ColorDrawable reports
        // -1), and createBitmap rejects sizes below 1. Each such dimension is therefore clamped to
        // 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the bounds of the caller's drawable as a side effect.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * API 21 and later return the ordered ABI list; older devices get the legacy primary and
     * secondary ABI pair.
     */
    public static String[] getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= 21) {
            return Build.SUPPORTED_ABIS;
        } else {
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
    }

    public static String apiBase() { return getChosenApi(); }

    /**
     * Picks the API base entry from a string-array resource by the index stored under "api_chosen"
     * (default 0, the first entry). An index beyond the array's length throws
     * ArrayIndexOutOfBoundsException. apiBase simply forwards here.
     */
    public static String getChosenApi() {
        String[] apiList = SineMarket.appContext.getResources().getStringArray(2130903040);
        int checked = PreferenceWriter.prefs.getInt("api_chosen", 0);
        return apiList[checked];
    }

    /**
     * Keeps the RGB channels and sets alpha to 60 of 255, about 24% opacity; e.g. 0xFF3366CC
     * becomes 0x3C3366CC.
     */
    public static int dimColor(int color) {
        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Throws NullPointerException on a null palette before any lookup. The result is the palette's
     * vibrant swatch color, or grayColor when it has none. The second lookup uses the same target
     * with the first result as its default, so it returns that same value.
     */
    public static int getVibrantColor(Palette data) {
        data.getClass();
        Target key = Target.VIBRANT;
        int defaultColor = grayColor;
        int value = data.getColorForTarget(key, defaultColor);
        return data.getColorForTarget(key, value);
    }

    /**
     * Each lookup uses the previous result as its default, so precedence runs last to first: dark
     * vibrant if present, else light vibrant, else vibrant, else grayColor.
     */
    public static int getBackgroundColor(Palette data) {
        data.getClass();
        Target key = Target.VIBRANT;
        int defaultColor = grayColor;
        int color = data.getColorForTarget(key, defaultColor);
        color = data.getColorForTarget(Target.LIGHT_VIBRANT, color);
        color = data.getColorForTarget(Target.DARK_VIBRANT, color);
        return color;
    }

    /**
     * Passes this app's installed APK path to t_2.q and returns the int it yields. On any
     * exception it prints the error, opens an error dialog and returns 0.
     */
    public static int verifyApk(Context context) {
        try {
            String codePath = context.getPackageCodePath();
            return t_2.q(codePath);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("title", "发生错误");
            intent.putExtra("subtitle", "无法正常进行校验");
            intent.putExtra("content", "我们无法保证您使用的是官方版本的弦-应用商店");
            context.startActivity(intent);
            return 0;
        }
    }

    /**
     * Joins a string-array resource into one text with a newline after every entry, including the
     * last. An empty array yields no text.
     */
    public static String getAboutText(Context context) {
        StringBuilder builder = new StringBuilder();
        String[] texts = context.getResources().getStringArray(2130903041);
        for (String text : texts) {
            builder.append(text).append("\n");
        }
        return builder.toString();
    }

    /**
     * Opens the system package installer on the given APK. When no activity handles the intent, a
     * toast is shown instead of throwing.
     */
    public static void installApk(Context context, File file) {
        try {
            Intent installIntent = new Intent("android.intent.action.VIEW");
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= 24) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(context, "moye.sine.market.fileprovider", file);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }

            context.startActivity(installIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "没有可用的安装器");
        }
    }

    /**
     * For each TextView with non-empty text, rewrites the text so every http, https or sinemarket
     * URL becomes a clickable span preceded by a link icon. It then installs LinkMovementMethod so
     * the spans receive taps. Views with empty text are left untouched.
     */
    public static void linkifyUrls(TextView... views) {
        for (TextView view : views) {
            if (!view.getText().toString().isEmpty()) {
                Pattern urlPattern = Pattern.compile("(https?|sinemarket)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
                String text = view.getText().toString();
                Matcher matcher = urlPattern.matcher(text);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);

                // When available, the drawable is sized to its intrinsic bounds once and shared by
                // every icon span in this view.
                Drawable linkDrawable = view.getContext().getResources().getDrawable(2131230901);
                if (linkDrawable != null) {
                    linkDrawable.setBounds(0, 0,
                            linkDrawable.getIntrinsicWidth(),
                            linkDrawable.getIntrinsicHeight());
                }

                // 每次替换后文本长度变化，用 offset 校正后续匹配的位置
                int offset = 0;
                // Matches are found in the unchanged original string while edits go into builder,
                // which is why the offset is needed.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    String url = text.substring(start, end);
                    final int adjustedStart = start + offset;
                    final int adjustedEnd = end + offset;

                    SpannableStringBuilder replacement = new SpannableStringBuilder();
                    if (linkDrawable != null) {
                        ImageSpan imageSpan = new ImageSpan(linkDrawable, ImageSpan.ALIGN_BASELINE);
                        // One placeholder space carries the ImageSpan so the icon is drawn in its
                        // place, and a second plain space separates it from the URL. With an icon,
                        // each replacement is the URL plus 2 characters.
                        replacement.append(" ");
                        replacement.setSpan(imageSpan,
                                replacement.length() - 1,
                                replacement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        replacement.append(" ");
                    }
                    replacement.append(url);

                    builder.replace(adjustedStart, adjustedEnd, replacement);

                    // The clickable span covers both the icon and the URL, so tapping the icon
                    // also opens the link.
                    ClickableLinkSpan span = new ClickableLinkSpan(view.getContext(), url);
                    builder.setSpan(span, adjustedStart,
                            adjustedStart + replacement.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    offset += replacement.length() - (end - start);
                }

                view.setText(builder);
                view.setMovementMethod(LinkMovementMethod.getInstance());
                view.setOnTouchListener(new DelayTouchListener(0));
            }
        }
    }

    /**
     * Starts ImageActivity with the URL list and the start index. On API 21 and later, while
     * "pref_transition_image" is true (its default), it uses a scene transition from the tapped
     * view.
     */
    public static void openImageViewer(View view, ArrayList imageUrls, int initialPosition, Activity activity) {
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("initial_position", initialPosition);

        if (Build.VERSION.SDK_INT >= 21 && PreferenceWriter.prefs.getBoolean("pref_transition_image", true)) {
            activity.startActivity(intent, TransitionOptions.makeSceneTransition(activity, view).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
