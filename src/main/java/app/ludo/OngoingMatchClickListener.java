/*
 * Opens the adapter's live link in a viewer activity when a row is clicked.
 */
package app.ludo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the live link saved under "link" for an ongoing match.
 */
public final class OngoingMatchClickListener implements View.OnClickListener {
    public final OngoingMatchAdapter adapter;

    public OngoingMatchClickListener(OngoingMatchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is read at click time, so the adapter's latest value is used.
        intent.setData(Uri.parse(adapter.link));
        adapter.context.startActivity(intent);
    }
}
