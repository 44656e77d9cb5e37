/*
 * Shows the user's deposit history. onCreate binds an empty list to a RecyclerView through
 * TransactionAdapter and decrypts the stored login email into mail. It then queues a
 * DepositHistoryRequest, and both the request and its listener receive this activity. The fields
 * are public, so those classes can reach the list, the adapter and the empty-state layout. The
 * back button and the back key both finish the screen.
 */
package com.app.esayludo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.ludo.DepositErrorListener;
import app.ludo.DepositHistoryListener;
import app.ludo.DepositHistoryRequest;
import app.ludo.Transaction;
import app.ludo.TransactionAdapter;

public class HistoryActivity extends androidx.appcompat.app.AppCompatActivity {
    public LinearLayout emptyLayout2;
    public ImageView back_btn;
    public RecyclerView recyclerView;
    public ArrayList<Transaction> transactionModelArrayList;
    public TransactionAdapter transactionAdapter;
    public String mail;
    public Transaction historyModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        back_btn = findViewById(R.id.backbtn);
        LinearLayout depositLayout = findViewById(R.id.deposit);
        emptyLayout2 = findViewById(R.id.error1);
        LinearLayout emptyLayout = findViewById(R.id.error2);


        recyclerView = findViewById(R.id.depositrec);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is given this same list object, so items later added to
        // transactionModelArrayList show in the RecyclerView once the adapter is notified.
        transactionModelArrayList = new ArrayList<>();
        transactionAdapter = new TransactionAdapter(transactionModelArrayList);
        recyclerView.setAdapter(transactionAdapter);

        SharedPreferences sharedPreferences = getSharedPreferences("Login",MODE_PRIVATE);
        // If decryption throws any of the listed exceptions, the stack trace is printed and mail
        // stays null. A missing Email entry passes the default "" to decrypt.
        try {
            mail = CryptoHelper.decrypt(sharedPreferences.getString("Email",""));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        // mail is assigned before the request is built with this activity, so it already holds its
        // final value by then.
        RequestQueue queue = AppRequestQueue.of(HistoryActivity.this);
        DepositHistoryRequest request = new DepositHistoryRequest(this, new DepositHistoryListener(this),
                new DepositErrorListener());
        queue.add(request);

        back_btn.setOnClickListener(new View.OnClickListener() {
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
