/*
 * Binds the MatchInfo list to ludomatch rows. Each bind copies the match's text into the row,
 * derives the progress bar and spots-left text from the need and joined counts, and attaches click
 * handlers. It also sends a JoiningDataRequest whose JoinStatusListener later refreshes the same
 * row with the server's counts. The adapter also carries shared strings, such as
 * matchJoinVideoLink, that listeners write to.
 */
package app.ludo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.app.esayludo.AppRequestQueue;
import com.app.esayludo.R;

import java.util.ArrayList;
import java.util.List;

public final class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes to it must be followed by a notify
     * call.
     */
    public List<MatchInfo> matches;

    /**
     * Used for the Login preferences lookup and for the app's request queue.
     */
    public Context context;

	/**
	 * matchJoinVideoLink starts empty and is overwritten by JoinStatusListener.
	 */
	public String entryBalance, referrerCode, referCommission, matchJoinVideoLink="";

	public MatchAdapter(Context context, ArrayList<MatchInfo> matchList){
        this.context=context;
        this.matches=matchList;
    }

    @Override
    public MatchAdapter.MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ludomatch, parent, false);
        return new MatchViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(MatchViewHolder holder, int i) {
        MatchInfo matchInfo=matches.get(i);
        holder.matchName.setText(matchInfo.matchName);
        holder.time.setText(matchInfo.time);
        holder.totalPrize.setText(matchInfo.prizePool);
        holder.entryFee.setText(matchInfo.entryFee);
        holder.type.setText(matchInfo.type);
        holder.map.setText(matchInfo.map);
        holder.need.setText(matchInfo.playerNeed);
        holder.joined.setText(matchInfo.playerJoin);

        // need and joined must hold integer text, or the bind throws NumberFormatException.
        // Example: "4" and "1" give a bar of 1 out of 4 and "Only 3 spots left".
        holder.progressBar.setMax(Integer.parseInt(holder.need.getText().toString()));
        holder.progressBar.setProgress(Integer.parseInt(holder.joined.getText().toString()));
		int spots = Integer.parseInt(holder.need.getText().toString()) - Integer.parseInt(holder.joined.getText().toString());
        holder.spotsLeft.setText("Only " + String.valueOf(spots) + " spots left");

        holder.joinButton.setOnClickListener(new JoinMatchClickListener(this, holder, matchInfo, holder, holder.spotsLeft));
        holder.roomButton.setOnClickListener(new RoomClickListener(this, matchInfo, holder));
        holder.infoButton.setOnClickListener(new MatchInfoClickListener(this));

        // Falls back to "No Data" when no email is saved under the Login preferences.
        String email = context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
        // The table name is the match name with spaces and the listed punctuation removed;
        // example: "Ludo #12" becomes "Ludo12".
        String table = holder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
        // The same holder is passed as both holder and holderCopy, so the listener updates only
        // this row.
        StringRequest myRequest = new JoiningDataRequest(new JoinStatusListener(this, holder, holder, email, table), new JoinErrorListener(), email, holder, table);
                                // A request is sent on every bind, including rebinding on
                                // scroll, through the app's shared queue.
                                AppRequestQueue.of(context).add(myRequest);

    }

	/**
	 * An inner class, so each holder keeps a reference to its adapter.
	 */
	public final class MatchViewHolder extends RecyclerView.ViewHolder {
        public TextView matchName, totalPrize, entryFee, type, map, need, joined, spotsLeft, time;
		public Button joinButton, roomButton, infoButton;
        public ProgressBar progressBar;

        public MatchViewHolder(View view) {
            super(view);
            matchName = view.findViewById(R.id.matchname);
            totalPrize = view.findViewById(R.id.totalprize);
            entryFee = view.findViewById(R.id.entryfee);
            type = view.findViewById(R.id.type);
            map = view.findViewById(R.id.map);
            need = view.findViewById(R.id.need);
            joined = view.findViewById(R.id.join);
            spotsLeft = view.findViewById(R.id.spot);
			time = view.findViewById(R.id.time);
            joinButton = view.findViewById(R.id.joinbtn);
            roomButton = view.findViewById(R.id.roombtn);
            infoButton = view.findViewById(R.id.matchinfo);
            progressBar = view.findViewById(R.id.progressbar);
			LinearLayout linearLayout = view.findViewById(R.id.main);
        }
    }
}
