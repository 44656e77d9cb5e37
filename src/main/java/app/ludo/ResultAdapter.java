/*
 * Binds finished match rows into a RecyclerView. Each row shows the match's stored strings. Its
 * watch button opens that match's watch link through the context given to the constructor.
 */
package app.ludo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.esayludo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds finished match rows; each row's button opens the match's watch link.
 */
public final class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {
    public final Context context;
    public final List<MatchResult> results;

    public ResultAdapter(Context context, ArrayList<MatchResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached, since RecyclerView attaches rows
        // itself.
        return new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ludoresult, parent, false));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        MatchResult result = results.get(position);
        holder.matchName.setText(result.matchName);
        holder.time.setText(result.time);
        holder.totalPrize.setText(result.prizePool);
        holder.entryFee.setText(result.entryFee);
        holder.type.setText(result.type);
        holder.map.setText(result.map);
        // A new listener is set on every bind and replaces any left from the row this holder
        // showed before. A recycled holder therefore opens the link of its current match.
        holder.watchButton.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The watch string is parsed as given, with no check before the view intent starts.
            intent.setData(Uri.parse(result.watch));
            context.startActivity(intent);
        });
    }

    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are found once in the holder's constructor and reused on every bind.
         */
        public final TextView matchName, time, totalPrize, entryFee, type, map;
        public final Button watchButton;

        public ResultViewHolder(View view) {
            super(view);
            matchName = view.findViewById(R.id.matchname);
            time = view.findViewById(R.id.time);
            totalPrize = view.findViewById(R.id.totalprize);
            entryFee = view.findViewById(R.id.entryfee);
            type = view.findViewById(R.id.type);
            map = view.findViewById(R.id.map);
            watchButton = view.findViewById(R.id.joinbtn);
        }
    }
}
