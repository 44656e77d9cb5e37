/*
 * Toggles a match row's images from the player-table reply. The exact body "Joined" shows the
 * upload image and hides the original one, and any other body does the reverse.
 */
package app.ludo;

import android.view.View;

import com.android.volley.Response;

public final class JoinVisibilityListener implements Response.Listener{
       public final OngoingMatchAdapter.MatchViewHolder holder;

          public JoinVisibilityListener(OngoingMatchAdapter.MatchViewHolder holder) {
        this.holder = holder;
    }

        @Override
        public final void onResponse(Object response) {
            String data = (String) response;
            // The comparison is exact and case-sensitive, so a reply with extra whitespace, such
            // as a trailing newline, counts as not joined.
            if(data.equals("Joined")){
            holder.uploadImage.setVisibility(View.VISIBLE);
            holder.originImage.setVisibility(View.GONE);
            }else{
            holder.uploadImage.setVisibility(View.GONE);
            holder.originImage.setVisibility(View.VISIBLE);
            }
        }
    }
