/*
 * Shows one account's profile page, chosen by the "username" extra: header counts, a bio with
 * clickable tags, mentions and links, the profile photos, and the media feed as a grid, a list or
 * one large photo. Loading is a chain of network calls, and each call starts the next only on
 * success. getUserPk finds the numeric id and getInfo fills the header. getFeed then loads the
 * first page, directly for a public profile, or after getFriendship confirms that the signed-in
 * account follows a private one. Later pages come from loadMore when the scroll view reaches its
 * bottom, with max_next_id, hasMore and isLoading as the shared paging state. Both adapters are
 * built over the same feedItems list, so appending to it and notifying both keeps the grid and the
 * list in step.
 */
package ir.obvito.instafarsi.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bachors.wordtospan.WordToSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.adapters.UserFeedAdapter;
import ir.obvito.instafarsi.adapters.UserFeedGridAdapter;
import ir.obvito.instafarsi.dialogs.UserAction;
import ir.obvito.instafarsi.models.instafarsi.localfeed.LocalFeedModel;
import ir.obvito.instafarsi.models.instagram.friendship.FriendShipModel;
import ir.obvito.instafarsi.models.instagram.myfeed.UserFeeds;
import ir.obvito.instafarsi.models.instagram.profilepic.ProfileModel;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiInterface;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.services.LikeService;
import ir.obvito.instafarsi.utility.app.AdMobTools;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.instafarsi.utility.widget.DividerItemDecorationTransparent;
import ir.obvito.utility.DevTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each instance loads its own profile. A mention tapped in the bio starts a new instance of this
 * same activity rather than reloading this one.
 */
public class MentionActivity extends Activity {

    /**
     * Spinner shown during the first load. The callbacks that end the loading chain hide it,
     * whether they succeed or fail.
     */
    ProgressBar progressBar;


    /**
     * List-mode adapter. It stays null until the first feed page arrives, and loadMore reads null
     * as "nothing to page yet".
     */
    UserFeedAdapter adapter;
    /**
     * Grid-mode adapter, created together with adapter over the same feedItems, so it is null
     * whenever adapter is.
     */
    UserFeedGridAdapter gridAdapter;
    /**
     * Each page's items are appended here in arrival order. Both adapters are given this same list
     * object.
     */
    ArrayList<LocalFeedModel> feedItems;
    ApiInterface apiInterface;
    /**
     * Used by recycleSingel for list mode. gridLayout below lays recycleGrid out in three columns.
     */
    LinearLayoutManager verticalLayout;
    GridLayoutManager gridLayout;
    RecyclerView recycleGrid, recycleSingel;
    CircleImageView imgProfile;
    ImageView imgMaxProfile;
    TextView lblTitle, lblUserOption, lblBack, lblFollowingTitle, lblFollowingCount, lblFollowersTitle, lblFollowersCount, lblMediaTitle, lblMediaCount, lblScreenShut,
            lblDownload, lblGridMode, lblListMode, lblImgProfileMax, lblPrivate, lblBio;
    /**
     * Shown only in zoom mode (viewMode 2). Grid and list modes hide it.
     */
    RelativeLayout linPhoto, relTabs;
    /**
     * Holds the whole page and stays hidden until the first page or the private notice is ready.
     * Its scroll listener drives paging.
     */
    NestedScrollView nestedScrollView;
    //use for change mode and 2 means zoom mode
    int viewMode = 0;
    /**
     * Paging cursor from the last page. When empty, getFeed asks for the first page; otherwise it
     * asks for the page after this cursor.
     */
    String max_next_id = "";
    /**
     * Numeric account id as text, set by getUserPk. It is empty until then, and the later
     * requests, the download button and the options button all send it.
     */
    String userpk = "";
    String username = "";
    /**
     * Copied from the last page's more-available flag. loadMore stops asking for pages once it is
     * false.
     */
    boolean hasMore = true;
    /**
     * Set while a later page is on its way, so that one page is asked for at a time.
     */
    boolean isLoading = false;
    /**
     * Gates the screenshot button. It is set once the first page is shown or the private notice is
     * up, and nothing clears it again.
     */
    boolean isFullLoaded = false;


    /**
     * Binds the views, sets fonts and click handlers, and starts the loading chain with getUserPk
     * as its last step, after every view the callbacks touch is bound.
     */
    private void initView() {
        apiInterface = ApiProvider.initInterface(true, false);
        relTabs = findViewById(R.id.relTabs);
        // The name is read once here for the requests and the screenshot file name. The title and
        // the options button read the extra again.
        username = getIntent().getStringExtra("username");
        TrackerClass.getTrack(this, "MentionActivity", "pageLoad : " + username);
        feedItems = new ArrayList<>();
        progressBar = findViewById(R.id.progressBar);
        // White spinner on the dark theme, black on the light one, applied with MULTIPLY to the
        // indeterminate drawable.
        if (Config.getDarkTheme())
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        else
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        verticalLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gridLayout = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycleGrid = findViewById(R.id.recycleGrid);
        recycleGrid.setItemAnimator(new DefaultItemAnimator());
        // Both lists get the same decoration and animator, so switching modes keeps the same
        // spacing.
        recycleGrid.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        // With nested scrolling off, the outer NestedScrollView scrolls the header and the list as
        // one page. That is why paging is detected on the scroll view and not on either
        // RecyclerView.
        recycleGrid.setNestedScrollingEnabled(false);
        recycleGrid.setLayoutManager(gridLayout);

        recycleSingel = findViewById(R.id.recycleSingel);
        recycleSingel.setItemAnimator(new DefaultItemAnimator());
        recycleSingel.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleSingel.setNestedScrollingEnabled(false);
        recycleSingel.setLayoutManager(verticalLayout);

        linPhoto = findViewById(R.id.linPhoto);
        // Hidden at start because viewMode starts at 0 (grid).
        linPhoto.setVisibility(View.GONE);
        imgProfile = findViewById(R.id.imgProfile);
        imgMaxProfile = findViewById(R.id.imgMaxProfile);

        lblDownload = findViewById(R.id.lblDownload);
        lblDownload.setTypeface(Config.googleMaterial);
        // Opens ProfilePhotoActivity with userpk. If the id has not arrived yet, the extra is an
        // empty string.
        lblDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MentionActivity.this, ProfilePhotoActivity.class);
                intent.putExtra("pk", userpk);
                startActivity(intent);
            }
        });


        lblPrivate = findViewById(R.id.lblPrivate);
        lblPrivate.setTypeface(Config.googleMaterial);
        // Shown later only by getFriendship (not followed) or by a failed first-page request.
        lblPrivate.setVisibility(View.GONE);

        lblScreenShut = findViewById(R.id.lblScreenShut);
        lblScreenShut.setTypeface(Config.googleMaterial);
        lblScreenShut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A capture is allowed only after loading has finished. Before that, the user gets
                // a toast instead.
                if (isFullLoaded) {
                    takeScreenshot();
                } else
                    DevTools.ShowToastTypeFace("تا اتمام بارگزاری شکیبا باشید", getApplicationContext(), Config.iranSansLight);
            }
        });

        lblGridMode = findViewById(R.id.lblGridMode);
        lblGridMode.setTypeface(Config.googleMaterial);
        // Each of the three tab handlers recolours all three labels, so exactly one shows as
        // active, then sets viewMode and switches the visible view.
        lblGridMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblGridMode.setTextColor(getResources().getColor(R.color.active_tab));
                lblListMode.setTextColor(getResources().getColor(R.color.deactive_tab));
                lblImgProfileMax.setTextColor(getResources().getColor(R.color.deactive_tab));
                viewMode = 0;
                gridMode();
            }
        });

        lblListMode = findViewById(R.id.lblListMode);
        lblListMode.setTypeface(Config.googleMaterial);
        lblListMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblGridMode.setTextColor(getResources().getColor(R.color.deactive_tab));
                lblListMode.setTextColor(getResources().getColor(R.color.active_tab));
                lblImgProfileMax.setTextColor(getResources().getColor(R.color.deactive_tab));
                viewMode = 1;
                verticalMode();
            }
        });

        lblImgProfileMax = findViewById(R.id.lblImgProfileMax);
        lblImgProfileMax.setTypeface(Config.googleMaterial);
        // Mode 2 also stops paging, because the scroll listener only calls loadMore for modes
        // below 2.
        lblImgProfileMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewMode = 2;
                lblGridMode.setTextColor(getResources().getColor(R.color.deactive_tab));
                lblListMode.setTextColor(getResources().getColor(R.color.deactive_tab));
                lblImgProfileMax.setTextColor(getResources().getColor(R.color.active_tab));
                zoomMode();
            }
        });

        lblMediaCount = findViewById(R.id.lblMediaCount);
        lblMediaCount.setTypeface(Config.roboto);

        lblMediaTitle = findViewById(R.id.lblMediaTitle);
        lblMediaTitle.setTypeface(Config.roboto);

        lblFollowersCount = findViewById(R.id.lblFollowersCount);
        lblFollowersCount.setTypeface(Config.roboto);

        lblFollowersTitle = findViewById(R.id.lblFollowersTitle);
        lblFollowersTitle.setTypeface(Config.roboto);

        lblFollowingCount = findViewById(R.id.lblFollowingCount);
        lblFollowingCount.setTypeface(Config.roboto);

        lblFollowingTitle = findViewById(R.id.lblFollowingTitle);
        lblFollowingTitle.setTypeface(Config.roboto);

        lblBio = findViewById(R.id.lblBio);
        lblBio.setTypeface(Config.iranSansNormal);

        lblBack = findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);

        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.roboto);
        lblTitle.setText(getIntent().getStringExtra("username"));
        lblUserOption = findViewById(R.id.lblUserOption);
        lblUserOption.setTypeface(Config.googleMaterial);
        // Opens the UserAction dialog for this account with its id and name.
        lblUserOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(MentionActivity.this, UserAction.class);
                mIntent.putExtra("userPk", userpk);
                mIntent.putExtra("username", getIntent().getStringExtra("username"));
                startActivity(mIntent);
            }
        });

        nestedScrollView = findViewById(R.id.nestedScrollView);
        nestedScrollView.setVisibility(View.GONE);
        //Pagination event of recyclerview
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                // The last child is the page content. diff is the gap in pixels between its bottom
                // and the bottom of the visible area. For example, content bottom 3000, view
                // height 1800 and scrollY 1200 give diff 0, so the next page is requested; scrollY
                // 1100 gives diff 100, so nothing happens.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView
                        .getScrollY()));

                // Only an exact zero triggers, so the user has to reach the very bottom.
                if (diff == 0) {
                    if (viewMode < 2)
                        loadMore();
                }
            }
        });
        // Starts the chain getUserPk, then getInfo, then getFriendship or getFeed.
        getUserPk();
    }

    /**
     * Captures the window's root view and writes it as a JPEG at quality 100 under
     * InstaFarsi/Screenshots in external storage. Any error, including a file error, is printed
     * and told in a toast.
     */
    private void takeScreenshot() {
        Date now = new Date();
        // Hours, minutes and seconds are joined with dashes and the date and time with an
        // underscore.
        String date = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now).toString();

        try {

            // image naming and path  to include sd card  appending name you choose for file
            String dirPath = Environment.getExternalStorageDirectory().toString();
            // The folder is created on first use. If it can't be created, opening the stream below
            // fails and is caught.
            File fileDir = new File(dirPath + "/InstaFarsi", "Screenshots");

            if (!fileDir.exists())
                fileDir.mkdirs();

            // The file name is the username plus the formatted time, which has no colons or spaces
            // that external storage would refuse.
            String mPath = Environment.getExternalStorageDirectory().toString() + "/InstaFarsi/Screenshots/" + username + "_" + date + ".jpg";

            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            // The bitmap is built from the drawing cache while the cache is still on. Turning the
            // cache off right after releases it.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // JPEG at the highest quality setting, written straight to the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            DevTools.ShowToastTypeFace("اسکرین شات ذخیره شد", getApplicationContext(), Config.iranSansLight);
            TrackerClass.getTrack(this, "MentionActivity", "screenshot");
        } catch (Throwable e) {
            // Several error may come out with file handling
            e.printStackTrace();
            DevTools.ShowToastTypeFace("خطا در ذخیره اسکرین شات", getApplicationContext(), Config.iranSansLight);
        }
    }

    /**
     * Reads user.id from the profile JSON as a long and keeps it as a string in userpk. Only a
     * successful response moves on to getInfo. A failure or a parse error ends the chain, hides
     * the spinner and says so.
     */
    private void getUserPk() {
        // For example, the name someuser becomes webBase + "someuser/?__a=1".
        Call<ResponseBody> result = apiInterface.getUserPk(ApiConfig.webBase + username + "/?__a=1");
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String mText = response.body().string();
                        JSONObject mObject = new JSONObject(mText);
                        // The id is read as a long and stored as text, so 12345 becomes "12345".
                        userpk = String.valueOf(mObject.getJSONObject("user").getLong("id"));
                        getInfo();
                        // Returning here skips the shared failure call below.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-success response or a parse error calls this callback's own onFailure with
                // a null throwable. That handler never reads the throwable, so all three cases end
                // the same way.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                DevTools.ShowToastTypeFace("خطا در دریافت اطلاعات", getApplicationContext(), Config.iranSansLight);
            }
        });
    }

    /**
     * Runs only for private profiles. If the signed-in account follows the profile, the feed is
     * loaded. Otherwise the private notice is shown, the tabs and lists are hidden, and
     * screenshots are allowed. An error hides the spinner and says so.
     */
    private void getFriendship() {
        // Asks whether the signed-in account follows userpk, on the io scheduler, and handles the
        // answer on the main thread.
        apiInterface.getFriendship(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", userpk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendShipModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        DevTools.ShowToastTypeFace("خطا در دریافت اطلاعات", getApplicationContext(), Config.iranSansLight);
                    }

                    @Override
                    public void onNext(FriendShipModel friendShipModel) {
                        if (friendShipModel.getFollowing())
                            getFeed();
                        else {
                            // Set so that the private notice itself can be captured with the
                            // screenshot button.
                            isFullLoaded = true;
                            nestedScrollView.setVisibility(View.VISIBLE);
                            lblPrivate.setVisibility(View.VISIBLE);
                            recycleGrid.setVisibility(View.GONE);
                            recycleSingel.setVisibility(View.GONE);
                            imgMaxProfile.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            // The tabs are hidden too, because there is no feed to switch between.
                            relTabs.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Shows the grid and reattaches gridAdapter on every switch. Before the first page,
     * gridAdapter is null, so the grid is simply empty.
     */
    private void gridMode() {
        linPhoto.setVisibility(View.GONE);
        recycleSingel.setVisibility(View.GONE);
        recycleGrid.setVisibility(View.VISIBLE);
        recycleGrid.setAdapter(gridAdapter);
    }

    /**
     * Same as gridMode for the list. Before the first page, the adapter attached is null.
     */
    private void verticalMode() {
        linPhoto.setVisibility(View.GONE);
        recycleGrid.setVisibility(View.GONE);
        recycleSingel.setVisibility(View.VISIBLE);
        recycleSingel.setAdapter(adapter);
    }

    /**
     * The adapters stay attached to the hidden lists, so switching back shows them without
     * reloading.
     */
    private void zoomMode() {
        linPhoto.setVisibility(View.VISIBLE);
        recycleGrid.setVisibility(View.GONE);
        recycleSingel.setVisibility(View.GONE);
    }

    /**
     * Fills the header from the profile info, then picks the next step: getFriendship for a
     * private profile, getFeed for a public one. An error hides the spinner and shows a toast.
     */
    private void getInfo() {
        apiInterface.getProfileInfo(userpk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProfileModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        DevTools.ShowToastTypeFace("خطا در دریافت اطلاعات", getApplicationContext(), Config.iranSansLight);
                    }

                    @Override
                    public void onNext(ProfileModel profileModel) {
                        // Each count falls back to "0" when the field is missing.
                        String followersCount = "0";
                        if (profileModel.getUser().getFollowerCount() != null)
                            followersCount = String.valueOf(profileModel.getUser().getFollowerCount());
                        lblFollowersCount.setText(followersCount);

                        String followingCount = "0";
                        if (profileModel.getUser().getFollowingCount() != null)
                            followingCount = String.valueOf(profileModel.getUser().getFollowingCount());
                        lblFollowingCount.setText(followingCount);

                        String mediaCount = "0";
                        if (profileModel.getUser().getMediaCount() != null)
                            mediaCount = String.valueOf(profileModel.getUser().getMediaCount());
                        lblMediaCount.setText(mediaCount);

                        // The bio is the biography plus the external URL on a new line. If only
                        // the URL exists, the text is a newline and the URL, which still counts as
                        // non-empty after trimming.
                        String bio = "";
                        if (profileModel.getUser().getBiography() != null)
                            bio = profileModel.getUser().getBiography();
                        if (profileModel.getUser().getExternalUrl() != null) {
                            bio = bio + "\n" + profileModel.getUser().getExternalUrl();
                        }
                        // If both the biography and the URL are missing, the label and its relBio
                        // container are hidden instead.
                        if (bio.trim().length() > 0)
                            lblBio.setText(bio);
                        else {
                            lblBio.setVisibility(View.GONE);
                            RelativeLayout relBio = findViewById(R.id.relBio);
                            relBio.setVisibility(View.GONE);
                        }


                        //set profile photo
                        Glide.with(MentionActivity.this)
                                .load(profileModel.getUser().getProfilePicUrl())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgProfile);

                        //set max profile Photo
                        int width = DevTools.getDisplayWidth(MentionActivity.this);
                        // The last entry of the HD versions list is loaded. Resizing to the
                        // display width with height 0 keeps the aspect ratio, and the URL is used
                        // as the cache key.
                        if (profileModel.getUser().getHdProfilePicVersions() != null && profileModel.getUser().getHdProfilePicVersions().size() > 0) {
                            String hdPhoto = profileModel.getUser().getHdProfilePicVersions().get(profileModel.getUser().getHdProfilePicVersions().size() - 1).getUrl();
                            Picasso.with(MentionActivity.this)
                                    .load(hdPhoto)
                                    .resize(width, 0)
                                    .stableKey(hdPhoto)
                                    .into(imgMaxProfile);
                        }
                        //set hasgtag link and mention
                        WordToSpan wts = new WordToSpan();
                        // Separate colours for hashtags, links and mentions in the bio.
                        wts.setColorTAG(Color.parseColor("#720fb0"));
                        wts.setColorURL(Color.parseColor("#0f4cb0"));
                        wts.setColorMENTION(Color.parseColor("#1e6d09"));
                        // Runs even when the bio is hidden, in which case the text is empty.
                        wts.setLink(bio, lblBio);

                        wts.setClickListener(new WordToSpan.ClickListener() {
                            @Override
                            public void onClick(String type, String text) {
                                // Tapped links open in a browser through DevTools.OpenURL. A tag
                                // opens HashtagActivity and a mention opens a new MentionActivity,
                                // after every '#' or '@' is removed, so "#travel" becomes
                                // "travel".
                                switch (type) {
                                    case "url":
                                        DevTools.OpenURL(MentionActivity.this, text);
                                        break;
                                    case "tag":
                                        Intent mHastag = new Intent(MentionActivity.this, HashtagActivity.class);
                                        // FLAG_ACTIVITY_NEW_TASK is added to both intents.
                                        mHastag.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mHastag.putExtra("tag", text.replace("#", ""));
                                        startActivity(mHastag);
                                        break;
                                    case "mention":
                                        Intent mIntent = new Intent(MentionActivity.this, MentionActivity.class);
                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mIntent.putExtra("username", text.replace("@", ""));
                                        startActivity(mIntent);
                                        break;
                                }
                            }
                        });

                        //check profile is private or not
                        if (profileModel.getUser().getIsPrivate())
                            getFriendship();
                        else {
                            // For a public profile the notice stays hidden and the feed loads at
                            // once.
                            lblPrivate.setVisibility(View.GONE);
                            getFeed();
                        }
                    }
                });
    }

    /**
     * Loads one feed page: the first page when max_next_id is empty, otherwise the page after it.
     * Both branches build LocalFeedModel entries the same way. They differ at the end: the first
     * page reveals the tabs and sets isFullLoaded, and later pages clear isLoading.
     */
    private void getFeed() {
        if (max_next_id.equals("") || max_next_id == null) {
            // First-page request, sent with the user agent and form content type.
            apiInterface.getUserFeedFirst(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", userpk)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserFeeds>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed first page shows the same layout as a private profile the
                            // user doesn't follow, but the tabs stay hidden because only success
                            // reveals them.
                            nestedScrollView.setVisibility(View.VISIBLE);
                            lblPrivate.setVisibility(View.VISIBLE);
                            recycleGrid.setVisibility(View.GONE);
                            recycleSingel.setVisibility(View.GONE);
                            imgMaxProfile.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(UserFeeds userFeeds) {
                            // The cursor and the more flag are stored before the items are read,
                            // so the next loadMore uses them even if some items fail.
                            max_next_id = userFeeds.getNextMaxId();
                            hasMore = userFeeds.getMoreAvailable();
                            for (int i = 0; i < userFeeds.getItems().size(); i++) {
                                // Each item has its own try block, so an item whose fields throw
                                // is skipped silently and the rest of the page is still added.
                                try {
                                    LocalFeedModel myFeed = new LocalFeedModel();
                                    if (userFeeds.getItems().get(i).getCaption() != null) {
                                        myFeed.setCaption(userFeeds.getItems().get(i).getCaption().getText());
                                    } else
                                        myFeed.setCaption("");
                                    // Called for every item, so the last id passed on each page is
                                    // that page's last item.
                                    Config.setFeedLastSeen(userFeeds.getItems().get(i).getId());
                                    myFeed.setPk(String.valueOf(userFeeds.getItems().get(i).getPk()));
                                    myFeed.setId(userFeeds.getItems().get(i).getId());
                                    myFeed.setCode(userFeeds.getItems().get(i).getCode());
                                    myFeed.setCommentCount(String.valueOf(userFeeds.getItems().get(i).getCommentCount()));
                                    myFeed.setLikeCount(String.valueOf(userFeeds.getItems().get(i).getLikeCount()));
                                    // The thumbnail is the first image candidate of every item,
                                    // videos included.
                                    myFeed.setPhoto(userFeeds.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                    myFeed.setMediaType(userFeeds.getItems().get(i).getMediaType());
                                    myFeed.setHasLike(userFeeds.getItems().get(i).getHasLiked());
                                    if (userFeeds.getItems().get(i).getViewCount() != null)
                                        myFeed.setViewCount(String.valueOf(userFeeds.getItems().get(i).getViewCount()));
                                    // Type 1 takes its file URL from the first image candidate and
                                    // type 2 from the first video version. Any other type leaves
                                    // the file URL unset.
                                    switch (userFeeds.getItems().get(i).getMediaType()) {
                                        case 1:
                                            myFeed.setFileUrl(userFeeds.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                            break;
                                        case 2:
                                            myFeed.setFileUrl(userFeeds.getItems().get(i).getVideoVersions().get(0).getUrl());
                                            break;
                                    }
                                    myFeed.setUserName(userFeeds.getItems().get(i).getUser().getUsername());
                                    myFeed.setUserPk(String.valueOf(userFeeds.getItems().get(i).getUser().getPk()));
                                    myFeed.setUserLogo(userFeeds.getItems().get(i).getUser().getProfilePicUrl());
                                    myFeed.setAds(false);
                                    feedItems.add(myFeed);
                                    //auto like service
                                    if (Config.getAutoLike()) {
                                        String mediaId = myFeed.getId();
                                        Intent mIntent = new Intent(MentionActivity.this, LikeService.class);
                                        mIntent.putExtra("mediaId", mediaId);
                                        startService(mIntent);
                                    }
                                } catch (Exception ex) {

                                }
                            }
                            // The adapters are created only once, on the first page that arrives.
                            // Modes 0 and 1 attach the matching one now; in mode 2 they stay
                            // unattached until a tab is picked.
                            if (adapter == null) {
                                adapter = new UserFeedAdapter(MentionActivity.this, feedItems, false);
                                gridAdapter = new UserFeedGridAdapter(MentionActivity.this, feedItems);
                                switch (viewMode) {
                                    case 0:
                                        gridMode();
                                        break;
                                    case 1:
                                        verticalMode();
                                        break;
                                }
                            } else {
                                // Later pages only append to the shared feedItems, so notifying
                                // both adapters is enough.
                                adapter.notifyDataSetChanged();
                                gridAdapter.notifyDataSetChanged();
                            }
                            // Marks the first load as done, which enables the screenshot button
                            // and shows the page and its tabs.
                            isFullLoaded = true;
                            nestedScrollView.setVisibility(View.VISIBLE);
                            relTabs.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            lblPrivate.setVisibility(View.GONE);
                            adapter.removeLoadingFooter();
                        }
                    });
        } else {
            // Next-page request. It adds the cursor stored from the previous page.
            apiInterface.getUserFeed(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", userpk, max_next_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserFeeds>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The pages already shown stay; the next scroll to the bottom asks
                            // again.
                            e.printStackTrace();
                            isLoading = false;
                            // Removes the footer loadMore added, so a failed page doesn't leave a
                            // spinner row behind.
                            adapter.removeLoadingFooter();
                        }

                        @Override
                        public void onNext(UserFeeds userFeeds) {
                            // Cleared first, so a later scroll can ask for another page even if
                            // building the items fails.
                            isLoading = false;
                            max_next_id = userFeeds.getNextMaxId();
                            hasMore = userFeeds.getMoreAvailable();
                            for (int i = 0; i < userFeeds.getItems().size(); i++) {
                                try {
                                    LocalFeedModel myFeed = new LocalFeedModel();
                                    if (userFeeds.getItems().get(i).getCaption() != null) {
                                        myFeed.setCaption(userFeeds.getItems().get(i).getCaption().getText());
                                    } else
                                        myFeed.setCaption("");
                                    Config.setFeedLastSeen(userFeeds.getItems().get(i).getId());
                                    myFeed.setPk(String.valueOf(userFeeds.getItems().get(i).getPk()));
                                    myFeed.setId(userFeeds.getItems().get(i).getId());
                                    myFeed.setCode(userFeeds.getItems().get(i).getCode());
                                    myFeed.setCommentCount(String.valueOf(userFeeds.getItems().get(i).getCommentCount()));
                                    myFeed.setLikeCount(String.valueOf(userFeeds.getItems().get(i).getLikeCount()));
                                    myFeed.setPhoto(userFeeds.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                    myFeed.setMediaType(userFeeds.getItems().get(i).getMediaType());
                                    myFeed.setHasLike(userFeeds.getItems().get(i).getHasLiked());
                                    if (userFeeds.getItems().get(i).getViewCount() != null)
                                        myFeed.setViewCount(String.valueOf(userFeeds.getItems().get(i).getViewCount()));
                                    switch (userFeeds.getItems().get(i).getMediaType()) {
                                        case 1:
                                            myFeed.setFileUrl(userFeeds.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                            break;
                                        case 2:
                                            myFeed.setFileUrl(userFeeds.getItems().get(i).getVideoVersions().get(0).getUrl());
                                            break;
                                    }
                                    myFeed.setUserName(userFeeds.getItems().get(i).getUser().getUsername());
                                    myFeed.setUserPk(String.valueOf(userFeeds.getItems().get(i).getUser().getPk()));
                                    myFeed.setUserLogo(userFeeds.getItems().get(i).getUser().getProfilePicUrl());
                                    myFeed.setAds(false);
                                    feedItems.add(myFeed);

                                    //auto like service
                                    if (Config.getAutoLike()) {
                                        String mediaId = myFeed.getId();
                                        Intent mIntent = new Intent(MentionActivity.this, LikeService.class);
                                        mIntent.putExtra("mediaId", mediaId);
                                        startService(mIntent);
                                    }
                                } catch (Exception ex) {

                                }
                            }
                            if (adapter == null) {
                                adapter = new UserFeedAdapter(MentionActivity.this, feedItems, false);
                                gridAdapter = new UserFeedGridAdapter(MentionActivity.this, feedItems);
                                switch (viewMode) {
                                    case 0:
                                        gridMode();
                                        break;
                                    case 1:
                                        verticalMode();
                                        break;
                                }
                            } else {
                                adapter.notifyDataSetChanged();
                                gridAdapter.notifyDataSetChanged();
                            }
                            // Next pages hide the spinner and the footer and make sure the scroll
                            // view is visible.
                            progressBar.setVisibility(View.GONE);
                            // Removes the list footer added by loadMore before this request.
                            adapter.removeLoadingFooter();
                            nestedScrollView.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Called by the scroll listener at the bottom of the page in grid or list mode. It shows a
     * loading footer and, after one second, fetches the next page if there is one.
     */
    private void loadMore() {
        // No adapter means no feed is shown (a private profile), so there is nothing to page.
        if (adapter == null || isLoading)
            return;
        // Set before the delay, so scroll events during the wait can't start a second request.
        isLoading = true;
        adapter.addLoadingFooter();
        Handler handler = new Handler();
        // hasMore is read when the delayed task runs, one second later, not when the scroll
        // happened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    getFeed();
                } else {
                    // With no more pages, the flag and footers are cleared. The next bottom scroll
                    // goes through this same path again.
                    isLoading = false;
                    adapter.removeLoadingFooter();
                    gridAdapter.removeLoadingFooter();
                }
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark style is applied before setContentView, so the dark layout inflates with it.
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_mention_dark);
        } else
            setContentView(R.layout.activity_mention);
        // Must follow setContentView, because initView looks up every view in the inflated layout.
        initView();
        // A positive AdMob setting loads the banner. Otherwise the ad view is hidden.
        if (Config.AdsAdMob > 0)
            AdMobTools.initAdMob(this, R.id.adView);
        else
            ((AdView) findViewById(R.id.adView)).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish follows the default back handling, so the activity ends even when reached through
        // the back label.
        finish();
    }
}
