/*
 * Bridges the Facebook SDK to SocialProvider. share posts a link through ShareDialog, and login
 * runs a fresh read-permission login through LoginManager; both are registered on the shared
 * callbackManager. Both calls read the activity and callbackManager fields, so those need to be
 * assigned first. The host activity also has to pass its results into onActivityResult so that
 * callbackManager can dispatch them.
 */
package app.social;

import app.dialog.TaggedHolder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import app.misc.helpers.VariantHolder;

import java.util.Arrays;

import app.api.HolaApiClient;

import app.dispatch3.MultiModeHandler;

import app.dispatch2.CallbackHandler;

public final class FacebookShareHelper implements SocialProvider {
    public Activity activity;
    public CallbackManager callbackManager;
    public CallbackHandler loginCallback;
    public VariantHolder loginListener;
    public MultiModeHandler shareListener;


    @Override
    public void setPresenter(MultiModeHandler share) {
        this.shareListener = share;
    }

    @Override
    public void setListener(VariantHolder listener) {
        this.loginListener = listener;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void share(TaggedHolder share) {
        ShareDialog shareDialog = new ShareDialog(this.activity);
        // Share outcomes reach loginCallback through callbackManager under request code 10010.
        shareDialog.registerCallback(this.callbackManager, this.loginCallback, 10010);
        // When the dialog cannot show link content, the call returns without sharing and without
        // notifying anyone.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // tertiary becomes the link, and the quote is primary and secondary joined by a
            // newline. Each is cast to String, so a value of another type throws
            // ClassCastException.
            ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse((String) share.tertiary)).setQuote(((String) share.primary) + "\n" + ((String) share.secondary)).build();
            shareDialog.show(linkContent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login() {
        LoginManager.getInstance().registerCallback(this.callbackManager, new HolaApiClient(this, 14));
        // Logging out first drops any existing session, so the login flow always starts over.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList(new String[]{"public_profile"}));
    }
}
