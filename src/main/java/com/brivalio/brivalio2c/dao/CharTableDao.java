/*
 * Stores and reads chat messages in the SQLite table chartable, one row per message keyed by mid.
 * nativeUserId is the local account and dependUserId is the conversation partner or group. Writes
 * go through addMsg, which chooses between inserting and updating from the message's direction,
 * type, state and retry flag. MessageBase2ContentValues maps a message to a row, and creatMessage
 * maps a cursor row back by column position. The list queries return null rather than an empty
 * list when nothing matches. All methods share one database handle taken from CharDb at
 * construction.
 */
package com.brivalio.brivalio2c.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivalio.brivalio2c.chat.MessageBase;
import com.brivalio.brivalio2c.chat.MessageState;
import com.brivalio.brivalio2c.chat.MessageType;
import com.brivalio.brivalio2c.person.ChatObjType;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息的数据库操作类
 * 
 * 
 */
public class CharTableDao implements CharTable{

	private SQLiteDatabase db;

	public CharTableDao(Context context) {
		db = CharDb.getInstance(context).getDb();
	}

	/**
	 * 增加一条聊天消息
	 * 
	 * @param mb
	 */
	public void addMsg(MessageBase mb) {
		// Own messages: a failed picture or video only has its stored state set to FILED, a revoke
		// is never written, a retry updates the existing row, and anything else is inserted.
		// Incoming messages are always inserted.
		if (mb.isMy()) {
			if (mb.getMessageType() == MessageType.PICTURE
					&& (mb.getState() == MessageState.FILED)) {
				upDateState(mb.getMid(), MessageState.FILED);
			}
			else if(mb.getMessageType() == MessageType.VIDEO
					&& (mb.getState() == MessageState.FILED)){
				upDateState(mb.getMid(), MessageState.FILED);
			}
			else if (mb.getMessageType() == MessageType.REVOKE) {
			} else {
				if(mb.isRetry()){
					// Overwriting rankingDate with the resend time moves the message to the newest
					// position in the DESC-ordered pages of query.
					upDateStateAndTime(mb.getMid(), mb.getState(), mb.getRankingDate());
				}
				else{
					add(mb);
				}
			}
		} else {
			add(mb);
		}
	}

	private long add(MessageBase mb) {
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		return db.insert("chartable", null,
				MessageBase2ContentValues(mb));
	}

	/**
	 * 查询数据表中消息记录，根据请求页数返回List,一页20条数据，倒序排列
	 * 
	 * @param dependUserId
	 * @param indexPage
	 * @param nativeUserId
	 * @return
	 */
	public List<MessageBase> query(String dependUserId, int indexPage, String nativeUserId) {
		// Pages start at 1: indexPage 1 gives offset 0, and indexPage 3 gives offset 40, which is
		// rows 41 to 60 counting from the newest.
		String sql = "select * from chartable where "
				+ "nativeUserId=?"
				+ " and dependUserId=?"
				+ " order by rankingDate DESC limit 20 offset "
				+ (indexPage - 1) * 20;
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(nativeUserId), String.valueOf(dependUserId) });
		// Stays null when the cursor is empty, so callers must check for null, not for an empty
		// list.
		List<MessageBase> mblist = null;
		if (null != c && c.moveToFirst()) {
			mblist = new ArrayList<MessageBase>();
			do {
				mblist.add(creatMessage(c));
			} while (c.moveToNext());
		}
		if (null != c)
			c.close();
		return mblist;
	}

	/**
	 * 查询mid是否存在数据表中
	 * 
	 * @param mid
	 * @return
	 */
	public boolean queryByMid(String mid) {
		// Only existence matters, and the cursor is closed on both branches.
		String sql = "select * from chartable where mid=?";
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(mid) });
		if (null != c && c.moveToFirst()) {
			c.close();
			return true;
		} else {
			if (null != c)
				c.close();
			return false;
		}
	}

	/**
	 * 查询数据表的type类型的文件，和自己有关系
	 * 
	 * @param mType
	 * @return
	 */
	public List<MessageBase> queryByType(int mType, String dependUserId, String nativeUserId) {
		// mType is written into the SQL text as an int. The two ids are bound in the order
		// dependUserId, then nativeUserId.
		String sql = "select * from chartable where contenttype="
				+ mType + " and dependUserId=? and nativeUserId=?"
				+ " order by rankingDate DESC";
		System.out.println(sql);
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(dependUserId), String.valueOf(nativeUserId) });
		List<MessageBase> mblist = null;
		if (null != c && c.moveToFirst()) {
			mblist = new ArrayList<MessageBase>();
			do {
				mblist.add(creatMessage(c));
			} while (c.moveToNext());
			c.close();
		}
		return mblist;
	}

	/**
	 * 查询数据表中最近5分钟内状态为发送中的自己发出的消息记录
	 * 
	 * @return mblist
	 */
	public List<MessageBase> queryStateing(String appUserId, String appUserName) {
		// 300000L ms is five minutes. With currentTimeMillis at 1,000,000, only rows with
		// rankingDate above 700,000 match. Combined with ismy = 1, state 0 and the bound
		// nativeUserId, this lists recent own messages, oldest first.
		String sql = String.format(
				"select * from %s where %s > %s and %s = %s and %s = %s and %s = ? order by %s ASC",
				"chartable", "rankingDate", System.currentTimeMillis() - 300000L, "ismy", 1, "state", "0", "nativeUserId", "rankingDate");
		System.out.println(sql);
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(appUserId) });
		List<MessageBase> mblist = null;
		if (null != c && c.moveToFirst()) {
			mblist = new ArrayList<MessageBase>();
			do {
				mblist.add(creatMessage(c));
			} while (c.moveToNext());
		}
		if (null != c)
			c.close();

		return mblist;
	}

	/**
	 * 更新数据表中mid对应消息记录的状态，返回修改的条目数
	 */
	public long upDateState(String mid, MessageState state) {
		// Returns -1 if update throws. Otherwise it returns the number of rows whose mid matched.
		long id = -1;
		String where = String.format("%s=?", "mid");
		String[] datas = { mid };
		ContentValues cvalues = new ContentValues();
		cvalues.put("state", state.getValue());
		try {
			id = db.update("chartable", cvalues, where, datas);
		} catch (Exception e) {
			System.out.println("update note table error! count = " + id);
		}
		return id;
	}
	
	/**
	 * 更新数据表中mid对应消息记录的状态和最近一次reSend的时间，返回修改的条目数
	 */
	private long upDateStateAndTime(String mid, MessageState state, long sendTime){
		long id = -1;
		String where = String.format("%s=?", "mid");
		String[] datas = { mid };
		ContentValues cvalues = new ContentValues();
		cvalues.put("state", state.getValue());
		cvalues.put("rankingDate", sendTime);
		try {
			id = db.update("chartable", cvalues, where, datas);
		} catch (Exception e) {
			System.out.println("update note table error! count = " + id);
		}
		return id;
	}

	/**
	 * 更新数据表文字和语音的mid相同才可以修改
	 * 
	 * @param mid
	 * @param content
	 * @return
	 */
	public long upDateContent(String mid, String content) {
		long id = -1;
		String where = String.format("%s=?", "mid");
		String[] datas = { mid };
		ContentValues cvalues = new ContentValues();
		cvalues.put("content", content);
		try {
			id = db.update("chartable", cvalues, where, datas);
		} catch (Exception e) {
			System.out.println("update note table error! count = " + id);
		}
		return id;
	}

	/**
	 * 修改消息的类型,当mid相同才可以修改
	 * 
	 * @param mid
	 * @param type
	 * @return
	 */
	public long upDateType(String mid, MessageType type) {
		long id = -1;
		String where = String.format("%s=?", "mid");
		String[] datas = { mid };
		ContentValues cvalues = new ContentValues();
		cvalues.put("contenttype", type.getValue());
		try {
			id = db.update("chartable", cvalues, where, datas);
		} catch (Exception e) {
			System.out.println("update note table error! count = " + id);
		}
		return id;
	}

	/**
	 * 修改图片消息的进度,mid必须要相等
	 * 
	 * @param mid
	 * @return
	 */
	public long upDatePragress(String mid, int num) {
		long id = -1;
		String where = String.format("%s=?", "mid");
		String[] datas = { mid };
		ContentValues cvalues = new ContentValues();
		// Written to the pictureProgress column, which creatMessage reads back at index 17 into
		// setPragress.
		cvalues.put("pictureProgress", num);
		try {
			id = db.update("chartable", cvalues, where, datas);
		} catch (Exception e) {
			System.out.println("update note table error! count = " + id);
		}
		return id;
	}

	/**
	 * 按照自己和别人的Id删除聊天的所有记录
	 * 
	 * @param dependUserId
	 * @return 返回删除的条目数
	 */
	public long deleteByDependUserId(String dependUserId, String nativeUserId) {
		// Stays 0 if delete throws, so a failure looks the same as having nothing to delete.
		long idcount = 0;
		String[] whereArgs = { nativeUserId, dependUserId };
		try {
			idcount = db.delete("chartable",
					"nativeUserId=? and dependUserId=?", whereArgs);

		} catch (Exception e) {
			System.out.println("update note table error! count = " + idcount);
		}
		return idcount;
	}

	/**
	 * 清空聊天的所有记录
	 * 
	 * @return 返回删除的条目数
	 */
	public long clearByNativeUserId(String nativeUserId) {
		long idcount = 0;
		String[] whereArgs = {nativeUserId};
		try {
			idcount = db
					.delete("chartable", "nativeUserId=?", whereArgs);

		} catch (Exception e) {
			System.out.println("update note table error! count = " + idcount);
			idcount = 0;
		}
		return idcount;
	}

	/**
	 * 按照mid删除聊天消息的所有记录
	 * 
	 * @param mid
	 * @return 返回删除的条目数
	 */
	public long deleteByMid(String mid) {
		long idcount = 0;
		String[] whereArgs = { mid };
		try {
			idcount = db.delete("chartable", "mid=?", whereArgs);

		} catch (Exception e) {
			System.out.println("update note table error! count = " + idcount);
		}
		return idcount;
	}

	/**
	 * 游标中生成Message对象
	 * 
	 * @param c
	 * @return
	 */
	private MessageBase creatMessage(Cursor c) {
		// Columns are read by position, so the chartable column order must match these indices: 1
		// mid, 3 nativeUserId, 4 groupId, 5 groupName, 6 fromUserId, 7 toUserId, 8 fromUserName, 9
		// toUserName, 10 content, 11 contenttype, 12 ismy, 13 state, 14 rankingDate, 15
		// displayDate, 16 isDisplayDate, 17 pictureProgress, 18 oppositeType.
		MessageBase mb = MessageBase.getInstance(MessageType.getTypeByValue(c.getInt(11)));
		mb.setNativeUserId(c.getString(3));
		mb.setContent(c.getString(10));
		mb.setMessageType(MessageType.getTypeByValue(c.getInt(11)));
		mb.setRankingDate(c.getLong(14));
		mb.setDisplayDate(c.getLong(15));
		mb.setState(MessageState.getTypeByValue(c.getInt(13)));
		mb.setPragress(c.getInt(17));
		mb.setMid(c.getString(1));
		mb.setChatObjType(c.getInt(18));
		
		mb.setGroupId(c.getString(4));
		mb.setGroupName(c.getString(5));
		mb.setFromUserId(c.getString(6));
		mb.setFromUserName(c.getString(8));
		mb.setToUserId(c.getString(7));
		mb.setToUserName(c.getString(9));
		
		// Any non-zero isDisplayDate counts as true, but ismy must be exactly 1 to count as true.
		if (c.getInt(16) == 0) 
			mb.setIsDisplayDate(false);
		else 
			mb.setIsDisplayDate(true);
		if (c.getInt(12) == 1)
			mb.setMy(true);
		else
			mb.setMy(false);
		return mb;
	}

	private ContentValues MessageBase2ContentValues(MessageBase mb) {
		ContentValues values = new ContentValues();
		values.put("mid", mb.getMid());
		// For group chats dependUserId is the group id. For one-to-one chats it is the other
		// party: toUserId for own messages, fromUserId for received ones. If chatObjType matches
		// neither, dependUserId stays unset, and query's dependUserId=? filter cannot find the
		// row.
		if(mb.isMy){
			if(mb.getChatObjType() == ChatObjType.GROUP.getValue()){
				values.put("dependUserId", mb.getGroupId());
			}else if(mb.getChatObjType() == ChatObjType.USER.getValue()){
				values.put("dependUserId", mb.getToUserId());
			}
			values.put("nativeUserId", mb.getNativeUserId());
			values.put("ismy", mb.isMy);
			// Only own messages store a progress value; for incoming rows pictureProgress is left
			// unset.
			values.put("pictureProgress", mb.getPragress());
			values.put("rankingDate", mb.getRankingDate());
			values.put("displayDate", mb.getDisplayDate());
		}else{
			if(mb.getChatObjType() == ChatObjType.GROUP.getValue()){
				values.put("dependUserId", mb.getGroupId());
			}else if(mb.getChatObjType() == ChatObjType.USER.getValue()){
				values.put("dependUserId", mb.getFromUserId());
			}
			values.put("nativeUserId", mb.getNativeUserId());
			values.put("ismy", mb.isMy);
			values.put("rankingDate", mb.getRankingDate());
			values.put("displayDate", mb.getDisplayDate());
		}
		values.put("fromUserId", mb.getFromUserId());
		values.put("fromUserName", mb.getFromUserName());
		values.put("toUserId", mb.getToUserId());
		values.put("toUserName", mb.getToUserName());
		values.put("groupId", mb.getGroupId());
		values.put("groupName", mb.getGroupName());
		// Every insert starts in SENDING regardless of mb.getState(). Later changes go through
		// upDateState or upDateStateAndTime.
		values.put("state", MessageState.SENDING.getValue());
		values.put("content", mb.getContent());
		values.put("contenttype", mb.getMessageType().getValue());
		values.put("isDisplayDate", mb.isDisplayDate());
		values.put("oppositeType",mb.getChatObjType());

		return values;
	}
}
