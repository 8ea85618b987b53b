package com.stark.picselect.entity;

import stark.common.basic.media.MediaInfo;

/** Stand-in for the maker's picture-select library (not served): one picture or video. */
public class SelectMediaEntity extends MediaInfo {

    /** dateAdded in seconds, as the media store keeps it. */
    public SelectMediaEntity(String mediaName, String path, long dateAdded, long size, String uri) {
        super(mediaName, path, dateAdded, size, uri);
    }

    public String getMediaName() {
        return getName();
    }

    public long getDateAdded() {
        return getDateModified();
    }
}
