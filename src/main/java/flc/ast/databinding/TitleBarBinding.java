package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import guanli.ury.pot.R;

/** Views of title_bar, which the other screens' layouts include. */
public class TitleBarBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;

    /**
     * Subclasses call this first, so every screen using it gets ivBack and tvTitle.
     */
    public TitleBarBinding(View root) {
        ivBack = root.findViewById(R.id.ivBack);
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
