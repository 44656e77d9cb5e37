/*
 * Start screen: it runs a shimmer placeholder and initialises OneSignal. It ends the app at once
 * when there is no active network or when the app's files path fails the check below. When online,
 * it schedules VersionCheckTask for two seconds later and posts to ShortcutDB.php, whose reply
 * goes to VersionResponseListener. Both receive this activity, so they can read and set its public
 * fields, such as dowloadpage and the main and update layouts.
 */
package com.app.esayludo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    public LinearLayout main, update;
    public Button dowload;
    /**
     * Filled in by code that receives this activity. The download button opens whatever it holds
     * at click time.
     */
    public String dowloadpage = "";
    public String versionname = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        com.facebook.shimmer.ShimmerFrameLayout container = findViewById(R.id.shimmer_view_container);
        com.facebook.shimmer.Shimmer.AlphaHighlightBuilder shimmerBuilder = new com.facebook.shimmer.Shimmer.AlphaHighlightBuilder()
                .setDuration(1500L)
                .setRepeatMode(0);
        shimmerBuilder.setAutoStart(true);
        // With auto-start set on the builder, the shimmer begins as soon as it is attached, with
        // no start call needed.
        container.setShimmer(shimmerBuilder.build());

        main = findViewById(R.id.main);
        update = findViewById(R.id.update);
        dowload = findViewById(R.id.dwonload);

        com.onesignal.OneSignal.initWithContext(this);
        com.onesignal.OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Hands the URL to any app that can view it, so the download happens outside this app.
        dowload.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(dowloadpage));
            startActivity(intent);
        });

        // A missing connectivity service and a missing active network both leave isConnected false
        // and count as offline.
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetwork;
        boolean isConnected = false;
        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }

        if (isConnected){
            Handler handle = new Handler();
            // Runs VersionCheckTask on this thread's Looper 2000 ms after onCreate, by which time
            // the ShortcutDB request below has usually been queued too.
            handle.postDelayed(new app.ludo.VersionCheckTask(this), 2000);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            finish();
            // finish() alone would leave the process running. killProcess ends it at once, so the
            // rest of onCreate does not run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        String installFolder = getFilesDir().getPath();

        // Quit when the files path contains "999" or more than three dots
        if (!installFolder.contains("999")){
            int caseValue = 0;
            // Counting stops as soon as the count passes 3, since only "more than three" matters.
            // For example, with dots at four positions the loop exits right after the fourth.
            for (int i = 0; i < installFolder.length() && caseValue <= 3; i++) {
                if (installFolder.charAt(i) == '.') {
                    caseValue += 1;
                }
            }
            if (caseValue > 3) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        com.android.volley.RequestQueue queue = AppRequestQueue.of(this);
        String url = "https://game-backend.example/ShortcutDB.php";

        // No getParams override, so this POST sends no form fields. Failures are ignored by
        // NoOpErrorListener.
        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest
                (com.android.volley.Request.Method.POST,
                        url, new app.ludo.VersionResponseListener(this),
                        new app.ludo.NoOpErrorListener());
        queue.add(stringRequest);
    }
}
