package stark.common.basic.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the maker's basic library (not served): onGranted runs only while the app holds the
 * all-files permission; otherwise the description is shown and the system screen granting it opens.
 */
public class StkPermissionHelper {
    private String desc;
    private ACallback callback;

    public static StkPermissionHelper reqManageExternalStoragePermission() {
        return new StkPermissionHelper();
    }

    public StkPermissionHelper reqPermissionDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) {
            callback.onGranted();
            return;
        }
        ToastUtils.showLong(desc);
        Utils.getApp().startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + Utils.getApp().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public abstract static class ACallback {
        public abstract void onGranted();
    }
}
