/*
 * Declares the HTTP calls that Retrofit turns into requests against the base chosen in
 * ApiProvider.initInterface. Gson maps each reply into the model named in the return type. Most
 * calls return an RxJava Observable, which sends nothing until it is subscribed or blocked on.
 * Paged calls take maxId from the previous page's next_max_id. Retrofit leaves out a query
 * parameter whose value is null.
 */
package ir.obvito.instafarsi.retrofit;

import ir.obvito.instafarsi.models.instagram.comments.CommentModel;
import ir.obvito.instafarsi.models.instagram.follow.FollowModel;
import ir.obvito.instafarsi.models.instagram.friendship.FriendShipModel;
import ir.obvito.instafarsi.models.instagram.login.LoginModel;
import ir.obvito.instafarsi.models.instagram.media.MediaModel;
import ir.obvito.instafarsi.models.instagram.myfeed.UserFeeds;
import ir.obvito.instafarsi.models.instagram.profilepic.ProfileModel;
import ir.obvito.instafarsi.models.instagram.searchresult.hashtag.HashtagResultModel;
import ir.obvito.instafarsi.models.instagram.status.StatusModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The API's calls. A null maxId asks for the first page.
 */
public interface ApiInterface {

    /**
     * Returns the whole Response rather than just the body, so the caller can read the status code
     * and the headers, such as the cookies, beside the LoginModel.
     */
    @POST("accounts/login/")
    Observable<Response<LoginModel>> login(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                           @Body RequestBody body);

    @GET
    Call<ResponseBody> getUserPk(@Url String url);

    /**
     * This is the only Observable call without the User-Agent and Content-Type header parameters.
     */
    @GET("users/{pk}/info/")
    Observable<ProfileModel> getProfileInfo(@Path("pk") String pk);

    @GET("friendships/show/{pk}/")
    Observable<FriendShipModel> getFriendship(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                              @Path("pk") String pk);

    /**
     * This uses the same path as getUserFeed but has no max_id parameter, so it always asks for
     * the first page.
     */
    @GET("feed/user/{pk}/")
    Observable<UserFeeds> getUserFeedFirst(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                           @Path("pk") String pk);

    @GET("feed/user/{pk}/")
    Observable<UserFeeds> getUserFeed(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                      @Path("pk") String pk, @Query("max_id") String maxId);

    /**
     * The media info is fetched with a POST that carries a form body, not with a GET.
     */
    @POST("media/{mediaId}/info/")
    Observable<MediaModel> getMediaInfo(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                        @Path("mediaId") String mediaId, @Body RequestBody body);

    @GET("media/{mediaId}/comments/")
    Observable<CommentModel> getComments(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                         @Path("mediaId") String mediaId, @Query("max_id") String maxId);

    @POST("media/{mediaId}/like/")
    Observable<StatusModel> like(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                 @Path("mediaId") String mediaId, @Body RequestBody body);

    @POST("media/{mediaId}/unlike/")
    Observable<StatusModel> unlike(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                   @Path("mediaId") String mediaId, @Body RequestBody body);

    @POST("media/{mediaId}/save/")
    Observable<StatusModel> save(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                 @Path("mediaId") String mediaId, @Body RequestBody body);

    @POST("media/{mediaId}/unsave/")
    Observable<StatusModel> unsave(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                   @Path("mediaId") String mediaId, @Body RequestBody body);

    @POST("media/{mediaId}/comment/")
    Observable<StatusModel> comment(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                    @Path("mediaId") String mediaId, @Body RequestBody body);

    /**
     * Both ids fill the path. For example, mediaId 12 and commentId 34 give
     * media/12/comment/34/delete/.
     */
    @POST("media/{mediaId}/comment/{commentId}/delete/")
    Observable<StatusModel> deleteComment(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                          @Path("mediaId") String mediaId, @Path("commentId") String commentId,
                                          @Body RequestBody body);

    @POST("media/{mediaId}/delete/")
    Observable<StatusModel> deleteMedia(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                        @Path("mediaId") String mediaId, @Body RequestBody body);

    /**
     * The reply is parsed into HashtagResultModel, whose items are shaped like the hashtag Item.
     */
    @GET("feed/tag/{tag}/")
    Observable<HashtagResultModel> getTagFeed(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                              @Path("tag") String tag, @Query("max_id") String maxId);

    /**
     * getFollowers and getFollowing share FollowModel and page the same way through max_id.
     */
    @GET("friendships/{pk}/followers/")
    Observable<FollowModel> getFollowers(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                         @Path("pk") String pk, @Query("max_id") String maxId);

    @GET("friendships/{pk}/following/")
    Observable<FollowModel> getFollowing(@Header("User-Agent") String userAgent, @Header("Content-Type") String contentType,
                                         @Path("pk") String pk, @Query("max_id") String maxId);
}
