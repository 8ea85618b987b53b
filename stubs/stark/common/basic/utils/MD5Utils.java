package stark.common.basic.utils;

import com.blankj.utilcode.util.EncryptUtils;

/** Stand-in for the maker's basic library (not served). */
public class MD5Utils {

    /** The middle 16 hex digits of the string's MD5. */
    public static String strToMd5By16(String text) {
        return EncryptUtils.encryptMD5ToString(text).substring(8, 24).toLowerCase();
    }
}
