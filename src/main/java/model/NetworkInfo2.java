/*
 * Holds thirteen values set only through the constructors: id, title, type, size, path, MIME type,
 * hash, state, progress, URL, host, label and flags. The class has no setters, so an instance
 * keeps the values it was built with, and they are read back through getters.
 */
package model;

public class NetworkInfo2 {

    private int id;
    private String title;
    private int type;
    private int size;
    private String path;
    private String mimeType;
    private String hash;
    private int state;
    private int progress;
    private String url;
    private String host;
    private String label;
    private int flags;

    /**
     * Arguments are taken in field order. Size, state and progress are ints, so they cannot hold
     * values above Integer.MAX_VALUE.
     */
    public NetworkInfo2(int id, String title, int type, int size, String path, String mimeType, String hash,
                                 int state, int progress, String url, String host, String label, int flags) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.size = size;
        this.path = path;
        this.mimeType = mimeType;
        this.hash = hash;
        this.state = state;
        this.progress = progress;
        this.url = url;
        this.host = host;
        this.label = label;
        this.flags = flags;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getHash() {
        return hash;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }

    public int getFlags() {
        return flags;
    }

    public String getLabel() {
        return label;
    }

    public String getHost() {
        return host;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Every int field becomes -1 and every String null, so the numbers differ from the 0 that an
     * int field would hold by default.
     */
    public NetworkInfo2()
    {
        this.id = -1;
        this.title = null;
        this.type = -1;
        this.size = -1;
        this.path = null;
        this.mimeType = null;
        this.hash = null;
        this.state = -1;
        this.progress = -1;
        this.url = null;
        this.host = null;
        this.label = null;
        this.flags = -1;
    }
}
