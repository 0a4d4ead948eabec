/*
 * Turns server JSON text into beans. ResolveOut fills a general response bean with whichever known
 * keys are present. resolvePage updates a paging bean and advances the page itself when the reply
 * gives no index.
 */
package com.brivalio.ydjbusiness.constant;

import com.brivalio.ydjbusiness.bean.JsonOutBean;
import com.brivalio.ydjbusiness.bean.PageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResolve {

	/**
	 * 解析请求返回json
	 * 
	 * @param jsonString
	 * @return
	 */
	public static JsonOutBean ResolveOut(String jsonString) {
		JsonOutBean job = new JsonOutBean();
		try {
			JSONObject jo = new JSONObject(jsonString);
			if (!jo.isNull("errorMessage")) {
				job.setErrorMessage(jo.getString("errorMessage"));
			}
			if (!jo.isNull("success")) {
				job.setSuccess(jo.getBoolean("success"));
			}
			if (!jo.isNull("entityId")) {
				job.setEntityId(jo.getString("entityId"));
			}
			if (!jo.isNull("obj")) {
				job.setObj(jo.getString("obj"));
				// Null when "obj" is an array or a string; the keys below are still read.
				job.setObjo(jo.optJSONObject("obj"));
			}
			// "data" is written to the same obj field, so when a reply has both keys the "data"
			// text wins.
			if (!jo.isNull("data")) {
				job.setObj(jo.getString("data"));
			}
			// Only one message key is used, and "msg" takes precedence over "message".
			if (!jo.isNull("msg")) {
				job.setMessage(jo.getString("msg"));
			}else if (!jo.isNull("message")) {
				job.setMessage(jo.getString("message"));
			}
			if (!jo.isNull("code")) {
				job.setCode(jo.getInt("code"));
			}
			job.setJson(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job;
	}

	/**
	 * 分页数据解析
	 * 
	 * @param pageBean
	 * @param jsonString
	 */
	public static PageBean resolvePage(PageBean pageBean, String jsonString)
	{
		if (pageBean == null)
		{
			pageBean = new PageBean();
		}
		try
		{
			JSONObject jo = new JSONObject(jsonString);
			if (!jo.isNull("pageIndex"))
			{
				pageBean.setPageIndex(jo.getInt("pageIndex"));
			}else if (!jo.isNull("pageindex"))
			{
				pageBean.setPageIndex(jo.getInt("pageindex"));
			}else
			{
				// With no index key the index moves on by one, e.g. a bean at page 2 becomes page
				// 3.
				pageBean.setPageIndex(pageBean.getPageIndex()+1);
			}
			if (!jo.isNull("pageSize"))
			{
				pageBean.setPageSize(jo.getInt("pageSize"));
			}
			if (!jo.isNull("pageCount"))
			{
				pageBean.setPageCount(jo.getInt("pageCount"));
			}
			if (!jo.isNull("nextPage"))
			{
				pageBean.setNextPage(jo.getBoolean("nextPage"));
			}else if (!jo.isNull("nextpage"))
			{
				pageBean.setNextPage(jo.getBoolean("nextpage"));
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			// Parse failure is reported as a null result, not an exception; returning from finally
			// also discards any unchecked exception thrown in the try.
			pageBean = null;
		} finally
		{
			return pageBean;
		}
	}
}
