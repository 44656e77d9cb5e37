package model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stores long values by key, such as the next alarm id.
 */
public final class PreferenceStoreImpl {
    public final SQLiteDatabase db;

    public PreferenceStoreImpl(SQLiteDatabase db) {
        this.db = db;
        // IF NOT EXISTS lets every instance on the same database run this without losing the rows
        // already stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS Preference(`key` TEXT NOT NULL PRIMARY KEY, long_value INTEGER)");
    }

    /** Returns the stored value, or null when the key has none. */
    public Long getLong(String key) {
        Cursor cursor = db.rawQuery("SELECT long_value FROM Preference WHERE `key`=?", new String[]{key});
        try {
            // Returns null both when no row exists and when the row holds a NULL long_value.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void insert(PreferenceEntry entry) {
        ContentValues values = new ContentValues();
        values.put("`key`", entry.key);
        values.put("long_value", entry.value);
        // REPLACE turns this into an upsert: storing a key again overwrites its value instead of
        // failing on the primary key.
        db.insertWithOnConflict("Preference", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
