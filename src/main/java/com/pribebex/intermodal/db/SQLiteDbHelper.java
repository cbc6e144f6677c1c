/*
 * Keeps the current user in a one-table SQLite file. The static getUser and saveUser each open a
 * fresh helper on the application context and close it with try-with-resources, so
 * MCApplication.onCreate must already have run. saveUser removes every row before inserting, and
 * saveUser is the only writer here, so the table holds at most one user. getUser reads the first
 * row or returns a user whose id is empty.
 */
package com.pribebex.intermodal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribebex.intermodal.MCApplication;
import com.pribebex.intermodal.bean.LoginBean;

public class SQLiteDbHelper extends SQLiteOpenHelper {
    private static final String TABLE_USER = "user";

    /**
     * Private, so only the static methods create helpers.
     */
    private SQLiteDbHelper(Context context) {
        // Version 1. onUpgrade does nothing, so raising this number would leave the existing table
        // unchanged.
        super(context, "intermodal.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All columns are TEXT with no key, so nothing in the schema itself stops duplicate rows.
        db.execSQL("CREATE TABLE " + TABLE_USER + " (id TEXT, account TEXT, openid TEXT, login_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 当前登录的用户，没有登录时 id 为空
     */
    public static LoginBean getUser() {
        LoginBean user = new LoginBean();
        // The empty id marks "not logged in"; the other fields stay null in that case.
        user.id = "";
        try (SQLiteDbHelper helper = new SQLiteDbHelper(MCApplication.getContext());
             Cursor cursor = helper.getReadableDatabase().query(TABLE_USER, null, null, null, null, null, null)) {
            // Returns false on an empty table, which leaves the default user.
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing,
                // instead of returning -1.
                user.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                user.account = cursor.getString(cursor.getColumnIndexOrThrow("account"));
                user.openid = cursor.getString(cursor.getColumnIndexOrThrow("openid"));
                user.login_type = cursor.getString(cursor.getColumnIndexOrThrow("login_type"));
            }
        }
        return user;
    }

    /**
     * 保存登录返回的用户
     */
    public static void saveUser(LoginBean user) {
        ContentValues values = new ContentValues();
        values.put("id", user.id);
        values.put("account", user.account);
        values.put("openid", user.openid);
        values.put("login_type", user.login_type);
        try (SQLiteDbHelper helper = new SQLiteDbHelper(MCApplication.getContext())) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Without this delete, an older user could stay as the first row that getUser returns.
            // Delete and insert are not in a transaction, and insert reports failure by returning
            // -1. A failed insert therefore leaves the table empty, and getUser then returns an
            // empty id.
            db.delete(TABLE_USER, null, null);
            db.insert(TABLE_USER, null, values);
        }
    }
}
