/*
 * Checks the local files screen, which lists the market's folder under public Downloads. One test
 * holds back the screen's AsyncTask loads until the empty list has been laid out, then runs them
 * and relays the list until the files appear. It then opens one file's dialog and deletes the
 * file. A second test removes the folder to get the missing-folder toast.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.*;

import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivityTest;

public class LocalFilesActivityTest extends AppTestBase {

    static File dir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SineMarket");
    }

    /** Other tests' downloads may share the folder within one run. */
    static void emptyDir() {
        // listFiles returns null when the folder is missing, so an empty array stands in for it.
        // Only direct children are deleted, and the folder itself must be empty before it can be
        // deleted.
        for (File f : dir().listFiles() == null ? new File[0] : dir().listFiles()) f.delete();
    }

    @Test
    public void listsTheDownloadFolderAndDeletesAFile() throws Exception {
        emptyDir();
        dir().mkdirs();
        File note = new File(dir(), "note.txt");
        note.createNewFile();
        // Three bytes are not a readable package, so this APK is listed with the unknown label
        // checked below.
        java.nio.file.Files.write(new File(dir(), "broken.apk").toPath(), new byte[] {1, 2, 3});
        // As on a device, the list is laid out (its spare row bound) before the folder's files arrive.
        java.util.List<Runnable> loads = new java.util.ArrayList<>();
        // The override queues each AsyncTask runnable instead of running it, so the first layout
        // binds the list before any file data exists.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        LocalFilesActivity a = Robolectric.buildActivity(LocalFilesActivity.class).setup().get();
        RecyclerView list = a.recyclerView;
        AppListActivityTest.row(list, 0);
        loads.forEach(Runnable::run);
        assertTrue(idleUntil(() -> {
            // New data does not lay the list out again in this environment, so every poll measures
            // and lays it out itself.
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 400, 800);
            return texts(list).contains("note.txt");
        }));
        assertEquals(2, a.files.size());
        assertTrue(texts(list).contains("broken.apk"));
        assertTrue(texts(list).contains("未知"));
        // The order of the two files is not fixed, so the position of note.txt is looked up before
        // clicking it.
        int at = ((model.App) a.files.get(0)).file.equals(note) ? 0 : 1;
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.app_card).performClick();
        Fragment file = AppInfoActivityTest.dialog(a);
        // For a file that is not an APK, the dialog hides its install control and leaves delete
        // available.
        assertEquals(View.GONE, file.getView().findViewById(R.id.install).getVisibility());
        file.getView().findViewById(R.id.delete).performClick();
        assertEquals("删除成功", latestToast());
        assertFalse(note.exists());
    }

    @Test
    public void missingFolderToasts() {
        emptyDir();
        // Deleting the emptied folder makes the screen's check fail on creation, which is when the
        // toast appears.
        dir().delete();
        Robolectric.buildActivity(LocalFilesActivity.class).setup();
        assertEquals("目录不存在", latestToast());
    }
}
