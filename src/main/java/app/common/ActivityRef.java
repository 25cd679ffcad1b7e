package app.common;

import android.app.Activity;
import android.content.Intent;

import app.dialog.TaggedHolder;
import app.dispatch3.MultiModeHandler;
import app.misc.helpers.VariantHolder;
import app.social.SocialProvider;

/**
 * Share type 8: shares through the system share sheet of the activity. It carries no account, so
 * it cannot log in.
 */
public final class ActivityRef implements SocialProvider {
    public Activity activity;
    public MultiModeHandler presenter;
    public VariantHolder listener;

    @Override
    public void login() {
        throw new UnsupportedOperationException("The system share sheet has no login");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The share sheet is started without a request code, so no result belongs to it.
    }

    @Override
    public boolean isSupported() {
        return activity != null;
    }

    @Override
    public void setListener(VariantHolder variantHolder) {
        this.listener = variantHolder;
    }

    @Override
    public void setPresenter(MultiModeHandler multiModeHandler) {
        this.presenter = multiModeHandler;
    }

    /** Title, text and link (primary, secondary, tertiary) go out as one text, one per line. */
    @Override
    public void share(TaggedHolder content) {
        StringBuilder text = new StringBuilder();
        Object[] parts = {content.primary, content.secondary, content.tertiary};
        for (Object part : parts) {
            if (part != null && String.valueOf(part).length() > 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (content.primary != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, String.valueOf(content.primary));
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
