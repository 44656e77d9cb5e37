package app.ludo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the match join video link that JoinStatusListener stored on the adapter.
 */
public final class MatchInfoClickListener implements View.OnClickListener {
    public final MatchAdapter adapter;

    public MatchInfoClickListener(MatchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is one adapter field, read at click time, so every row opens whatever
        // JoinStatusListener stored last.
        intent.setData(Uri.parse(adapter.matchJoinVideoLink));
        adapter.context.startActivity(intent);
    }
}
