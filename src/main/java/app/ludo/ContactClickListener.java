package app.ludo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The login screen's contact button: opens the admin link from the config response.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final AdminLinkListener listener;

    public ContactClickListener(AdminLinkListener adminLinkListener) {
        this.listener = adminLinkListener;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Reads adminLink at click time, so a click before the config reply arrives uses whatever
        // value it holds then.
        intent.setData(Uri.parse(listener.activity.adminLink));
        listener.activity.startActivity(intent);
    }
}
