/*
 * Runs as one JUnit test that starts MarketServer on the fixed port 18080 and launches
 * SplashActivity. Each activity the app then starts is built in turn until no start is left
 * queued, and the last one built counts as the one in front. Its name and view texts are printed,
 * and its view tree is drawn into a 480×800 bitmap saved as a PNG under target/. Native graphics
 * mode makes the drawing produce real pixels.
 */
package moye.sine.market;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import moye.sine.market.newui.activity.SplashActivity;
import stubs.server.MarketServer;

/**
 * The start command's host (README): starts the server replacement, launches the launcher activity under Robolectric,
 * lets the main looper settle, prints the activity in front and its texts, and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // Unlike AppTestBase, the port is fixed here instead of read from the app's address list.
        MarketServer server = MarketServer.start(18080);
        // The finally block stops the server even when launching or drawing throws.
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // 50 rounds of a 100 ms sleep plus a looper idle, about 5 s, leave time for background
            // loads to post their results.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            android.content.Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null) {
                // Each queued intent is built as the next activity from its component's class
                // name.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
                // Each following screen gets 20 rounds, about 2 s, before its own starts are read.
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(100);
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                }
                next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("In front: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // An exact measure and layout give the tree its 480×800 size before drawing.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Unlike AppTestBase.texts, empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
