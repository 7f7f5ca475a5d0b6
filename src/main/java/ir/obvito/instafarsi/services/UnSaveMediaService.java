/*
 * Unsaves the post in the "mediaId" extra through api.unsave, using the body that MediaService
 * builds.
 */
package ir.obvito.instafarsi.services;

import ir.obvito.instafarsi.models.instagram.status.StatusModel;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiInterface;

import okhttp3.RequestBody;

import rx.Observable;

public class UnSaveMediaService extends MediaService {
    @Override
    protected Observable<StatusModel> send(ApiInterface api, String mediaId, RequestBody body) {
        return api.unsave(ApiConfig.userAgent, contentType, mediaId, body);
    }
}
