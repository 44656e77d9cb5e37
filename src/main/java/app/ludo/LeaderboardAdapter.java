/*
 * Binds leaderboard rows in a RecyclerView. Each row shows a user's name and winnings strings from
 * the list given to the constructor.
 */
package app.ludo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.esayludo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows leaderboard rows: each user's name and winnings.
 */
public final class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder> {

    public List<LeaderboardUser> users;

    public LeaderboardAdapter(ArrayList<LeaderboardUser> userList) {
        // The list is kept by reference, not copied, so rows added to it elsewhere appear after a
        // notify call.
        this.users = userList;
    }

    @Override
    public LeaderboardAdapter.LeaderboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaderboard_item, parent, false);
        return new LeaderboardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(LeaderboardViewHolder holder, int i) {
        LeaderboardUser user = users.get(i);
        holder.name.setText(user.name);
        // winning is already a string, so setText shows it as received, with no number formatting.
        holder.amount.setText(user.winning);
    }

    public final class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder and reused on every rebind.
         */
        public TextView name, amount;

        public LeaderboardViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            amount = view.findViewById(R.id.amount);
        }
    }
}
