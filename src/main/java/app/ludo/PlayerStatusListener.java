/*
 * Styles one match row's join button and progress bar from a plain-text server reply, using the
 * player count and max passed at construction. A 'Joined' reply marks the row green and makes it
 * non-clickable; otherwise the count check or a 'no' reply decides the label. Nothing changes when
 * holder.rowShowsMatch() returns false.
 */
package app.ludo;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.app.esayludo.R;

public final class PlayerStatusListener implements Response.Listener {
    public final JoinStatusListener holder;
    public final int count;
    public final int max;

    public PlayerStatusListener(JoinStatusListener holder, int count, int max) {
        this.holder = holder;
        this.count = count;
        this.max = max;
    }

    @SuppressLint({"ResourceAsColor"})
    @Override
    public final void onResponse(Object obj) {
        String reply = (String) obj;
        if (!this.holder.rowShowsMatch()) return;

        if (reply.equals("Joined")) {
            this.holder.holderCopy.joinButton.setText("Joined");
            this.holder.holderCopy.joinButton.setClickable(false);
            this.holder.holderCopy.joinButton.setBackgroundResource(R.drawable.joinedstk);
            this.holder.holderCopy.joinButton.setTextColor(Color.parseColor("#00c853"));
            this.holder.holderCopy.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00c853")));
            return;
        }
        // Every count at or below max takes this branch, e.g. count 3 with max 4, so the 'no'
        // branch is reached only when count exceeds max.
        if (this.count == this.max || this.count < this.max) {
            holder.holder.joinButton.setClickable(false);
            holder.holder.joinButton.setText("Match Full");
            holder.holder.joinButton.setBackgroundResource(R.drawable.fullstk);
            holder.holder.joinButton.setTextColor(Color.parseColor("#f44336"));
            holder.holderCopy.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
            return;
        }
        // Other replies that get past the count check leave the button as it was.
        if (reply.equals("no")) {
            holder.holder.joinButton.setText("Join");
            holder.holder.joinButton.setBackgroundResource(R.drawable.joinstk);
            holder.holder.joinButton.setClickable(true);
        }
    }
}
