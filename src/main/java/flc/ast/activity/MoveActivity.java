/*
 * Browses folders under external storage and applies one file operation to a list of paths handed
 * over in a static field before the screen starts. current is the folder shown and folders the
 * list behind the rows; open() replaces both together. getPathList() and transfer() are the hooks
 * a subclass overrides to change the source list and the operation. Transfers run in the
 * background, and the screen closes only after the loop over every path ends.
 */
package flc.ast.activity;

import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityMoveBinding;
import guanli.ury.pot.R;
import io.reactivex.rxjava3.core.ObservableEmitter;
import stark.common.basic.utils.RxUtil;

/**
 * Folder chooser from the storage root down: a tap enters a subfolder, the parent button goes up
 * (never above the root), confirm moves every path of movePathList into the shown folder and
 * finishes with RESULT_OK. CopyActivity is the same screen copying instead.
 */
public class MoveActivity extends BaseAc<ActivityMoveBinding> {
    public static List<String> movePathList;
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * The folder shown. Confirm places files here, and the parent button climbs from it.
     */
    private File current;
    /**
     * Same order as the names given to the rows, so a row position indexes straight into it.
     */
    private List<File> folders;

    @Override
    protected int onCreate() {
        return R.layout.activity_move;
    }

    @Override
    protected void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.btnMoveCancel.setOnClickListener(this);
        mDataBinding.btnMoveParent.setOnClickListener(this);
        mDataBinding.btnMoveConfirm.setOnClickListener(this);
        mDataBinding.lvMoveFolder.setOnItemClickListener((parent, view, position, id) -> open(folders.get(position)));
    }

    @Override
    protected void initData() {
        open(root);
    }

    private void open(File folder) {
        current = folder;
        mDataBinding.tvTitle.setText(folder.getPath());
        // Keeps only directories, so plain files never show and cannot be entered.
        folders = FileUtils.listFilesInDirWithFilter(folder, File::isDirectory);
        List<String> names = new ArrayList<>();
        for (File file : folders) {
            names.add(file.getName());
        }
        mDataBinding.lvMoveFolder.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onClickCallback(View v) {
        if (v == mDataBinding.btnMoveParent) {
            // Compared with the storage root so the parent button stops there; at the root a tap
            // does nothing.
            if (!current.equals(root)) {
                open(current.getParentFile());
            }
        } else if (v == mDataBinding.btnMoveConfirm) {
            RxUtil.create(new RxUtil.Callback<Boolean>() {
                @Override
                public void doBackground(ObservableEmitter<Boolean> emitter) {
                    for (String path : getPathList()) {
                        // Each file keeps its name in the shown folder. Example:
                        // "/storage/x/a.txt" with current "/storage/dest" goes to
                        // "/storage/dest/a.txt".
                        transfer(path, new File(current, new File(path).getName()).getPath());
                    }
                    emitter.onNext(true);
                }

                @Override
                public void accept(Boolean result) {
                    // RESULT_OK lets the calling screen tell a finished transfer from a cancel.
                    // The back and cancel buttons reach the else branch and finish without setting
                    // it.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Source paths for confirm; CopyActivity returns its own static list here.
     */
    protected List<String> getPathList() {
        return movePathList;
    }

    /**
     * The operation applied to each path; CopyActivity copies instead.
     */
    protected void transfer(String srcPath, String destPath) {
        FileUtils.move(srcPath, destPath);
    }
}
