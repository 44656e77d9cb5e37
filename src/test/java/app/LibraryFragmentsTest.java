/*
 * Robolectric tests for helper classes: AlarmScheduler's id allocation and cancelling against a
 * shadowed AlarmManager, SafeRunnable's two modes (thread renaming, and lock-guarded execution
 * that posts failures as messages), ApiKey equality, ShortReader's bounded little-endian reads and
 * DelayedWorkTask's hand-off of its spec. Alarm checks find an alarm by its PendingIntent request
 * code, which the tests treat as the id setAlarm chose.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.Api;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.alarm.AlarmScheduler;
import app.buffer.ShortReader;
import app.common.DefaultOptions;
import app.tasks.ApiKey;
import app.tasks.MessageTarget;
import app.tasks.SafeRunnable;
import app.tasks.TaskGuard;
import app.work.DelayedWorkTask;
import app.work.DelayedWorkTracker;
import androidx.work.impl.model.WorkSpec;
import model.PreferenceEntry;
import model.PreferenceStoreImpl;
import workimpl.WorkManagerInstance;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /**
     * Scans the scheduled alarms for the first whose request code matches and returns null when
     * none does, so a missing alarm fails the later field access.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmWithCode(int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void setAlarmTakesNewIdsAndReusesThemReplacingTheOldAlarm() {
        // On a fresh database the counter starts at 0, so spec-1 gets id 0 and spec-2 gets id 1.
        AlarmScheduler.setAlarm(context, new WorkManagerInstance(context), "spec-1", 1000L);
        AlarmScheduler.setAlarm(context, new WorkManagerInstance(context), "spec-2", 2000L);
        assertEquals(1000L, alarmWithCode(0).triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarmWithCode(0).type);
        assertEquals(2000L, alarmWithCode(1).triggerAtTime);

        // A new instance on the same database still finds spec-1's id 0.
        AlarmScheduler.setAlarm(context, new WorkManagerInstance(context), "spec-1", 5000L);
        // Still two alarms: reusing id 0 for spec-1 replaces its 1000 ms alarm rather than adding
        // a third.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(5000L, alarmWithCode(0).triggerAtTime);
    }

    @Test
    public void setAlarmIdCounterWrapsToZeroAfterMaxValue() {
        // Seeding next_alarm_manager_id with Integer.MAX_VALUE makes the next allocation hand out
        // MAX_VALUE and the one after that wrap to 0 instead of going negative.
        WorkManagerInstance workManager = new WorkManagerInstance(context);
        ((PreferenceStoreImpl) workManager.database.preferenceDao()).insert(new PreferenceEntry("next_alarm_manager_id", Integer.MAX_VALUE));
        AlarmScheduler.setAlarm(context, workManager, "last", 1000L);
        AlarmScheduler.setAlarm(context, workManager, "wrapped", 2000L);
        assertEquals(1000L, alarmWithCode(Integer.MAX_VALUE).triggerAtTime);
        assertEquals(2000L, alarmWithCode(0).triggerAtTime);
    }

    @Test
    public void cancelAlarmCancelsOnlyAMatchingAlarm() {
        // Cancelling when nothing is scheduled leaves the list empty and does not throw.
        AlarmScheduler.cancelAlarm(3, context, "none");
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        AlarmScheduler.setAlarm(context, new WorkManagerInstance(context), "spec-1", 1000L);
        // Id 3 was never issued, so spec-1's alarm with id 0 stays; only cancelling with id 0
        // removes it.
        AlarmScheduler.cancelAlarm(3, context, "spec-1");
        assertEquals(1, alarms.getScheduledAlarms().size());
        AlarmScheduler.cancelAlarm(0, context, "spec-1");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void safeRunnableMode1RunsUnderTheFormattedNameAndRestoresIt() {
        final List<String> names = new ArrayList<>();
        Thread.currentThread().setName("original");
        // The constructor taking a format and arguments selects the renaming mode: "worker-%d"
        // with 7 formats to worker-7, the name seen inside execute.
        new SafeRunnable("worker-%d", new Object[]{7}) {
            public void execute() { names.add(Thread.currentThread().getName()); }
            public void executeLocked() { }
        }.run();
        assertEquals("worker-7", names.get(0));
        assertEquals("original", Thread.currentThread().getName());

        try {
            // A throwing body must still restore the thread's name before the exception leaves
            // run.
            new SafeRunnable("failing", new Object[0]) {
                public void execute() { throw new IllegalStateException(); }
                public void executeLocked() { }
            }.run();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("original", Thread.currentThread().getName());
        }
    }

    @Test
    public void safeRunnableMode0RunsUnderTheLockUnlessInterrupted() {
        // The guard constructor selects the mode that runs executeLocked while holding the guard's
        // lock; the casts below rely on that lock being a ReentrantLock.
        final TaskGuard guard = new TaskGuard(new MessageTarget(new Handler(Looper.getMainLooper())));
        final List<Boolean> heldDuringRun = new ArrayList<>();
        SafeRunnable task = new SafeRunnable(guard) {
            public void execute() { }
            public void executeLocked() { heldDuringRun.add(((ReentrantLock) guard.lock).isHeldByCurrentThread()); }
        };
        task.run();
        assertEquals(List.of(true), heldDuringRun);

        // With the interrupt flag set, run skips executeLocked, clears the flag and leaves the
        // lock free, as the three checks after it show.
        Thread.currentThread().interrupt();
        task.run();
        assertEquals(1, heldDuringRun.size());
        assertFalse(Thread.currentThread().isInterrupted());
        assertFalse(((ReentrantLock) guard.lock).isLocked());
    }

    @Test
    public void safeRunnableMode0PostsTheExceptionAsMessage2AndUnlocks() {
        final List<Message> received = new ArrayList<>();
        // Copies each message, because the original is recycled once handleMessage returns.
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) { received.add(Message.obtain(message)); }
        };
        TaskGuard guard = new TaskGuard(new MessageTarget(handler));
        final IllegalStateException error = new IllegalStateException("boom");
        new SafeRunnable(guard) {
            public void execute() { }
            public void executeLocked() { throw error; }
        }.run();
        // The failure is queued on the main looper, so it only arrives once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // The exception is delivered with what 2 and the thrown object itself as obj, and the lock
        // is released despite the failure.
        assertEquals(2, received.get(0).what);
        assertSame(error, received.get(0).obj);
        assertFalse(((ReentrantLock) guard.lock).isLocked());
    }

    /**
     * Builds a minimal Api from a name, an empty client builder and a fresh ClientKey, enough to
     * key an ApiKey.
     */
    private static Api<DefaultOptions> newApi(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<Api.Client, DefaultOptions>() { }, new Api.ClientKey<>());
    }

    @Test
    public void apiKeysAreEqualOnlyForTheSameApiAndTag() {
        Api<DefaultOptions> api = newApi("a");
        Api<DefaultOptions> other = newApi("b");
        ApiKey<DefaultOptions> key = new ApiKey<>(api, "tag");
        assertEquals(key, new ApiKey<>(api, "tag"));
        assertEquals(key.hashCode(), new ApiKey<>(api, "tag").hashCode());
        // Two null tags compare equal, while a null tag differs from a non-null one.
        assertEquals(new ApiKey<>(api, null), new ApiKey<>(api, null));
        assertNotEquals(key, new ApiKey<>(other, "tag"));
        assertNotEquals(key, new ApiKey<>(api, "other"));
        assertNotEquals(key, new ApiKey<>(api, null));
    }

    @Test
    public void shortReaderReadsFromOffsetAndGivesZeroAtOrPastLimit() {
        ShortReader reader = new ShortReader();
        // Little-endian, so bytes 0x34, 0x12 at offset 2 read as 0x1234; the two leading 9s lie
        // before the offset and are skipped.
        reader.buffer = ByteBuffer.wrap(new byte[]{9, 9, 0x34, 0x12, 0x78, 0x56, 1, 1}).order(ByteOrder.LITTLE_ENDIAN);
        reader.offset = 2;
        reader.limit = 4;
        assertEquals(0x1234, reader.readShort(0));
        // Positions at or past limit 4 read as 0 even though the backing array holds more bytes.
        assertEquals(0, reader.readShort(4));
        assertEquals(0, reader.readShort(5));
    }

    @Test
    public void delayedWorkTaskHandsTheSpecToTheProcessor() {
        final List<WorkSpec> scheduled = new ArrayList<>();
        WorkSpec spec = new WorkSpec("work-1");
        // Running the task hands its spec to the tracker's scheduler, here a list's add method,
        // exactly once.
        new DelayedWorkTask(new DelayedWorkTracker(scheduled::add, null), spec).run();
        assertEquals(List.of(spec), scheduled);
    }
}
