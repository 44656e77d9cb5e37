/*
 * Closes the Dialog it was built with when clicked. HomeActivity puts it on the notice dialog's
 * cancel button.
 */
package com.app.esayludo;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener
{
    public final Dialog    dialog;

    public DialogDismissListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
