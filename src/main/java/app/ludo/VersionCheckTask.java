/*
 * Compares the server version stored on the splash activity with the installed versionName. A
 * match leads on to Home or Login; a mismatch shows the update panel.
 */
package app.ludo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.app.esayludo.HomeActivity;
import com.app.esayludo.LoginActivity;
import com.app.esayludo.MainActivity;

/**
 * Posted by the splash screen: with the installed version current it opens Home (AutoLogin) or
 * Login, else it shows the update panel.
 */
public final class VersionCheckTask implements Runnable {
    public final MainActivity activity;

    public VersionCheckTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        String installed = null;
        try {
            // If the package lookup fails, installed stays null and the equality check below
            // fails, so the update panel shows.
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (activity.versionname.equals(installed)) {
            boolean autoLogin = activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getBoolean("AutoLogin", false);
            activity.startActivity(new Intent(activity, autoLogin ? HomeActivity.class : LoginActivity.class));
            // finish removes the splash screen, so pressing Back on the next screen does not
            // return to it.
            activity.finish();
        } else {
            activity.main.setVisibility(View.GONE);
            activity.update.setVisibility(View.VISIBLE);
        }
    }
}
