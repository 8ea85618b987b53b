package o4;

import android.content.Context;
import android.provider.MediaStore;

import com.stark.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;

import stark.common.basic.media.MediaLoader;

/** Stand-in for the maker's picture-select library (not served): loads pictures (1) or videos (2). */
public class a_2 {
    public static ArrayList<SelectMediaEntity> a(Context context, int type) {
        ArrayList<SelectMediaEntity> list = new ArrayList<>();
        MediaLoader.query(type == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.DATE_ADDED, null, null, (name, path, date, size, uri) -> list.add(new SelectMediaEntity(name, path, date, size, uri)));
        return list;
    }
}
