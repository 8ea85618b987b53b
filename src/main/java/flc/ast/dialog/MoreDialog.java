/*
 * Shows three action icons for the current selection and forwards a tap to the Listener that the
 * owning screen sets.
 */
package flc.ast.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import guanli.ury.pot.R;

/** The "more" actions for the selection: create PDF, rename, copy; a tap closes it. */
public class MoreDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set before the dialog is shown, because a tap calls it unconditionally.
     */
    private Listener listener;

    public MoreDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_more);
        findViewById(R.id.ivCreatePdf).setOnClickListener(this);
        findViewById(R.id.ivRename).setOnClickListener(this);
        findViewById(R.id.ivCopy).setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Closed before the action runs, so the action starts with this dialog already gone.
        dismiss();
        if (v.getId() == R.id.ivCreatePdf) {
            listener.ivCreatePdf();
        } else if (v.getId() == R.id.ivRename) {
            listener.ivRename();
        } else {
            // Only the three icons carry this listener, so the remaining case is the copy icon.
            listener.ivCopy();
        }
    }

    public interface Listener {
        void ivCreatePdf();

        void ivRename();

        void ivCopy();
    }
}
