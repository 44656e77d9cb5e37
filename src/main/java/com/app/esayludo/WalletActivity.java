/*
 * Runs the wallet screen. It loads the user's winning and deposit balances from the server, shows
 * their sum, and swaps one of several panels into view (main, withdraw, deposit, transfer),
 * recording the visible one in currentScreen so that onBackPressed can return to main. Choosing a
 * provider on a panel sets selectedProvider or selectedSeconProvider and rebinds that panel's
 * submit button to a payment listener built from the field values at that moment. onCreate reads
 * pushToken before calling loadHomeData, because that method's response handler passes the token
 * into the transfer listener. loadHomeData stores userEmail before its own request reads it.
 */
package com.app.esayludo;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
import app.deposit.DepositClickListener;
import app.deposit.PaymentProcessor;
import app.deposit.TransferClickListener;
import app.ludo.WalletDataListener;
import app.ludo.WalletRefreshTask;

public class WalletActivity extends AppCompatActivity {

    /**
     * Provider option images: the first three belong to the first deposit panel and the three
     * prefixed second to the second deposit panel. backbtn closes the screen and voicebtn opens
     * addMoneyLink.
     */
    public ImageView dbkashoption,dnagadoption,drocketoption,secondbkashoption
            ,secondnagadoption,secondrocketoption,backbtn,voicebtn;
    public Button wdrawbtn,ddepositbtn,ddepositbtn2,tsendbtn;
    /**
     * userEmail is filled by loadHomeData from preferences, and userName from the decrypted server
     * reply. The click handlers below only ever assign main, withdraw, deposit or transfer to
     * currentScreen, but the intent extra can supply any string.
     */
    public String withdrawState = "",pushToken="",currentScreen="",
            userName="",userEmail="";
    /**
     * Both fields start empty and are set to one of three fixed provider strings by the option
     * handlers. The two deposit panels share selectedSeconProvider.
     */
    public String selectedProvider="",selectedSeconProvider="";
    /**
     * layout1 to layout3 are the withdraw options, the d-suffixed ones the first deposit panel's
     * options, and the d2-suffixed ones the second deposit panel's options. numberLayout2 is made
     * visible by the second-panel handlers.
     */
    public LinearLayout mainL,wdrawL,ddepositL,ddepositL2,tsendL,layout1,layout2,layout3,layout1d, layout2d, layout3d,layout1d2, layout2d2,layout3d2, numberLayout2;
    public EditText wdrawamount,wdrawaccount,ddepositamount,ddepositaccount,sdepositamount,
            sdepositaccount,tsendamount;
    public TextView textviewBalance, textviewDbalance, textviewWbalance, bkashText, nagadText, rocketText,selectednumber,selectednumber2;
    public ShimmerTextView shimmerTextView1, shimmerTextView2, shimmerTextView3;
    public Shimmer shimmer;

    /**
     * While this is null, the contact button does nothing.
     */
    public String adminLink;

    public TextView l1,l2,l3;
    /**
     * Each link is opened with ACTION_VIEW by its button. A null value makes that button's click a
     * no-op.
     */
    public String addMoneyLink,matchJoinVideoLink,ludoMatchLink;


    /**
     * These are the deposit numbers shown, underlined, once a provider is picked. They start
     * empty, so picking a provider before they are assigned shows no text.
     */
    public String bkashDeposit = "", nagadDeposit = "", rocketDeposit = "";
    public String minimumWithdraw;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. It
     * carries the delayed refresh task and is cleared in onDestroy.
     */
    public final Handler refreshHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        layout1 = findViewById(R.id.layout1);
       layout2 = findViewById(R.id.layout2);
       layout3 = findViewById(R.id.layout3);
        layout1d = findViewById(R.id.layout1d);
       tsendL = findViewById(R.id.transfer);
        layout2d = findViewById(R.id.layout2d);
        layout3d = findViewById(R.id.layout3d);
      layout1d2 = findViewById(R.id.layout1d2);
       layout2d2 = findViewById(R.id.layout2d2);
        layout3d2 = findViewById(R.id.layout3d2);
        mainL = findViewById(R.id.main);
        ddepositL = findViewById(R.id.depositlayout);
        ddepositL2 = findViewById(R.id.depositlayout2);
        wdrawL = findViewById(R.id.withdrawla);
        LinearLayout numberLayout = findViewById(R.id.numberlayout);
        numberLayout2 = findViewById(R.id.numberlayout2);
        dbkashoption = findViewById(R.id.bkashd);
        dnagadoption  = findViewById(R.id.nagadd);
        drocketoption = findViewById(R.id.rocketd);
       secondbkashoption = findViewById(R.id.bkashd2);
        secondnagadoption = findViewById(R.id.nagadd2);
       secondrocketoption = findViewById(R.id.rocketd2);
        selectednumber = findViewById(R.id.numbertxt);
        selectednumber2 = findViewById(R.id.numbertxtd2);
        textviewBalance = findViewById(R.id.balance);
        bkashText = findViewById(R.id.dbk);
        nagadText = findViewById(R.id.dng);
        rocketText = findViewById(R.id.drk);

         wdrawbtn = findViewById(R.id.withdrawbtn);
       ddepositbtn = findViewById(R.id.depositbtn);
        ddepositbtn2 = findViewById(R.id.depositbtn2);
         tsendbtn = findViewById(R.id.transferbtn);
         l1=findViewById(R.id.l1);
         l2=findViewById(R.id.l2);
         l3=findViewById(R.id.l3);
        wdrawamount = findViewById(R.id.txt1);
        wdrawaccount = findViewById(R.id.txt2);
         ddepositamount = findViewById(R.id.txt1d);

          ddepositaccount = findViewById(R.id.txt2d);
        sdepositamount = findViewById(R.id.txt1d2);
         sdepositaccount = findViewById(R.id.txt2d2);
         tsendamount = findViewById(R.id.txt5);
        backbtn = findViewById(R.id.backbtn);
        voicebtn = findViewById(R.id.voice);

        shimmerTextView1 = findViewById(R.id.textview11);
       shimmerTextView2 = findViewById(R.id.textview12);
        shimmerTextView3 = findViewById(R.id.textview13);
        textviewWbalance = findViewById(R.id.wningbalance);
      textviewDbalance = findViewById(R.id.depositbalance);



//        Shimmer
         shimmer = new Shimmer();
        // A single Shimmer instance drives all three text views.
        shimmer.start(shimmerTextView1);
        shimmer.start(shimmerTextView2);
        shimmer.start(shimmerTextView3);



//animations
        final Animation animZoomIn3 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        layout1.startAnimation(animZoomIn3);
        final Animation animZoomIn4 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        layout2.startAnimation(animZoomIn4);
        final Animation animZoomIn5 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        layout3.startAnimation(animZoomIn5);
        final Animation animZoomIn6 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        layout1d.startAnimation(animZoomIn6);
        final Animation animZoomIn7 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        layout2d.startAnimation(animZoomIn7);
        final Animation animZoomIn8 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        layout3d.startAnimation(animZoomIn8);
        voicebtn.setOnClickListener(view -> {
            // This early return, repeated for every link button below, keeps Uri.parse from
            // receiving null before the link is assigned.
            if (addMoneyLink == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(addMoneyLink));
            startActivity(intent);
        });

        Intent i = getIntent();
        // Only currentScreen is set from the Wallet extra; panel visibility is not changed here.
        // Without the extra, back presses finish the activity.
        currentScreen = i.hasExtra("Wallet") ? i.getStringExtra("Wallet") : "main";


        final SharedPreferences sharedPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // The token falls back to the topic path when none was stored. It must be read before
        // loadHomeData, whose response handler hands it to the transfer listener.
        pushToken = sharedPref.getString("token", "/topics/all");

        // This stores userEmail synchronously, so the setupWithdraw call further down already
        // receives the email.
        loadHomeData();



        RequestQueue queue = AppRequestQueue.of(this);

        // The POST carries no parameters. WalletDataListener receives the activity and can
        // therefore reach its public fields. Errors go to the app.ludo WalletErrorListener, not to
        // the same-package class of that name.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.wallet.example/ShortcutDB.php",
                new WalletDataListener(this),
                new app.ludo.WalletErrorListener());

        queue.add(stringRequest);


        backbtn.setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.voice2).setOnClickListener(view -> {
            if (addMoneyLink == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(addMoneyLink));
            startActivity(intent);
        });

        findViewById(R.id.depositvid).setOnClickListener(view -> {
            if (addMoneyLink == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(addMoneyLink));
            startActivity(intent);
        });

        findViewById(R.id.video2).setOnClickListener(view -> {
            if (matchJoinVideoLink == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(matchJoinVideoLink));
            startActivity(intent);
        });

        findViewById(R.id.video3).setOnClickListener(view -> {
            if (ludoMatchLink == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ludoMatchLink));
            startActivity(intent);
        });

        findViewById(R.id.contact).setOnClickListener(view -> {
            if (adminLink == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(adminLink));
            startActivity(intent);
        });


        // Each tab button shows its own panel, hides the withdraw, deposit, transfer and main
        // panels other than its own, and records the choice for onBackPressed.
        findViewById(R.id.wbtn1).setOnClickListener(view ->
        {
            wdrawL.setVisibility(View.VISIBLE);
            ddepositL.setVisibility(View.GONE);
            tsendL.setVisibility(View.GONE);
            mainL.setVisibility(View.GONE);
            currentScreen = "withdraw";
        });
        findViewById(R.id.dbtn1).setOnClickListener(view ->
        {
            ddepositL.setVisibility(View.VISIBLE);
            wdrawL.setVisibility(View.GONE);
            tsendL.setVisibility(View.GONE);
            mainL.setVisibility(View.GONE);
            currentScreen = "deposit";
        });
        findViewById(R.id.hbtn1).setOnClickListener(view ->
        {
            wdrawL.setVisibility(View.GONE);
            ddepositL.setVisibility(View.GONE);
            tsendL.setVisibility(View.VISIBLE);
            mainL.setVisibility(View.GONE);
            currentScreen = "transfer";
        });
        // Each panel back button hides only its own panel, reveals main and resets currentScreen,
        // just as onBackPressed does.
        findViewById(R.id.backbtnd).setOnClickListener(view ->
        {
            ddepositL.setVisibility(View.GONE);
            mainL.setVisibility(View.VISIBLE);
            currentScreen = "main";
        });

        findViewById(R.id.backbtnd2).setOnClickListener(view ->
        {
            ddepositL2.setVisibility(View.GONE);
            mainL.setVisibility(View.VISIBLE);
            currentScreen = "main";
        });
        findViewById(R.id.backbtnw).setOnClickListener(view ->
        {
            wdrawL.setVisibility(View.GONE);
            mainL.setVisibility(View.VISIBLE);
            currentScreen = "main";
        });
        findViewById(R.id.backbtnt).setOnClickListener(view ->
        {
            tsendL.setVisibility(View.GONE);
            mainL.setVisibility(View.VISIBLE);
            currentScreen = "main";
        });

        // R.id.backbtn is the same view as backbtn, so this replaces the listener set earlier with
        // one that behaves the same.
        findViewById(R.id.backbtn).setOnClickListener(view ->
        {
            finish();
        });


        // The order matters. setupWithdraw receives selectedProvider by value, so it is called
        // again after every assignment; a binding made earlier would keep the old provider. Both
        // inputs are cleared so values typed for another provider are not submitted.
        layout1.setOnClickListener(view ->
        {
            layout1.setBackgroundResource(R.drawable.clickabl);
            layout2.setBackgroundResource(R.drawable.corner);
            layout3.setBackgroundResource(R.drawable.corner);
            selectedProvider = "Bkash";
            wdrawamount.setText("");
            wdrawaccount.setText("");
            PaymentProcessor.setupWithdraw(this,wdrawbtn,textviewWbalance,userEmail, selectedProvider,wdrawamount,wdrawaccount,pushToken,withdrawState,minimumWithdraw);

        });

        // This handler mirrors layout1's, with the second provider string and the second layout
        // highlighted.
        layout2.setOnClickListener(v -> {
            layout1.setBackgroundResource(R.drawable.corner);
            layout2.setBackgroundResource(R.drawable.clickabl);
            layout3.setBackgroundResource(R.drawable.corner);
            selectedProvider = "Nagad";
            wdrawamount.setText("");
            wdrawaccount.setText("");
            PaymentProcessor.setupWithdraw(this,wdrawbtn,textviewWbalance,userEmail, selectedProvider,wdrawamount,wdrawaccount,pushToken,withdrawState,minimumWithdraw);
        });

        // This handler mirrors layout1's, with the third provider string and the third layout
        // highlighted.
        layout3.setOnClickListener(view ->
        {
            layout1.setBackgroundResource(R.drawable.corner);
            layout2.setBackgroundResource(R.drawable.corner);
            layout3.setBackgroundResource(R.drawable.clickabl);
            selectedProvider = "Rocket";
            wdrawamount.setText("");
            wdrawaccount.setText("");
            PaymentProcessor.setupWithdraw(this,wdrawbtn,textviewWbalance,userEmail, selectedProvider,wdrawamount,wdrawaccount,pushToken,withdrawState,minimumWithdraw);

        });
        // Until a method is picked, the withdraw button asks for one.
        PaymentProcessor.setupWithdraw(this,wdrawbtn,textviewWbalance,userEmail, selectedProvider,wdrawamount,wdrawaccount,pushToken,withdrawState,minimumWithdraw);

        // The handler highlights this option, shows its deposit number and clears the inputs. It
        // then replaces ddepositbtn's click listener with a new DepositClickListener holding the
        // provider, email and token current at this click. No listener is set on ddepositbtn here
        // before an option is picked.
        dbkashoption.setOnClickListener(view ->
        {
            layout1d.setBackgroundResource(R.drawable.clickabl);
            layout2d.setBackgroundResource(R.drawable.corner);
            layout3d.setBackgroundResource(R.drawable.corner);
            SpannableString spannableString = new SpannableString(bkashDeposit);
            // The span runs from 0 to the full length with no flags, so the whole number is
            // underlined.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            selectednumber.setText(spannableString);


            
            selectedSeconProvider = "Bkash";
            ddepositamount.setText("");
            ddepositaccount.setText("");
            ddepositbtn.setOnClickListener(new DepositClickListener(selectedSeconProvider,ddepositamount,this, ddepositaccount,userEmail,pushToken));
        });

        // This handler is the same as the first option's, using nagadDeposit and the second
        // layout.
        dnagadoption.setOnClickListener(v -> {
            layout1d.setBackgroundResource(R.drawable.corner);
            layout2d.setBackgroundResource(R.drawable.clickabl);
            layout3d.setBackgroundResource(R.drawable.corner);
            SpannableString spannableString = new SpannableString(nagadDeposit);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            selectednumber.setText(spannableString);


            selectedSeconProvider = "Nagad";
            ddepositamount.setText("");
            ddepositaccount.setText("");
            ddepositbtn.setOnClickListener(new DepositClickListener(selectedSeconProvider,ddepositamount,this, ddepositaccount,userEmail,pushToken));
        });

        // This handler is the same as the first option's, using rocketDeposit and the third
        // layout.
        drocketoption.setOnClickListener(view ->
        {
            layout1d.setBackgroundResource(R.drawable.corner);
            layout2d.setBackgroundResource(R.drawable.corner);
            layout3d.setBackgroundResource(R.drawable.clickabl);
            SpannableString spannableString = new SpannableString(rocketDeposit);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            selectednumber.setText(spannableString);


            selectedSeconProvider = "Rocket";
            ddepositamount.setText("");
            ddepositaccount.setText("");
            ddepositbtn.setOnClickListener(new DepositClickListener(selectedSeconProvider,ddepositamount,this, ddepositaccount,userEmail,pushToken));
        });

        // The handler works like the first panel's, but also tints the number box and the submit
        // button with this provider's drawable, makes both visible and sets l1 to l3 to fixed text
        // for this provider. selectedSeconProvider only has to be assigned before the listener is
        // built.
        secondbkashoption.setOnClickListener(v -> {
            layout1d2.setBackgroundResource(R.drawable.clickabl);
            layout2d2.setBackgroundResource(R.drawable.corner);
            layout3d2.setBackgroundResource(R.drawable.corner);
            SpannableString spannableString = new SpannableString(bkashDeposit);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            selectednumber2.setText(spannableString);


            selectedSeconProvider = "Bkash";
            numberLayout2.setBackgroundResource(R.drawable.bkashlayout);
            ddepositbtn2.setBackgroundResource(R.drawable.bkashlayout);
            numberLayout2.setVisibility(View.VISIBLE);
            ddepositbtn2.setVisibility(View.VISIBLE);
            // This is fixed display text written as Unicode escapes. Nothing in this code reads it
            // back.
            l1.setText("\u2022 *247# \u09a1\u09be\u09df\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 bKash \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be bKash \u0985\u09cd\u09af\u09be\u09aa \u09af\u09be\u09a8\u0964");
            l2.setText("\u2022 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09a4\u09c7 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09be\u09b0 bKash \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1 \u09aa\u09bf\u09a8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964");
            l3.setText("\u2022 \u09b8\u09ac\u0995\u09bf\u099b\u09c1 \u09a0\u09bf\u0995 \u09a5\u09be\u0995\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf bKash \u09a5\u09c7\u0995\u09c7 \u098f\u0995\u099f\u09bf \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4\u0995\u09b0\u09a3 \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09aa\u09be\u09ac\u09c7\u09a8\u0964");
            sdepositamount.setText("");
            sdepositaccount.setText("");
            ddepositbtn2.setOnClickListener(new DepositClickListener(selectedSeconProvider,sdepositamount,this, sdepositaccount,userEmail,pushToken));
        });

        // This handler uses the second provider's drawable and text. It assigns
        // selectedSeconProvider after the text lines, which is still before the listener that
        // reads it is created.
        secondnagadoption.setOnClickListener(view ->
        {
            layout1d2.setBackgroundResource(R.drawable.corner);
            layout2d2.setBackgroundResource(R.drawable.clickabl);
            layout3d2.setBackgroundResource(R.drawable.corner);
            SpannableString spannableString = new SpannableString(nagadDeposit);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            selectednumber2.setText(spannableString);

            numberLayout2.setBackgroundResource(R.drawable.nagadlayout);
            ddepositbtn2.setBackgroundResource(R.drawable.nagadlayout);
            numberLayout2.setVisibility(View.VISIBLE);
            ddepositbtn2.setVisibility(View.VISIBLE);
            l1.setText("\u2022 *167# \u09a1\u09be\u09df\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 Nagad \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be bKash \u0985\u09cd\u09af\u09be\u09aa \u09af\u09be\u09a8\u0964");
            l2.setText("\u2022 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09a4\u09c7 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09be\u09b0 Nagad \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1 \u09aa\u09bf\u09a8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964");
            l3.setText("\u2022 \u09b8\u09ac\u0995\u09bf\u099b\u09c1 \u09a0\u09bf\u0995 \u09a5\u09be\u0995\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf Nagad \u09a5\u09c7\u0995\u09c7 \u098f\u0995\u099f\u09bf \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4\u0995\u09b0\u09a3 \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09aa\u09be\u09ac\u09c7\u09a8\u0964");


            selectedSeconProvider = "Nagad";
            sdepositamount.setText("");
            sdepositaccount.setText("");
            ddepositbtn2.setOnClickListener(new DepositClickListener(selectedSeconProvider,sdepositamount,this, sdepositaccount,userEmail,pushToken));
        });

        // This handler uses the third provider's drawable and text, with the same steps as the
        // other second-panel options.
        secondrocketoption.setOnClickListener(v -> {
            layout1d2.setBackgroundResource(R.drawable.corner);
            layout2d2.setBackgroundResource(R.drawable.corner);
            layout3d2.setBackgroundResource(R.drawable.clickabl);
            SpannableString spannableString = new SpannableString(rocketDeposit);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            selectednumber2.setText(spannableString);


            selectedSeconProvider = "Rocket";
            ddepositbtn2.setBackgroundResource(R.drawable.roketlayout);
            numberLayout2.setBackgroundResource(R.drawable.roketlayout);
            numberLayout2.setVisibility(View.VISIBLE);
            ddepositbtn2.setVisibility(View.VISIBLE);
            l1.setText("\u2022 *322# \u09a1\u09be\u09df\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 Rocket \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be bKash \u0985\u09cd\u09af\u09be\u09aa \u09af\u09be\u09a8\u0964");
            l2.setText("\u2022 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09a4\u09c7 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09be\u09b0 Rocket \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1 \u09aa\u09bf\u09a8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964");
            l3.setText("\u2022 \u09b8\u09ac\u0995\u09bf\u099b\u09c1 \u09a0\u09bf\u0995 \u09a5\u09be\u0995\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf Rocket \u09a5\u09c7\u0995\u09c7 \u098f\u0995\u099f\u09bf \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4\u0995\u09b0\u09a3 \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09aa\u09be\u09ac\u09c7\u09a8\u0964");
            sdepositamount.setText("");
            sdepositaccount.setText("");
            ddepositbtn2.setOnClickListener(new DepositClickListener(selectedSeconProvider,sdepositamount,this, sdepositaccount,userEmail,pushToken));
        });

        View copy = findViewById(R.id.copy);
        View history = findViewById(R.id.history);

        // This copies whatever selectednumber2 currently shows, the second panel's deposit number
        // once an option is picked, as plain text labelled text.
        copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", selectednumber2.getText().toString());
            clipboard.setPrimaryClip(clip);

            Toast.makeText(WalletActivity.this, "Copy successfully", Toast.LENGTH_SHORT).show();

        });

        // The history button opens HistoryActivity on top of this screen.
        history.setOnClickListener(view -> startActivity(new Intent(WalletActivity.this, HistoryActivity.class)));

    }

    /**
     * The method re-reads the stored email, defaulting to No Data, and posts it as Email to the
     * home-data endpoint. It then schedules a WalletRefreshTask on refreshHandler 2000 ms later.
     * The request is asynchronous, so the task is scheduled whether or not a reply arrives.
     */
    public final void loadHomeData() {
        SharedPreferences sharedPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        userEmail = sharedPref.getString("Email", "No Data");

        RequestQueue queue = AppRequestQueue.of(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.wallet.example/HomeData.php",
                new WalletContext(WalletActivity.this) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // Each entry overwrites userName, the balances and the transfer
                            // listener, so with several entries the last one wins. An empty array
                            // leaves everything unchanged.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject resposeObj = jsonArray.getJSONObject(i);

                                // CryptoHelper.decrypt declares the checked cipher exceptions
                                // handled by the catch below.
                                userName = CryptoHelper.decrypt(resposeObj.getString("Full_Name"));
                                // Set once the name is loaded, so a transfer carries the name and the token.
                                tsendbtn.setOnClickListener(new TransferClickListener(tsendamount,textviewWbalance,textviewDbalance,WalletActivity.this,userName,pushToken));

                                String deposit = resposeObj.getString("Deposit");
                                String wallet = resposeObj.getString("Wallet");


                                // The three views are looked up again for every entry. The wallet
                                // value fills two of them.
                                TextView textViewBalance = findViewById(R.id.wb);
                                TextView textWithBalance = findViewById(R.id.wningb);
                                TextView textDepoBalance = findViewById(R.id.depositb);

                                textViewBalance.setText(CryptoHelper.decrypt(wallet));
                                textWithBalance.setText(CryptoHelper.decrypt(wallet));
                                textDepoBalance.setText(CryptoHelper.decrypt(deposit));

                                // These fields are also given to TransferClickListener, and their
                                // text is parsed back below rather than reusing the decrypted
                                // strings.
                                textviewWbalance.setText(CryptoHelper.decrypt(wallet));
                                textviewDbalance.setText(CryptoHelper.decrypt(deposit));

                                // A negative winning balance blocks the account
                                if (Integer.parseInt(textviewWbalance.getText().toString()) < 0) {
                                    // Here this is the anonymous WalletContext, not the activity.
                                    // The reply goes to ExitListener, and errors go to
                                    // SilentErrorListener.
                                    RequestQueue queue = AppRequestQueue.of(WalletActivity.this);
                                    BlockAccountRequest blockAccountRequest = new BlockAccountRequest(this,new ExitListener(),new SilentErrorListener());
                                    queue.add(blockAccountRequest);
                                }

                                // Both view texts must be whole-number strings for parseInt. For
                                // example, wallet 120 and deposit 30 give a total of 150, which is
                                // shown in textviewBalance.
                                int i1 = Integer.parseInt(textviewWbalance.getText().toString());
                                int i2 = Integer.parseInt(textviewDbalance.getText().toString());
                                int balance = i1+i2;
                                textviewBalance.setText(String.valueOf(balance));

                            }

                        }  catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException
                                | IllegalBlockSizeException | NoSuchPaddingException | JSONException e) {
                            // Only the trace is printed. Views updated before the failing step
                            // keep their new text, and the rest keep their previous values.
                            e.printStackTrace();
                        }

                    }
                },
                new WalletErrorListener()) {
            // Volley calls this when it builds the body, which is after the method has assigned
            // userEmail.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Email",userEmail);
                return map;
            }
        };

        queue.add(stringRequest);
        // The task receives the activity; if it is still pending, onDestroy removes it.
        refreshHandler.postDelayed(new WalletRefreshTask(this),2000);

    }

    /**
     * Passing a null token removes every pending callback and message on refreshHandler, so no
     * scheduled task runs after destruction.
     */
    @Override
    protected void onDestroy() {
        // The refresh stops with the screen.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * super is not called, hence the lint suppression. From a sub-panel the press returns to main
     * without leaving; from main it finishes; for any other currentScreen value the press is
     * swallowed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (currentScreen.equals("main"))
            finish();
        else if (currentScreen.equals("withdraw")) {
            mainL.setVisibility(View.VISIBLE);
            wdrawL.setVisibility(View.GONE);
            currentScreen = "main";
        } else if (currentScreen.equals("deposit")) {
            mainL.setVisibility(View.VISIBLE);
            ddepositL.setVisibility(View.GONE);
            currentScreen = "main";
        } else if (currentScreen.equals("transfer")) {
            mainL.setVisibility(View.VISIBLE);
            tsendL.setVisibility(View.GONE);
            currentScreen = "main";
        }
    }
}
