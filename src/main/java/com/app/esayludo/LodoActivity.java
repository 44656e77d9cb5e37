/*
 * Ludo match screen with three tabs, each revealing a panel: freefire, ffongoing or result.
 * onCreate binds the views and shows a loading sheet. It gives each RecyclerView a vertical layout
 * and an empty list wrapped in its adapter. It then queues three JSON array requests whose success
 * listeners receive this activity, so they can reach its public lists, adapters and loader. Tab
 * clicks only swap which panel, highlight bar and label colours are visible; they send no new
 * requests.
 */
package com.app.esayludo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import app.ludo.MatchAdapter;
import app.ludo.MatchResult;
import app.ludo.MatchDetails;
import app.ludo.OngoingMatchAdapter;
import app.ludo.ResultAdapter;
import app.ludo.MatchInfo;

public class LodoActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Shown at start and set cancelable. No code in this class dismisses it, so it closes only
     * through the user or through code holding this activity.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog loader;
    /**
     * The tabNclr layouts are the highlight bars under each tab. freefire, ffongoing and result
     * are the panels the tab listeners switch between.
     */
    public LinearLayout tab1, tab2, tab3, tab1clr, tab2clr, tab3clr, freefire,
            ffongoing, result, error1, error2, error3;
    public TextView tab1txt, tab2txt, tab3txt;
    public RecyclerView upcomingre, resultre, ongoing;
    public MatchInfo upcomingMatch;
    public MatchAdapter upcomingAdapter;
    /**
     * Raw-typed, so nothing here checks what the listeners put in it. Each is created empty in
     * onCreate and handed to its adapter at the same time.
     */
    public ArrayList upcomingList;
    public MatchDetails ludoMatch;
    public OngoingMatchAdapter ongoingAdapter;
    public ArrayList ongoingList;
    public MatchResult matchResult;
    public ResultAdapter resultAdapter;
    public ArrayList resultList;
    public ImageView backbtn;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1000 with RESULT_OK. data is used directly, so such a result
        // must carry an Intent with a Uri.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            Uri filePath = data.getData();
            try {
                InputStream inputStream = getContentResolver().openInputStream(filePath);
                Bitmap selectedImage = BitmapFactory.decodeStream(inputStream);
                throw null;
            } catch (FileNotFoundException ex) {
                // A Uri that cannot be opened is only logged. The screen keeps going with no
                // picked image.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System Back only closes this screen. The on-screen back button also starts HomeActivity
        // first.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lodo);
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        tab1txt = findViewById(R.id.layouto);
        tab2txt = findViewById(R.id.layoutp);
        tab3txt = findViewById(R.id.layoutr);
        tab1clr = findViewById(R.id.tab1clr);
        tab2clr = findViewById(R.id.tab2clr);
        tab3clr = findViewById(R.id.tab3clr);

        freefire = findViewById(R.id.freefire);
        result = findViewById(R.id.result);
        ffongoing = findViewById(R.id.ffongoing);
        error1 = findViewById(R.id.error1);
        error2 = findViewById(R.id.error2);
        error3 = findViewById(R.id.error3);
        upcomingre = findViewById(R.id.upcomingre);
        resultre = findViewById(R.id.resultre);
        ongoing = findViewById(R.id.ongoing);
        backbtn = findViewById(R.id.backbtn);

        // Inflated without a parent because the bottom sheet becomes its container once
        // setContentView runs.
        View loader_view = getLayoutInflater().inflate(R.layout.loadingbar, null);
        loader = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        loader.setContentView(loader_view);
        loader.show();
        // Set after show(), so from this point the user may dismiss the sheet while the three
        // requests are still pending.
        loader.setCancelable(true);

        // The RecyclerView's own size does not depend on its items, so adapter changes need not
        // trigger a relayout of the whole view.
        upcomingre.setHasFixedSize(true);
        upcomingre.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty, so this list shows nothing until entries are added and its adapter is
        // notified.
        upcomingList = new ArrayList<>();
        upcomingAdapter = new MatchAdapter(this, upcomingList);
        upcomingre.setAdapter(upcomingAdapter);

        resultre.setHasFixedSize(true);
        resultre.setLayoutManager(new LinearLayoutManager(this));
        resultList = new ArrayList<>();
        resultAdapter = new ResultAdapter(this, resultList);
        resultre.setAdapter(resultAdapter);

        ongoing.setHasFixedSize(true);
        ongoing.setLayoutManager(new LinearLayoutManager(this));
        ongoingList = new ArrayList<>();
        ongoingAdapter = new OngoingMatchAdapter(this, ongoingList);
        ongoing.setAdapter(ongoingAdapter);

        // All three requests are queued back to back, and Volley runs them concurrently. Their
        // responses can therefore arrive in any order, and each listener must work without the
        // others having finished.
        com.android.volley.RequestQueue queue1 = AppRequestQueue.of(this);
        // Match list: MatchItemListener gets the JSON array, and failures go to
        // MatchListErrorListener.
        String apiURL = "https://game-backend.example/LudoMatch.php";
        com.android.volley.toolbox.JsonArrayRequest jsonArrayRequest1 = new com.android.volley.toolbox.JsonArrayRequest
                (apiURL, new app.ludo.MatchItemListener(this), new app.ludo.MatchListErrorListener());
        queue1.add(jsonArrayRequest1);

        com.android.volley.RequestQueue queue4 = AppRequestQueue.of(this);
        // Ongoing matches: LodoMatchListener gets the array, and failures go to
        // SilentErrorListener.
        String lodoMatch = "https://game-backend.example/LudoOngoing.php";
        com.android.volley.toolbox.JsonArrayRequest jsonArrayRequest4 = new com.android.volley.toolbox.JsonArrayRequest
                (lodoMatch, new app.ludo.LodoMatchListener(this), new app.ludo.SilentErrorListener());
        queue4.add(jsonArrayRequest4);

        com.android.volley.RequestQueue queue2 = AppRequestQueue.of(this);
        // Results: MatchListListener gets the array, and failures go to NoOpErrorListener.
        String resultUrl = "https://game-backend.example/LudoResult.php";
        com.android.volley.toolbox.JsonArrayRequest jsonArrayRequest2 = new com.android.volley.toolbox.JsonArrayRequest
                (resultUrl, new app.ludo.MatchListListener(this), new app.ludo.NoOpErrorListener());
        queue2.add(jsonArrayRequest2);

        // Tab 1 reveals the freefire panel and its highlight bar and hides the other two. As
        // written, it colours tab2txt white and the other two labels textviewUI.
        tab1.setOnClickListener(view -> {
            tab2txt.setTextColor(getResources().getColor(R.color.white));
            tab3txt.setTextColor(getResources().getColor(R.color.textviewUI));
            tab1txt.setTextColor(getResources().getColor(R.color.textviewUI));

            tab1clr.setVisibility(View.VISIBLE);
            tab2clr.setVisibility(View.GONE);
            tab3clr.setVisibility(View.GONE);

            freefire.setVisibility(View.VISIBLE);
            result.setVisibility(View.GONE);
            ffongoing.setVisibility(View.GONE);
        });

        // Tab 3 reveals ffongoing and its bar. It colours tab1txt white and tab2txt and tab3txt
        // textviewUI.
        tab3.setOnClickListener(view -> {
            tab1txt.setTextColor(getResources().getColor(R.color.white));
            tab2txt.setTextColor(getResources().getColor(R.color.textviewUI));
            tab3txt.setTextColor(getResources().getColor(R.color.textviewUI));

            tab3clr.setVisibility(View.VISIBLE);
            tab1clr.setVisibility(View.GONE);
            tab2clr.setVisibility(View.GONE);

            ffongoing.setVisibility(View.VISIBLE);
            freefire.setVisibility(View.GONE);
            result.setVisibility(View.GONE);
        });

        // Tab 2 reveals result and its bar. It colours tab3txt white and tab1txt and tab2txt
        // textviewUI.
        tab2.setOnClickListener(view -> {
            tab3txt.setTextColor(getResources().getColor(R.color.white));
            tab2txt.setTextColor(getResources().getColor(R.color.textviewUI));
            tab1txt.setTextColor(getResources().getColor(R.color.textviewUI));

            tab2clr.setVisibility(View.VISIBLE);
            tab1clr.setVisibility(View.GONE);
            tab3clr.setVisibility(View.GONE);

            result.setVisibility(View.VISIBLE);
            freefire.setVisibility(View.GONE);
            ffongoing.setVisibility(View.GONE);
        });

        // Starts HomeActivity and then finishes, so this screen does not stay on the back stack
        // behind it.
        backbtn.setOnClickListener(view -> {
            Intent i = new Intent(LodoActivity.this, HomeActivity.class);
            startActivity(i);
            finish();
        });
    }
}
