/*
 * Shows a leaderboard. The RecyclerView is bound to an initially empty list through
 * LeaderboardAdapter. A JSON-array request for leaderboard.php is then queued on the shared
 * AppRequestQueue, with LeaderboardResponseListener receiving this activity and failures going to
 * NoOpErrorListener. The back button and the back key finish the screen.
 */
package com.app.esayludo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import app.ludo.LeaderboardAdapter;
import app.ludo.LeaderboardResponseListener;
import app.ludo.NoOpErrorListener;

public class LeaderboardActivity extends androidx.appcompat.app.AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Raw ArrayList, so element types are not checked at compile time for anything added to it or
     * read from it.
     */
    public ArrayList userArrayList;
    public LeaderboardAdapter leaderboardAdapter;

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        recyclerView = findViewById(R.id.recyclerview1);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter keeps this same list object, so entries added to userArrayList appear once
        // the adapter is notified.
        userArrayList = new ArrayList<>();
        leaderboardAdapter = new LeaderboardAdapter(userArrayList);
        recyclerView.setAdapter(leaderboardAdapter);

        // With only a URL and listeners, JsonArrayRequest sends a GET with no request body.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("https://api.example/leaderboard.php",
                new LeaderboardResponseListener(this), new NoOpErrorListener());

        RequestQueue requestQueue = AppRequestQueue.of(LeaderboardActivity.this);
        requestQueue.add(jsonArrayRequest);

        findViewById(R.id.backbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // By default, super.onBackPressed already finishes the activity, and finish is then called
        // again.
        super.onBackPressed();
        finish();
    }
}
