package flc.ast.activity;

import com.blankj.utilcode.util.FileUtils;

import java.util.List;

/** The folder chooser of MoveActivity, copying the paths of copyPathList instead of moving them. */
public class CopyActivity extends MoveActivity {
    /**
     * Set by the caller before starting. It is read on the background thread at confirm.
     */
    public static List<String> copyPathList;

    @Override
    protected List<String> getPathList() {
        return copyPathList;
    }

    @Override
    protected void transfer(String srcPath, String destPath) {
        FileUtils.copy(srcPath, destPath);
    }
}
