/*
 * Runs when the wallet block request succeeds and restarts the app, whatever the response body
 * holds. It launches a fresh home activity, sends the task to the background and kills the current
 * process.
 */
package app.ludo;

import android.content.Intent;
import android.os.Process;

import com.android.volley.Response;
import com.app.esayludo.HomeActivity;

public final class BlockRestartListener implements Response.Listener {
   public final HomeDataListener homeListener;
    public BlockRestartListener(HomeDataListener homeListener) {
        this.homeListener = homeListener;
    }

    @Override
    public final void onResponse(Object response) {
        // The activity is reached through the HomeDataListener that queued the block request.
        Intent intent = new Intent(homeListener.activity, HomeActivity.class);
        homeListener.activity.startActivity(intent);
        homeListener.activity.moveTaskToBack(true);
        Process.killProcess(Process.myPid());
        System.exit(1);
        homeListener.activity.finish();
    }
}
