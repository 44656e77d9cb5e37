/*
 * Click handler that opens ScreenshotActivity for one ongoing match row, passing that row's match
 * name as the "MyData" extra.
 */
package app.ludo;

import android.content.Intent;
import android.view.View;

import com.app.esayludo.ScreenshotActivity;

public final class ScreenshotClickListener implements View.OnClickListener {
  public final OngoingMatchAdapter ongoingMatchAdapter;
  public final OngoingMatchAdapter.MatchViewHolder matchViewHolder;
    public ScreenshotClickListener(OngoingMatchAdapter ongoingMatchAdapter, OngoingMatchAdapter.MatchViewHolder matchViewHolder) {
        this.ongoingMatchAdapter = ongoingMatchAdapter;
        this.matchViewHolder = matchViewHolder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ongoingMatchAdapter.context, ScreenshotActivity.class);
        // The name is read from the text view at click time, so a recycled holder passes whichever
        // match it currently shows.
        intent.putExtra("MyData", matchViewHolder.matchName.getText().toString());
        ongoingMatchAdapter.context.startActivity(intent);
    }
}
