/*
 * Carries a reply to an earlier message: the replied message's type, its ID and an integer result,
 * packed as JSON in the inherited content field. initFromJsonStr lets the base class fill the
 * common fields, then analyzeContent parses content into the three reply fields. toJsonStr does
 * the reverse, writing the reply fields as a JSON string inside the base map.
 */
package com.brivalio.brivalio2c.chat;

import com.brivalio.socket.client.JsonUtil;
import com.brivalio.socket.client.StringUtil;

import java.util.HashMap;

public class ResponseMessage extends MessageBase{
	/**
	 * 当前的消息类型
	 */
	private MessageType rpMessageType;

	/**
	 * 当前消息的ID
	 */
	private String rpMid;

	/**
	 * 请求的结果
	 */
	private int rpResultType;
	
	public MessageType getRpMessageType() {
		return rpMessageType;
	}

	public void setRpMessageType(MessageType rpMessageType) {
		this.rpMessageType = rpMessageType;
	}

	public String getRpMid() {
		return rpMid;
	}

	public void setRpMid(String rpMid) {
		this.rpMid = rpMid;
	}

	public int getRpResultType() {
		return rpResultType;
	}

	public void setRpResultType(int rpResultType) {
		this.rpResultType = rpResultType;
	}

	@Override
	public  MessageBase initFromJsonStr(String json){
		// The base parse must run first, because analyzeContent reads the content it sets.
		super.initFromJsonStr(json);
		//初始化content
		analyzeContent();
		return this;
	}
	
	@Override
	public String toJsonStr() {
		HashMap<String, Object> _map = super.getJsonMap();
		HashMap<String, Object> contents = new HashMap<String, Object>();
		// rpMessageType must be set before serializing, because getValue() is called on it
		// directly.
		contents.put("rpMessageType", getRpMessageType().getValue());
		contents.put("rpMid", getRpMid());
		contents.put("rpResultType", getRpResultType());
		// content holds a JSON string rather than a nested object, so the output is JSON inside
		// JSON.
		_map.put("content", JsonUtil.objectToString(contents));
		return JsonUtil.objectToString(_map);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void analyzeContent() {
		if(StringUtil.isNotNull(getContent()))
		{
			HashMap<String, Object> valueMap = (HashMap<String, Object>)JsonUtil.stringToObject(getContent(), HashMap.class);
			if(valueMap!=null)
			{
				
				// Absent or null keys leave the field unchanged. rpResultType text that is not an
				// integer throws NumberFormatException, while rpMessageType falls back to 0
				// through strToInt.
				if(valueMap.containsKey("rpMid")&&valueMap.get("rpMid")!=null)
					setRpMid(valueMap.get("rpMid").toString());
				if(valueMap.containsKey("rpResultType")&&valueMap.get("rpResultType")!=null)
					setRpResultType(Integer.valueOf(valueMap.get("rpResultType").toString()));
				if(valueMap.containsKey("rpMessageType")&&valueMap.get("rpMessageType")!=null)
				{
					int typeValue = StringUtil.strToInt(valueMap.get("rpMessageType").toString(), 0);
					setRpMessageType(MessageType.getTypeByValue(typeValue));
				}
			}
		}
		
	}
}
