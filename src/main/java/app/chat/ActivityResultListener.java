/*
 * Callback for handing an activity's request code, result code and intent to another object.
 */
package app.chat;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
