/*
 * Abstract adapter contract for a pager. Subclasses supply the item count, create and destroy page
 * objects and match views to them. The state-saving, primary-item, observer and update hooks
 * default to doing nothing.
 */
package app.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapterBase {
    public PagerAdapterBase() {
        // The observable is created but never kept.
        new DataSetObservable();
    }

    public abstract void destroyItem(ViewPager pager, int position, Object object);

    public abstract int getCount();

    public abstract Object instantiateItem(ViewPager pager, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {}

    /**
     * Returns null by default, so no adapter state is supplied unless a subclass overrides this.
     */
    public Parcelable saveState() { return null; }

    public void setPrimaryItem(Object object) {}

    public void setViewPagerObserver(ViewPager pager) {}

    public void startUpdate() {}

    public final void notifyDataSetChanged() {
        synchronized (this) {}
    }
}
