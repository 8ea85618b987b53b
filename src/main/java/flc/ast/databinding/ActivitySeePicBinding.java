/*
 * Adds the picture view to the shared title bar views of the picture screen.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import guanli.ury.pot.R;

/** Views of activity_see_pic. */
public class ActivitySeePicBinding extends TitleBarBinding {
    public final ImageView ivSeePic;

    public ActivitySeePicBinding(View root) {
        super(root);
        ivSeePic = root.findViewById(R.id.ivSeePic);
    }
}
