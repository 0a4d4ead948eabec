/*
 * Wraps one inflated list row and caches its child views by id in a SparseArray. getInstance
 * either inflates a new row and tags it with its holder, or recovers the holder from a recycled
 * row's tag. The setters look up a child through getView and change it; the text and image setters
 * return the holder so calls can be chained.
 */
package com.brivalio.ydjbusiness.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.PhotoUtils;

/**
 * The row of a list adapter: caches child views by id, like RecyclerViewHolder.
 */
public class ViewHolder {
    /**
     * Cache of child views for this row only, filled on first lookup of each id.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final Context mContext;
    private final View mConvertView;
    /**
     * Updated every time the row is reused, so it holds the position the row was last bound to.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        // Inflating with attachToRoot false uses the parent for layout parameters, while the
        // ListView adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how getInstance finds this holder again when the row is recycled.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of convertView, or inflates layoutId when there is none.
     */
    public static ViewHolder getInstance(Context context, ViewGroup parent, int layoutId, View convertView, int position) {
        // A non-null convertView must be a row made by this class, since its tag is cast to
        // ViewHolder. That holds when each adapter uses a single row layout.
        ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id not found in the row is cached as null, and SparseArray returns null for it again,
        // so that lookup is repeated on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url, int defaultPhoto) {
        PhotoUtils.displayImage(mContext, url, (ImageView) getView(viewId), defaultPhoto);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url, int defaultPhoto, int width, int height, int corner) {
        PhotoUtils.displayImage(mContext, url, (ImageView) getView(viewId), defaultPhoto, width, height, corner);
        return this;
    }

    /**
     * A shaped background keeps its shape and takes the colour.
     */
    public void setBackGroundColor(int viewId, int color) {
        View view = getView(viewId);
        // A GradientDrawable background, such as a rounded shape, keeps its shape and only changes
        // its fill colour. Any other background is replaced by a plain colour.
        if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public void setTextColor(int viewId, int color) {
        View view = getView(viewId);
        // Views that are not TextViews are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setVisibility(int viewId, boolean isVisibility) {
        // false gives GONE, which also frees the view's space; setVisibilityINVISIBLE keeps the
        // space instead.
        getView(viewId).setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public void setVisibilityINVISIBLE(int viewId, boolean isVisibility) {
        getView(viewId).setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }
}
