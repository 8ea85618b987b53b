package com.stark.docviewer.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/** Stand-in for the maker's document viewer library (not served): hands the document to the device's viewer. */
public class DocViewUtil {

    public static void showWithFileUri(Context context, String uri) {
        Uri data = Uri.parse(uri);
        String type = "content".equals(data.getScheme()) ? context.getContentResolver().getType(data)
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri).toLowerCase());
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(data, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
