package com.brivalio.brivalio2c.dao;

import android.content.Context;
import android.content.Intent;

import com.brivalio.brivalio2c.chat.MessageType;
import com.brivalio.brivalio2c.constant.CustomAction;
import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.util.TextUtils;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 聊天会话列表管理类
 *
 *
 */
public class ChatObjDao {

    Context context;
    private final KJDB kjdb;
    private Thread broadcastThread;
    private boolean isFinish;

    /**
     * Conversation list per appUserId. Every change schedules one delayed ChatUpdate broadcast.
     */
    public ChatObjDao(Context context) {
        this.context = context;
        kjdb = KJDB.create(context);
    }

    @Deprecated
    public void save(List<ChatObjBase> list) {
        kjdb.save(list);
    }

    /**
     * 添加一条聊天记录
     *
     * @param chatObjBase
     */
    public void save(ChatObjBase chatObjBase) {
        // Throws NullPointerException if the object or its appUserId is null or empty.
        onSqlBefor(chatObjBase);
        // Overwrites any unread count set by the caller: 0 for own messages, 1 for incoming ones.
        if (chatObjBase.isMyMessage()) {
            // 发送的消息读取数 0
            chatObjBase.setNoReadMsgNum(0);
        } else {
            // 接收的消息读取数 1
            chatObjBase.setNoReadMsgNum(1);
        }
        kjdb.save(chatObjBase);
        sendBroadcastReceive();
    }

    /**
     * chatObjBase 的 id 和 appUserId 都是必须值
     *
     * @param chatObjBase
     */
    public ChatObjBase findById(ChatObjBase chatObjBase) {
        onSqlBefor(chatObjBase);
        if (TextUtils.notEmpty(chatObjBase.getId())) {
            // A conversation is identified by id, typeValue and appUserId together. deleteById and
            // updataHeadIma match on id and appUserId only.
            List<ChatObjBase> cob = kjdb.findAllByWhere(ChatObjBase.class,
                    "id = '" + escape(chatObjBase.getId()) + "' and typeValue = "
                            + chatObjBase.getTypeValue() + " and appUserId = '"
                            + escape(chatObjBase.getAppUserId()) + "'");
            if (cob != null && cob.size() > 0) {
                return cob.get(0);
            }
        }

        return null;
    }

    public List<ChatObjBase> findAll(String appUserId) {
        return kjdb.findAllByWhere(ChatObjBase.class, "appUserId = '"
                + escape(appUserId) + "'", "lastMessageTime DESC");
    }

    public void deleteAll(String appUserId) {
        kjdb.deleteByWhere(ChatObjBase.class, "appUserId = '" + escape(appUserId) + "'");
        sendBroadcastReceive();
    }

    /**
     * 一次只能删一条聊天纪录，删除条件，appUserId是必须的
     *
     * @param chatObjBase
     */
    public void deleteById(ChatObjBase chatObjBase) {
        onSqlBefor(chatObjBase);

        kjdb.deleteByWhere(ChatObjBase.class, "id = '" + escape(chatObjBase.getId())
                + "' and appUserId = '" + escape(chatObjBase.getAppUserId()) + "'");
        sendBroadcastReceive();

    }

    /**
     * 当接收到消息的时候用这个,没有记录时新增，有记录时更新
     *
     * @param chatObjBase
     */
    public void saveOrUpdate(ChatObjBase chatObjBase) {
        onSqlBefor(chatObjBase);
        // 查询数据库有没有这个条记录
        ChatObjBase cob = findById(chatObjBase);
        if (cob == null) {
            // A revoke with no existing conversation creates nothing.
            if (chatObjBase.getLastMessageType() != MessageType.REVOKE.getValue()) {
                if (!chatObjBase.isMyMessage()) {
                    chatObjBase.setNoReadMsgNum(1);
                } else {
                    chatObjBase.setNoReadMsgNum(0);
                }
                save(chatObjBase);
            }

        } else {
            // A revoke only replaces lastMessage, leaving the unread count, times and name as they
            // were.
            if (chatObjBase.getLastMessageType() != MessageType.REVOKE.getValue()) {
                // 更新未读取聊天消息数量
                if (!chatObjBase.isMyMessage()) {
                    // Incoming messages add one, e.g. 2 unread becomes 3. Sending an own message
                    // resets the count to 0.
                    cob.setNoReadMsgNum(cob.getNoReadMsgNum() + 1);
                } else {
                    cob.setNoReadMsgNum(0);
                }
                cob.setLastMessageTime(chatObjBase.getLastMessageTime());
                cob.setLastShowTime(
                        chatObjBase.getLastShowTime());
                cob.setName(chatObjBase.getName());
            }
            cob.setLastMessage(chatObjBase.getLastMessage());
            kjdb.update(cob, "id = '" + escape(chatObjBase.getId()) + "' and typeValue = "
                    + chatObjBase.getTypeValue() + " and  appUserId= '"
                    + escape(chatObjBase.getAppUserId()) + "'");
            sendBroadcastReceive();
        }
    }

    public void clearNoReadMsgNum(ChatObjBase chatObjBase) {
        onSqlBefor(chatObjBase);
        ChatObjBase cob = findById(chatObjBase);
        if (cob != null) {
            cob.setNoReadMsgNum(0);
            // Only the noReadMsgNum column is written.
            String[] fields = {"noReadMsgNum"};
            kjdb.update(cob, "id = '" + escape(chatObjBase.getId()) + "' and typeValue = "
                    + chatObjBase.getTypeValue() + " and appUserId = '" + escape(chatObjBase.getAppUserId()) + "'", fields);
            sendBroadcastReceive();
        }
    }

    public void clearAllNoReadMsgNum(String appUserId) {
        if (TextUtils.notEmpty(appUserId)) {
            ChatObjBase chatObjBase = new ChatObjBase();
            chatObjBase.setNoReadMsgNum(0);
            String[] fields = {"noReadMsgNum"};
            kjdb.update(chatObjBase, "appUserId = '" + escape(appUserId) + "'", fields);
            sendBroadcastReceive();
        }
    }

    public boolean isShowTime(ChatObjBase chatObjBase) {
        onSqlBefor(chatObjBase);
        ChatObjBase cob = findById(chatObjBase);
        if (cob != null
                && (System.currentTimeMillis() - cob.getLastShowTime() < (1000 * 60 * 3))) {
            chatObjBase.setLastShowTime(cob.getLastShowTime());
            return false;
        }

        chatObjBase.setLastShowTime(System.currentTimeMillis());
        return true;
    }

    public void updataHeadIma(ChatObjBase chatObjBase){
        onSqlBefor(chatObjBase);
        String[] fields = {"photo"};
        kjdb.update(chatObjBase, "id = '" + escape(chatObjBase.getId()) + "' and  appUserId= '"
                + escape(chatObjBase.getAppUserId()) + "'", fields);
        sendBroadcastReceive();
    }

    private static String escape(String value) {
        // Doubles single quotes so the value can sit inside a quoted SQL literal, e.g. O'Neil
        // becomes O''Neil. A null becomes the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    private void onSqlBefor(ChatObjBase chatObjBase) {
        if (chatObjBase == null) {
            throw new NullPointerException("ChatObjBase can't null");
        }
        if (!TextUtils.notEmpty(chatObjBase.getAppUserId())) {
            throw new NullPointerException("chatObjBase.getAppUserId() can't null");
        }
    }

    /**
     * 未读消息的总数
     *
     * @return
     */
    public int getNoReadMsgNum(String appUserId) {
        int count = 0;
        // Returns 0 when appUserId is empty or there are no conversations.
        if (!TextUtils.notEmpty(appUserId)) {
            return count;
        }
        List<ChatObjBase> cob = findAll(appUserId);
        if (cob == null || cob.isEmpty()) {
            return count;
        }

        for (ChatObjBase orderMessageBean : cob) {
            count += orderMessageBean.getNoReadMsgNum();
        }

        return count;
    }

    /*
     * 延迟刷新广播
     */
    private void sendBroadcastReceive() {
        // 拖后1秒发送，期间的多次调用只发一次广播
        if (broadcastThread == null) {
            // Calls made while a thread is pending within its 1 second wait produce only one
            // broadcast.
            broadcastThread = new Thread() {
                @Override
                public void run() {

                    try {
                        Thread.sleep(1000);
                        context.sendBroadcast(new Intent(CustomAction.ChatUpdate(context)));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Cleared after sending, so the next call opens a new 1 second window.
                    broadcastThread = null;
                }

            };
            broadcastThread.start();
        }
    }


}
