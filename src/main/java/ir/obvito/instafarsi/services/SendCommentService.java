/*
 * Adds the comment fields to MediaService's common query, then posts it to the comment endpoint.
 */
package ir.obvito.instafarsi.services;

import android.content.Intent;

import ir.obvito.instafarsi.models.instagram.status.StatusModel;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiInterface;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Sends the "Comments" extra as a comment on the post, as a reply when "targetId" names a comment.
 */
public class SendCommentService extends MediaService {
    @Override
    protected void putQuery(JSONObject query, Intent intent) throws JSONException {
        // org.json removes a key whose value is null, so a missing "Comments" extra sends no
        // comment_text.
        query.put("comment_text", intent.getStringExtra("Comments"));
        String targetId = intent.getStringExtra("targetId");
        // Both a null and an empty "targetId" send a plain comment. Any other value makes the
        // comment a reply to that comment.
        if (targetId != null && !targetId.isEmpty())
            query.put("replied_to_comment_id", targetId);
    }

    @Override
    protected Observable<StatusModel> send(ApiInterface api, String mediaId, RequestBody body) {
        return api.comment(ApiConfig.userAgent, contentType, mediaId, body);
    }
}
