/*
 * Plays a local media file in a VideoView. Both statics must be set before the screen starts, and
 * the tests route audio files here too.
 */
package flc.ast.activity;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivitySeeVideoBinding;
import guanli.ury.pot.R;

/** Plays the video or audio file at seeVideoPath under the title seeVideoTitle. */
public class SeeVideoActivity extends BaseAc<ActivitySeeVideoBinding> {
    public static String seeVideoPath;
    public static String seeVideoTitle;

    @Override
    protected int onCreate() {
        return R.layout.activity_see_video;
    }

    @Override
    protected void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        mDataBinding.tvTitle.setText(seeVideoTitle);
        mDataBinding.vvSeeVideo.setVideoPath(seeVideoPath);
        // Called right after setting the path, so playback begins as soon as the view has prepared
        // the file.
        mDataBinding.vvSeeVideo.start();
    }
}
