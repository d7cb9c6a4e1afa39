/*
 * Redeclares the pager's page transform callback so implementers can target this package's type.
 */
package app.pager;

import android.view.View;

public interface PageTransformer extends androidx.viewpager.widget.ViewPager.PageTransformer {
    void transformPage(View view, float f);
}
