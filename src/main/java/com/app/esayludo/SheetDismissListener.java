/*
 * Closes the bottom sheet passed to its constructor when clicked. HomeActivity's back button puts
 * it on the exit sheet's cancel button.
 */
package com.app.esayludo;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetDismissListener implements View.OnClickListener
{
    public final BottomSheetDialog    dialog;

    public SheetDismissListener(BottomSheetDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
