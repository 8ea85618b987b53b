/*
 * Adds the video view to the shared title bar views of the player screen.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.VideoView;

import guanli.ury.pot.R;

/** Views of activity_see_video. */
public class ActivitySeeVideoBinding extends TitleBarBinding {
    public final VideoView vvSeeVideo;

    public ActivitySeeVideoBinding(View root) {
        super(root);
        vvSeeVideo = root.findViewById(R.id.vvSeeVideo);
    }
}
