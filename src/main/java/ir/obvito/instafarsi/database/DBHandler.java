/*
 * Keeps the signed-in accounts in a SQLite database whose name and version come from Config, with
 * one accounts row per pk and a sections table keyed by account and number. addAccount calls
 * getAccountId first, so signing in again with a stored pk updates that row instead of adding one,
 * and it returns the row id in both cases. The getters go through getBlob, which returns the first
 * column of the first matching row, or null when nothing matches, and always closes its cursor.
 * getAllAccounts is different: it returns its cursor open and already moved to the first row, and
 * the caller must close it.
 */
package ir.obvito.instafarsi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.obvito.instafarsi.utility.app.Config;

/**
 * The signed-in accounts. tdata holds the encrypted csrf token and fdata the encrypted session id; sections holds
 * further encrypted values of an account by number.
 */
public class DBHandler extends SQLiteOpenHelper {

    public DBHandler(Context context) {
        super(context, Config.dbName, null, Config.dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id values from being reused after a row is deleted.
        db.execSQL("CREATE TABLE accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, pk TEXT, tdata BLOB, fdata BLOB)");
        // The composite key allows one data blob per account and num; ids and numbers are stored
        // as TEXT.
        db.execSQL("CREATE TABLE sections (account_id TEXT, num TEXT, data BLOB, PRIMARY KEY (account_id, num))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a signed-in account, or renews the session of one already stored with the same pk.
     */
    public long addAccount(String username, String pk, byte[] tdata, byte[] fdata) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("pk", pk);
        values.put("tdata", tdata);
        values.put("fdata", fdata);
        // An empty string means no row has this pk; e.g. a pk already stored under _id 3 makes row
        // 3 update and returns 3.
        String id = getAccountId(pk);
        if (!id.equals("")) {
            getWritableDatabase().update("accounts", values, "_id = ?", new String[]{id});
            return Long.parseLong(id);
        }
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return getWritableDatabase().insert("accounts", null, values);
    }

    public String getAccountId(String pk) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id FROM accounts WHERE pk = ?", new String[]{pk});
        try {
            // An empty string, not null, marks no match, and that is what addAccount tests for.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public Cursor getAllAccounts() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, username FROM accounts ORDER BY _id", null);
        // The caller reads from the first row without moving the cursor and is responsible for
        // closing it.
        cursor.moveToFirst();
        return cursor;
    }

    public byte[] getTdata(String accountId) {
        return getBlob("SELECT tdata FROM accounts WHERE _id = ?", accountId);
    }

    public byte[] getFdata(String accountId) {
        return getBlob("SELECT fdata FROM accounts WHERE _id = ?", accountId);
    }

    public byte[] getSection(String num, String accountId) {
        return getBlob("SELECT data FROM sections WHERE num = ? AND account_id = ?", num, accountId);
    }

    private byte[] getBlob(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }
}
