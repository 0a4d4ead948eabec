/*
 * Collects a card number and one measurement type, then opens RecordVIPDataDetailActivity with
 * them. Each of the fourteen type buttons reaches widgetClick, which calls chooseType to restyle
 * the row and stores an integer code in typeStr. The next button checks that a card number was
 * typed and that typeStr is no longer -1. It then sends type, name and the trimmed card number as
 * Intent extras. typeStr is the only state kept between clicks, so the last type tapped is the one
 * sent.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import org.kymjs.kjframe.ui.BindView;

public class RecordVIPData  extends LXActivity {

	/**
	 * Read only when next is tapped; the raw text is tested for emptiness, but the trimmed text is
	 * what goes into the cardNumber extra.
	 */
	@BindView(id = R.id.ed_card_num)
	EditText cardNumber;
	@BindView(id = R.id.type_shengao, click = true)
	SuperTextView shengao;
	@BindView(id = R.id.type_tizhong, click = true)
	SuperTextView tizhong;
	@BindView(id = R.id.type_tiwen, click = true)
	SuperTextView tiwen;
	@BindView(id = R.id.type_bushu, click = true)
	SuperTextView bushu;
	@BindView(id = R.id.type_xueya, click = true)
	SuperTextView xueya;
	@BindView(id = R.id.type_xinlv, click = true)
	SuperTextView xinlv;
	@BindView(id = R.id.type_xueyang, click = true)
	SuperTextView xueyang;
	@BindView(id = R.id.type_xuetang, click = true)
	SuperTextView xuetang;
	@BindView(id = R.id.type_tanghuaxuehongdanbai, click = true)
	SuperTextView tanghuaXHDB;
	@BindView(id = R.id.type_zongdanguchun, click = true)
	SuperTextView zongDGC;
	@BindView(id = R.id.type_gaomiduzhidanbai, click = true)
	SuperTextView gaoMDZDB;
	@BindView(id = R.id.type_dimiduzhidanbai, click = true)
	SuperTextView diMDZDB;
	@BindView(id = R.id.type_ganyousanzhi, click = true)
	SuperTextView ganyouSZ;
	@BindView(id = R.id.type_tongxingbanpangansuan, click = true)
	SuperTextView tongxingBPAS;
	
	/**
	 * Bound with click enabled like the type buttons, so its taps also arrive in widgetClick and
	 * reach the validation branch.
	 */
	@BindView(id = R.id.next_button, click = true)
	SuperTextView next;
	
	@BindView(id = R.id.saoyisao, click = true)
	ImageView saoyisao;
	
	/**
	 * -1 means no type chosen yet, and the next branch refuses to continue while it holds -1.
	 * Values 0 to 13 come from the switch below, e.g. tapping type_xueya stores 4 and tapping
	 * type_ganyousanzhi stores 12.
	 */
	int typeStr = -1;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_record_vipdata);
		setActionTitle("记录会员数据");
	}

	@Override
	public void initWidget() {
	}

	@Override
	public void widgetClick(View v) {
		// Each type button highlights itself and stores its code. The codes follow the field order.
		switch (v.getId()) {
		case R.id.type_shengao:
			chooseType(shengao);
			typeStr = 0;
			break;
		case R.id.type_tizhong:
			chooseType(tizhong);
			typeStr = 1;
			break;
		case R.id.type_tiwen:
			chooseType(tiwen);
			typeStr = 2;
			break;
		case R.id.type_bushu:
			chooseType(bushu);
			typeStr = 3;
			break;
		case R.id.type_xueya:
			chooseType(xueya);
			typeStr = 4;
			break;
		case R.id.type_xinlv:
			chooseType(xinlv);
			typeStr = 5;
			break;
		case R.id.type_xueyang:
			chooseType(xueyang);
			typeStr = 6;
			break;
		case R.id.type_xuetang:
			chooseType(xuetang);
			typeStr = 7;
			break;
		case R.id.type_tanghuaxuehongdanbai:
			chooseType(tanghuaXHDB);
			typeStr = 8;
			break;
		case R.id.type_zongdanguchun:
			chooseType(zongDGC);
			typeStr = 9;
			break;
		case R.id.type_gaomiduzhidanbai:
			chooseType(gaoMDZDB);
			typeStr = 10;
			break;
		case R.id.type_dimiduzhidanbai:
			chooseType(diMDZDB);
			typeStr = 11;
			break;
		case R.id.type_ganyousanzhi:
			chooseType(ganyouSZ);
			typeStr = 12;
			break;
		case R.id.type_tongxingbanpangansuan:
			chooseType(tongxingBPAS);
			typeStr = 13;
			break;
		case R.id.next_button:
			// The card number is checked before the type, so a screen with neither filled in
			// reports only the missing card number; break leaves the switch without starting
			// anything.
			if (cardNumber.getText().toString() == null || cardNumber.getText().toString().equals("")) {
				showShortToast("请输入卡号");
				break;
			}
			if(-1 == typeStr){
				showShortToast("请选择需要记录的选项");
				break;
			}
			Intent i = new Intent();
			// Stored as an int extra, so the receiving screen has to read "type" with an int
			// getter to get the 0 to 13 code.
			i.putExtra("type", typeStr);
			i.putExtra("name","");
			i.putExtra("cardNumber",cardNumber.getText().toString().trim());
			i.setClass(RecordVIPData.this, RecordVIPDataDetailActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets all fourteen type buttons to the unselected text and fill colours, then repaints only
	 * the passed button. After each call exactly one button looks selected, matching the single
	 * value in typeStr.
	 */
	private void chooseType(SuperTextView type){
		shengao.setTextColor(Color.parseColor("#999999"));
		tiwen.setTextColor(Color.parseColor("#999999"));
		tizhong.setTextColor(Color.parseColor("#999999"));
		bushu.setTextColor(Color.parseColor("#999999"));
		xueya.setTextColor(Color.parseColor("#999999"));
		xinlv.setTextColor(Color.parseColor("#999999"));
		xueyang.setTextColor(Color.parseColor("#999999"));
		xuetang.setTextColor(Color.parseColor("#999999"));
		tanghuaXHDB.setTextColor(Color.parseColor("#999999"));
		zongDGC.setTextColor(Color.parseColor("#999999"));
		gaoMDZDB.setTextColor(Color.parseColor("#999999"));
		diMDZDB.setTextColor(Color.parseColor("#999999"));
		ganyouSZ.setTextColor(Color.parseColor("#999999"));
		tongxingBPAS.setTextColor(Color.parseColor("#999999"));
		shengao.setSolid(Color.parseColor("#fafafa"));
		tiwen.setSolid(Color.parseColor("#fafafa"));
		tizhong.setSolid(Color.parseColor("#fafafa"));
		bushu.setSolid(Color.parseColor("#fafafa"));
		xueya.setSolid(Color.parseColor("#fafafa"));
		xinlv.setSolid(Color.parseColor("#fafafa"));
		xueyang.setSolid(Color.parseColor("#fafafa"));
		xuetang.setSolid(Color.parseColor("#fafafa"));
		tanghuaXHDB.setSolid(Color.parseColor("#fafafa"));
		zongDGC.setSolid(Color.parseColor("#fafafa"));
		gaoMDZDB.setSolid(Color.parseColor("#fafafa"));
		diMDZDB.setSolid(Color.parseColor("#fafafa"));
		ganyouSZ.setSolid(Color.parseColor("#fafafa"));
		tongxingBPAS.setSolid(Color.parseColor("#fafafa"));
		// The highlight has to come after the reset above; otherwise the chosen button would be
		// repainted back to the unselected look.
		type.setSolid(Color.parseColor("#ffbc2a"));
		type.setTextColor(Color.parseColor("#ffffff"));
	}

}
