/*
 * Stand-in for WorkManager's system-alarm command intents (work-runtime's factory is not public).
 * Every delay-met intent has the same action and component, so alarms differ only by request code;
 * the work-spec id rides in an extra.
 */
package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

public final class CommandHandler {
    private CommandHandler() {
    }

    /** The delay-met intent for a work spec. */
    public static Intent createDelayMetIntent(Context context, String workSpecId) {
        Intent intent = new Intent("ACTION_DELAY_MET");
        intent.setClassName(context, "androidx.work.impl.background.systemalarm.SystemAlarmService");
        intent.putExtra("KEY_WORKSPEC_ID", workSpecId);
        return intent;
    }
}
