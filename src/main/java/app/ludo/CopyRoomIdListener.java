/*
 * Copies the room id currently shown in a TextView to the system clipboard as plain text and
 * confirms with a short toast.
 */
package app.ludo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Copies the shown room id to the clipboard.
 */
public final class CopyRoomIdListener implements View.OnClickListener {
    public final Context context;
    public final TextView roomText;

    public CopyRoomIdListener(Context context, TextView roomText) {
        this.context = context;
        this.roomText = roomText;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at click time, so the current content of the view is copied. "text" is
        // only the clip label.
        ClipData clip = ClipData.newPlainText("text", roomText.getText().toString());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(context, "Copy successfully", Toast.LENGTH_SHORT).show();
    }
}
