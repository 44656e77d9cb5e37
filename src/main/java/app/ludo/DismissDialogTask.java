/*
 * Dismisses the loader dialog of the MatchItemListener's activity; that listener posts it 2500 ms
 * after each parsed match.
 */
package app.ludo;

public final class DismissDialogTask implements Runnable {
    public final MatchItemListener listener;

    public DismissDialogTask(MatchItemListener matchItemListener) {
        this.listener = matchItemListener;
    }

    @Override
    public final void run() {
        this.listener.activity.loader.dismiss();
    }
}
