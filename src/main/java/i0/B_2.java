package i0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter under its shortened name: the
 * short members the app's adapters override (a, c, f, g, h, i, j) and call (d, e)
 * are handed on to the real Adapter ones; recycler.ItemChangeNotifier is the same adapter for
 * subclasses that override the real names.
 */
public abstract class B_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemCount() {
        return a();
    }

    public int a() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return c(position);
    }

    public int c(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        f(holder, position);
    }

    public void f(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent, viewType);
    }

    public RecyclerView.ViewHolder g(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        h(holder);
    }

    public void h(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        i(holder);
    }

    public void i(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        j(holder);
    }

    public void j(RecyclerView.ViewHolder holder) {
    }

    public final void d(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /** Tells the list that all count rows it showed are gone. */
    public final void e(int count) {
        notifyItemRangeRemoved(0, count);
    }
}
