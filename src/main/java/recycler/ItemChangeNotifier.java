package recycler;

/**
 * Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter under a made-up name, for
 * adapters that override the real member names; one type with i0.B_2, which it extends. The
 * holder hooks are the real Adapter's empty ones again.
 */
public abstract class ItemChangeNotifier extends i0.B_2 {

    @Override
    public void onViewAttachedToWindow(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewDetachedFromWindow(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewRecycled(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
    }
}
