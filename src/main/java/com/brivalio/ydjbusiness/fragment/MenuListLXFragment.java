/*
 * A base list screen that inflates a layout holding a LoadMoreListview and wires it to an adapter,
 * a scroll listener, click listeners and paging state. Each setter stores its value in a field and
 * applies it to the list only if the list is already bound. initWidget binds the list and pushes
 * every stored value onto it, so callers may configure the fragment before or after the view
 * exists. A successful server response updates pageBean and the list's next-page flag, and
 * onFinish marks loading complete. Clicks with no custom listener are shifted past header rows and
 * passed to the overridable onItemClick and onItemLongClick hooks.
 */
package com.brivalio.ydjbusiness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.bean.PageBean;
import com.brivalio.ydjbusiness.constant.JsonResolve;

import org.kymjs.kjframe.widget.LoadMoreListview;

public class MenuListLXFragment extends LXFragment
{
	protected LoadMoreListview           listview;
	/** 监听器 */
	protected LoadMoreListview.OnScrollPositionListener   onScrollPositionListener;
	/** 适配器 */
	protected BaseAdapter                adapter;
	/** 页面信息 */
	protected PageBean                   pageBean = new PageBean();
	/** 数据加载状态 */
	private boolean                      isLoadComplete;
	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.layout_list, container, false);
	}
	
	@Override
	protected void initWidget()
	{
		// Everything below needs the bound list, so a layout without R.id.list leaves the fragment
		// unwired.
		listview = (LoadMoreListview) bindView(R.id.list);
		if (listview == null)
		{
			return;
		}
		if (onScrollPositionListener != null)
		{
			listview.setOnScrollPositionListener(onScrollPositionListener);
		}
		// Listeners are attached before the adapter. Ending with setLoadComplete(true) and
		// setNextPage brings the list in line with whatever page state was set before the view
		// existed.
		setOnItemClickListener();
		setOnItemLongClickListener();
		if (adapter != null)
		{
			setAdapter(adapter);
		}
		setLoadComplete(true);
		setNextPage(pageBean.getNextPage());
	}
	
	/** 设置滚动监听器 */
	public void setOnScrollListener(LoadMoreListview.OnScrollPositionListener onScrollPositionListener)
	{
		this.onScrollPositionListener = onScrollPositionListener;
		if (listview != null)
		{
			listview.setOnScrollPositionListener(onScrollPositionListener);
		}
	}
	
	/** 设置数据加载状态 */
	public void setLoadComplete(boolean isLoadComplete)
	{
		this.isLoadComplete = isLoadComplete;
		if (listview != null)
		{
			listview.setLoadComplete(isLoadComplete);
		}
	}
	
	/** 获取数据加载状态 */
	public boolean isLoadComplete()
	{
		// This reads the list's own state rather than the stored field, and reports true before
		// the list is bound.
		return listview != null ? listview.isLoadComplete() : true;
	}
	
	/** 设置下一页标记，并刷新界面 */
	public void setNextPage(boolean nextPage)
	{
		pageBean.setNextPage(nextPage);
		if (listview != null)
		{
			listview.setNextPage(nextPage);
		}
	}
	
	/** 获取下一页的标记 */
	public boolean isNextPage()
	{
		return pageBean.getNextPage();
	}
	
	/** 获取请求页的索引值 */
	public int getRequestPageIndex()
	{
		return pageBean.getRequestPageIndex();
	}
	
	/** 设置适配器 */
	public void setAdapter(BaseAdapter adapter)
	{
		this.adapter = adapter;
		if (listview != null && adapter != null)
		{
			// Only the first adapter is attached to the list. Later calls just notify the adapter
			// that was passed in, so the list keeps the one it already has.
			if (listview.getAdapter() == null)
			{
				listview.setAdapter(adapter);
			}
			else
			{
				adapter.notifyDataSetChanged();
			}
			setLoadComplete(true);
		}
	}
	
	@Override
	public void onSuccess(String url, String result)
	{
		super.onSuccess(url, result);
		// Page fields are parsed only when the response succeeds and carries a non-empty obj. The
		// new next-page flag is then pushed to the list.
		if (job.isSuccess() && TextUtils.notEmpty(job.getObj()))
		{
			JsonResolve.resolvePage(pageBean, job.getObj());
			setNextPage(pageBean.getNextPage());
		}
	}
	
	@Override
	public void onFinish(String strMsg)
	{
		listview.setLoadComplete(true);
	}
	
	/** 自定义OnItemClick监听事件 */
	private AdapterView.OnItemClickListener onItemClickListener;
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
		// A null listener is stored but does not clear one already set on the list.
		if (listview != null && onItemClickListener != null)
		{
			listview.setOnItemClickListener(this.onItemClickListener);
		}
	}
	
	private void setOnItemClickListener()
	{
		if (onItemClickListener == null)
		{
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// This is the same as position >= header count. With one header, position 0 is
					// ignored and position 3 reaches the hook as 2, an index into the adapter's
					// data.
					if (position > listview.getHeaderViewsCount() - 1)
					{
						MenuListLXFragment.this.onItemClick(parent, view, position - listview.getHeaderViewsCount(), id);
					}
				}
			});
		}
		else
		{
			listview.setOnItemClickListener(onItemClickListener);
		}
	}
	
	protected void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
	}
	
	/** 自定义OnItemLongClick监听事件 */
	private AdapterView.OnItemLongClickListener onItemLongClickListener;
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener)
	{
		this.onItemLongClickListener = onItemLongClickListener;
		if (listview != null && onItemLongClickListener != null)
		{
			listview.setOnItemLongClickListener(this.onItemLongClickListener);
		}
	}
	
	private void setOnItemLongClickListener()
	{
		if (onItemLongClickListener == null)
		{
			listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			{
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
				{
					if (position > listview.getHeaderViewsCount() - 1)
					{
						MenuListLXFragment.this.onItemLongClick(parent, view, position - listview.getHeaderViewsCount(), id);
					}
					// Returning true consumes the long press even on header rows, so no normal
					// click follows it.
					return true;
				}
			});
		}
		else
		{
			listview.setOnItemLongClickListener(onItemLongClickListener);
		}
	}
	
	protected void onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		
	}
}
