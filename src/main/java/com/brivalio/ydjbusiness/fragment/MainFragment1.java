package com.brivalio.ydjbusiness.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.activity.EmptyActivity;
import com.brivalio.ydjbusiness.activity.FastDeliverGoods_new;
import com.brivalio.ydjbusiness.activity.OrderManageActivity_new;
import com.brivalio.ydjbusiness.activity.OrderMessageListActivity_new;

import org.kymjs.kjframe.ui.BindView;

public class MainFragment1 extends LXFragment {

    @BindView(id = R.id.message_count_cv)
    CardView messageCountCv;

    @BindView(id = R.id.message_count_tv)
    TextView messageCountTv;

    /**
     * The count is kept so that a value arriving before the views are bound is shown by
     * initWidget.
     */
    private int messageCount;

    @BindView(id = R.id.message_card, click = true)
    CardView messageCard;

    @BindView(id = R.id.manage_card, click = true)
    CardView manageCard;

    @BindView(id = R.id.send_card, click = true)
    CardView sendCard;

    @BindView(id = R.id.test_card, click = true)
    CardView testCard;

    @BindView(id = R.id.status_ll, click = true)
    View statusLl;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main1, container, false);
    }

    @Override
    protected void initWidget() {
        if (messageCount > 0) {
            messageCountTv.setText(messageCount + "条未读消息");
            messageCountCv.setVisibility(View.VISIBLE);
        } else {
            messageCountCv.setVisibility(View.GONE);
        }

            // Below API 21 only: on 19 and 20 the status spacer gets a translucent black tint, and
            // below 19 it is hidden. On 21 and later it is left as laid out.
            if (Build.VERSION.SDK_INT < 21) {
                if (Build.VERSION.SDK_INT >= 19) {
                    statusLl.setBackgroundColor(Color.parseColor("#33000000"));
                } else {
                    statusLl.setVisibility(View.GONE);
                }
            }
            
    }


    public void messageNotify(int messageCount) {
        this.messageCount = messageCount;
        // messageCountTv is null until the views are bound. In that case the count is only stored
        // for initWidget.
        if (messageCountTv != null) {
            if (messageCount > 0) {
                messageCountTv.setText(messageCount + "条未读消息");
                messageCountCv.setVisibility(View.VISIBLE);
            } else {
                messageCountCv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void widgetClick(View v) {
        // statusLl is registered for clicks but has no case here, so clicks on it do nothing.
        switch (v.getId()) {
            case R.id.message_card:
                context.startActivity(OrderMessageListActivity_new.class);
                break;
            case R.id.manage_card:
                context.startActivity(OrderManageActivity_new.class);
                break;
            case R.id.send_card:
                context.startActivity(FastDeliverGoods_new.class);
                break;
            case R.id.test_card:
                context.startActivity(EmptyActivity.class);
                break;
        }
    }
}
