/*
 * Keeps one integer system id per work spec id in the SystemIdInfo table, creating the table when
 * it is built; find reads a row back and insert writes one.
 */
package model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stores the system (alarm) id of each work spec.
 */
public final class SystemIdDaoImpl {
    public final SQLiteDatabase db;

    public SystemIdDaoImpl(SQLiteDatabase db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS SystemIdInfo(work_spec_id TEXT NOT NULL PRIMARY KEY, system_id INTEGER NOT NULL)");
    }

    /** Returns the stored row, or null when the work spec has none. */
    public SystemIdRecord find(String workSpecId) {
        Cursor cursor = db.rawQuery("SELECT system_id FROM SystemIdInfo WHERE work_spec_id=?", new String[]{workSpecId});
        try {
            // moveToFirst is false when no row matches, so a missing spec gives null rather than a
            // record with a default id.
            return cursor.moveToFirst() ? new SystemIdRecord(workSpecId, cursor.getInt(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public void insert(SystemIdRecord record) {
        ContentValues values = new ContentValues();
        values.put("work_spec_id", record.workSpecId);
        values.put("system_id", record.systemId);
        // CONFLICT_REPLACE on the work_spec_id primary key means a second insert for a spec
        // overwrites its old system id instead of failing.
        db.insertWithOnConflict("SystemIdInfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
