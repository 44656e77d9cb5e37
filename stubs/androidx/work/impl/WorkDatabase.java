/*
 * Stand-in for WorkManager's work database (androidx.work work-runtime, not used: its DAOs are not
 * the project's model classes). One SQLite database; transactions pass through to it, and the
 * subclass supplies the two DAOs.
 */
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

public abstract class WorkDatabase {
    private final SQLiteDatabase db;

    protected WorkDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    /**
     * Object here; WorkManager's returns SystemIdInfoDao.
     */
    public abstract Object systemIdInfoDao();

    public abstract Object preferenceDao();
}
