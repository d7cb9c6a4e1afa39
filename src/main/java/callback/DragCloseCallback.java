/*
 * Closes a dialog fragment when its AppRecyclerView reports a drag-to-close gesture. Id 6 casts
 * target to VersionListFragment, and every other id casts it to AppDetailFragment, so the id and
 * the target's type must be chosen together when the callback is built.
 */
package callback;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppRecyclerView;

import app.ui.AppDetailFragment;
import app.ui.VersionListFragment;

/**
 * Drag-to-close listener of the dialogs' AppRecyclerView: the list was dragged away, so the
 * dialog closes (id 6 the version list, 7 the download routes).
 */
public final class DragCloseCallback implements AppRecyclerView.OnDragCloseListener {
    public final int id;
    public final Object target;

    public DragCloseCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onDragClose() {
        switch (this.id) {
            case 6:
                ((VersionListFragment) this.target).dismiss();
                return;
            // Every id except 6 ends up here, not only 7.
            default:
                ((AppDetailFragment) this.target).dismiss();
                return;
        }
    }
}
