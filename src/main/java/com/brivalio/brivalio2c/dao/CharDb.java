package com.brivalio.brivalio2c.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat message database. CharTableDao reads chartable's columns by index, so their order is
 * fixed: 0 _id, 1 mid, 2 dependUserId, 3 nativeUserId, 4 groupId, 5 groupName, 6 fromUserId,
 * 7 toUserId, 8 fromUserName, 9 toUserName, 10 content, 11 contenttype, 12 ismy, 13 state,
 * 14 rankingDate, 15 displayDate, 16 isDisplayDate, 17 pictureProgress, 18 oppositeType.
 */
public class CharDb extends SQLiteOpenHelper {
    private static CharDb instance;
    private final Context appContext;

    private CharDb(Context appContext) {
        super(appContext, "chat.db", null, 1);
        this.appContext = appContext;
    }

    /** One helper per application. */
    public static synchronized CharDb getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new CharDb(app);
        }
        return instance;
    }

    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chartable (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid TEXT,"
                + " dependUserId TEXT, nativeUserId TEXT, groupId TEXT, groupName TEXT, fromUserId TEXT,"
                + " toUserId TEXT, fromUserName TEXT, toUserName TEXT, content TEXT, contenttype INTEGER,"
                + " ismy INTEGER, state INTEGER, rankingDate INTEGER, displayDate INTEGER,"
                + " isDisplayDate INTEGER, pictureProgress INTEGER, oppositeType INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
