/*
 * Shows one user's profile: the counts, the bio, a small and a large profile picture, and that
 * user's media in grid, list or large-photo view. initView wires every view and ends by calling
 * getInfo. getInfo fills the header, then either calls getFeed directly or, for a private account,
 * lets getFriendship decide whether the feed may be fetched. getFeed turns each page of the
 * response into LocalFeedModel items, appends them to feedItems (the one list both adapters read)
 * and stores the cursor for the next page. Scrolling to the bottom calls loadMore, which waits
 * briefly and fetches the next page while hasMore holds; a toolbar tab saves a screenshot of the
 * window.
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
import android.text.format.DateFormat;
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileActivity extends Activity {

    /**
     * Backs both adapter and gridAdapter. Items are only ever appended, so refreshing each adapter
     * is enough to show a new page.
     */
    ArrayList<LocalFeedModel> feedItems;
    /**
     * List-view adapter, built together with gridAdapter when the first page arrives. It is the
     * only adapter loadMore gives a loading footer.
     */
    UserFeedAdapter adapter;
    UserFeedGridAdapter gridAdapter;
    /**
     * Three columns, vertical; each layout manager is built once and bound to its own
     * RecyclerView.
     */
    GridLayoutManager gridLayout;
    LinearLayoutManager verticalLayout;

    ProgressBar progressBar;
    /**
     * List view, one item per row, fed by adapter.
     */
    RecyclerView recycleSingel;
    /**
     * Grid view, fed by gridAdapter.
     */
    RecyclerView recycleGrid;

    RelativeLayout linPhoto;
    RelativeLayout relTabs;

    CircleImageView imgProfile;
    ImageView imgMaxProfile;
    NestedScrollView nestedScrollView;

    TextView lblMediaTitle;
    TextView lblFollowersTitle;
    TextView lblFollowingTitle;
    TextView lblMediaCount;
    TextView lblFollowersCount;
    TextView lblFollowingCount;
    TextView lblDownload;
    TextView lblBio;
    TextView lblPrivate;
    TextView lblGridMode;
    TextView lblListMode;
    TextView lblScreenShut;
    TextView lblImgProfileMax;
    TextView lblBack;
    TextView lblTitle;
    TextView lblUserOption;

    /**
     * Selected tab: 0 is grid, 1 is list, 2 is the large profile photo. The tab click handlers set
     * it, the scroll listener reads it to stop paging in mode 2, and getFeed reads it to choose
     * which list to attach on the first page.
     */
    int viewMode = 0;

    /**
     * Paging cursor taken from the last response. Empty or null makes getFeed ask for the first
     * page; any other value is sent as the max id of the next request. Example: a first response
     * with next id N makes the following call getUserFeed(..., N).
     */
    String max_next_id = "";
    /**
     * Filled from the intent extras "userpk" and "username" in initView, then used by every
     * request and by the screenshot file name.
     */
    String userpk = "";
    String username = "";
    /**
     * Copied from each response's more-available flag; once it is false, loadMore only clears its
     * footers.
     */
    boolean hasMore = true;
    /**
     * Set while a later page is on its way, so that one page is asked for at a time.
     */
    boolean isLoading = false;
    /**
     * Gates takeScreenshot. It is set when the first page is shown, or when a private profile
     * turns out not to be followed.
     */
    boolean isFullLoaded = false;
    /**
     * The followers and following screens open only while this is true: for a public profile, or a
     * private one the viewer follows.
     */
    boolean hasAccess = false;
    //============================================================================================
    ApiInterface apiInterface;
    //============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark style is applied before setContentView, so the dark layout inflates under it.
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_profile_dark);
        } else
            setContentView(R.layout.activity_profile);
        // Besides wiring the views, initView starts the network chain through getInfo.
        initView();
        // Ads are set up only when Config.AdsAdMob is positive; otherwise the ad view is set to
        // GONE and takes no space.
        if(Config.AdsAdMob > 0)
            AdMobTools.initAdMob(this, R.id.adView);
        else
            ((AdView) findViewById(R.id.adView)).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //============================================================================================
    private void initView() {

        // Built first, because getInfo at the end of this method depends on it.
        apiInterface = ApiProvider.initInterface(true, false);
        relTabs = (RelativeLayout) findViewById(R.id.relTabs);
        userpk = getIntent().getStringExtra("userpk");
        username = getIntent().getStringExtra("username");
        TrackerClass.getTrack(ProfileActivity.this, "ProfileActivity", "pageLoad : " + username);
        feedItems = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // MULTIPLY with white leaves the spinner's colours unchanged for the dark theme, while
        // multiplying by black turns it fully black for the light theme.
        if (Config.getDarkTheme())
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        else
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        verticalLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gridLayout = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);

        recycleGrid = (RecyclerView) findViewById(R.id.recycleGrid);
        recycleGrid.setItemAnimator(new DefaultItemAnimator());
        recycleGrid.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        // Nested scrolling is turned off on both lists, so the outer NestedScrollView does the
        // scrolling and its listener measures the whole page.
        recycleGrid.setNestedScrollingEnabled(false);
        recycleGrid.setLayoutManager(gridLayout);

        recycleSingel = (RecyclerView) findViewById(R.id.recycleSingel);
        recycleSingel.setItemAnimator(new DefaultItemAnimator());
        recycleSingel.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleSingel.setNestedScrollingEnabled(false);
        recycleSingel.setLayoutManager(verticalLayout);

        linPhoto = (RelativeLayout) findViewById(R.id.linPhoto);
        // The large-photo panel stays hidden until the third tab is chosen; lblPrivate likewise
        // starts hidden.
        linPhoto.setVisibility(View.GONE);
        imgProfile = (CircleImageView) findViewById(R.id.imgProfile);
        imgMaxProfile = (ImageView) findViewById(R.id.imgMaxProfile);
        lblDownload = (TextView) findViewById(R.id.lblDownload);
        lblDownload.setTypeface(Config.googleMaterial);
        lblDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProfilePhotoActivity receives the user's pk under the key "pk".
                Intent intent = new Intent(ProfileActivity.this, ProfilePhotoActivity.class);
                intent.putExtra("pk", userpk);
                startActivity(intent);
            }
        });
        lblPrivate = (TextView) findViewById(R.id.lblPrivate);
        lblPrivate.setTypeface(Config.googleMaterial);
        lblPrivate.setVisibility(View.GONE);
        lblGridMode = (TextView) findViewById(R.id.lblGridMode);
        lblGridMode.setTypeface(Config.googleMaterial);
        lblGridMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler recolours all three tabs so that only the tapped one shows as
                // active. It then stores the mode and swaps the visible view.
                lblGridMode.setTextColor(getResources().getColor(R.color.active_tab));
                lblListMode.setTextColor(getResources().getColor(R.color.deactive_tab));
                lblImgProfileMax.setTextColor(getResources().getColor(R.color.deactive_tab));
                viewMode = 0;
                gridMode();
            }
        });
        lblListMode = (TextView) findViewById(R.id.lblListMode);
        lblListMode.setTypeface(Config.googleMaterial);
        lblListMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lblGridMode.setTextColor(getResources().getColor(R.color.deactive_tab));
                lblListMode.setTextColor(getResources().getColor(R.color.active_tab));
                lblImgProfileMax.setTextColor(getResources().getColor(R.color.deactive_tab));
                viewMode = 1;
                verticalMode();
            }
        });
        lblScreenShut = (TextView) findViewById(R.id.lblScreenShut);
        lblScreenShut.setTypeface(Config.googleMaterial);
        lblScreenShut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until isFullLoaded is set, a toast asks the user to wait instead of taking the
                // capture.
                if (isFullLoaded)
                    takeScreenshot();
                else
                    DevTools.ShowToastTypeFace("تا اتمام بارگزاری شکیبا باشید", getApplicationContext(), Config.iranSansLight);
            }
        });
        lblImgProfileMax = (TextView) findViewById(R.id.lblImgProfileMax);
        lblImgProfileMax.setTypeface(Config.googleMaterial);
        lblImgProfileMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMode = 2;
                lblGridMode.setTextColor(getResources().getColor(R.color.deactive_tab));
                lblListMode.setTextColor(getResources().getColor(R.color.deactive_tab));
                lblImgProfileMax.setTextColor(getResources().getColor(R.color.active_tab));
                zoomMode();
            }
        });
        lblMediaCount = (TextView) findViewById(R.id.lblMediaCount);
        lblMediaCount.setTypeface(Config.roboto);
        lblMediaTitle = (TextView) findViewById(R.id.lblMediaTitle);
        lblMediaTitle.setTypeface(Config.roboto);
        lblFollowersCount = (TextView) findViewById(R.id.lblFollowersCount);
        lblFollowersCount.setTypeface(Config.roboto);
        lblFollowersCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The followers title and count share this body. The count's current text travels
                // as "total", so it is whatever getInfo displayed, "0" when the count was null.
                if (hasAccess) {
                    Intent intent = new Intent(ProfileActivity.this, FollowersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("total", lblFollowersCount.getText().toString());
                    intent.putExtra("pk", userpk);
                    startActivity(intent);
                }
            }
        });
        lblFollowersTitle = (TextView) findViewById(R.id.lblFollowersTitle);
        lblFollowersTitle.setTypeface(Config.roboto);
        lblFollowersTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasAccess) {
                    Intent intent = new Intent(ProfileActivity.this, FollowersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("total", lblFollowersCount.getText().toString());
                    intent.putExtra("pk", userpk);
                    startActivity(intent);
                }
            }
        });
        lblFollowingCount = (TextView) findViewById(R.id.lblFollowingCount);
        lblFollowingCount.setTypeface(Config.roboto);
        lblFollowingCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the followers handlers, but it opens FollowingActivity with the
                // following count as "total".
                if (hasAccess) {
                    Intent intent = new Intent(ProfileActivity.this, FollowingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("total", lblFollowingCount.getText().toString());
                    intent.putExtra("pk", userpk);
                    startActivity(intent);
                }
            }
        });
        lblFollowingTitle = (TextView) findViewById(R.id.lblFollowingTitle);
        lblFollowingTitle.setTypeface(Config.roboto);
        lblFollowingTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasAccess) {
                    Intent intent = new Intent(ProfileActivity.this, FollowingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("total", lblFollowingCount.getText().toString());
                    intent.putExtra("pk", userpk);
                    startActivity(intent);
                }
            }
        });
        lblBio = (TextView) findViewById(R.id.lblBio);
        lblBio.setTypeface(Config.iranSansNormal);
        lblBack = (TextView) findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.roboto);
        // The title shows the username extra as passed in, before any request returns.
        lblTitle.setText(getIntent().getStringExtra("username"));
        lblUserOption = (TextView) findViewById(R.id.lblUserOption);
        lblUserOption.setTypeface(Config.googleMaterial);
        lblUserOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserAction gets the pk under "userPk", a different key from the "pk" the other
                // screens receive.
                Intent intent = new Intent(ProfileActivity.this, UserAction.class);
                intent.putExtra("userPk", userpk);
                intent.putExtra("username", getIntent().getStringExtra("username"));
                startActivity(intent);
            }
        });

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // getFeed or getFriendship makes it visible again once there is a feed or a private notice
        // to show.
        nestedScrollView.setVisibility(View.GONE);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child holds the page content. Its bottom minus the visible bottom (view
                // height plus scroll offset) is how far is left to scroll. Example: child bottom
                // 2400, view height 800 and scrollY 1600 give a diff of 0, so loadMore runs; at
                // scrollY 1590 the diff is 10 and nothing happens.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));

                // Paging fires only when the content's bottom edge lines up exactly with the
                // visible bottom. Large-photo mode (viewMode 2) never pages. A scroll event that
                // lands on the bottom while a page is on its way is passed over by loadMore.
                if (diff == 0 && viewMode < 2) {
                    loadMore();
                }
            }
        });

        getInfo();
    }

    //============================================================================================
    private void takeScreenshot() {
        // Captures the window's root view as a JPEG in the InstaFarsi/Screenshots folder on
        // external storage. Any failure along the way, such as a folder that cannot be made or a
        // write error, is caught and reported with a toast.
        Date now = new Date();
        String date = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now).toString();

        try {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory + "/InstaFarsi", "Screenshots");
            // mkdirs creates both folder levels when they are absent. Its result is not checked; a
            // failed write is caught further down instead.
            if (!folder.exists())
                folder.mkdirs();

            // The file name combines the username with the formatted time, which has no colons or
            // spaces that external storage would refuse.
            String mPath = Environment.getExternalStorageDirectory().toString() + "/InstaFarsi/Screenshots/" + username + "_" + date + ".jpg";
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only long enough to build the bitmap from it.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // 100 is the top of JPEG's 0 to 100 quality scale.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            DevTools.ShowToastTypeFace("اسکرین شات ذخیره شد", getApplicationContext(), Config.iranSansLight);
            // The tracker event is sent only after the file has been written and closed.
            TrackerClass.getTrack(ProfileActivity.this, "ProfileActivity", "screenShot");
        } catch (Throwable e) {
            e.printStackTrace();
            DevTools.ShowToastTypeFace("خطا در ذخیره اسکرین شات", getApplicationContext(), Config.iranSansLight);
        }
    }

    /**
     * Shows only the grid and attaches gridAdapter to it. Before the first page arrives,
     * gridAdapter is null and the grid stays empty.
     */
    private void gridMode() {
        linPhoto.setVisibility(View.GONE);
        recycleSingel.setVisibility(View.GONE);
        recycleGrid.setVisibility(View.VISIBLE);
        recycleGrid.setAdapter(gridAdapter);
    }

    private void verticalMode() {
        linPhoto.setVisibility(View.GONE);
        recycleGrid.setVisibility(View.GONE);
        recycleSingel.setVisibility(View.VISIBLE);
        recycleSingel.setAdapter(adapter);
    }

    /**
     * Shows the large-photo panel. The adapters stay attached to their hidden lists, so switching
     * back still shows the loaded pages.
     */
    private void zoomMode() {
        linPhoto.setVisibility(View.VISIBLE);
        recycleGrid.setVisibility(View.GONE);
        recycleSingel.setVisibility(View.GONE);
    }

    //============================================================================================
    private void getFriendship() {
        // Called only for private accounts. The request runs on the io scheduler and its callbacks
        // run on the main thread, so they may touch views. If the viewer follows the account,
        // access is granted and the feed is loaded. Otherwise the private notice replaces the tabs
        // and lists, and isFullLoaded is set so a screenshot can still be taken.
        apiInterface.getFriendship(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", userpk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendShipModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed friendship check hides the progress bar and says so.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        DevTools.ShowToastTypeFace("خطا در دریافت اطلاعات", getApplicationContext(), Config.iranSansLight);
                    }

                    @Override
                    public void onNext(FriendShipModel model) {
                        if (model.getFollowing()) {
                            hasAccess = true;
                            getFeed();
                        } else {
                            hasAccess = false;
                            isFullLoaded = true;
                            nestedScrollView.setVisibility(View.VISIBLE);
                            lblPrivate.setVisibility(View.VISIBLE);
                            recycleGrid.setVisibility(View.GONE);
                            recycleSingel.setVisibility(View.GONE);
                            imgMaxProfile.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            relTabs.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //============================================================================================
    private void getInfo() {
        // Loads the profile header and decides how the feed is reached, with the same
        // io/main-thread split as the other requests. A failure only removes the spinner and shows
        // a toast, so the scroll view stays hidden.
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
                        progressBar.setVisibility(View.GONE);
                        DevTools.ShowToastTypeFace("خطا در دریافت اطلاعات", getApplicationContext(), Config.iranSansLight);
                    }

                    @Override
                    public void onNext(ProfileModel model) {
                        String bio = "";
                        // ==========================================================
                        String followers = "0";
                        // Each null count is shown as "0" rather than left blank.
                        if (model.getUser().getFollowerCount() != null)
                            followers = String.valueOf(model.getUser().getFollowerCount());
                        lblFollowersCount.setText(followers);
                        // ==========================================================
                        String following = "0";
                        if (model.getUser().getFollowingCount() != null)
                            following = String.valueOf(model.getUser().getFollowingCount());
                        lblFollowingCount.setText(following);
                        // ==========================================================
                        String media = "0";
                        if (model.getUser().getMediaCount() != null)
                            media = String.valueOf(model.getUser().getMediaCount());
                        lblMediaCount.setText(media);
                        // ==========================================================
                        if (model.getUser().getBiography() != null)
                            bio = model.getUser().getBiography();
                        // The bio is the biography, then a newline and the external URL, each only
                        // when present. Example: a null biography with a URL gives a newline plus
                        // the URL, which trims to non-empty and is shown; with both null the text
                        // is "" and the whole bio block is hidden.
                        if (model.getUser().getExternalUrl() != null)
                            bio += "\n" + model.getUser().getExternalUrl();
                        if (bio.trim().length() > 0)
                            lblBio.setText(bio);
                        else {
                            lblBio.setVisibility(View.GONE);
                            RelativeLayout relBio = (RelativeLayout) findViewById(R.id.relBio);
                            relBio.setVisibility(View.GONE);
                        }
                        // ==========================================================
                        Glide.with(ProfileActivity.this)
                                .load(model.getUser().getProfilePicUrl())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgProfile);
                        // ==========================================================
                        int width = DevTools.getDisplayWidth(ProfileActivity.this);
                        // The last entry of the HD versions list is loaded, resized to the display
                        // width; a height of 0 lets Picasso keep the aspect ratio. Example: width
                        // 1080 and a square picture give 1080x1080. A null or empty list leaves
                        // imgMaxProfile empty.
                        if (model.getUser().getHdProfilePicVersions() != null) {
                            if (model.getUser().getHdProfilePicVersions().size() > 0) {
                                String hdPhoto = model.getUser().getHdProfilePicVersions().get(model.getUser().getHdProfilePicVersions().size() - 1).getUrl();
                                Picasso.with(ProfileActivity.this)
                                        .load(hdPhoto)
                                        .resize(width, 0)
                                        .stableKey(hdPhoto)
                                        .into(imgMaxProfile);
                            }
                        }
                        // ==========================================================
                        WordToSpan wts = new WordToSpan();
                        // Hashtags, links and mentions in the bio are coloured and made clickable.
                        // setLink gets the same text already placed in lblBio.
                        wts.setColorTAG(Color.parseColor("#720fb0"));
                        wts.setColorURL(Color.parseColor("#0f4cb0"));
                        wts.setColorMENTION(Color.parseColor("#1e6d09"));
                        wts.setLink(bio, lblBio);
                        // Clicks route by span type: "mail" does nothing, "url" opens the link,
                        // "tag" opens HashtagActivity, and "mention" opens MentionActivity with
                        // the clicked value.
                        wts.setClickListener((type, value) -> {
                            switch (type) {
                                case "mail":
                                    break;
                                case "url":
                                    DevTools.OpenURL(ProfileActivity.this, value);
                                    break;
                                case "tag":
                                    Intent intent = new Intent(ProfileActivity.this, HashtagActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("tag", value);
                                    startActivity(intent);
                                    break;
                                case "mention": {
                                    Intent intent1 = new Intent(ProfileActivity.this, MentionActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.putExtra("username", value);
                                    startActivity(intent1);
                                    break;
                                }
                            }
                        });
                        // ==========================================================
                        if (model.getUser().getIsPrivate()) {
                            // Private accounts wait for getFriendship to decide access. For public
                            // ones, access is granted at once and the feed is requested.
                            getFriendship();
                        } else {
                            hasAccess = true;
                            lblPrivate.setVisibility(View.GONE);
                            getFeed();
                        }
                        // ==========================================================
                    }
                });
    }

    //============================================================================================
    private void getFeed() {
        // The cursor picks the request. Empty or null asks for the first page; anything else is
        // sent as the max id. Both branches build items the same way. The first-page branch also
        // shows the tabs and sets isFullLoaded, while the later-page branch clears isLoading.
        if (max_next_id == null || max_next_id.equals("")) {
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
                            // A failed first page shows the private notice in place of the lists
                            // and stops the spinner.
                            nestedScrollView.setVisibility(View.VISIBLE);
                            lblPrivate.setVisibility(View.VISIBLE);
                            recycleGrid.setVisibility(View.GONE);
                            recycleSingel.setVisibility(View.GONE);
                            imgMaxProfile.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(UserFeeds model) {
                            // The cursor and the more-available flag are stored before the items
                            // are read, ready for the next loadMore.
                            max_next_id = model.getNextMaxId();
                            hasMore = model.getMoreAvailable();
                            for (int i = 0; i < model.getItems().size(); i++) {
                                // Each item sits in its own try block. An item that throws, for
                                // example one with no image candidates, is dropped and the rest of
                                // the page still loads.
                                try {
                                    LocalFeedModel item = new LocalFeedModel();
                                    if (model.getItems().get(i).getCaption() != null)
                                        item.setCaption(model.getItems().get(i).getCaption().getText());
                                    else
                                        item.setCaption("");
                                    // Called for each item before its other fields are read, so
                                    // the stored value ends as the id of the last item that got
                                    // this far.
                                    Config.setFeedLastSeen(model.getItems().get(i).getId());
                                    item.setPk(String.valueOf(model.getItems().get(i).getPk()));
                                    item.setId(model.getItems().get(i).getId());
                                    item.setCode(model.getItems().get(i).getCode());

                                    item.setCommentCount(String.valueOf(model.getItems().get(i).getCommentCount()));
                                    item.setLikeCount(String.valueOf(model.getItems().get(i).getLikeCount()));
                                    // The first image candidate serves as the thumbnail whatever
                                    // the media type.
                                    item.setPhoto(model.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                    item.setMediaType(model.getItems().get(i).getMediaType());
                                    item.setHasLike(model.getItems().get(i).getHasLiked());

                                    if (model.getItems().get(i).getViewCount() != null)
                                        item.setViewCount(String.valueOf(model.getItems().get(i).getViewCount()));
                                    // Type 1 takes the first image candidate as its file, type 2
                                    // the first video version; any other type leaves the file URL
                                    // unset.
                                    switch (model.getItems().get(i).getMediaType()) {
                                        case 1:
                                            item.setFileUrl(model.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                            break;
                                        case 2:
                                            item.setFileUrl(model.getItems().get(i).getVideoVersions().get(0).getUrl());
                                            break;
                                    }
                                    item.setUserName(model.getItems().get(i).getUser().getUsername());
                                    item.setUserPk(String.valueOf(model.getItems().get(i).getUser().getPk()));
                                    item.setUserLogo(model.getItems().get(i).getUser().getProfilePicUrl());
                                    // ---- not an ad item ----
                                    item.setAds(false);

                                    feedItems.add(item);

                                    // With auto-like on, LikeService is started once per new item,
                                    // carrying that item's media id.
                                    if (Config.getAutoLike()) {
                                        String mediaId = item.getId();
                                        Intent service = new Intent(ProfileActivity.this, LikeService.class);
                                        service.putExtra("mediaId", mediaId);
                                        startService(service);
                                    }

                                } catch (Exception e) {
                                }
                            }
                            // Both adapters are built once over the same feedItems list. The view
                            // mode picks which list to attach; in mode 2 neither is attached until
                            // a tab is tapped.
                            if (adapter == null) {
                                adapter = new UserFeedAdapter(ProfileActivity.this, feedItems, false);
                                gridAdapter = new UserFeedGridAdapter(ProfileActivity.this, feedItems);
                                switch (viewMode) {
                                    case 0:
                                        gridMode();
                                        break;
                                    case 1:
                                        verticalMode();
                                        break;
                                }
                            } else {
                                // Later pages only append to the shared list, so a full refresh of
                                // each adapter shows them.
                                adapter.notifyDataSetChanged();
                                gridAdapter.notifyDataSetChanged();
                            }
                            // From here the screenshot tab works and the page and tabs become
                            // visible.
                            isFullLoaded = true;
                            nestedScrollView.setVisibility(View.VISIBLE);
                            relTabs.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            adapter.removeLoadingFooter();
                            nestedScrollView.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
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
                            isLoading = false;
                            adapter.removeLoadingFooter();
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(UserFeeds model) {
                            // Cleared first, so the next scroll to the bottom may page again
                            // whatever happens below.
                            isLoading = false;
                            // Example: a response with next id N and more-available false stores
                            // both. The next loadMore then waits its second and only removes the
                            // footers.
                            max_next_id = model.getNextMaxId();
                            hasMore = model.getMoreAvailable();
                            for (int i = 0; i < model.getItems().size(); i++) {
                                try {
                                    LocalFeedModel item = new LocalFeedModel();
                                    if (model.getItems().get(i).getCaption() != null)
                                        item.setCaption(model.getItems().get(i).getCaption().getText());
                                    else
                                        item.setCaption("");
                                    Config.setFeedLastSeen(model.getItems().get(i).getId());
                                    item.setPk(String.valueOf(model.getItems().get(i).getPk()));
                                    item.setId(model.getItems().get(i).getId());
                                    item.setCode(model.getItems().get(i).getCode());
                                    item.setCommentCount(String.valueOf(model.getItems().get(i).getCommentCount()));
                                    item.setLikeCount(String.valueOf(model.getItems().get(i).getLikeCount()));
                                    item.setPhoto(model.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                    item.setMediaType(model.getItems().get(i).getMediaType());
                                    item.setHasLike(model.getItems().get(i).getHasLiked());
                                    if (model.getItems().get(i).getViewCount() != null)
                                        item.setViewCount(String.valueOf(model.getItems().get(i).getViewCount()));
                                    switch (model.getItems().get(i).getMediaType()) {
                                        case 1:
                                            item.setFileUrl(model.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                            break;
                                        case 2:
                                            item.setFileUrl(model.getItems().get(i).getVideoVersions().get(0).getUrl());
                                            break;
                                    }
                                    item.setUserName(model.getItems().get(i).getUser().getUsername());
                                    item.setUserPk(String.valueOf(model.getItems().get(i).getUser().getPk()));
                                    item.setUserLogo(model.getItems().get(i).getUser().getProfilePicUrl());
                                    // ---- not an ad item ----
                                    item.setAds(false);

                                    feedItems.add(item);

                                    if (Config.getAutoLike()) {
                                        String mediaId = item.getId();
                                        Intent service = new Intent(ProfileActivity.this, LikeService.class);
                                        service.putExtra("mediaId", mediaId);
                                        startService(service);
                                    }

                                } catch (Exception e) {
                                }
                            }
                            // The adapters normally exist here already, since this branch needs a
                            // non-empty cursor, which only the first page's handler stores after
                            // building them.
                            if (adapter == null) {
                                adapter = new UserFeedAdapter(ProfileActivity.this, feedItems, false);
                                gridAdapter = new UserFeedGridAdapter(ProfileActivity.this, feedItems);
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
                            // isFullLoaded and the tabs were already set by the first page, so
                            // this branch only clears the progress indicator and the footer.
                            progressBar.setVisibility(View.GONE);
                            adapter.removeLoadingFooter();
                            nestedScrollView.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    //============================================================================================
    private void loadMore() {
        // No adapter means no feed is shown (a private profile), so there is nothing to page.
        if (adapter == null || isLoading)
            return;
        // The flag and footer are set before the wait, so scroll events during the next second
        // return early.
        isLoading = true;
        adapter.addLoadingFooter();
        // The Handler is made on the main thread inside the scroll callback, so the delayed run
        // happens there too.
        Handler handler = new Handler();

        // After 1000 ms: with more pages, getFeed is called and its later-page callbacks clear
        // isLoading when they answer. With no more pages, the flag and both footers are cleared at
        // once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    getFeed();
                } else {
                    isLoading = false;
                    adapter.removeLoadingFooter();
                    gridAdapter.removeLoadingFooter();
                }
            }
        }, 1000);
    }

    //============================================================================================
    @Override
    public void onBackPressed() {
        // lblBack's click handler also comes here.
        super.onBackPressed();
        finish();
    }

}
