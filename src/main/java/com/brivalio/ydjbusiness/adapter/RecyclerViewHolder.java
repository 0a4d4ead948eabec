/*
 * Wraps one RecyclerView row view, caching child lookups by id and offering setters that fill
 * text, images, colors and visibility, several of which return the holder so calls can be chained.
 * Every setter goes through getView, which finds a child once and then serves it from a
 * SparseArray. The root view's click and long-click are routed to the listener set with
 * setOnItemClickListener, along with the holder's getPosition(); with no listener both events are
 * ignored.
 */
package com.brivalio.ydjbusiness.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brivalio.brivalio2c.util.PhotoUtils;

public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private View mConvertView;
    /**
     * Child views keyed by view id and filled lazily by getView, so findViewById runs once per id;
     * an id with no matching child is stored as null and searched again on the next call.
     */
    private final SparseArray<View> mViews;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private int position;
    public RecyclerViewHolder(View convertView) {
        super(convertView);
        mViews = new SparseArray<View>();
        mConvertView = convertView;
        convertView.setOnClickListener(this);
        convertView.setOnLongClickListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, not here.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }



    public RecyclerViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }



    public RecyclerViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * Hands the URL, the found ImageView and the default drawable id to PhotoUtils.displayImage,
     * where the loading happens; the overload below also passes width, height and corner.
     */
    public RecyclerViewHolder setImageByUrl(Context context, int viewId, String url, int defaultPhoto) {
        PhotoUtils.displayImage(context, url, (ImageView) getView(viewId), defaultPhoto);
        return this;
    }

    public RecyclerViewHolder setImageByUrl(Context context, int viewId, String url, int defaultPhoto, int width, int height, int corner) {
        PhotoUtils.displayImage(context, url, (ImageView) getView(viewId), defaultPhoto, width, height, corner);
        return this;
    }

    public void setChecked(int switch1, boolean buttonState) {
        ToggleButton view = getView(switch1);
        view.setChecked(buttonState);
    }

    public void setRating(int storesinglepageEvaluateRb, float store_evaluation) {
        RatingBar view = getView(storesinglepageEvaluateRb);
        view.setRating(store_evaluation);
    }
    /**
     * A GradientDrawable background, such as a shape with corners, is recolored in place so its
     * shape stays; any other background is replaced by a plain color.
     */
    public void setBackGroundColor(int textview1StoreWelfare, int parseColor) {
        View view = getView(textview1StoreWelfare);
        if (view.getBackground() instanceof GradientDrawable) {
            GradientDrawable er= (GradientDrawable) view.getBackground();
            er.setColor( parseColor);
        } else {
            view.setBackgroundColor(parseColor);
        }

    }

    /**
     * Views that are not TextViews are left unchanged rather than throwing.
     */
    public void setTextColor(int textview1StoreWelfare, int parseColor) {
        View view = getView(textview1StoreWelfare);
        if (view instanceof TextView) {
            ((TextView)view).setTextColor(parseColor);
        }


    }
    /**
     * false uses GONE, so the view gives up its layout space; setVisibilityINVISIBLE below keeps
     * the space by using INVISIBLE.
     */
    public void setVisibility(int viewId, boolean isVisibility) {
        if (isVisibility) {
            getView(viewId).setVisibility(View.VISIBLE);
        } else {
            getView(viewId).setVisibility(View.GONE);
        }
    }
    public void setVisibilityINVISIBLE(int viewId, boolean isVisibility) {
        if (isVisibility) {
            getView(viewId).setVisibility(View.VISIBLE);
        } else {
            getView(viewId).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so it is not also delivered as a click; without a
        // listener, false leaves it to the default handling.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLongClick(v, getPosition());
            return true;
        }
        return false;
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
