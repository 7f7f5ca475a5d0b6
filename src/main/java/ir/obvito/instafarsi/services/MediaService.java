/*
 * Sends a form POST about one post on behalf of the signed-in account. onHandleIntent runs on the
 * IntentService worker thread. It puts the common fields into a JSON query, lets putQuery add
 * more, and encodes the query through ApiBuilder. It then passes the result to send, which each
 * subclass points at its own ApiInterface call. The reply is discarded, and any failure is only
 * logged.
 */
package ir.obvito.instafarsi.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import ir.obvito.instafarsi.models.instagram.status.StatusModel;
import ir.obvito.instafarsi.retrofit.ApiBuilder;
import ir.obvito.instafarsi.retrofit.ApiInterface;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.Config;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Sends one call of the signed-in account about the post in the "mediaId" extra, off the main
 * thread; each service names its call.
 */
public abstract class MediaService extends IntentService {
    /**
     * This is passed as the Content-Type header by every subclass's send.
     */
    static final String contentType = "application/x-www-form-urlencoded;charset=UTF-8";

    public MediaService() {
        super("MediaService");
    }

    /**
     * This must return the Observable without subscribing to it; onHandleIntent blocks on it.
     */
    protected abstract Observable<StatusModel> send(ApiInterface api, String mediaId, RequestBody body);

    /**
     * This is a hook that runs after the common keys are set, so a subclass can add keys or
     * overwrite them. By default it adds nothing.
     */
    protected void putQuery(JSONObject query, Intent intent) throws JSONException {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String mediaId = intent.getStringExtra("mediaId");
            JSONObject query = new JSONObject();
            // The common fields are the stored UUID, the user pk, the token from Config.getTData()
            // and the media id.
            query.put("_uuid", Config.getUuId());
            query.put("_uid", Config.userPk);
            query.put("_csrftoken", Config.getTData());
            query.put("media_id", mediaId);
            putQuery(query, intent);
            // initInterface(true, false) adds the session cookies and uses the API base.
            // toBlocking().first() waits for the reply, so one intent finishes before the worker
            // takes the next.
            send(ApiProvider.initInterface(true, false), mediaId,
                    ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(query.toString()))).toBlocking().first();
        } catch (Exception e) {
            // Any failure is logged under the subclass's simple name and dropped, for example a
            // JSON error, a network error or an empty reply. The action is not retried.
            Log.e(Config.tag, getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
