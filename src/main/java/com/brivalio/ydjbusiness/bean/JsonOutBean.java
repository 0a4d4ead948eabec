/*
 * Holds the parts of a server reply after parsing. Screens check isSuccess and then parse getObj
 * again into the shape they need.
 */
package com.brivalio.ydjbusiness.bean;

import org.json.JSONObject;

/**
 * A server reply envelope as JsonResolve.ResolveOut reads it.
 */
public class JsonOutBean {
    private boolean success;
    /**
     * obj holds the reply's data as text; callers such as the store and address screens turn it
     * into a JSONObject or parse it with Gson.
     */
    private String errorMessage, entityId, obj, message, json;
    private JSONObject objo;
    private int code;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getObj() { return obj; }
    public void setObj(String obj) { this.obj = obj; }
    public void setObjo(JSONObject objo) { this.objo = objo; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getJson() { return json; }
    public void setJson(String json) { this.json = json; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
}
