/*
 * Opens or creates the androidx.work.workdb database in private app storage and wraps it in a
 * WorkDatabase whose two DAO accessors return a SystemIdDaoImpl and a PreferenceStoreImpl over
 * that one handle.
 */
package workimpl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

import model.PreferenceStoreImpl;
import model.SystemIdDaoImpl;

/**
 * Holds the work database: the stored system ids and the alarm id counter.
 */
public final class WorkManagerInstance {
    public final WorkDatabase database;

    public WorkManagerInstance(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("androidx.work.workdb", Context.MODE_PRIVATE, null);
        final SystemIdDaoImpl systemIdDao = new SystemIdDaoImpl(db);
        final PreferenceStoreImpl preferenceStore = new PreferenceStoreImpl(db);
        // Each instance builds its own DAOs, but because they open the same named database, ids
        // written through one instance are found by the next.
        this.database = new WorkDatabase(db) {
            @Override
            public Object systemIdInfoDao() {
                return systemIdDao;
            }

            @Override
            public Object preferenceDao() {
                return preferenceStore;
            }
        };
    }
}
