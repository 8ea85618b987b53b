package stark.common.basic.media.bean;

import stark.common.basic.media.MediaInfo;

/** Stand-in for the maker's basic library (not served): a media-store row of its kind. */
public class AudioBean extends MediaInfo {
    public AudioBean(String name, String path, long dateModified, long size, String uri) {
        super(name, path, dateModified, size, uri);
    }
}
