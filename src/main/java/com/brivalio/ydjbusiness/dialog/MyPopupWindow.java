/*
 * Full-screen popup that shows a list over a translucent dark backdrop and closes from either of
 * two dismiss controls. Callers fill the list through setAdapter or getListview. They may also
 * register a PopupWindowShowListener, which is told before the window appears through
 * showAsDropDown with offsets and before it is dismissed.
 */
package com.brivalio.ydjbusiness.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brivalio.ydjbusiness.R;

public class MyPopupWindow extends PopupWindow implements View.OnClickListener {

    Context context;
    private View popul_layout;
    private LayoutInflater inflater;
    private ListView listView1;
    private Button but_dismess;
    private ImageView ima_dismess;

    public MyPopupWindow(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        popul_layout = inflater.inflate(R.layout.popupw_menu_layout, null);
        listView1 = (ListView) popul_layout.findViewById(R.id.pop_listv);
        but_dismess = (Button) popul_layout.findViewById(R.id.pop_dismess_but);
        ima_dismess = (ImageView) popul_layout.findViewById(R.id.pop_dismess_ima);
        but_dismess.setOnClickListener(this);
        ima_dismess.setOnClickListener(this);
        this.setContentView(popul_layout);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Zero turns off show and hide animations.
        this.setAnimationStyle(0);
        this.update();
        // Alpha 0x70 gives roughly 44 percent black, so the screen behind stays visible.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#70000000"));
        this.setBackgroundDrawable(dw);
    }

    public ListView getListview()
    {
        return listView1;
    }

    public void setAdapter(BaseAdapter adapter)
    {
        listView1.setAdapter(adapter);
    }

    public BaseAdapter getAdapter()
    {
        // The cast holds for adapters set through setAdapter; one set directly on the ListView
        // from getListview may not be a BaseAdapter.
        return (BaseAdapter) listView1.getAdapter();
    }

    @Override
    public void dismiss() {
        if (pl != null) {
            pl.onDismess(this);
        }
        super.dismiss();
    }

    /**
     * Other show methods, such as showAtLocation, are not overridden and do not notify the
     * listener.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (pl != null) {
            pl.onShow(this);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }


    private PopupWindowShowListener pl;


    public PopupWindowShowListener getPl() {
        return pl;
    }

    public void setPl(PopupWindowShowListener pl) {
        this.pl = pl;
    }

    public interface PopupWindowShowListener {
        void onShow(PopupWindow p);

        void onDismess(PopupWindow p);
    }

    @Override
    public void onClick(View v) {
        // Goes through the overridden dismiss, so the listener hears about closes from either
        // control.
        MyPopupWindow.this.dismiss();
    }
}
