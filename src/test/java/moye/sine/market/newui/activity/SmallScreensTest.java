/*
 * Checks several small screens: device info, the copy tool, share, the message dialog and the
 * image viewer. Each is built directly from an intent with content extras, and the tests read the
 * clipboard, the toasts and the views afterwards. The copy tool keeps start and end values in two
 * text fields, which clicks and long presses step up, step down or jump to the ends. It copies the
 * substring between them.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.noties.markwon.core.spans.StrongEmphasisSpan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;

public class SmallScreensTest extends AppTestBase {

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the current primary clip.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String clipLabel() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label of the clip is read apart from its text, because share sets it to "url".
        return cm.getPrimaryClip().getDescription().getLabel().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceInfoShowsTheFieldsAndALongPressCopiesLabelAndValue() {
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        // The fields show the Build values of the test environment, so the device model and SDK
        // level are compared with those directly.
        assertEquals(Build.MODEL, text(device, 2131296684));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), text(device, 2131296836));
        View card = ((ViewGroup) device.findViewById(2131296422)).getChildAt(0);
        card.performLongClick();
        // A long press copies the card's label and value joined by " - ".
        assertEquals("型号 - " + Build.MODEL, clip());
        assertEquals("已复制", latestToast());
    }

    @Test
    public void copyToolCopiesARangeOrEverything() {
        CopyActivity copy = Robolectric.buildActivity(CopyActivity.class, new Intent().putExtra("content", "hello world")).setup().get();
        EditText start = copy.findViewById(2131296396), end = copy.findViewById(2131296537);
        start.setText("0");
        end.setText("0");
        copy.findViewById(2131296398).performClick();
        copy.findViewById(2131296539).performLongClick();
        // From 0, one click raises start to 1, and the long press sets end to 11, the length of
        // "hello world".
        assertEquals("1", start.getText().toString());
        assertEquals("11", end.getText().toString());
        copy.findViewById(2131296538).performClick();
        copy.findViewById(2131296538).performClick();
        copy.findViewById(2131296538).performClick();
        copy.findViewById(2131296459).performClick();
        // Three clicks take end from 11 down to 8, and the copy takes characters 1 up to but not
        // including 8, which gives "ello wo".
        assertEquals("ello wo", clip());
        assertEquals("已复制", latestToast());

        copy.findViewById(2131296460).performClick();
        // The other copy action ignores the range and copies the whole content.
        assertEquals("hello world", clip());
        copy.findViewById(2131296445).performClick();
        assertTrue(copy.isFinishing());
    }

    @Test
    public void copyToolKeepsTheRangeInsideTheText() {
        CopyActivity copy = Robolectric.buildActivity(CopyActivity.class, new Intent().putExtra("content", "abc")).setup().get();
        EditText start = copy.findViewById(2131296396), end = copy.findViewById(2131296537);
        start.setText("0");
        copy.findViewById(2131296397).performClick();
        // Stepping down from 0 leaves start at 0, and stepping up from 3 leaves end at 3, the
        // length of "abc".
        assertEquals("0", start.getText().toString());
        end.setText("3");
        copy.findViewById(2131296539).performClick();
        assertEquals("3", end.getText().toString());
        end.setText("x");
        copy.findViewById(2131296539).performClick();
        // Stepping a value that is not a number sets it to 0.
        assertEquals("0", end.getText().toString());
        start.setText("2");
        end.setText("1");
        copy.findViewById(2131296459).performClick();
        // A start of 2 above an end of 1 is refused with a toast, and nothing is copied.
        assertEquals("复制失败，请检查选择的范围", latestToast());
        copy.findViewById(2131296398).performLongClick();
        // The long presses jump start to 3, the text length, and back to 0.
        assertEquals("3", start.getText().toString());
        copy.findViewById(2131296397).performLongClick();
        assertEquals("0", start.getText().toString());
        // Without a content extra the copy tool finishes on creation.
        assertTrue(Robolectric.buildActivity(CopyActivity.class).setup().get().isFinishing());
    }

    @Test
    public void shareCopiesSharesOrCancels() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("content", "看看这个 sinemarket://app/2")).setup().get();
        assertEquals("看看这个 sinemarket://app/2", text(share, R.id.share_text));
        share.findViewById(R.id.clipboard).performClick();
        assertEquals("看看这个 sinemarket://app/2", clip());
        // The clipboard copy is labelled "url".
        assertEquals("url", clipLabel());
        assertEquals("已复制", latestToast());
        share.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享给", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent, which carries the text as EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("看看这个 sinemarket://app/2", send.getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(R.id.share_cancel).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void messageDialogShowsPlainOrMarkdownAndCloses() {
        Intent plain = new Intent().putExtra("title", "公告").putExtra("content", "**不加粗**");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, plain).setup().get();
        assertEquals("公告", text(dialog, 2131296963));
        // Without a subtitle the subtitle view is hidden, and without the markdown flag the
        // asterisks are shown as typed.
        assertEquals(View.GONE, dialog.findViewById(2131296913).getVisibility());
        assertEquals("**不加粗**", text(dialog, 2131296454));
        dialog.findViewById(2131296445).performClick();
        assertTrue(dialog.isFinishing());

        Intent md = new Intent().putExtra("title", "协议").putExtra("subtitle", "2025").putExtra("content", "**加粗**").putExtra("markdown", true);
        DialogActivity markdown = Robolectric.buildActivity(DialogActivity.class, md).setup().get();
        assertEquals("2025", text(markdown, 2131296913));
        CharSequence shown = ((TextView) markdown.findViewById(2131296454)).getText();
        assertEquals("加粗", shown.toString());
        // With the markdown flag, Markwon removes the asterisks and marks the text with one
        // StrongEmphasisSpan.
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), StrongEmphasisSpan.class).length);
        // A dialog with a title but no content finishes on creation.
        assertTrue(Robolectric.buildActivity(DialogActivity.class, new Intent().putExtra("title", "t")).setup().get().isFinishing());
    }

    @Test
    public void imageViewerCountsPagesAndGoesBack() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(api + "icon.png", api + "icon.png", api + "icon.png"));
        Intent intent = new Intent().putStringArrayListExtra("image_urls", urls).putExtra("initial_position", 1);
        ImageActivity images = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        idleFor(200);
        // initial_position counts from 0 and the counter from 1, so position 1 of three URLs shows
        // "2 / 3".
        assertEquals("2 / 3", text(images, 2131296961));
        images.pager.setCurrentItem(2, false);
        idleFor(100);
        assertEquals("3 / 3", text(images, 2131296961));
        images.findViewById(2131296387).performClick();
        assertTrue(images.isFinishing());
    }
}
