/*
 * Closes the bottom sheet given to its constructor when clicked. HomeActivity.onBackPressed puts
 * it on the exit sheet's cancel button.
 */
package com.app.esayludo;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BackSheetDismissListener implements View.OnClickListener
{
    public final BottomSheetDialog    dialog;

    public BackSheetDismissListener(BottomSheetDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
