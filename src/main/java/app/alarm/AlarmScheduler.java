/*
 * Schedules and cancels exact wake-up alarms that deliver a delay-met command for a work spec.
 * Each work spec is keyed by an integer system id kept in the work database. setAlarm reuses the
 * stored id, cancelling the old alarm first, or else takes the next id from a persisted counter
 * and saves the new pairing. The id is the PendingIntent request code, so cancelAlarm finds an
 * alarm only with the same id and work spec id that setAlarm used.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;

import logging.Logger;

import model.PreferenceEntry;
import model.PreferenceStoreImpl;
import model.SystemIdDaoImpl;
import model.SystemIdRecord;

import util.IdAllocator;

import workimpl.WorkManagerInstance;

public final class AlarmScheduler {
    public static final String TAG = Logger.tag("Alarms");

    public static void setAlarm(Context context, WorkManagerInstance workManager, String workSpecId, long triggerAt) {
        WorkDatabase workDatabase = workManager.database;
        SystemIdDaoImpl workSpecDao = (SystemIdDaoImpl) workDatabase.systemIdInfoDao();
        // A stored record means this work spec already has an id, and reusing it keeps one alarm
        // identity per work spec across reschedules.
        SystemIdRecord systemIdInfo = workSpecDao.find(workSpecId);
        if (systemIdInfo != null) {
            cancelAlarm(systemIdInfo.systemId, context, workSpecId);
            int alarmId = systemIdInfo.systemId;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
            // extras instead of keeping the old ones.
            PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, CommandHandler.createDelayMetIntent(context, workSpecId), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
        } else {
            int alarmId;
            // The class lock and the transaction together make the read, increment and store of
            // the counter one step for code taking the same lock. If the insert throws,
            // endTransaction runs without success and the change is rolled back.
            synchronized (IdAllocator.class) {
                workDatabase.beginTransaction();
                try {
                    Long value = ((PreferenceStoreImpl) workDatabase.preferenceDao()).getLong("next_alarm_manager_id");
                    int nextAlarmId = value != null ? value.intValue() : 0;
                    alarmId = nextAlarmId;
                    // Example: a stored 7 gives alarm id 7 and stores 8, while a stored
                    // Integer.MAX_VALUE wraps the stored value to 0 instead of going negative.
                    int nextAlarmId2 = nextAlarmId == Integer.MAX_VALUE ? 0 : nextAlarmId + 1;
                    ((PreferenceStoreImpl) workDatabase.preferenceDao()).insert(new PreferenceEntry("next_alarm_manager_id", nextAlarmId2));
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
            }
            workSpecDao.insert(new SystemIdRecord(workSpecId, alarmId));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, CommandHandler.createDelayMetIntent(context, workSpecId), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
        }
    }

    public static void cancelAlarm(int alarmId, Context context, String workSpecId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null when none
        // matches, so nothing is created just to be cancelled.
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, CommandHandler.createDelayMetIntent(context, workSpecId), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().log(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }
}
