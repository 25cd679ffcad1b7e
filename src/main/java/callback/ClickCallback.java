package callback;

import android.view.View;

/**
 * Receives the click of the title button of the conversation list when it is not in edit mode.
 */
public interface ClickCallback {
    void onClick(View view);
}
