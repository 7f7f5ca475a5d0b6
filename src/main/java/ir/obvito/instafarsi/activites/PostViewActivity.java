/*
 * Shows one post fetched by the media id passed in the intent. onCreate picks the dark or light
 * layout, then initView binds the views and ends by calling getData, which sends a form-encoded
 * request on an IO thread and fills the screen on the main thread from the first item of the
 * answer. The like state lives in hasLike and likeCount and is shared by the like label, the like
 * icon and a double tap on the photo. Each like or unlike changes the screen at once and starts
 * LikeService or UnlikeService with the post id. The content stays hidden until the answer
 * arrives, and the pending request is cancelled in onDestroy.
 */
package ir.obvito.instafarsi.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import ir.obvito.instafarsi.adapters.PreviewCommentsAdapter;
import ir.obvito.instafarsi.dialogs.PostAction;
import ir.obvito.instafarsi.models.instagram.media.Candidate;
import ir.obvito.instafarsi.models.instagram.media.MediaItem;
import ir.obvito.instafarsi.models.instagram.media.MediaModel;
import ir.obvito.instafarsi.models.instagram.media.PreviewComment;
import ir.obvito.instafarsi.models.instagram.media.VideoVersion;
import ir.obvito.instafarsi.retrofit.ApiBuilder;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiInterface;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.services.LikeService;
import ir.obvito.instafarsi.services.UnlikeService;
import ir.obvito.instafarsi.utility.app.AdMobTools;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.instafarsi.utility.widget.DividerItemDecorationTransparent;
import ir.obvito.utility.DevTools;

import java.util.List;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the fetched post in plain string fields so the click listeners set up in initView can read
 * them later, after onNext has filled them.
 */
public class PostViewActivity extends Activity {
    //layout components
    TextView lblLikeCount, lblLikeIcon, lblCommentCount, lblCommentIcon, lblTitle, lblBack, lblUserName, lblCaption, lblOption, lblPlay;
    CircleImageView imgProfile;
    ImageView imgPhoto, imageLiked;
    ProgressBar progressBar;
    NestedScrollView nestedScrollView;
    RecyclerView recycleComments;
    RelativeLayout relPlay;

    //data
    String mediaId = "", id = "", caption = "", code = "", commentCount = "", likeCount = "",
            photo = "", username = "", userpk = "", userphoto = "", viewCount = "";
    /**
     * For type 1 this is the first image candidate URL, and for type 2 the first video version
     * URL; it is handed both to PostAction and to the video player intent. It stays empty until
     * the answer arrives, and for any other media type.
     */
    String fileUrl = "";
    /**
     * Numeric media type from the answer; the switches here treat 1 as an image and 2 as a video,
     * and any other value gets no file URL and no file extension.
     */
    int mediaType = 0;
    /**
     * Starts from the answer's liked flag, then is flipped by likeMedia and forced to true by a
     * double tap, so the screen changes before any service has run.
     */
    boolean hasLike;
    /**
     * Kept so onDestroy can cancel the media request.
     */
    Subscription subscription;

    /**
     * Binds views, fonts and listeners, and only then calls getData, so every view the observer
     * writes to is already bound when an answer can arrive.
     */
    private void initView() {
        imageLiked = findViewById(R.id.imageLiked);
        progressBar = findViewById(R.id.progressBar);
        // The spinner tint follows the theme: white with the dark theme, black otherwise.
        if (Config.getDarkTheme())
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        else
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        lblCaption = findViewById(R.id.lblCaption);
        lblCaption.setTypeface(Config.iranSansNormal);
        lblLikeCount = findViewById(R.id.lblLikeCount);
        lblLikeCount.setTypeface(Config.iranSansNormal);
        // The count and the icon both toggle the like through likeMedia, so either tap keeps
        // hasLike and likeCount in step.
        lblLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeMedia();
            }
        });
        lblLikeIcon = findViewById(R.id.lblLikeIcon);
        lblLikeIcon.setTypeface(Config.googleMaterial);
        lblLikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeMedia();
            }
        });
        lblCommentCount = findViewById(R.id.lblCommentCount);
        lblCommentCount.setTypeface(Config.iranSansNormal);
        // The comment count and the comment icon open CommentsActivity the same way: with mediaId
        // from the intent, and with isown true only when the post owner's pk equals Config.userPk.
        lblCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent commentIntent = new Intent(PostViewActivity.this, CommentsActivity.class);
                commentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                commentIntent.putExtra("id", mediaId);
                commentIntent.putExtra("isown", userpk.equals(Config.userPk));
                startActivity(commentIntent);
            }
        });
        lblCommentIcon = findViewById(R.id.lblCommentIcon);
        lblCommentIcon.setTypeface(Config.googleMaterial);
        lblCommentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent commentIntent = new Intent(PostViewActivity.this, CommentsActivity.class);
                commentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                commentIntent.putExtra("id", mediaId);
                commentIntent.putExtra("isown", userpk.equals(Config.userPk));
                startActivity(commentIntent);
            }
        });
        imgProfile = findViewById(R.id.imgProfile);
        imgPhoto = findViewById(R.id.imgPhoto);
        relPlay = findViewById(R.id.relPlay);
        // The play overlay stays hidden until the answer reports a video.
        relPlay.setVisibility(View.GONE);
        lblBack = findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);
        lblTitle.setText("مشاهده پست");
        lblUserName = findViewById(R.id.lblUserName);
        lblUserName.setTypeface(Config.roboto);
        lblOption = findViewById(R.id.lblOption);
        lblOption.setTypeface(Config.googleMaterial);
        // The menu maps mediaType to a file extension (1 to "jpg", 2 to "mp4", anything else to an
        // empty string) and sends the id from the answer, not the intent's mediaId, together with
        // the file URL and an isOwn flag computed the same way as for comments.
        lblOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ft = "";
                switch (mediaType) {
                    case 1:
                        ft = "jpg";
                        break;
                    case 2:
                        ft = "mp4";
                        break;
                }
                Intent intent = new Intent(PostViewActivity.this, PostAction.class);
                intent.putExtra("mediaId", id);
                intent.putExtra("fileUrl", fileUrl);
                intent.putExtra("userPk", userpk);
                intent.putExtra("username", username);
                intent.putExtra("caption", caption);
                intent.putExtra("mediaType", ft);
                if (userpk.equals(Config.userPk))
                    intent.putExtra("isOwn", true);
                else
                    intent.putExtra("isOwn", false);
                startActivity(intent);
            }
        });
        lblPlay = findViewById(R.id.lblPlay);
        lblPlay.setTypeface(Config.googleMaterial);
        // Hands fileUrl to whichever app handles video/mp4 through ACTION_VIEW, rather than
        // playing it in this screen.
        lblPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse(fileUrl), "video/mp4");
                startActivity(intent);
            }
        });
        recycleComments = findViewById(R.id.recycleComments);
        // A vertical list with nested scrolling turned off, so the comments move with the
        // surrounding NestedScrollView instead of scrolling on their own.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleComments.setLayoutManager(mLayoutManager);
        recycleComments.setItemAnimator(new DefaultItemAnimator());
        recycleComments.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleComments.setNestedScrollingEnabled(false);
        recycleComments.setLayoutManager(mLayoutManager);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Shown only at the end of onNext; on an error it stays hidden and only the spinner goes
        // away.
        nestedScrollView.setVisibility(View.GONE);
        getData();
    }

    /**
     * Flips the like state locally and starts the matching service. likeCount must hold a decimal
     * number, which it does once onNext has run. Example: with hasLike true and likeCount "10",
     * the count becomes "9", the icon switches to the empty heart and UnlikeService starts;
     * tapping again brings it back to "10" and starts LikeService.
     */
    private void likeMedia() {
        if (hasLike) {
            likeCount = String.valueOf(Integer.parseInt(likeCount) - 1);
            lblLikeCount.setText(likeCount); //like count--
            hasLike = false;
            lblLikeIcon.setText(getResources().getString(R.string.ic_heart_off));
            // An unliked icon uses white text with the dark theme and the normalText color
            // otherwise, as in onNext.
            if (Config.getDarkTheme())
                lblLikeIcon.setTextColor(Color.parseColor("#ffffff"));
            else
                lblLikeIcon.setTextColor(getResources().getColor(R.color.normalText));
            // The services get id from the answer, not the intent's mediaId.
            Intent service = new Intent(this, UnlikeService.class);
            service.putExtra("mediaId", id);
            startService(service);
        } else {
            hasLike = true;
            likeCount = String.valueOf(Integer.parseInt(likeCount) + 1);
            lblLikeCount.setText(likeCount); //like count++
            lblLikeIcon.setText(getResources().getString(R.string.ic_heart_on));
            lblLikeIcon.setTextColor(Color.RED);
            Intent service = new Intent(this, LikeService.class);
            service.putExtra("mediaId", id);
            startService(service);
        }
    }

    /**
     * Reads the "id" extra, packs the session uuid, user pk, csrf token and media id into JSON,
     * and passes it through ApiBuilder's query and request builders as the request body. Work runs
     * on Schedulers.io and results come back on the main thread, so the observer may touch views.
     * Any exception thrown while building the request is caught and dropped, which leaves the
     * spinner showing and the content hidden.
     */
    private void getData() {
        try {
            mediaId = getIntent().getStringExtra("id");
            final ApiInterface api = ApiProvider.initInterface(true, false);
            JSONObject queryObj = new JSONObject();
            queryObj.put("_uuid", Config.getUuId());
            queryObj.put("_uid", Config.userPk);
            queryObj.put("_csrftoken", Config.getTData());
            queryObj.put("media_id", mediaId);
            String query = ApiBuilder.queryBuilder(queryObj.toString());
            // The media id goes into the call both as its own argument and inside the encoded
            // body, sent with the app's user agent and a form-encoded content type.
            subscription = api.getMediaInfo(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", mediaId,
                    ApiBuilder.requestBuilder(query)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MediaModel>() {
                @Override
                public void onCompleted() {
                    Log.i(Config.tag, "Done.");
                }

                @Override
                public void onError(Throwable e) {
                    // String.valueOf turns a null message into the text "null" for the log.
                    Log.e(Config.tag, String.valueOf(e.getMessage()));
                    progressBar.setVisibility(View.GONE);
                    DevTools.ShowToastTypeFace("خطا در دریافت اطلاعات", getApplicationContext(), Config.iranSansLight);
                }

                @Override
                public void onNext(MediaModel model) {
                    // These three are reset because they are set below only under conditions, so a
                    // field whose source is missing stays empty instead of keeping an older value.
                    viewCount = "";
                    fileUrl = "";
                    caption = "";
                    // Every value is read from item 0 of the answer, so the answer must hold at
                    // least one item.
                    id = model.getItems().get(0).getId();
                    code = model.getItems().get(0).getCode();
                    likeCount = String.valueOf(model.getItems().get(0).getLikeCount());
                    photo = model.getItems().get(0).getImageVersions2().getCandidates().get(0).getUrl();
                    username = model.getItems().get(0).getUser().getUsername();
                    userpk = String.valueOf(model.getItems().get(0).getUser().getPk());
                    userphoto = model.getItems().get(0).getUser().getProfilePicUrl();
                    hasLike = model.getItems().get(0).getHasLiked();
                    mediaType = model.getItems().get(0).getMediaType();
                    // A missing comment count is shown as "0".
                    if (model.getItems().get(0).getCommentCount() != null)
                        commentCount = String.valueOf(model.getItems().get(0).getCommentCount());
                    else
                        commentCount = "0";
                    // With no caption object the caption stays empty.
                    if (model.getItems().get(0).getCaption() != null)
                        caption = model.getItems().get(0).getCaption().getText();
                    // Only types 1 and 2 set fileUrl and the play overlay; other types leave the
                    // overlay hidden as initView set it.
                    switch (mediaType) {
                        case 1:
                            relPlay.setVisibility(View.GONE);
                            fileUrl = model.getItems().get(0).getImageVersions2().getCandidates().get(0).getUrl();
                            break;
                        case 2:
                            relPlay.setVisibility(View.VISIBLE);
                            fileUrl = model.getItems().get(0).getVideoVersions().get(0).getUrl();
                            break;
                    }
                    // Same icon rules as likeMedia: a red filled heart when liked, otherwise the
                    // empty heart in the theme's text color.
                    if (hasLike) {
                        lblLikeIcon.setText(getResources().getString(R.string.ic_heart_on));
                        lblLikeIcon.setTextColor(Color.RED);
                    } else if (Config.getDarkTheme()) {
                        lblLikeIcon.setText(getResources().getString(R.string.ic_heart_off));
                        lblLikeIcon.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        lblLikeIcon.setText(getResources().getString(R.string.ic_heart_off));
                        lblLikeIcon.setTextColor(getResources().getColor(R.color.normalText));
                    }
                    lblCommentCount.setText(commentCount);
                    lblLikeCount.setText(likeCount);
                    lblUserName.setText(username);
                    lblCaption.setText(caption);
                    // A double tap on the photo likes the post. onDown returns true so the
                    // detector, fed by the touch listener below, keeps receiving the rest of the
                    // gesture it needs to spot the second tap.
                    final GestureDetector gd = new GestureDetector(PostViewActivity.this, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // A double tap only ever likes. The count rises only when the post was
                            // not yet liked, but LikeService starts on every double tap. Example:
                            // unliked at "10", a double tap shows "11"; a second double tap keeps
                            // "11" and starts the service again.
                            if (!hasLike) {
                                likeCount = String.valueOf(Integer.parseInt(likeCount) + 1);
                                lblLikeCount.setText(likeCount);
                            }
                            hasLike = true;
                            lblLikeIcon.setText(getResources().getString(R.string.ic_heart_on));
                            Intent service = new Intent(PostViewActivity.this, LikeService.class);
                            lblLikeIcon.setTextColor(Color.RED);
                            service.putExtra("mediaId", id);
                            startService(service);
                            // The heart overlay is shown when the fade-in starts, the fade-out
                            // starts when the fade-in ends, and the overlay is hidden when the
                            // fade-out ends.
                            final Animation pulse_fade = AnimationUtils.loadAnimation(PostViewActivity.this, R.anim.fade_in);
                            final Animation pulse_fade_out = AnimationUtils.loadAnimation(PostViewActivity.this, R.anim.fade_out);
                            pulse_fade.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    imageLiked.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    imageLiked.startAnimation(pulse_fade_out);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            pulse_fade_out.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    imageLiked.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            imageLiked.startAnimation(pulse_fade);
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            super.onLongPress(e);
                        }

                        // Returning true marks the events of the double tap as handled.
                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return true;
                        }
                    });
                    // The photo's touches go straight to the gesture detector, and its return
                    // value decides whether the photo keeps receiving the gesture.
                    imgPhoto.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return gd.onTouchEvent(event);
                        }
                    });
                    // resize(w, 0) scales the photo to the display width and lets Picasso derive
                    // the height from the aspect ratio; stableKey uses the URL as the cache key.
                    int w = DevTools.getDisplayWidth(PostViewActivity.this);
                    if (Config.getDarkTheme())
                        Picasso.with(PostViewActivity.this).load(photo).resize(w, 0).placeholder(R.drawable.ic_placeholder_dark)
                                .stableKey(photo).into(imgPhoto);
                    else
                        Picasso.with(PostViewActivity.this).load(photo).resize(w, 0).placeholder(R.drawable.ic_placeholder)
                                .stableKey(photo).into(imgPhoto);
                    //imgProfile
                    Glide.with(PostViewActivity.this).load(userphoto).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgProfile);
                    // Colors hashtags, links and mentions in the caption and routes taps on them
                    // by the mode the listener receives.
                    WordToSpan wts = new WordToSpan();
                    wts.setColorTAG(Color.parseColor("#720fb0"));
                    wts.setColorURL(Color.parseColor("#0f4cb0"));
                    wts.setColorMENTION(Color.parseColor("#1e6d09"));
                    wts.setLink(caption, lblCaption);
                    wts.setClickListener(new WordToSpan.ClickListener() {
                        @Override
                        public void onClick(String mode, String data) {
                            switch (mode) {
                                case "tag":
                                    Intent intent1 = new Intent(PostViewActivity.this, HashtagActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.putExtra("tag", data);
                                    startActivity(intent1);
                                    break;
                                case "mention":
                                    Intent intent = new Intent(PostViewActivity.this, MentionActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The mention text is passed on without its "@" characters, so
                                    // "@name" opens MentionActivity for "name".
                                    intent.putExtra("username", data.replace("@", ""));
                                    startActivity(intent);
                                    break;
                                case "url":
                                    // A tapped link is opened through DevTools.OpenURL with the
                                    // raw text as tapped.
                                    DevTools.OpenURL(PostViewActivity.this, data);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
                    //get comments
                    if (model.getItems().get(0).getPreviewComments() != null)
                        getComments(model.getItems().get(0).getPreviewComments());
                    // Swapping the spinner for the content last means the screen appears only
                    // after every view has been filled.
                    progressBar.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new adapter over the preview comments that came with the answer; it is called only
     * when that list is not null, so without it the list stays empty.
     */
    private void getComments(List<PreviewComment> previewComments) {
        PreviewCommentsAdapter previewcommentsAdapter = new PreviewCommentsAdapter(this, previewComments);
        recycleComments.setAdapter(previewcommentsAdapter);
    }

    /**
     * With the dark theme, the dark style is applied before setContentView so the dark layout is
     * inflated with it. initView runs before tracking and ads, and the request starts inside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_post_view_dark);
        } else
            setContentView(R.layout.activity_post_view);
        initView();
        TrackerClass.getTrack(this, "PostViewActivity", "pageLoad");
        // A positive AdsAdMob value loads the banner; otherwise the ad view is hidden.
        if (Config.AdsAdMob > 0)
            AdMobTools.initAdMob(this, R.id.adView);
        else
            ((AdView) findViewById(R.id.adView)).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PostAction sets the flag when it has deleted this post.
        if (Config.isDeleted) {
            // Clearing the shared flag first means a later resume, here or on another screen that
            // reads it, does not finish again for the same deletion.
            Config.isDeleted = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // An answer that comes after the screen is gone has no views to fill.
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
