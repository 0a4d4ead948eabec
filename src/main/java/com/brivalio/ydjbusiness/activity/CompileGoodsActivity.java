/*
 * Loads one product by the id passed in the "goodsId" extra and shows its details. It lets the
 * user edit the hot value, categories, keywords and description, then submit them, or switch the
 * product between warehouse and on-sale status. internet() asks for the details, and onSuccess
 * parses the reply into goodsBean before refershUI fills the views. classificationIds and keyword
 * are seeded from the loaded product, replaced by the picker screens' results in onActivityResult,
 * and sent by the "完成" menu item. Clicks on do_but, the two pickers or the menu do nothing useful
 * until the detail reply has arrived.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.bean.GoodsBean;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.widget.HorizontalListView;

/**
 * @Description: 编辑商品
 */

public class CompileGoodsActivity extends LXActivity{
	
	@BindView(id = R.id.name_tv)
	TextView name_tv;
	@BindView(id = R.id.price_tv)
	TextView price_tv;
	@BindView(id = R.id.stock_tv)
	TextView stock_tv;
	@BindView(id = R.id.status_tv)
	TextView status_tv;
	@BindView(id = R.id.stand_tv)
	TextView stand_tv;
	@BindView(id = R.id.code_tv)
	TextView code_tv;
	@BindView(id = R.id.hot_ev)
	EditText hot_ev;
	@BindView(id = R.id.goods_class_tv)
	TextView goods_class_tv;
	@BindView(id = R.id.keyword_tv)
	TextView keyword_tv;
	@BindView(id = R.id.description_et)
	EditText description_et;
	@BindView(id = R.id.photo_list)
	HorizontalListView photo_list;
	@BindView(id = R.id.do_but,click = true)
	Button do_but;
	@BindView(id = R.id.goods_class_ll,click = true)
	View goods_class_ll;
	@BindView(id = R.id.keyword_ll,click = true)
	View keyword_ll;
	
	/**
	 * Read from the launching intent in setRootView; used by both the detail request and the save
	 * request.
	 */
	private String goodsId;//商品详情id
	private GoodsBean goodsBean;
	private CommonAdapter<String> photoAdapter;
	/**
	 * Comma-joined category ids, starting empty; filled by refershUI or the category picker and
	 * passed to both the picker and the save call.
	 */
	private String classificationIds ="";//商品分类的id
	/**
	 * Keyword string stored with ASCII commas; sent as is when saving.
	 */
	private String keyword= "";
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_compilegoods);
		setActionTitle("编辑商品");
		goodsId = getIntent().getStringExtra("goodsId");
	}

	@Override
	public void initData() {
		// Only the detail request starts here; the views stay empty until onSuccess receives
		// GoodsDetailUrl.
		internet();
		
	}

	private void internet() {
		UrlConfig.GetGoodsDetail(userBean.getToken(), goodsId, kJHttp, this);
	}

	@Override
	public void initEvent() {
		hot_ev.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the hot value between 1 and 5: typing "7" rewrites the field to "5" and
				// "0" rewrites it to "1". The rewrite calls this watcher again, but the new value
				// is in range, so it stops there. An empty field is left alone and becomes "1" on
				// save.
				if (TextUtils.notEmpty(s.toString())) {
					if (Integer.valueOf(s.toString())>5) {
						hot_ev.setText("5");
					}else if (Integer.valueOf(s.toString())<1) {
						hot_ev.setText("1");
					}
				}
			}
		});
		
	}
	/**
	 * @Description: 设置显示
	 */
	private void refershUI(){
		// An empty id is treated as no product loaded, and every view is left unchanged.
		if(goodsBean != null && TextUtils.notEmpty(goodsBean.getId())){
			name_tv.setText(TextUtils.ifNullReturn(goodsBean.getName(), ""));
			price_tv.setText("￥"+TextUtils.ifNullReturn(goodsBean.getPrice(),"0.0"));
			stock_tv.setText(TextUtils.ifNullReturn(goodsBean.getStock(),"0")+"件");
			stand_tv.setText(TextUtils.ifNullReturn(goodsBean.getStandard(),""));
			code_tv.setText(TextUtils.ifNullReturn(goodsBean.getProductCode(),""));
			hot_ev.setText(TextUtils.ifNullReturn(goodsBean.getHot(),"0"));
			
			if(goodsBean.getGoodsClass()!=null && goodsBean.getGoodsClass().size()>0){
				goods_class_tv.setVisibility(View.VISIBLE);
				StringBuffer namesb = new StringBuffer();
				StringBuffer idsb = new StringBuffer();
				// With categories {a,X} and {b,Y}, idsb becomes "a,b," and namesb "X\nY\n". The
				// trailing separator is then cut, giving classificationIds "a,b" and the text
				// "X\nY".
				for (int i = 0; i < goodsBean.getGoodsClass().size(); i++) {
					namesb.append(goodsBean.getGoodsClass().get(i).name).append("\n");
					idsb.append(goodsBean.getGoodsClass().get(i).id).append(",");
				}
				if(namesb.length()>0){
					classificationIds = idsb.substring(0, idsb.length()-1);
					goods_class_tv.setText(namesb.substring(0, namesb.length()-1).replace(",", "\n"));
				}
			}else{
				goods_class_tv.setVisibility(View.GONE);
			}
			if(TextUtils.notEmpty(goodsBean.getKeyword())){
				keyword = goodsBean.getKeyword();
				keyword_tv.setVisibility(View.VISIBLE);
				keyword_tv.setText(goodsBean.getKeyword());
			}else{
				keyword_tv.setVisibility(View.GONE);
			}
			description_et.setText(TextUtils.ifNullReturn(goodsBean.getFunctional(),""));
			if(goodsBean.getStatus().equals("0")){//仓库
				status_tv.setText("仓库");
				do_but.setText("上架");
			}else{
				status_tv.setText("在售");
				do_but.setText("下架");
			}
			// The adapter is built on the first refresh; later refreshes only notify it.
			if(photoAdapter==null){
				photo_list.setAdapter(photoAdapter = new CommonAdapter<String>(context, goodsBean.getPhotos(), R.layout.item_imageview) {
					
					@Override
					public void convert(ViewHolder helper, String item) {
						// The bean's default photo is passed along with each image URL.
						helper.setImageByUrl(R.id.imageView, item,goodsBean.getDefaultPhoto());
					}
				});
			}else{
				photoAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("完成");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Until the detail reply has arrived there is nothing to save, but the click is
				// still consumed.
				if(goodsBean == null){
					return true;
				}
				String description = description_et.getText().toString().trim();
				String hot = hot_ev.getText().toString().trim();
				// An empty hot value is sent as "1" and also written back to the field.
				if (!TextUtils.notEmpty(hot)) {
					hot= "1";
					hot_ev.setText(hot);
				}
				// Saves the edited fields along with codes copied from the loaded bean; the reply
				// only produces a toast in onSuccess, and the screen stays open.
				UrlConfig.CompileGoods(context.userBean.getToken(), userBean.getStoreId(), 
						goodsId, keyword, classificationIds
						, description, hot,goodsBean.getBWCode(),goodsBean.getProductId(), goodsBean.getPlatformGoodsCode(), kJHttp, context);
				return true;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.keyword_ll:
			// Request code 2 is matched in onActivityResult; the current keywords are handed over
			// for editing.
			Intent intent1 = new Intent(this,EditActivity.class);
			intent1.putExtra("title", "关键字\n添加关键字用逗号隔开");
			intent1.putExtra("content", keyword);
			startActivityForResult(intent1, 2);
			break;
		case R.id.goods_class_ll:
			// Request code 1 is matched in onActivityResult; the current ids are passed so the
			// picker can preselect them.
			Intent intent = new Intent(this,GoodsClassificationActivity.class);
			intent.putExtra("ids", classificationIds);
			startActivityForResult(intent, 1);
			break;
		case R.id.do_but:
			if(goodsBean!=null){
				// The first two status entries lead to a take-down confirmation that sends "0";
				// the third leads to a listing confirmation that sends "1". Any other status does
				// nothing.
				if(goodsBean.getStatus().equals(GoodsManageActivity_new.status[0]) || goodsBean.getStatus().equals(GoodsManageActivity_new.status[1])){//在售
					context.showAlertDialog("下架提示！", "是否下架该商品？", "取消", null, "下架", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									UrlConfig.UpdataGoodsStatus(context.userBean.getToken(), context.userBean.getStoreId(), goodsBean.getId(), "0", kJHttp, context);
								}
							});
				}else if(goodsBean.getStatus().equals(GoodsManageActivity_new.status[2])){//仓库
					context.showAlertDialog("上架提示！", "是否上架该商品？", "取消", null, "上架", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									UrlConfig.UpdataGoodsStatus(context.userBean.getToken(), context.userBean.getStoreId(), goodsBean.getId(), "1", kJHttp, context);
								}
							});
					
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(String url, String t) {
		super.onSuccess(url, t);
		// Replies that the shared job object does not mark as successful are ignored for all three
		// URLs.
		if(job.isSuccess()){
			if(url.equals(UrlConfig.GoodsDetailUrl)){//商品详情
				try {
					// A JSON parse failure is only logged, so goodsBean and the views keep their
					// previous state.
					goodsBean = GoodsBean.GoodsBeanJson(new JSONObject(job.getObj()));
					refershUI();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(url.equals(UrlConfig.UpdataGoodsStatusUrl)){//修改商品状态
				// After a status change the screen closes with RESULT_OK so the caller can reload.
				setResult(RESULT_OK, null);
				finish();
			}else if (url.equals(UrlConfig.CompileGoodsUrl)) {
				context.showShortToast(job.getMessage());
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The picker returns comma-separated names, shown one per line.
				String name = data.getStringExtra("names");//名称
				classificationIds = data.getStringExtra("ids");//id
				if(!goods_class_tv.isShown()){
					goods_class_tv.setVisibility(View.VISIBLE);
				}
				goods_class_tv.setText(name.replace(",", "\n"));
				break;
			case 2:
				String mkeyword = data.getStringExtra("content");
				if(TextUtils.notEmpty(mkeyword)){
					// Full-width commas are turned into ASCII ones, so "a，b" is stored as "a,b"
					// and displayed as "a\nb". An empty result hides the row but leaves the
					// previous keyword value unchanged.
					keyword = mkeyword.replace("，", ",");
					keyword_tv.setVisibility(View.VISIBLE);
					keyword_tv.setText(keyword.replace(",", "\n"));
				}else{
					keyword_tv.setVisibility(View.GONE);
				}
			default:
				break;
			}
		}
	}

}
