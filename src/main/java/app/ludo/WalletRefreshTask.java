/*
 * Runnable whose run calls loadHomeData on the held WalletActivity, so a reload can be posted or
 * delayed.
 */
package app.ludo;

import com.app.esayludo.WalletActivity;

public final class WalletRefreshTask implements Runnable {
    public final WalletActivity activity;

    public WalletRefreshTask(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override
    public final void run() {
        this.activity.loadHomeData();
    }
}
