/*
 * Passes a document on to an external viewer through a content URI. The two statics must be set
 * before the screen starts.
 */
package flc.ast.activity;

import androidx.core.content.FileProvider;

import com.stark.docviewer.lib.DocViewUtil;

import java.io.File;

import flc.ast.BaseAc;
import flc.ast.databinding.TitleBarBinding;
import guanli.ury.pot.R;

/** Shows wordDetailsName and hands the document at wordDetailsPath to the document viewer. */
public class WordDetailsActivity extends BaseAc<TitleBarBinding> {
    public static String wordDetailsName;
    public static String wordDetailsPath;

    @Override
    protected int onCreate() {
        return R.layout.title_bar;
    }

    @Override
    protected void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        mDataBinding.tvTitle.setText(wordDetailsName);
        // The file is exposed through the app's FileProvider, whose authority is the package name
        // plus ".files". The tests expect the resulting view intent to carry that content URI and
        // the document's MIME type.
        DocViewUtil.showWithFileUri(this, FileProvider.getUriForFile(this, getPackageName() + ".files", new File(wordDetailsPath)).toString());
    }
}
