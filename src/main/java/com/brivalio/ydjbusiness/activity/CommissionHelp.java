/*
 * Shows the two commission rules that Commission passes in: the trade proportion and its target,
 * then the goods proportion and its target, each in its own text view.
 */
package com.brivalio.ydjbusiness.activity;

import android.widget.TextView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;

import org.kymjs.kjframe.ui.BindView;

public class CommissionHelp extends LXActivity {
    @BindView(id = R.id.textView1)
    TextView txt1;
    @BindView(id = R.id.textView2)
    TextView txt2;
    @BindView(id = R.id.textView3)
    TextView txt3;
    @BindView(id = R.id.textView4)
    TextView txt4;



    @Override
    public void setRootView() {
        setContentView(R.layout.activity_commission_help);
        setActionTitle("如何获取微商城提成");
    }

    @Override
    public void initWidget() {
        // The extra must be the Commission.ResMap put under "resultMap". Its values are the ones
        // resMap held when help was opened.
        Commission.ResMap resultMap = (Commission.ResMap) getIntent().getSerializableExtra("resultMap");
        // Proportions are doubles followed by "%", so 5.0 shows as "5.0%".
        txt1.setText("提成比例："+resultMap.getTrade_proportion()+"%");
        txt2.setText("享受对象："+resultMap.getTrade_Commission_target());
        txt3.setText("提成比例："+resultMap.getGoods_proportion()+"%");
        txt4.setText("享受对象："+resultMap.getGoods_Commission_target());
    }


}
