package flc.ast.dialog;

import android.app.AlertDialog;
import android.content.Context;

import guanli.ury.pot.R;

/** Tells the user the selected files were compressed; its button closes it. */
public class CompressResultDialog extends AlertDialog {
    /**
     * The message and button are set here. The caller only shows the dialog.
     */
    public CompressResultDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.compress_success));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> dismiss());
    }
}
