/*
 * Models a chat message as wire fields plus local display and send state. initFromJsonStr parses
 * the JSON, uses getInstance to turn a plain MessageBase into the class for the messageType, fills
 * the base fields and then calls analyzeContent, which subclasses override to read their typed
 * fields from content. The to...Message methods rebuild a message as another class through
 * convert, which copies fields and reparses content. getChatObj turns a message into the
 * conversation list entry, with a summary from getSummary.
 */
package com.brivalio.brivalio2c.chat;

import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.person.ChatObjType;
import com.brivalio.brivalio2c.util.FileUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.socket.client.JsonUtil;
import com.brivalio.socket.client.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A chat message. On the wire it is one JSON object of the base fields written by getJsonMap;
 * each type keeps its own data in "content", as JSON text (plain text for TEXT and GROUPINFORM).
 * state, pragress, nativeUserId, isMy, rankingDate, isDisplayDate, retry and the tags are local.
 */
public class MessageBase implements Serializable {
    private String mid;
    private MessageType messageType;
    private int chatObjType;
    private String fromUserId;
    private String fromUserName;
    private String toUserId;
    private String toUserName;
    private String groupId;
    private String groupName;
    private String content;
    /**
     * Time carried with the message; rankingDate, kept locally, takes its place in getChatObj when
     * nonzero.
     */
    private long displayDate;
    private long rankingDate;
    private MessageState state;
    /**
     * Kept locally; convert copies it, but getJsonMap leaves it off the wire.
     */
    private int pragress;
    private String nativeUserId;
    /**
     * Public and also read through isMy(); true for the app user's own messages, which decides
     * which party getChatObj picks.
     */
    public boolean isMy;
    private boolean isDisplayDate;
    private boolean retry;
    /**
     * Transient, so it is not serialized, and convert does not copy it or tag1 to the new object.
     */
    private transient Object tag;
    private transient Object tag1;

    /**
     * Gives the plain MessageBase on which initFromJsonStr picks the concrete class;
     * BinaryMessage.init starts from it.
     */
    public static MessageBase getNewInstance() {
        return new MessageBase();
    }

    /** An empty message of the class that carries the type (plain MessageBase for the others). */
    public static MessageBase getInstance(MessageType type) {
        // A null type, as from an unknown number, gives a plain MessageBase.
        if (type == null) {
            return new MessageBase();
        }
        // TEXT, GROUPINFORM, ORDER and PUSHOUT fall to default and stay plain MessageBase, whose
        // analyzeContent parses nothing.
        switch (type) {
            case PICTURE:
                return new PictureMessage();
            case AUDIO:
                return new AudioMessage();
            case VIDEO:
                return new VideoMessage();
            case MAP:
                return new MapMessage();
            case MEDICINAL:
                return new MedicinalMessage();
            case REVOKE:
                return new RevokeMessage();
            case CONNECT:
                return new ConnectMessage();
            case RESPONSE:
                return new ResponseMessage();
            case PING:
                return new PingMessage();
            default:
                return new MessageBase();
        }
    }

    /**
     * Fills this message from its JSON and parses the content. Called on a plain MessageBase it
     * returns a new message of the class for the type instead. Bad JSON gives null.
     */
    @SuppressWarnings("unchecked")
    public MessageBase initFromJsonStr(String json) {
        HashMap<String, Object> map = JsonUtil.stringToObject(json, HashMap.class);
        if (map == null) {
            return null;
        }
        // A missing or non-numeric messageType becomes 0, which matches no type and gives null;
        // e.g. 3 gives AUDIO.
        MessageType type = MessageType.getTypeByValue((int) toLong(map.get("messageType")));
        // Only a plain MessageBase redirects, and the subclass instance then fails this check, so
        // the call recurses at most once; a type that maps to MessageBase fills this object
        // instead.
        if (getClass() == MessageBase.class) {
            MessageBase mb = getInstance(type);
            if (mb.getClass() != MessageBase.class) {
                return mb.initFromJsonStr(json);
            }
        }
        // Every wire field is overwritten, with missing keys giving null or 0, while the local
        // fields keep their values.
        mid = str(map.get("mid"));
        messageType = type;
        chatObjType = (int) toLong(map.get("chatObjType"));
        fromUserId = str(map.get("fromUserId"));
        fromUserName = str(map.get("fromUserName"));
        toUserId = str(map.get("toUserId"));
        toUserName = str(map.get("toUserName"));
        groupId = str(map.get("groupId"));
        groupName = str(map.get("groupName"));
        displayDate = toLong(map.get("displayDate"));
        content = str(map.get("content"));
        // Runs last because subclasses parse the content set just above.
        analyzeContent();
        return this;
    }

    /**
     * Only wire fields; subclass fields reach the wire through content, so their buildContent must
     * run before this.
     */
    public HashMap<String, Object> getJsonMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mid", mid);
        map.put("messageType", messageType == null ? null : messageType.getValue());
        map.put("chatObjType", chatObjType);
        map.put("fromUserId", fromUserId);
        map.put("fromUserName", fromUserName);
        map.put("toUserId", toUserId);
        map.put("toUserName", toUserName);
        map.put("groupId", groupId);
        map.put("groupName", groupName);
        map.put("displayDate", displayDate);
        map.put("content", content);
        return map;
    }

    public String toJsonStr() {
        return JsonUtil.objectToString(getJsonMap());
    }

    /** Reads the type's fields from content; keys that are missing leave fields as they are. */
    public void analyzeContent() {
    }

    /** The conversation this message belongs to, as seen by the app user (nativeUserId). */
    public ChatObjBase getChatObj() {
        ChatObjBase cob = new ChatObjBase();
        // For a group the entry is the group; otherwise it is the other party, e.g. an own message
        // to user B gives B's id and name, and a received one gives the sender's.
        boolean group = chatObjType == ChatObjType.GROUP.getValue();
        cob.setId(group ? groupId : (isMy ? toUserId : fromUserId));
        cob.setName(group ? groupName : (isMy ? toUserName : fromUserName));
        cob.setTypeValue(chatObjType);
        cob.setAppUserId(nativeUserId);
        cob.setMyMessage(isMy);
        cob.setLastMessage(getSummary());
        cob.setLastMessageTime(rankingDate != 0 ? rankingDate : displayDate);
        // 0 when the type is unknown, as no MessageType has value 0.
        cob.setLastMessageType(messageType == null ? 0 : messageType.getValue());
        return cob;
    }

    private String getSummary() {
        if (messageType == null) {
            return content;
        }
        // Media types show a fixed bracketed label instead of their content; TEXT, GROUPINFORM and
        // the other types fall to default and show content itself.
        switch (messageType) {
            case PICTURE:
                return "[图片]";
            case AUDIO:
                return "[语音]";
            case MAP:
                return "[位置]";
            case VIDEO:
                return "[视频]";
            case MEDICINAL:
                // Parses content through a MedicinalMessage copy (or through this object after a
                // reparse) to get the product name; a null name adds nothing.
                return "[药品]" + TextUtils.ifNullReturn(toMedicinalMessage().getName(), "");
            case REVOKE:
                return isMy ? "我撤回了一条消息" : "“" + fromUserName + "”撤回了一条消息";
            case ORDER:
                HashMap<String, Object> map = contentMap();
                // ORDER content is read as JSON here only for tradeStatusName; content that gives
                // no map leaves just the label.
                return "[订单]" + (map == null ? "" : TextUtils.ifNullReturn(str(map.get("tradeStatusName")), ""));
            default:
                return content;
        }
    }

    /**
     * The message as the class of its type, ready to send again: audio and map messages get their
     * file bytes back from fileCachePath.
     */
    public MessageBase toSubclass() {
        if (messageType == null) {
            return this;
        }
        switch (messageType) {
            case AUDIO:
                AudioMessage am = toAudioMessage();
                // Only audio and map reload their bytes; picture and video come back with
                // binaryContent as the source had it, or null for a new copy.
                am.setBinaryContent(FileUtils.getBytes(am.getFileCachePath()));
                return am;
            case MAP:
                MapMessage mm = toMapMessage();
                mm.setBinaryContent(FileUtils.getBytes(mm.getFileCachePath()));
                return mm;
            case PICTURE:
                return toPictureMessage();
            case VIDEO:
                return toVideoMessage();
            case MEDICINAL:
                return toMedicinalMessage();
            default:
                return this;
        }
    }

    public AudioMessage toAudioMessage() {
        return convert(new AudioMessage());
    }

    public PictureMessage toPictureMessage() {
        return convert(new PictureMessage());
    }

    public MapMessage toMapMessage() {
        return convert(new MapMessage());
    }

    public VideoMessage toVideoMessage() {
        return convert(new VideoMessage());
    }

    public MedicinalMessage toMedicinalMessage() {
        return convert(new MedicinalMessage());
    }

    /** Same mid as this message; the revoked mid is set by the caller (setRmid). */
    public RevokeMessage toRevokeMessage() {
        // convert copies the source's messageType, so REVOKE is set afterwards.
        RevokeMessage rm = convert(new RevokeMessage());
        rm.setMessageType(MessageType.REVOKE);
        return rm;
    }

    /**
     * This message itself when it already is of the target's class, else the target with this
     * message's fields; either way with the content parsed.
     */
    @SuppressWarnings("unchecked")
    private <T extends MessageBase> T convert(T t) {
        // Same class: no copy is made, only a reparse of content into this object's typed fields.
        if (t.getClass() == getClass()) {
            analyzeContent();
            return (T) this;
        }
        MessageBase target = t;
        // Copies the wire and local fields; typed fields of the source's own subclass are not
        // copied, so the target gets its typed fields only from content.
        target.mid = mid;
        target.messageType = messageType;
        target.chatObjType = chatObjType;
        target.fromUserId = fromUserId;
        target.fromUserName = fromUserName;
        target.toUserId = toUserId;
        target.toUserName = toUserName;
        target.groupId = groupId;
        target.groupName = groupName;
        target.content = content;
        target.displayDate = displayDate;
        target.rankingDate = rankingDate;
        target.state = state;
        target.pragress = pragress;
        target.nativeUserId = nativeUserId;
        target.isMy = isMy;
        target.isDisplayDate = isDisplayDate;
        target.retry = retry;
        // Parses after all the copies, since analyzeContent reads the copied content.
        target.analyzeContent();
        return t;
    }

    /** content parsed as a JSON object, or null. */
    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> contentMap() {
        // Callers null-check the result, since content may be absent or not a JSON object.
        return StringUtil.isNotNull(content) ? JsonUtil.stringToObject(content, HashMap.class) : null;
    }

    protected static String str(Object value) {
        // Keeps null as null instead of the text "null"; any other value becomes its toString
        // text.
        return value == null ? null : value.toString();
    }

    /**
     * Numbers are truncated by longValue, e.g. 3.0 gives 3; text is trimmed and parsed, so " 5 "
     * gives 5, while "5.0", other bad text and null give 0.
     */
    protected static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same rules as toLong, using parseDouble, so " 31.2 " gives 31.2 and unparsable text gives 0.
     */
    protected static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public int getChatObjType() {
        return chatObjType;
    }

    public void setChatObjType(int chatObjType) {
        this.chatObjType = chatObjType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(long displayDate) {
        this.displayDate = displayDate;
    }

    public long getRankingDate() {
        return rankingDate;
    }

    public void setRankingDate(long rankingDate) {
        this.rankingDate = rankingDate;
    }

    public MessageState getState() {
        return state;
    }

    public void setState(MessageState state) {
        this.state = state;
    }

    public int getPragress() {
        return pragress;
    }

    public void setPragress(int pragress) {
        this.pragress = pragress;
    }

    public String getNativeUserId() {
        return nativeUserId;
    }

    public void setNativeUserId(String nativeUserId) {
        this.nativeUserId = nativeUserId;
    }

    public boolean isMy() {
        return isMy;
    }

    public void setMy(boolean isMy) {
        this.isMy = isMy;
    }

    public boolean isDisplayDate() {
        return isDisplayDate;
    }

    public void setIsDisplayDate(boolean isDisplayDate) {
        this.isDisplayDate = isDisplayDate;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag1() {
        return tag1;
    }

    public void setTag1(Object tag1) {
        this.tag1 = tag1;
    }
}
