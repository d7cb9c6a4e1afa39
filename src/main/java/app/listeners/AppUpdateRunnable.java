/*
 * Two-step loader for AppUpdateListActivity. An instance with mode 0 fetches the update list into
 * the activity's updates field, then posts an instance with mode 1 to the UI thread. That instance
 * binds the list to the RecyclerView, ends the refresh, hides the progress view and toggles the
 * empty-state view.
 */
package app.listeners;

import android.view.View;

import app.util.AppApi;

import app.comment.MultiTypeAdapter;
import toast.ToastUtil;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;

public final 
class AppUpdateRunnable implements Runnable 
{
	public AppUpdateRunnable(AppUpdateListActivity ctx,int mode)
	{
		this.mode=mode;
		this.ctx=ctx;
		
	}

	@Override
	public final void run()
	{
		switch(mode)
		{
			case GET_UPDATE_IN_BACKGROUND:
				int i= AppUpdateListActivity.DEFAULT_VALUE;
				try
				{
					// The result is stored on the activity before the UI step is posted, because
					// that step reads ctx.updates.
					ctx.updates= AppApi.getUpdates(ctx);
					ctx.runOnUiThread(new AppUpdateRunnable(ctx,UPDATE_LOADED_SUCCESS));
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// After a failure the list is never bound and home_progress stays visible.
					ToastUtil.show(ctx, "加载时出错");
				}
				break;
			// Handles UPDATE_LOADED_SUCCESS and any other mode; ctx.updates must already be
			// non-null.
			default:
				MultiTypeAdapter adapter=new MultiTypeAdapter(5,ctx,ctx.updates);
				ctx.recyclerView.setAdapter(adapter);
				ctx.refreshLayout.setRefreshing(false);
				ctx.findViewById(R.id.home_progress).setVisibility(View.GONE);
				ctx.recyclerView.setVisibility(View.VISIBLE);
				if(ctx.updates.isEmpty())
					ctx.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
				else
					ctx.findViewById(R.id.layout_nodata).setVisibility(View.GONE);
				break;
		}
	}

	public final int mode;
	public final AppUpdateListActivity ctx;
	public static final int 
	GET_UPDATE_IN_BACKGROUND=0,
	UPDATE_LOADED_SUCCESS=1;
}
