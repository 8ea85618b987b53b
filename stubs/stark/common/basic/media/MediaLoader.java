package stark.common.basic.media;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.media.bean.ImgBean;

/** Stand-in for the maker's basic library (not served): queries the device's media store. */
public class MediaLoader {

    /** Receives one row: name, path, the date column asked for (seconds), size and content URI. */
    public interface Row {
        void add(String name, String path, long date, long size, String uri);
    }

    public static List<AudioBean> loadAudio() {
        List<AudioBean> list = new ArrayList<>();
        query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATE_MODIFIED, null, null, (name, path, date, size, uri) -> list.add(new AudioBean(name, path, date, size, uri)));
        return list;
    }

    public static List<ImgBean> loadImage() {
        List<ImgBean> list = new ArrayList<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATE_MODIFIED, null, null, (name, path, date, size, uri) -> list.add(new ImgBean(name, path, date, size, uri)));
        return list;
    }

    /** Every file of the media store whose MIME type is one of mimeTypes. */
    public static List<MediaInfo> loadDoc(List<String> mimeTypes) {
        List<MediaInfo> list = new ArrayList<>();
        String selection = MediaStore.MediaColumns.MIME_TYPE + " IN (" + String.join(",", Collections.nCopies(mimeTypes.size(), "?")) + ")";
        query(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATE_MODIFIED, selection, mimeTypes.toArray(new String[0]), (name, path, date, size, uri) -> list.add(new MediaInfo(name, path, date, size, uri)));
        return list;
    }

    /** Queries table, newest first by dateColumn, handing each row to row. */
    public static void query(Uri table, String dateColumn, String selection, String[] args, Row row) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, dateColumn, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = Utils.getApp().getContentResolver().query(table, projection, selection, args, dateColumn + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                row.add(cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getLong(4), ContentUris.withAppendedId(table, cursor.getLong(0)).toString());
            }
        }
    }
}
