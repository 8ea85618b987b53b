package com.stark.docviewer.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the maker's document viewer library (not served): hands the document, with
 * the MIME type its provider gives, to the device's viewer.
 */
public class DocViewUtil {

    public static void showWithFileUri(Context context, String uri) {
        Uri data = Uri.parse(uri);
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(data, context.getContentResolver().getType(data))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
