/*
 * Mutable record of one download's type, name, length, source URL and path.
 */
package download;

public final class DownloadRecord {
    public int type;
    public String name;
    public long length;
    public String sourceUrl;
    public String path;
}
