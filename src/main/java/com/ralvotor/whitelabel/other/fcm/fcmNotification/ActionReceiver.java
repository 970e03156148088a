/*
 * Handles taps on notification action buttons. Each broadcast first closes the notification tray.
 * An intent action of "share" builds share text and opens a chooser; any other action fetches a
 * post from the API and adds it to bookmarks. Both paths read their inputs from a Bundle stored
 * under the extra "bundle" and do nothing if it is absent. Outcomes of the save path are reported
 * with toasts.
 */
package com.ralvotor.whitelabel.other.fcm.fcmNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvotor.whitelabel.FeedActivities.BookmarkStore;
import com.ralvotor.whitelabel.feed.AppConfig;
import com.ralvotor.whitelabel.feed.FeedItem;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.helper.ShareTextFactory;
import com.ralvotor.whitelabel.other.request.ApiRequester;

import org.json.JSONObject;

public class ActionReceiver extends BroadcastReceiver {

    private void handleShareAction(Context context, Intent intent) {

        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {

            String type = bundle.getString("type");
            String message = bundle.getString("message");
            String weblink = bundle.getString("weblink");
            String shareUrl = bundle.getString("shareUrl");

            if (type != null) {

                String text = "";
                // Type names are compared ignoring case. Example for these three types when share
                // text is not hidden: message "Hi", shareUrl "u", weblink "w" gives "Hi\nu\n\n" +
                // app share text + "\n" + shareLink. A non-empty shareUrl wins over weblink, and
                // if both are empty no link line is added.
                if (type.equalsIgnoreCase("post_promotion") || type.equalsIgnoreCase("breaking_news") || type.equalsIgnoreCase("general")) {
                    if (AppConfig.getInstance(context).appSettings.shareSettings.hideShareText){
                        text = "";
                    } else {
                        text = message + "\n";
                        if (Helper.isNotEmpty(shareUrl)){
                            text += (shareUrl+"\n\n");
                        } else if (Helper.isNotEmpty(weblink)){
                            text += (weblink+"\n\n");
                        }
                        text += (Helper.getAppShareText(context) + "\n" + AppConfig.getInstance(context).shareLink);
                    }

                } else if (type.equalsIgnoreCase("livetv_promotion")) {

                    if (AppConfig.getInstance(context).appSettings.shareSettings.hideShareText){
                        text = "";
                    } else {
                        // If no live TV entry is configured, the text starts with just the blank
                        // line.
                        text = ((AppConfig.getInstance(context).getLiveTv() != null) ? AppConfig.getInstance(context).getLiveTv().title : "") + "\n\n";
                        text += Helper.getAppShareText(context);
                        text += "\n" + AppConfig.getInstance(context).shareLink;
                    }
                } else if (type.equalsIgnoreCase("TITLE_PROMOTION")) {
                    // Title promotions build their own text and subject and share through
                    // Helper.share, then return, so they skip shareText below.
                    String titleId = bundle.getString("titleId");
                    text = ShareTextFactory.getText(message, titleId, context);
                    String subject = ShareTextFactory.getSubject(message, titleId, context);
                    Helper.share(text, subject, context);
                    return;
                } else {
                    // Unknown types return without opening any share UI.
                    return;
                }

                shareText(text, message, context);
            }

        }
    }

    private void savePost(final Context context, final String postId, final BookmarkStore bookmarkStore) {

        // Example: postBaseUrl + "42" + "/token/" + apiToken + "/object/full". postId is inserted
        // as given.
        String url = AppConfig.postBaseUrl + postId + "/token/" + AppConfig.getInstance(context).apiToken + "/object/full";
        // The "Saving post..." toast appears before the request is sent, so the user gets feedback
        // while the network call is pending.
        showToast("Saving post...", context);

        ApiRequester.getInstance(context).getJson(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (response != null) {
                    try {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            JSONObject data = response.getJSONObject("data");
                            FeedItem item = new FeedItem(data);

                            boolean isAlreadyInBookmarks = bookmarkStore.contains(postId);
                            // A post is matched by its id, so saving the same post twice leaves a
                            // single bookmark.
                            if (isAlreadyInBookmarks){
                                Toast.makeText(context, "Already in bookmarks", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(context, "Added to bookmarks", Toast.LENGTH_SHORT).show();
                            bookmarkStore.add(item);

                        } else {
                            showToast("Unable To Save", context);
                        }
                        // Returning here keeps a handled response from falling through to the
                        // failure toast below. That toast is reached only on a null response or an
                        // exception.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showToast("Unable To Save", context);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("Unable To Save", context);
            }
        }, true);
    }

    private void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private void shareText(String text, String subject, Context context) {

        Intent txtIntent = new Intent(Intent.ACTION_SEND);
        txtIntent.putExtra(Intent.EXTRA_TEXT, text);
        txtIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        txtIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(txtIntent, "Share via...");
        // A BroadcastReceiver's context is not an Activity, so Android requires NEW_TASK to start
        // the chooser from it.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private void handlePostAction(final Context context, Intent intent) {

        final BookmarkStore bookmarkStore = BookmarkStore.getInstance(context);
        Bundle bundle = intent.getBundleExtra("bundle");

        if (bundle != null) {
            String postId = bundle.getString("postId");
            savePost(context, postId, bookmarkStore);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // This is used to close the notification tray
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // The action is matched ignoring case, and every action other than "share" is treated as a
        // save-post request.
        if (intent.getAction().equalsIgnoreCase("share")) {


            /**
             * Handle Share Action Button Clicks
             */
            handleShareAction(context, intent);

        } else {


            /**
             * Handle Posts Action Button Clicks
             */
            handlePostAction(context, intent);
        }
    }
}
