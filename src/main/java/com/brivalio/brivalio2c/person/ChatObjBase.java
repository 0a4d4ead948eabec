/*
 * Describes one conversation for the chat list: the partner's id, name and photo come from server
 * replies through Gson, the last-message fields are filled from a message by
 * MessageBase.getChatObj, and KJDB stores the row under _id.
 */
package com.brivalio.brivalio2c.person;

import com.brivalio.ydjbusiness.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Transient;

/**
 * A conversation partner (user or group) and the conversation's list entry, stored by KJDB. The
 * row key is _id: id repeats across typeValue and appUserId. Group replies name id, name and photo
 * groupId, groupName and headPic.
 */
public class ChatObjBase implements Serializable {
    /**
     * Database key; getChatObj never sets it, so an entry built from a message starts at 0.
     */
    @Id
    private int _id;
    /**
     * Gson reads this from either "id" or "groupId"; alternate names apply to reading only, and
     * writing uses "id".
     */
    @Expose
    @SerializedName(value = "id", alternate = {"groupId"})
    private String id;
    /**
     * Defaults to USER; GroupBean sets GROUP in its constructor, and getChatObj copies the
     * message's chatObjType.
     */
    private int typeValue = ChatObjType.USER.getValue();
    private String appUserId;
    @Expose
    @SerializedName(value = "name", alternate = {"groupName"})
    private String name;
    @Expose
    @SerializedName(value = "photo", alternate = {"headPic"})
    private String photo;
    /**
     * Summary text from getSummary, e.g. a bracketed label for a picture rather than its content.
     */
    private String lastMessage;
    /**
     * Set by getChatObj to rankingDate, or to displayDate when rankingDate is 0.
     */
    private long lastMessageTime;
    private long lastShowTime;
    private int noReadMsgNum;
    private boolean myMessage;
    /** MessageType value of the message this entry was made from (0 when not from a message). */
    @Transient
    private int lastMessageType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getNoReadMsgNum() {
        return noReadMsgNum;
    }

    public void setNoReadMsgNum(int noReadMsgNum) {
        this.noReadMsgNum = noReadMsgNum;
    }

    public boolean isMyMessage() {
        return myMessage;
    }

    public void setMyMessage(boolean myMessage) {
        this.myMessage = myMessage;
    }

    public int getLastMessageType() {
        return lastMessageType;
    }

    public void setLastMessageType(int lastMessageType) {
        this.lastMessageType = lastMessageType;
    }

    /**
     * A drawable resource id, not a URL like photo; it does not depend on any field.
     */
    public int getDefaultPhoto() {
        return R.mipmap.head;
    }
}
