package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import guanli.ury.pot.R;

/** Views of activity_resource, under the short names ResourceActivity reads. */
public class ActivityResourceBinding {
    public final FrameLayout a;
    public final TextView b;
    public final ImageView c, d, e, f, g, h, i;
    public final LinearLayout j;
    public final RecyclerView k;
    public final TextView l;

    public ActivityResourceBinding(View root) {
        a = root.findViewById(R.id.flResourceAd);
        b = root.findViewById(R.id.tvResourceEmpty);
        c = root.findViewById(R.id.ivResourceBack);
        d = root.findViewById(R.id.ivResourceCompress);
        e = root.findViewById(R.id.ivResourceDelete);
        f = root.findViewById(R.id.ivResourceEdit);
        g = root.findViewById(R.id.ivResourceMore);
        h = root.findViewById(R.id.ivResourceMove);
        i = root.findViewById(R.id.ivResourceSelectAll);
        j = root.findViewById(R.id.llResourceEdit);
        k = root.findViewById(R.id.rvResource);
        l = root.findViewById(R.id.tvResourceTitle);
    }
}
