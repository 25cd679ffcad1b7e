package app.login;

import android.view.View;

import com.linecorp.linesdk.widget.LoginButton;

/**
 * Passes a click to the LoginButton's own listener, then to an optional extra listener.
 */
public final class LoginButtonClickListener implements View.OnClickListener {
    public final LoginButton button;
    public final View.OnClickListener listener;

    public LoginButtonClickListener(LoginButton button, View.OnClickListener listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The button's own handler always runs before the extra listener.
        this.button.e.onClick(view);
        // A null extra listener is allowed. Only the button's handler then runs.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
