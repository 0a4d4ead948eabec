/*
 * Holds the user, token, device and push details of a connect message and converts them to and
 * from JSON. toJsonStr takes the base class's common map and stores these details in it as a
 * nested JSON string under "content". initFromJsonStr runs the base parse and then analyzeContent,
 * which reads a subset of keys back out of getContent. The keys written and the keys read differ,
 * so a round trip restores only userId, token, timeStamp and userType.
 */
package com.brivalio.brivalio2c.chat;

import com.brivalio.socket.client.JsonUtil;
import com.brivalio.socket.client.StringUtil;

import java.util.HashMap;

public class ConnectMessage extends MessageBase {
    private String pushType;
    private String pushToken;
    private String userId;
    private String userName;
    private String token;
    /**
     * Filled only by analyzeContent; toJsonStr never writes this field.
     */
    private String deviceToken;
    private String timeStamp;
    /**
     * Stays 0 unless set or parsed, and is sent as a number rather than a string.
     */
    private int userType;
    private String deviceId;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public MessageBase initFromJsonStr(String str) {
        // The base parse runs first, so analyzeContent then reads whatever content that parse left
        // behind.
        super.initFromJsonStr(str);
        analyzeContent();
        return this;
    }

    @Override
    public String toJsonStr() {
        HashMap<String, Object> commJsonMap = super.getJsonMap();
        HashMap<String, Object> contentMap = new HashMap<>();
        contentMap.put("userId", getUserId());
        contentMap.put("token", getToken());
        contentMap.put("timeStamp", getTimeStamp());
        contentMap.put("userType", getUserType());
        contentMap.put("userName", getUserName());
        contentMap.put("deviceId", getDeviceId());
        // Always sent as the fixed value 1, whatever device fields are set.
        contentMap.put("deviceType", 1);
        // The outgoing "deviceToken" key carries pushToken, not the deviceToken field, and
        // pushType goes out as "androidType".
        contentMap.put("deviceToken", getPushToken());
        contentMap.put("androidType", getPushType());
        // The content map is serialized to a string before being placed, so the result holds JSON
        // text inside JSON, not a nested object.
        commJsonMap.put("content", JsonUtil.objectToString(contentMap));
        return JsonUtil.objectToString(commJsonMap);
    }

    @Override
    public void analyzeContent() {
        // An empty or missing content leaves every field as it was.
        if (StringUtil.isNotNull(getContent())) {
            HashMap<String, Object> mapResult = JsonUtil.stringToObject(getContent(), HashMap.class);
            if (mapResult != null) {
                // Each key is copied only when present and non-null, so absent keys never clear an
                // earlier value; values are stored through toString.
                if (mapResult.containsKey("userId") && mapResult.get("userId") != null) {
                    setUserId(mapResult.get("userId").toString());
                }
                if (mapResult.containsKey("token") && mapResult.get("token") != null) {
                    setToken(mapResult.get("token").toString());
                }
                if (mapResult.containsKey("deviceToken") && mapResult.get("deviceToken") != null) {
                    setDeviceToken(mapResult.get("deviceToken").toString());
                }
                if (mapResult.containsKey("timeStamp") && mapResult.get("timeStamp") != null) {
                    setTimeStamp(mapResult.get("timeStamp").toString());
                }
                if (mapResult.containsKey("userType") && mapResult.get("userType") != null) {
                    // A userType value is read through its string form, with 0 passed as the
                    // fallback.
                    int userType = StringUtil.strToInt(mapResult.get("userType").toString(), 0);
                    setUserType(userType);
                }
            }
        }
    }
}
