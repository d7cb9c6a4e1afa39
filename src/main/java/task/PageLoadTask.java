/*
 * Loads one page by id on the calling thread and passes the result to the activity's UI thread.
 * The constructor fixes the id, mode and target, and run switches on mode. Only mode 1 acts; any
 * other mode returns without touching the target.
 */
package task;

import app.util.MarketApi;
import moye.sine.market.newui.activity.PageActivity;

import app.market.task.TaskRunnable;
import model.Page;
import toast.ToastUtil;

/**
 * Mode 1 fetches a topic page (GET page/info) off the main thread and hands it to TaskRunnable
 * kind 3, which shows it or closes the screen for a null page.
 */
public final class PageLoadTask implements Runnable {
    public final int pageId;
    public final int mode;
    public final Object target;

    public PageLoadTask(int pageId, int mode, Object target) {
        this.pageId = pageId;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1: {
                // The cast sits outside the try, so a target of another type throws
                // ClassCastException instead of reaching the toast.
                PageActivity activity = (PageActivity) this.target;
                try {
                    Page page = MarketApi.getPage(this.pageId);
                    // runOnUiThread is needed because the fetch ran on this thread; the page goes
                    // to TaskRunnable unchanged.
                    activity.runOnUiThread(new TaskRunnable(activity, page, 3));
                } catch (Exception e) {
                    // A failed fetch posts nothing to the UI, so the toast is the only feedback;
                    // ToastUtil moves it to the main thread itself.
                    e.printStackTrace();
                    ToastUtil.show(activity, "加载时出错");
                }
                return;
            }
            default:
                return;
        }
    }
}
