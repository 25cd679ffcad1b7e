/*
 * Contract for a social backend: set a listener and a presenter, call login or share, and forward
 * the activity's results through onActivityResult.
 */
package app.social;

import app.dialog.TaggedHolder;

import android.content.Intent;

import app.misc.helpers.VariantHolder;

import app.dispatch3.MultiModeHandler;

public interface SocialProvider {
    void login();

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    boolean isSupported();

    void setListener(VariantHolder variantHolder);

    void setPresenter(MultiModeHandler multiModeHandler);

    void share(TaggedHolder taggedHolder);
}
