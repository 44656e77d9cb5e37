/*
 * Supplies RecyclerView rows for ongoing matches from a list of MatchDetails. Each bind copies a
 * match's text fields into a row and reads the saved link from "Login" preferences into the shared
 * link field. It then attaches an ongoing-match click handler and a screenshot upload handler, and
 * queues a PlayerTableRequest whose JoinVisibilityListener updates that row. The request is queued
 * on every bind, so a row scrolled back into view sends it again.
 */
package app.ludo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.app.esayludo.AppRequestQueue;
import com.app.esayludo.R;

import java.util.ArrayList;
import java.util.List;

// match adapter class for the recyclerview of ongoing matches
public final class OngoingMatchAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten on every bind from the "link" preference, so it holds the value read at the most
     * recent bind.
     */
    public String link = "";
    /**
     * The caller's list itself; getItemCount and binding read it directly.
     */
    public List<MatchDetails> matches;

    public Context context;


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MatchViewHolder holder = (MatchViewHolder) viewHolder;
        // position must lie within matches; getItemCount reports that list's size.
        MatchDetails currentItem = matches.get(position);

        // binding all the tags
        holder.matchName.setText(currentItem.matchName);
        holder.time.setText(currentItem.time);
        holder.totalPrize.setText(currentItem.prizePool);
        holder.entryFee.setText(currentItem.entryFee);
        holder.type.setText(currentItem.type);
        holder.map.setText(currentItem.map);
        SharedPreferences sp4 = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        link = sp4.getString("link", "");

        // onclick listener of joining button
        holder.joinButton.setOnClickListener(new OngoingMatchClickListener(this));

        // image upload click listener
        holder.uploadImage.setOnClickListener(new ScreenshotClickListener(this, holder));

        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        String username = sp.getString("Email", "No Data");
        // Same sanitizing as the join sheet: spaces and the listed punctuation are removed, so
        // "Ludo #12 Pro" becomes "Ludo12Pro".
        String table = (holder.matchName.getText().toString()).replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");

        RequestQueue requestQueue2 = AppRequestQueue.of(context);
        // The listener holds this holder, so the reply updates whatever match the holder shows
        // when the reply arrives.
        PlayerTableRequest tableRequest = new PlayerTableRequest(new JoinVisibilityListener(holder), new PlayerTableErrorListener(), username, table);
        requestQueue2.add(tableRequest);
    }

    public OngoingMatchAdapter(Context context, ArrayList matches) {
        this.context = context;
        this.matches = matches;
    }

    @Override
    public final int getItemCount() {
        return matches.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows are inflated from the ludoongoing layout without attaching them; RecyclerView
        // attaches them itself.
        return new MatchViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ludoongoing, viewGroup, false));
    }

    /**
     * Looks up the row's views once per created holder so binding only sets their contents; the
     * main layout is looked up but not kept.
     */
    public final class MatchViewHolder extends RecyclerView.ViewHolder {
        public TextView matchName;
        public TextView time;
        public TextView totalPrize;
        public TextView entryFee;
        public TextView type;
        public TextView map;
        public Button joinButton;
        public ImageView uploadImage;
        public ImageView originImage;

        public MatchViewHolder(View itemView) {
            super(itemView);
            matchName = itemView.findViewById(R.id.matchname);
            time = itemView.findViewById(R.id.time);
            totalPrize = itemView.findViewById(R.id.totalprize);
            entryFee = itemView.findViewById(R.id.entryfee);
            type = itemView.findViewById(R.id.type);
            map = itemView.findViewById(R.id.map);
            joinButton = itemView.findViewById(R.id.joinbtn);
            LinearLayout main = itemView.findViewById(R.id.main);
            uploadImage = itemView.findViewById(R.id.imageupload);
            originImage = itemView.findViewById(R.id.orgin);
        }
    }
}
