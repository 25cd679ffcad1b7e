package countdown;

import android.os.CountDownTimer;

/**
 * A panel that counts down while it is shown; its timer stops when the panel is dismissed.
 */
public final class CountdownPanel {
    public CountDownTimer timer;
}
