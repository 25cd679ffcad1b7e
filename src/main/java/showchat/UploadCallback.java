/*
 * Reports uploads: success carries a type and two URLs, failure only the type.
 */
package showchat;

public interface UploadCallback {
    public void onSuccess2(int type, String url1, String url2);
    public void onFailed(int type);
}
