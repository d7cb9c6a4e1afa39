package i0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemViewHolder;

/**
 * Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter under its shortened name: the
 * short members the app's adapters override (a, c, f, g, h, i, j) and call (d, e)
 * are handed on to the real Adapter ones; recycler.ItemChangeNotifier is the same adapter for
 * subclasses that override the real names.
 */
public abstract class B_2 extends RecyclerView.Adapter<ItemViewHolder> {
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
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        f((a0_2) holder, position);
    }

    public void f(a0_2 holder, int position) {
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent, viewType);
    }

    public a0_2 g(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onViewAttachedToWindow(ItemViewHolder holder) {
        h((a0_2) holder);
    }

    public void h(a0_2 holder) {
    }

    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder) {
        i((a0_2) holder);
    }

    public void i(a0_2 holder) {
    }

    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        j((a0_2) holder);
    }

    public void j(a0_2 holder) {
    }

    public final void d(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /** Tells the list that all count rows it showed are gone. */
    public final void e(int count) {
        notifyItemRangeRemoved(0, count);
    }
}
