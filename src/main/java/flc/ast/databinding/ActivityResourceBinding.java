/*
 * Holds the file list screen's views, looked up once from the inflated root. Its one-View
 * constructor matches the one BaseAc calls when it builds a binding.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import guanli.ury.pot.R;

/** Views of activity_resource, named after their ids. */
public class ActivityResourceBinding {
    public final FrameLayout flResourceAd;
    /**
     * Shown when the chosen kind has no files, as the tests check.
     */
    public final TextView tvResourceEmpty;
    /**
     * Unlike the other bindings, this class does not extend the title bar binding, so it carries
     * its own back button and title.
     */
    public final ImageView ivResourceBack, ivResourceCompress, ivResourceDelete, ivResourceEdit, ivResourceMore, ivResourceMove, ivResourceSelectAll;
    /**
     * The edit bar; the tests expect it visible only in edit mode.
     */
    public final LinearLayout llResourceEdit;
    public final RecyclerView rvResource;
    public final TextView tvResourceTitle;

    /**
     * findViewById returns null for an id missing from the layout, so such a field would stay null
     * rather than fail here.
     */
    public ActivityResourceBinding(View root) {
        flResourceAd = root.findViewById(R.id.flResourceAd);
        tvResourceEmpty = root.findViewById(R.id.tvResourceEmpty);
        ivResourceBack = root.findViewById(R.id.ivResourceBack);
        ivResourceCompress = root.findViewById(R.id.ivResourceCompress);
        ivResourceDelete = root.findViewById(R.id.ivResourceDelete);
        ivResourceEdit = root.findViewById(R.id.ivResourceEdit);
        ivResourceMore = root.findViewById(R.id.ivResourceMore);
        ivResourceMove = root.findViewById(R.id.ivResourceMove);
        ivResourceSelectAll = root.findViewById(R.id.ivResourceSelectAll);
        llResourceEdit = root.findViewById(R.id.llResourceEdit);
        rvResource = root.findViewById(R.id.rvResource);
        tvResourceTitle = root.findViewById(R.id.tvResourceTitle);
    }
}
