/*
 * Runs the main screen. onCreate binds views and shimmer effects, then queues five network
 * requests on the shared AppRequestQueue; their listeners receive this activity, or a HomeContext
 * wrapping it, and can reach its public fields. It then registers with OneSignal and saves the
 * device user id and the auto-login flag in the "Login" preferences. A delayed task shows a notice
 * dialog, and click listeners route to the other screens. Both the back key and the back button
 * open an exit bottom sheet instead of closing the screen.
 */
package com.app.esayludo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.denzcoskun.imageslider.ImageSlider;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.onesignal.OSDeviceState;
import com.onesignal.OSEmailSubscriptionState;
import com.onesignal.OSPermissionState;
import com.onesignal.OSSMSSubscriptionState;
import com.onesignal.OSSubscriptionState;
import com.onesignal.OneSignal;
import com.romainpiel.shimmer.ShimmerTextView;

import app.ludo.AnnouncementErrorListener;
import app.ludo.AnnouncementListener;
import app.ludo.CountErrorListener;
import app.ludo.CountRequest;
import app.ludo.CountResponseListener;
import app.ludo.HomeBannerListener;
import app.ludo.HomeDataErrorListener;
import app.ludo.HomeDataListener;
import app.ludo.HomeDataRequest;
import app.ludo.HomeErrorToastListener;

/**
 * Home screen: starts several network loads, stores the push device token, and wires navigation,
 * share, wallet, logout and exit actions.
 */
public class HomeActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * The link and text fields start as "", and an empty string concatenates as nothing; for
     * example, the share text reads "Refer Code: " with no code while refer is still empty. The
     * three slide fields start with default image URLs, and addMoneyLink has no initializer, so it
     * starts null.
     */
    public String apkLink = "", adminLink = "", roomIdLink = "", youtubeLink = "", accountStatus = "", refer = "",
            loginEmail = "", firstSlideImage = "https://res.cloudinary.com/example/image/upload/v1592990279/sample.jpg",
            matchJoinVideoLink = "", secondSlideImage = "https://res.cloudinary.com/example/image/upload/v1649566998/pc10_pjsfyk.jpg",
            telegramLink = "", thirdSlideImage = "https://res.cloudinary.com/example/image/upload/v1656172155/dhykvq8wprldnfvik1vp.jpg", addMoneyLink,ludoMatchLink="";

    public BottomNavigationView navigationView;
    public ImageSlider imageSlider;
    public LinearLayout newsLayout, homeLayout, settingLayout;
    public TextView matchJoinText, newsMarquee,winningText;
    /**
     * These fields have no initializer, so they stay null until something assigns them.
     */
    public String firstSlideLink, secondSlideLink, thirdSlideLink;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        navigationView = findViewById(R.id.bottom);
        imageSlider = findViewById(R.id.slider);
        newsLayout = findViewById(R.id.news);
        homeLayout = findViewById(R.id.home);
        settingLayout = findViewById(R.id.setting);
        final TextView nai = findViewById(R.id.tt);
        matchJoinText = findViewById(R.id.matchjoin);
        newsMarquee = findViewById(R.id.maque);
        winningText = findViewById(R.id.wninb);
        // The notification permission is requested only on API 29 and higher, with request code
        // 100. onRequestPermissionsResult checks for that same code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        }
        // Two different shimmer libraries are in use. The romainpiel Shimmer animates this text
        // view, and the facebook ShimmerFrameLayout drives the three containers below.
        ShimmerTextView tv = findViewById(R.id.shimmer_view_container1);
        com.romainpiel.shimmer.Shimmer shimmer = new com.romainpiel.shimmer.Shimmer();
        shimmer.start(tv);
        ShimmerFrameLayout container = findViewById(R.id.shimmer_view_container);
        ShimmerFrameLayout container2 = findViewById(R.id.shimmer_view_container2);
        ShimmerFrameLayout container3 = findViewById(R.id.shimmer_view_container3);
        // One config is built once and shared by all three containers: a 1500 ms sweep, repeat
        // mode 0, auto start.
        com.facebook.shimmer.Shimmer.AlphaHighlightBuilder shimmerBuilder = new com.facebook.shimmer.Shimmer.AlphaHighlightBuilder()
                .setDuration(1500L).setRepeatMode(0);
        shimmerBuilder.setAutoStart(true);
        com.facebook.shimmer.Shimmer shimmerConfig = shimmerBuilder.build();
        container.setShimmer(shimmerConfig);
        container2.setShimmer(shimmerConfig);
        container3.setShimmer(shimmerConfig);

        // POST with no body parameters. AnnouncementListener receives this activity. Like every
        // request here, it runs asynchronously, so responses can arrive in any order and after
        // onCreate has returned.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://api.example/NewsFeed.php",
                new AnnouncementListener(this), new AnnouncementErrorListener());
        RequestQueue requestQueue = AppRequestQueue.of(HomeActivity.this);
        requestQueue.add(stringRequest);

        SharedPreferences sharedPreferences = getSharedPreferences("Login",MODE_PRIVATE);
        // "No Data" is the fallback when no email is stored; unlike HistoryActivity, this value is
        // kept as stored, not passed through CryptoHelper.decrypt.
        loginEmail = sharedPreferences.getString("Email","No Data");

        // Every request here goes through the app's one shared queue.
        requestQueue = AppRequestQueue.of(HomeActivity.this);
        // The home data request and its listener both receive the activity. The next request
        // instead gets a HomeContext built from it, and the same HomeContext instance is shared by
        // FetchDataRequest and WinningResponseListener.
        HomeDataRequest request = new HomeDataRequest(HomeActivity.this, new HomeDataListener(HomeActivity.this),
                new HomeDataErrorListener());
        requestQueue.add(request);
        HomeContext homeContext = new HomeContext(this);
        requestQueue.add(new FetchDataRequest(homeContext, new WinningResponseListener(homeContext), new EmptyErrorListener()));

        // The error path also gets this activity, through HomeErrorToastListener, unlike the other
        // error listeners here, which get no arguments.
        StringRequest request1 = new StringRequest(Request.Method.POST,"https://api.example/ImageSlider.php",
                new HomeBannerListener(this),
                new HomeErrorToastListener(this));
        requestQueue = AppRequestQueue.of(HomeActivity.this);
        requestQueue.add(request1);

        // setAppId below registers OneSignal with this id.
        String appId =  "YOUR_ONESIGNAL_APP_ID";
        // The OneSignal context must be set before reading device state below; without it
        // OneSignal.appContext stays null and no token is saved.
        OneSignal.initWithContext(this);

        // OneSignal initialization
        OneSignal.setAppId(appId);

        // Reads the OneSignal device state; stays null before initialization
        Context appContext = OneSignal.appContext;
        // The device state is built by hand from the four current OneSignal states. It is null
        // only when appContext is null, which initWithContext above should prevent.
        OSDeviceState deviceState;
        if (appContext == null) {
            OneSignal.logger.error("OneSignal.initWithContext has not been called. Could not get OSDeviceState");
            deviceState = null;
        } else {
            // The subscription state reads the local appContext, while the other three read
            // OneSignal.appContext. Both refer to the same value captured just above.
            OSSubscriptionState subscriptionState = OneSignal.getCurrentSubscriptionState(appContext);
            OSPermissionState permissionState = OneSignal.getCurrentPermissionState(OneSignal.appContext);
            OSEmailSubscriptionState emailSubscriptionState = OneSignal.getCurrentEmailSubscriptionState(OneSignal.appContext);
            OSSMSSubscriptionState smsSubscriptionState = OneSignal.getCurrentSMSSubscriptionState(OneSignal.appContext);
            deviceState = new OSDeviceState(subscriptionState, permissionState, emailSubscriptionState, smsSubscriptionState);
        }
        if (deviceState != null)
        {
            // Each time this screen is created, the user id is written under "token" and AutoLogin
            // is set true, whatever was stored before. The logout button later sets AutoLogin back
            // to false.
            String token = deviceState.getUserId();
            SharedPreferences sharedPreferences1 = getSharedPreferences("Login",MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences1.edit();
            editor.putString("token",token);
            editor.putBoolean("AutoLogin",true);
            editor.apply();
        }

        requestQueue = AppRequestQueue.of(HomeActivity.this);
        // Unlike the other custom requests, CountRequest is built without a context. It gets only
        // its two listeners.
        CountRequest request11 = new CountRequest(new CountResponseListener(this),
                new CountErrorListener());
        requestQueue.add(request11);

        // After 2 seconds the text of newsMarquee is shown in a dialog; if its response has not arrived
        // yet, the dialog shows whatever newsMarquee holds at that moment. A screen destroyed by then shows none.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                final Dialog dialog = new Dialog(HomeActivity.this);
                dialog.setContentView(R.layout.msg);
                dialog.setCancelable(true);
                dialog.show();
                TextView tv = dialog.findViewById(R.id.msgb);
                tv.setText(newsMarquee.getText().toString());
                dialog.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(dialog));
            }
        }, 2000);

        // Selected before the listener is set, so selecting it opens nothing and the user stays here.
        navigationView.setSelectedItemId(R.id.play);
        navigationView.setOnItemSelectedListener(new com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener() {
            @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                
                // Returns true for every id, including ids outside these three cases, so the
                // tapped item always shows as selected. The home case starts a new HomeActivity on
                // top of this one rather than staying on it.
                switch (item.getItemId()) {
                    case R.id.play:
                        startActivity(new Intent(HomeActivity.this, LodoActivity.class));
                         	break;
                    case R.id.home:
                        startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                      	break;
                    case R.id.post:
                        startActivity(new Intent(HomeActivity.this, WalletActivity.class));
                       	break;
                }
                return true;
            }
        });

        // Uses refer and apkLink as they are at tap time. createChooser shows the app picker every
        // time instead of using a remembered default.
        findViewById(R.id.sharebtn).setOnClickListener(new View.OnClickListener() {     
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Interested to Tounarments? Want to make some cash out of it?? Try out PLAY ZONE™, an eSports Platform. Join Daily Matches & Get Rewards on Each Kill you Score. Get Huge Prize on Getting Wining or Win. " +
                        "Just Download the PLAY ZONE™ Android App & Register and Prove your Skills " +
                        "\n\nRefer Code: " + refer
                        + "\n\nDownload Link: " + apkLink);
                startActivity(Intent.createChooser(intent, "Choose one"));
            }
        });

        findViewById(R.id.chat1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, LeaderboardActivity.class));
            }
        });

        findViewById(R.id.devo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link in whichever app handles ACTION_VIEW for it. startActivity throws
                // ActivityNotFoundException if no app does.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "https://t.me/example_developer";
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        findViewById(R.id.prof1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
            }
        });
        // The w1 and account buttons do the same thing: each opens WalletActivity with the
        // "Wallet" extra set to "main". The navigation bar's post item opens it without that
        // extra.
        findViewById(R.id.w1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, WalletActivity.class);
                intent.putExtra("Wallet", "main");
                startActivity(intent);
            }
        });
        findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, WalletActivity.class);
                intent.putExtra("Wallet", "main");
                startActivity(intent);
            }
        });

        findViewById(R.id.ludo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, LodoActivity.class));
            }
        });




        // Logout clears only AutoLogin; the stored email and token remain. This activity is not
        // finished, so it stays on the back stack beneath LoginActivity.
        findViewById(R.id.outlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("AutoLogin", false);
                editor.apply();
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        });
        // Builds the same exit sheet as onBackPressed, but its cancel button uses
        // SheetDismissListener instead of BackSheetDismissListener. Both only dismiss the sheet.
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View view1 = HomeActivity.this.getLayoutInflater().inflate(R.layout.exit, null);
                BottomSheetDialog dialog = new BottomSheetDialog(HomeActivity.this);
                dialog.setContentView(view1);
                dialog.show();
                // Called after show. From then on, outside taps and the back key do not close the
                // sheet, so only its two buttons can.
                dialog.setCancelable(false);
                view1.findViewById(R.id.cancel).setOnClickListener(new SheetDismissListener(dialog));
                view1.findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Exit path: starts a fresh HomeActivity, moves the task to the
                        // background, then kills this process and calls System.exit with status 1.
                        startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                        moveTaskToBack(true);
                        Process.killProcess(Process.myPid());
                        System.exit(1);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Does not call super, so the back key never closes this screen directly. It only opens the
     * exit sheet: contact ends the process, and cancel dismisses the sheet.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
        @SuppressLint("InflateParams") View view = HomeActivity.this.getLayoutInflater().inflate(R.layout.exit, null);
        BottomSheetDialog dialog = new BottomSheetDialog(HomeActivity.this);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(false);
        view.findViewById(R.id.cancel).setOnClickListener(new BackSheetDismissListener(dialog));
        view.findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                moveTaskToBack(true);
                Process.killProcess(Process.myPid());
                System.exit(1);
                finish();
            }
        });
    }

    /**
     * Examines only request code 100, the notification permission request from onCreate, and only
     * when grantResults has at least one entry. super is not called.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode==100){
            if (grantResults.length>0){
                boolean granted=grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
        }
    }
}
