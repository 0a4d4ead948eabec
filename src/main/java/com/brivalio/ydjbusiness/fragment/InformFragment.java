/*
 * Shows a status panel with an optional message, one of two buttons, an optional image and an
 * optional toolbar title; netWorkFail, for example, turns it into a reload prompt. setContent and
 * setRootBG store their values in fields and call refershDate, which copies them to the views.
 * refershDate does nothing until vice_txt is bound, so values set earlier are applied from
 * initData. Button taps go to the InformListener given to setmInformListener. titleText is read
 * only in initWidget, so a later setTitleText does not change views that are already built.
 */
package com.brivalio.ydjbusiness.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.widget.MarqueeText;

/**
 * 可以显示对应的文字和按钮
 * <p/>
 * 提供监听器，按钮可以有监听
 * <p/>
 */
public class InformFragment extends LXFragment {
    @BindView(id = R.id.toolbar)
    private Toolbar toolbar;
    @BindView(id = R.id.toolbar_title_tv)
    private MarqueeText toolbar_title_tv;

    @BindView(id = R.id.vice_txt, click = false)
    private TextView vice_txt;
    @BindView(id = R.id.vice_big_but, click = true)
    private Button vice_big_but;
    @BindView(id = R.id.vice_but, click = true)
    private Button vice_but;
    @BindView(id = R.id.vice_ima, click = false)
    private ImageView vice_ima;
    @BindView(id = R.id.root, click = true)
    private LinearLayout root;
    @BindView(id = R.id.status_ll, click = true)
    private View status_ll;
    InformListener mInformListener;
    private String butText;
    private String text;
    private int imaResourse;
    private boolean isBigBut;
    private int bgColor;
    private String titleText;

    /**
     * isBigBut keeps whatever value an earlier call gave it.
     */
    public void setContent(String text, String butText, int imaResourse) {
        this.text = text;
        this.butText = butText;
        this.imaResourse = imaResourse;
        refershDate();
    }

    public void setContent(String text, String butText, int imaResourse, boolean isBigBut) {
        this.text = text;
        this.butText = butText;
        this.imaResourse = imaResourse;
        this.isBigBut = isBigBut;
        refershDate();
    }


    @Override
    protected void initData() {
        super.initData();
        refershDate();

    }

    /**
     * 设置按钮监听事件
     */
    public void setmInformListener(InformListener mInformListener) {
        this.mInformListener = mInformListener;

    }

    /**
     * Overridden with an empty body, so request failures change nothing on this panel.
     */
    @Override
    public void onFailure(String url, int errorNo, String strMsg, String sign) {
    }

    public void netWorkFail() {
        // Shows no text, a reload button and the no_network image. The button is the big one only
        // if an earlier call set isBigBut.
        setContent(null, "重新加载", R.drawable.no_network);
    }


    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);


        // Only the two buttons are forwarded. root and status_ll are also bound as clickable, but
        // they fall to the default branch. The listener's boolean result is ignored.
        switch (v.getId()) {
            case R.id.vice_but:
            case R.id.vice_big_but:
                if (mInformListener != null) {
                    mInformListener.onInformButClick(v);
                }
                break;

            default:
                break;
        }


    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_vice, container, false);
    }

    @Override
    protected void initWidget() {
        if (TextUtils.notEmpty(titleText)) {
            status_ll.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            toolbar_title_tv.setText(titleText);
        } else {
            status_ll.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新界面
     */
    private void refershDate() {
        // vice_txt stands in for the whole view set; the other views are used without checks of
        // their own.
        if (vice_txt != null) {
            if (TextUtils.notEmpty(text)) {
                vice_txt.setVisibility(View.VISIBLE);
                vice_txt.setText(text);
            } else {
                vice_txt.setVisibility(View.GONE);
            }

            // isBigBut decides which of the two buttons shows and hides the other, so at most one
            // is visible. An empty butText hides both.
            if (TextUtils.notEmpty(butText)) {
                if (isBigBut) {
                    vice_but.setVisibility(View.GONE);
                    vice_big_but.setVisibility(View.VISIBLE);
                    vice_big_but.setText(butText);
                } else {
                    vice_big_but.setVisibility(View.GONE);
                    vice_but.setVisibility(View.VISIBLE);
                    vice_but.setText(butText);
                }
            } else {
                vice_big_but.setVisibility(View.GONE);
                vice_but.setVisibility(View.GONE);
            }

            // 0 means no image, and the view is hidden.
            if (imaResourse != 0) {
                vice_ima.setVisibility(View.VISIBLE);
                vice_ima.setImageResource(imaResourse);
            } else {
                vice_ima.setVisibility(View.GONE);
            }

            // bgColor is a color resource id resolved through getColor. 0 leaves the current
            // background, so a colour once applied cannot be cleared by passing 0.
            if (bgColor != 0) {
                root.setBackgroundColor(getActivity().getResources().getColor(bgColor));
            }

        }


    }

    /**
     * color must be a resource id, not a raw ARGB value.
     */
    public void setRootBG(int color) {
        bgColor = color;
        refershDate();
    }

    public interface InformListener {
        /**
         * @param view 按钮监听
         */
        boolean onInformButClick(View view);
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public Button getVice_but() {
        return vice_but;
    }

    public Button getVice_big_but() {
        return vice_big_but;
    }

    public TextView getVice_txt() {
        return vice_txt;
    }

    public ImageView getVice_ima() {
        return vice_ima;
    }
}
