/*
 * Displays a stored image by decoding the file directly. Both static fields must be set before the
 * screen starts.
 */
package flc.ast.activity;

import android.graphics.BitmapFactory;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivitySeePicBinding;
import guanli.ury.pot.R;

/** Shows the picture at seePicUrl under the title seePicTitle. */
public class SeePicActivity extends BaseAc<ActivitySeePicBinding> {
    public static String seePicUrl;
    public static String seePicTitle;

    @Override
    protected int onCreate() {
        return R.layout.activity_see_pic;
    }

    @Override
    protected void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        mDataBinding.tvTitle.setText(seePicTitle);
        // decodeFile returns null for a file it cannot decode, and the view then shows no image.
        mDataBinding.ivSeePic.setImageBitmap(BitmapFactory.decodeFile(seePicUrl));
    }
}
