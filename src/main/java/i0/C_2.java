package i0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for RecyclerView.AdapterDataObservable (private in the library), reached as an
 * adapter's field a: each short member hands on to the adapter's public notify call.
 */
public final class C_2 {
    public final RecyclerView.Adapter<?> adapter;

    public C_2(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void b() {
        adapter.notifyDataSetChanged();
    }

    public void c(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    public void d(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    public void e(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
