package flc.ast.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import flc.ast.activity.ResourceActivity;
import guanli.ury.pot.R;

/**
 * Asks for a new name. Confirm hands the text to ResourceActivity.mRenameContent, then calls
 * tvConfirm; cancel calls tvCancel; backing out calls ivParentPage. Each closes the dialog.
 */
public class RenameDialog extends AlertDialog {
    private Listener listener;

    public RenameDialog(Context context) {
        super(context);
        EditText editText = new EditText(context);
        editText.setSingleLine();
        setTitle(R.string.rename);
        setView(editText);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> listener.tvCancel());
        // The context must be a ResourceActivity, or this cast throws. The text is passed on
        // untrimmed.
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> {
            ((ResourceActivity) context).mRenameContent = editText.getText().toString();
            listener.tvConfirm();
        });
        // Backing out calls ivParentPage, not tvCancel.
        setOnCancelListener(dialog -> listener.ivParentPage());
    }

    /**
     * Must be set before the dialog is shown, because every button calls it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void ivParentPage();

        void tvCancel();

        void tvConfirm();
    }
}
