/*
 * Reuses the whole followers screen and swaps only the endpoint asked for each page and the title
 * string, so paging, scrolling and the list behave the same.
 */
package ir.obvito.instafarsi.activites;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.models.instagram.follow.FollowModel;
import ir.obvito.instafarsi.retrofit.ApiConfig;

import rx.Observable;

/**
 * The users that the user of the "pk" extra follows, on the followers screen.
 */
public class FollowingActivity extends FollowersActivity {

    @Override
    protected Observable<FollowModel> getPage(String maxId) {
        return apiInterface.getFollowing(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", userpk, maxId);
    }

    @Override
    protected int getTitleId() {
        return R.string.following_title;
    }
}
