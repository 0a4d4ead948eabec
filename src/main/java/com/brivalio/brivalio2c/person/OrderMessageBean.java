/*
 * Holds one order reminder as a KJDB row, with _id as its key and plain getters and setters for
 * every other field. OrderMessageBeanJsonResolve builds an instance from a JSON message, copying
 * each key that is present into its field. The JSON does not carry appUserId, which the DAO's
 * checks require, so a caller must set it before the bean is saved.
 */
package com.brivalio.brivalio2c.person;

import com.brivalio.brivalio2c.util.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.database.annotate.Id;

/**
 * 
 * @ClassName: OrderMessageBean
 * @Description: 订单提醒信息BEAN
 *
 */
public class OrderMessageBean {
	/**
	 * Row key used by KJDB. The DAO never reads it; it locates rows by orderId and appUserId
	 * instead.
	 */
	@Id String _id;
	
	
	/**
	 * Together with appUserId, identifies the row in every DAO lookup, update and delete. It is
	 * filled from the JSON key id.
	 */
	String orderId;
	String clentId;
	String clentPhoto;
	String clentName;
	String appUserId;
	String storeId;
	String orderCreateTime;
	String payMoney;
	String serialNumber;//订单号
	String tradeStatusName;//交易状态
	String firstGoodsPic;
	String goodsNames;
	int tradeStatus;
	/**
	 * Set to 1 whenever the DAO saves or updates a row and set to 0 when it clears one.
	 * getNoReadMsgNum counts rows where it is above 0.
	 */
	int noReadMsgNum;
	int tradeNotifyType;
	/**
	 * Not taken from the JSON; the caller passes it to the resolver. findAll orders rows by it,
	 * newest first.
	 */
	long sendTime;
	
	
	public int getTradeNotifyType() {
		return tradeNotifyType;
	}
	public void setTradeNotifyType(int tradeNotifyType) {
		this.tradeNotifyType = tradeNotifyType;
	}
	public String getFirstGoodsPic() {
		return firstGoodsPic;
	}
	public void setFirstGoodsPic(String firstGoodsPic) {
		this.firstGoodsPic = firstGoodsPic;
	}
	public String getGoodsNames() {
		return goodsNames;
	}
	public void setGoodsNames(String goodsNames) {
		this.goodsNames = goodsNames;
	}
	public String getTradeStatusName() {
		return tradeStatusName;
	}
	public void setTradeStatusName(String tradeStatusName) {
		this.tradeStatusName = tradeStatusName;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getClentId() {
		return clentId;
	}
	public void setClentId(String clentId) {
		this.clentId = clentId;
	}
	public String getClentPhoto() {
		return clentPhoto;
	}
	public void setClentPhoto(String clentPhoto) {
		this.clentPhoto = clentPhoto;
	}
	public String getClentName() {
		return clentName;
	}
	public void setClentName(String clentName) {
		this.clentName = clentName;
	}
	public String getOrderCreateTime() {
		return orderCreateTime;
	}
	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public int getTradeStatus() {
		return tradeStatus;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setTradeStatus(int tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
	public String getAppUserId() {
		return appUserId;
	}
	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}
	public int getNoReadMsgNum() {
		return noReadMsgNum;
	}
	public void setNoReadMsgNum(int noReadMsgNum) {
		this.noReadMsgNum = noReadMsgNum;
	}
	
	
	/**
	 * Returns null when json is empty or when parsing throws JSONException. Otherwise it returns a
	 * bean whose unmapped fields keep their defaults.
	 */
	public static OrderMessageBean OrderMessageBeanJsonResolve(String json,long sendTime){
		OrderMessageBean cob=null;
		try {
			if(TextUtils.notEmpty(json)){
				JSONObject jo = new JSONObject(json);
				cob = new OrderMessageBean();
				// isNull is true both for a missing key and for an explicit JSON null, so either
				// case leaves the field unset rather than failing.
				if(!jo.isNull("head_picture")){
					cob.setClentPhoto(jo.getString("head_picture"));
				}
				if(!jo.isNull("userid")){
					cob.setClentId(jo.getString("userid"));
				}
				if(!jo.isNull("nickname")){
					cob.setClentName(jo.getString("nickname"));
				}
				if(!jo.isNull("ordertime")){
					cob.setOrderCreateTime(jo.getString("ordertime"));
				}
				if(!jo.isNull("id")){
					cob.setOrderId(jo.getString("id"));
				}
				if(!jo.isNull("paymoney")){
					cob.setPayMoney(jo.getString("paymoney"));
				}
				if(!jo.isNull("serialnumber")){
					cob.setSerialNumber(jo.getString("serialnumber"));
				}
				if(!jo.isNull("storeId")){
					cob.setStoreId(jo.getString("storeId"));
				}
				if(!jo.isNull("tradeStatus")){
					// getInt also accepts a numeric string. Any other value throws, and the catch
					// below discards the partly built bean.
					cob.setTradeStatus(jo.getInt("tradeStatus"));
				}
				if(!jo.isNull("tradeStatusName")){
					cob.setTradeStatusName(jo.getString("tradeStatusName"));
				}
				if(!jo.isNull("goodsNames")){
					cob.setGoodsNames(jo.getString("goodsNames"));
				}
				if(!jo.isNull("firstGoodsPic")){
					cob.setFirstGoodsPic(jo.getString("firstGoodsPic"));
				}
				if(!jo.isNull("tradeNotifyType")){
					cob.setTradeNotifyType(jo.getInt("tradeNotifyType"));
				}
				// Set on every successful parse, even if no other key was present.
				cob.setSendTime(sendTime);
			}
		} catch (JSONException e) {
			// Any parse error yields null, never a partial bean.
			cob = null;
			e.printStackTrace();
		}
		return cob;
	}
}
