/*
 * Base for carousel screens. After BaseActivity's setup it inflates activity_carousel, routes the
 * ViewPager's page changes to a CallbackDispatcher, and installs a page transformer chosen by
 * pref_page_anim. Subclasses fill pageItems. updatePageIndicator then swaps the bullet image to
 * match the selected index, for carousels of three or four pages.
 */
package app.base;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import callback.CallbackDispatcher;
import app.util.PreferenceWriter;

import moye.sine.market.R;

import transform.CubeTransformer;
import transform.PooledTransformer;

public abstract
class ViewPagerActivity extends BaseActivity
{
	public ViewPager pager;
	/**
	 * Stays null until a subclass assigns it; while null, updatePageIndicator does nothing.
	 */
	public ArrayList pageItems=null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Runs first so BaseActivity's theme and window setup happen before the layout is
		// inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carousel);
		pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setOnPageChangeListener(new CallbackDispatcher(26, this));
		// Passed as ViewPager's reverse-drawing-order flag, so pages are drawn in reverse order
		// only on API 21 and higher.
		boolean canUseTransformer = Build.VERSION.SDK_INT >= 21;
		pager.setClipToPadding(false);
		// Values 1 to 6 each install one transformer; 0, the default, and any other value install
		// none.
		switch (PreferenceWriter.prefs.getInt("pref_page_anim", 0))
		{
			case 1:
				pager.setPageTransformer(canUseTransformer , new PooledTransformer(1));
				break;
			case 2:
				pager.setPageTransformer(canUseTransformer , new PooledTransformer(4));
				break;
			case 3:
				pager.setPageTransformer(canUseTransformer , new CubeTransformer(this));
				break;
			case 4:
				pager.setPageTransformer(canUseTransformer , new PooledTransformer(3));
				break;
			case 5:
				pager.setPageTransformer(canUseTransformer , new PooledTransformer(0));
				break;
			case 6:
				pager.setPageTransformer(canUseTransformer , new PooledTransformer(2));
				break;
			default:
				pager.setClipToPadding(false);
				break;
		}
	}

	/**
	 * Only three- and four-page carousels have bullet images. Any other size, or an index outside
	 * the page range, leaves the current image. Example: with 4 items and index 2,
	 * owoww_fourbullet_mid2_sel is shown.
	 */
	public final void updatePageIndicator(int index)
	{
		if (pageItems == null)
		{
			return;
		}
		ImageView bullet = (ImageView) findViewById(R.id.carousel_bullet);
		if (pageItems.size() == 3)
		{
			if (index == 0)
			{
				bullet.setImageDrawable(getResources().getDrawable(R.drawable.owoww_circlebullet_sel));
			}
			else if (index == 1)
			{
				bullet.setImageDrawable(getResources().getDrawable(R.drawable.owoww_circlebullet_mid_sel));
			}
			else if (index == 2)
			{
				bullet.setImageDrawable(getResources().getDrawable(R.drawable.owoww_circlebullet_end_sel));
			}
		}
		else if (pageItems.size() == 4)
		{
			if (index == 0)
			{
				bullet.setImageDrawable(getResources().getDrawable(R.drawable.owoww_fourbullet_sel));
			}
			else if (index == 1)
			{
				bullet.setImageDrawable(getResources().getDrawable(R.drawable.owoww_fourbullet_mid1_sel));
			}
			else if (index == 2)
			{
				bullet.setImageDrawable(getResources().getDrawable(R.drawable.owoww_fourbullet_mid2_sel));
			}
			else if (index == 3)
			{
				bullet.setImageDrawable(getResources().getDrawable(R.drawable.owoww_fourbullet_end_sel));
			}
		}

	}
}
