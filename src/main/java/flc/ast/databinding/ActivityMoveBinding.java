/*
 * Holds the folder chooser's views. It extends the title bar binding, so ivBack and tvTitle come
 * from the shared header.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ListView;

import guanli.ury.pot.R;

/** Views of activity_move. */
public class ActivityMoveBinding extends TitleBarBinding {
    public final View btnMoveParent, btnMoveCancel, btnMoveConfirm;
    public final ListView lvMoveFolder;

    public ActivityMoveBinding(View root) {
        // The super call looks up the header views in the same root.
        super(root);
        btnMoveParent = root.findViewById(R.id.btnMoveParent);
        btnMoveCancel = root.findViewById(R.id.btnMoveCancel);
        btnMoveConfirm = root.findViewById(R.id.btnMoveConfirm);
        lvMoveFolder = root.findViewById(R.id.lvMoveFolder);
    }
}
