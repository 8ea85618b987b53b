package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device's media store, which Robolectric lacks; the start run and the tests
 * register it under the authority "media". One table of files answers
 * content://media/external/{images,audio,video}/media[/id] and content://media/external/file[/id].
 */
public class MediaStoreProvider extends ContentProvider {
    private static final List<String> KINDS = Arrays.asList("file", "images", "audio", "video");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // In memory: rows are lost with this provider, unlike the device's persistent store.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, date_added INTEGER,"
                + " date_modified INTEGER, _size INTEGER, mime_type TEXT, media_type INTEGER)");
        return true;
    }

    /** media_type of the URI's kind: 1 images, 2 audio, 3 video, 0 for all files. */
    private static int mediaType(Uri uri) {
        return KINDS.indexOf(uri.getPathSegments().get(1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        if (mediaType(uri) > 0) {
            where.add("media_type = ?");
            args.add(String.valueOf(mediaType(uri)));
        }
        if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            where.add("_id = ?");
            args.add(uri.getLastPathSegment());
        }
        if (selection != null) {
            where.add("(" + selection + ")");
            args.addAll(Arrays.asList(selectionArgs == null ? new String[0] : selectionArgs));
        }
        return db.query("files", projection, where.isEmpty() ? null : String.join(" AND ", where),
                args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (mediaType(uri) > 0) {
            values.put("media_type", mediaType(uri));
        }
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and returns 0; Android's media store deletes the matching rows and
        // returns their count.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates nothing and returns 0; the real store updates matching rows.
        return 0;
    }
}
