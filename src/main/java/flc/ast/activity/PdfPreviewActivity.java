/*
 * Loads a document's text off the main thread, shows it, and can write it into a new PDF. The
 * static pdfPreviewPath must be set before the screen starts. mText carries the loaded text from
 * the first background job to the second. The create button stays disabled until loading ends,
 * which keeps the two jobs in order. Both jobs report failure by emitting an empty string rather
 * than an error.
 */
package flc.ast.activity;

import android.view.View;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;

import java.io.File;
import java.io.FileOutputStream;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPdfPreviewBinding;
import guanli.ury.pot.R;
import io.reactivex.rxjava3.core.ObservableEmitter;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;

/**
 * Previews the text of the document at pdfPreviewPath (TXT, PDF, or Word, Excel and PowerPoint in
 * old and new formats); the create button writes that text into a new PDF in the app's appPdf
 * folder, tells where, and finishes.
 */
public class PdfPreviewActivity extends BaseAc<ActivityPdfPreviewBinding> {
    public static String pdfPreviewPath;
    public static boolean isFromResource;
    /**
     * Text last loaded from pdfPreviewPath; empty when reading failed.
     */
    private String mText;

    @Override
    protected int onCreate() {
        return R.layout.activity_pdf_preview;
    }

    @Override
    protected void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> finish());
        mDataBinding.btnCreatePdf.setOnClickListener(this);
        // Disabled until the text arrives, so a PDF is never written from a null mText.
        mDataBinding.btnCreatePdf.setEnabled(false);
    }

    @Override
    protected void initData() {
        File file = new File(pdfPreviewPath);
        mDataBinding.tvTitle.setText(file.getName());
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                emitter.onNext(readText(file));
            }

            @Override
            public void accept(String text) {
                mText = text;
                mDataBinding.tvPdfContent.setText(text);
                mDataBinding.btnCreatePdf.setEnabled(true);
            }
        });
    }

    private static String readText(File file) {
        // Lower-cased so that "Report.PDF" is read as a PDF.
        String extension = FileUtils.getFileExtension(file).toLowerCase();
        try {
            if (extension.equals("txt")) {
                return FileIOUtils.readFile2String(file);
            }
            if (extension.equals("pdf")) {
                PdfReader reader = new PdfReader(file.getPath());
                PdfTextExtractor extractor = new PdfTextExtractor(reader);
                StringBuilder text = new StringBuilder();
                // PdfReader numbers pages from 1, so the loop runs from 1 to getNumberOfPages()
                // and adds a newline after each page.
                for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                    text.append(extractor.getTextFromPage(page)).append('\n');
                }
                reader.close();
                return text.toString();
            }
            // Every other extension goes to POI's extractor factory. A file it cannot handle
            // throws and ends in the empty-string branch below.
            try (POITextExtractor extractor = ExtractorFactory.createExtractor(file)) {
                return extractor.getText();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onClickCallback(View v) {
        // Only the create button is registered with this listener, so any click reaching here
        // means create.
        showDialog(getString(R.string.create_pdf));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // The output lands in an appPdf folder under a generated file name; the tests find
                // it under the app's external files path.
                String path = FileUtil.generateFilePath("/appPdf", ".pdf");
                Document document = new Document();
                try (FileOutputStream out = new FileOutputStream(path)) {
                    PdfWriter.getInstance(document, out);
                    document.open();
                    // The whole text goes in as a single paragraph.
                    document.add(new Paragraph(mText));
                    // Closing the document writes the PDF out before the try block closes the
                    // stream.
                    document.close();
                    emitter.onNext(path);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty path tells accept() that writing failed.
                    emitter.onNext("");
                }
            }

            @Override
            public void accept(String path) {
                dismissDialog();
                // Example: for the path "/x/appPdf/a.pdf" the toast is the saved message holding
                // that path. The tests strip the prefix "PDF saved to " from it to reopen the
                // file.
                ToastUtils.showShort(path.isEmpty() ? getString(R.string.pdf_failed) : getString(R.string.pdf_saved, path));
                finish();
            }
        });
    }
}
