/*
 * Holds the preview's text view and create button on top of the shared title bar views.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import guanli.ury.pot.R;

/** Views of activity_pdf_preview. */
public class ActivityPdfPreviewBinding extends TitleBarBinding {
    public final TextView tvPdfContent;
    public final View btnCreatePdf;

    public ActivityPdfPreviewBinding(View root) {
        super(root);
        tvPdfContent = root.findViewById(R.id.tvPdfContent);
        btnCreatePdf = root.findViewById(R.id.btnCreatePdf);
    }
}
