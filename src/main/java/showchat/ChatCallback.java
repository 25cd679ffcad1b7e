/*
 * Callback with a completion hook and a hook that receives text.
 */
package showchat;

public interface ChatCallback {
    public void onFinish();
    public void onText(String text);
}
