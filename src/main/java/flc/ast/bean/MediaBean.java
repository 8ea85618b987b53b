/*
 * Holds one file row for the list screens. The selection is kept on the bean itself, so it
 * survives rebinding.
 */
package flc.ast.bean;

/** One listed file: name, path, formatted time, size in bytes, URI, and whether it is selected. */
public class MediaBean {
    /**
     * Mutable, like path, so a rename can update the row in place.
     */
    private String name;
    private String path;
    /**
     * Already formatted for display; the list shows it as it is.
     */
    private final String time;
    /**
     * Bytes, formatted only when shown.
     */
    private final long size;
    private final String uri;
    /**
     * False until the user selects the row.
     */
    private boolean selected;

    public MediaBean(String name, String path, String time, long size, String uri) {
        this.name = name;
        this.path = path;
        this.time = time;
        this.size = size;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }

    public String getUri() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
