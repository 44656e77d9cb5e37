/*
 * Click handler that closes the bottom sheet given at construction, so each instance serves
 * exactly one sheet.
 */
package app.ludo;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final BottomSheetDialog bottomSheet;

    @Override
    public final void onClick(View view) {
        this.bottomSheet.dismiss();
    }

    public DismissDialogClickListener(BottomSheetDialog bottomSheet) {
        this.bottomSheet = bottomSheet;
    }
}
