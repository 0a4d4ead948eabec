/*
 * Stores order reminders in a KJDB table, one row per pair of orderId and appUserId, each row with
 * an unread count. saveOrUpdate calls findById to learn whether the pair exists, then inserts or
 * updates. The delete, saveOrUpdate and clear methods end with sendBroadcastReceive, which sends
 * an update broadcast one second later from a background thread. Methods that take a bean first
 * run onSqlBefor, which rejects a null bean or an empty appUserId, storeId or clentId. Every where
 * clause is built by string concatenation, with values passed through escape. getNoReadMsgNum
 * counts rows that have unread messages within a list of store ids.
 */
package com.brivalio.brivalio2c.dao;

import android.content.Context;
import android.content.Intent;

import com.brivalio.brivalio2c.constant.CustomAction;
import com.brivalio.brivalio2c.person.OrderMessageBean;
import com.brivalio.brivalio2c.util.TextUtils;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 
 * @ClassName: OrderMessageDao
 * @Description: 订单提醒信息DAO
 *
 */
public class OrderMessageDao {

	/**
	 * Created from the context given to the constructor; each DAO instance gets its own handle.
	 */
	private  final KJDB kjdb;
	Context context;
	
	public OrderMessageDao(Context context) {
		super();
		this.context=context;
		kjdb =KJDB.create(context);
	}
	
	@Deprecated
	public void save(List<OrderMessageBean> e){
		kjdb.save(e);
	}
	
	/**
	 * Validates, then forces the unread count to 1 so each newly stored reminder counts as unread.
	 * Unlike saveOrUpdate, this does not check for an existing row and does not broadcast.
	 */
	public void save(OrderMessageBean e){
		onSqlBefor(e);
		e.setNoReadMsgNum(1);
		kjdb.save(e);
	}
	
	/**
	 * Returns the first row matching both ids, or null. When either id is empty, no query runs and
	 * the result is null.
	 */
	public OrderMessageBean findById(String orderId, String appUserId) {
		if(TextUtils.notEmpty(orderId)&&TextUtils.notEmpty(appUserId)){
			String where = "orderId = '"+escape(orderId)+"' and appUserId = '"+escape(appUserId)+"'";
			List<OrderMessageBean> cob = kjdb.findAllByWhere(OrderMessageBean.class, where);
			if(cob!=null&&cob.size()>0){
				return cob.get(0);
			}
		}
		return null;
	}
	
	/**
	 * @Title: findAll
	 * @Description: 查询全部，按发送时间倒序
	 */
	public List<OrderMessageBean> findAll(String appUserId) {
		return kjdb.findAllByWhere(OrderMessageBean.class,"appUserId = '"+escape(appUserId)+"'"
		, "sendTime DESC");
	}

	/**
	 * @Title: deleteAll
	 * @Description: 删除全部
	 */
	public void deleteAll(String appUserId) {
		kjdb.deleteByWhere(OrderMessageBean.class, "appUserId = '"+escape(appUserId)+"'");
		sendBroadcastReceive();
	}
	
	public void deleteById(OrderMessageBean e){
		onSqlBefor(e);
		// The delete matches only orderId and appUserId, but onSqlBefor above still requires
		// storeId and clentId to be non-empty.
		kjdb.deleteByWhere(OrderMessageBean.class, "orderId = '"+escape(e.getOrderId())+"' and appUserId = '"+escape(e.getAppUserId())+"'");
		sendBroadcastReceive();
	}
	
	/**
	 * Inserts, or updates the row of this orderId and appUserId. A broadcast follows either branch.
	 */
	public void saveOrUpdate(OrderMessageBean e){
		onSqlBefor(e);
		// The found row is used only to test whether the pair exists; its stored values are not
		// merged into e.
		OrderMessageBean Cbob = findById(e.getOrderId(), e.getAppUserId());
		e.setNoReadMsgNum(1);
		if(Cbob==null){
			save(e);
		}else{
			// Writes e's values over the matched row. Because of the line above, the unread count
			// becomes 1 again even if it had been cleared.
			kjdb.update(e, "orderId = '"+escape(e.getOrderId())+"' and appUserId = '"+escape(e.getAppUserId())+"'");
		}
		sendBroadcastReceive();
	}
	
	/**
	 * An empty orderId clears the unread count on every row of appUserId; an orderId with no
	 * stored row changes nothing.
	 */
	public void clearNoReadMsgNum(String orderId,String appUserId) {
		// A non-empty orderId clears one row; an empty or null orderId takes the else branch and
		// clears every row of appUserId.
		if(TextUtils.notEmpty(orderId)){
			OrderMessageBean cob = findById(orderId, appUserId);
			if(cob!=null){
				cob.setNoReadMsgNum(0);
				String[] abc = new String[] {"noReadMsgNum"};
				// The whole fetched row is written back, identical except for the count, which is
				// now 0.
				kjdb.update(cob,  "orderId = '"+escape(orderId)+"' and  appUserId= '"+escape(appUserId)+"'");
			}
		}else{
			String[] abc = new String[] {"noReadMsgNum"};
			OrderMessageBean cb = new OrderMessageBean();
			cb.setNoReadMsgNum(0);
			// Passes abc to name noReadMsgNum as the column to write, so the blank bean's other
			// fields are not meant to reach the rows.
			kjdb.update(cb,  "appUserId = '"+escape(appUserId)+"'" , abc);
		}
		sendBroadcastReceive();
	}
	
	/**
	 * sql操作之前校验必填字段
	 */
	private void onSqlBefor(OrderMessageBean e){
		// Empty strings are also reported as NullPointerException, not only nulls.
		if(e==null)throw new NullPointerException("ChatObjBase can't null");
		if(!TextUtils.notEmpty(e.getAppUserId()))throw new NullPointerException("chatObjBase.getAppUserId() can't null");
		if(!TextUtils.notEmpty(e.getStoreId()))throw new NullPointerException("chatObjBase.getStoreId() can't null");
		if(!TextUtils.notEmpty(e.getClentId()))throw new NullPointerException("chatObjBase.getClentId() can't null");
	}
	
	/**
	 * 转义sql字符串中的单引号
	 */
	private static String escape(String value){
		// Doubles each single quote so a value cannot end the quoted SQL literal early: O'Neil
		// becomes O''Neil. A null value is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns 0 at once for an empty appUserId; otherwise scans every row of that user from
	 * findAll.
	 */
	public int getNoReadMsgNum(String appUserId,String storeids){
		int Count = 0;
		if(!TextUtils.notEmpty(appUserId)){
			return Count;
		}else{
			List<OrderMessageBean> ccbs = findAll(appUserId);
			if(ccbs!=null && !ccbs.isEmpty()){
				for(OrderMessageBean c:ccbs){
					// Both storeids and the store id are wrapped in commas, so only whole entries
					// match: ",12,34," contains ",12," but not ",2,". Each row with a positive
					// count adds 1, not its count.
					if(c.getNoReadMsgNum()>0&&("," + storeids + ",").contains("," + c.getStoreId() + ",")){
						Count = Count + 1;
					}
				}
			}
		}
		return Count;
	}
	
	/**
	 * Non-null while a broadcast is pending. Calls made during that one-second wait start no new
	 * thread, so a burst of changes yields a single broadcast.
	 */
	private Thread mThread;
	public void sendBroadcastReceive(){
		if(mThread==null){
			mThread = new Thread(){
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						context.sendBroadcast(new Intent(CustomAction.OrderMessageUpdate(context)));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Cleared after sending so the next change schedules a fresh broadcast.
					mThread = null;
				}
			};
			mThread.start();
		}
	}
}
