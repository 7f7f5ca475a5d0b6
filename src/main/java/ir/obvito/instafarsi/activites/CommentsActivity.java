/*
 * Shows the comments on one media item page by page and lets the user post a comment or reply to
 * one. initView reads the media id and owner flag from the Intent, wires the views and requests
 * the first page. Scrolling the NestedScrollView to its bottom calls loadMore, which shows a
 * loading footer and calls getData again after one second. getData uses the paging cursor
 * max_next_id: empty means first page and a fresh list, otherwise the new page is appended to the
 * same list the adapter holds. Sending hands the text, media id and reply target to
 * SendCommentService, and onDestroy drops pending requests and delayed calls.
 */
package ir.obvito.instafarsi.activites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.adapters.CommentsAdapter;
import ir.obvito.instafarsi.adapters.interfaces.OnReplyListener;
import ir.obvito.instafarsi.models.instafarsi.localcomments.LocalCommentModel;
import ir.obvito.instafarsi.models.instagram.comments.CommentModel;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiInterface;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.services.SendCommentService;
import ir.obvito.instafarsi.utility.app.AdMobTools;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.instafarsi.utility.widget.DividerItemDecorationTransparent;
import ir.obvito.utility.DevTools;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CommentsActivity extends Activity {
    NestedScrollView nestedScrollView;
    ProgressBar progressBar;
    TextView lblTitle,lblBack,lblBtnSend;
    EditText txtComment;
    RecyclerView recycleComments;
    CommentsAdapter adapter;
    List<LocalCommentModel> list;
    /**
     * hasMore mirrors the server's more-comments flag and decides whether a bottom scroll fetches
     * again; isLoading lets only one paged request run at a time; isOwn is passed to the adapter
     * unchanged.
     */
    boolean hasMore=true,isOwn=false,isLoading=false;
    /**
     * Runs the delayed fetch that loadMore posts; onDestroy clears it.
     */
    final Handler handler = new Handler();
    final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * max_next_id is the server's paging cursor, and empty means no page has arrived yet. replyId
     * is sent as targetId with each post and starts empty.
     */
    String max_next_id="",mediaId="",replyId="",comment="";

    private void initView(){
        // The "id" extra names the media whose comments are fetched and to which new comments are
        // sent.
        mediaId=getIntent().getStringExtra("id");
        try {
            isOwn=getIntent().getBooleanExtra("isown",false);
        } catch (Exception ignored){}
        // Also stored in a static field on Config, so it stays readable after this screen is gone.
        Config.mediaId=mediaId;
        Log.e(Config.tag,mediaId);
        progressBar=findViewById(R.id.progressBar);
        // Tints the spinner white on the dark theme and black otherwise, so it contrasts with
        // either background.
        if (Config.getDarkTheme()){
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } else progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        lblBack=findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lblBtnSend=findViewById(R.id.lblBtnSend);
        lblBtnSend.setTypeface(Config.googleMaterial);
        lblBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends nothing. Otherwise comment holds the field's text, since
                // onTextChanged copies every non-empty text into it.
                if (txtComment.getText().toString().length()==0)
                    return;
                hideKeyboard();
                TrackerClass.getTrack(CommentsActivity.this,"CommentsActivity","Send");
                // Clearing the field does not clear comment, because onTextChanged skips empty
                // text, so the extra below still carries the text just typed.
                txtComment.setText("");
                // Posting runs in the service; this screen does not reload the list afterwards.
                Intent followIntent = new Intent(CommentsActivity.this, SendCommentService.class);
                followIntent.putExtra("mediaId", mediaId);
                followIntent.putExtra("Comments", comment);
                followIntent.putExtra("targetId", replyId);
                startService(followIntent);
            }
        });
        txtComment=findViewById(R.id.txtComment);
        txtComment.setTypeface(Config.iranSansNormal);
        txtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text is copied, so comment keeps its last value when the field is
                // emptied.
                if (txtComment.getText().toString().length()>0){
                    comment=txtComment.getText().toString();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lblTitle=findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);
        recycleComments=findViewById(R.id.recycleComments);
        LinearLayoutManager manager =new LinearLayoutManager(CommentsActivity.this,LinearLayoutManager.VERTICAL,false);
        recycleComments.setLayoutManager(manager);
        recycleComments.setItemAnimator(new DefaultItemAnimator());
        recycleComments.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        // With its own scrolling off, the list scrolls as part of the outer NestedScrollView,
        // whose scroll listener below drives paging.
        recycleComments.setNestedScrollingEnabled(false);
        recycleComments.setLayoutManager(manager);
        nestedScrollView=findViewById(R.id.nestedScrollView);
        // Stays hidden until the first page arrives and the adapter is created.
        nestedScrollView.setVisibility(View.GONE);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once the list is scrolled to its bottom
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // diff is the last child's bottom minus the visible bottom edge. Example: bottom
                // 2400, height 800, scrollY 1600 gives 0 and triggers loading; scrollY 1599 gives
                // 1 and does nothing.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (diff == 0) {
                    if (hasMore){
                        loadMore();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        adapter.removeLoadingFooter();
                    }
                }
            }
        });
        // max_next_id is still empty here, so this takes the first-page branch.
        getData();
    }
    private void hideKeyboard(){
        // The focused view's window token is what the input method manager needs to close the
        // keyboard.
        View view = this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    private void loadMore(){
        // One page at a time: the answer to the request, or its error, clears isLoading.
        if (isLoading)
            return;
        isLoading=true;
        adapter.addLoadingFooter();
        // The footer shows for one second before the request starts; the runnable runs on the main
        // thread through this activity's handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {getData();}
        }, 1000);
    }
    private void getData(){
        if (max_next_id.equals("")){
            // Both branches send the same request, differing only in the cursor: empty here, the
            // previous page's next id below.
            ApiInterface apiInterface= ApiProvider.initInterface(true,false);
            // Network work runs on the io scheduler and callbacks come back on the main thread so
            // they can touch views; keeping the subscription lets onDestroy cancel it.
            subscriptions.add(apiInterface.getComments(ApiConfig.userAgent,"application/x-www-form-urlencoded;charset=UTF-8",mediaId,max_next_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommentModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag,"Done.");
                        }
                        @Override
                        public void onError(Throwable e) {
                            Log.e(Config.tag,String.valueOf(e.getMessage()));
                            // On a failed first page the list stays hidden and an error toast is
                            // shown in the app's light font.
                            progressBar.setVisibility(View.GONE);
                            DevTools.ShowToastTypeFace("خطا در دریافت اطلاعات",getApplicationContext(),Config.iranSansLight);
                        }
                        @Override
                        public void onNext(CommentModel model) {
                            // Only the first page replaces the list; later pages append to it.
                            if (max_next_id.equals("")){
                                list=new ArrayList<>();
                            }
                            // Setting the cursor to a non-empty next id sends every later getData
                            // into the append branch.
                            max_next_id=model.getNextMaxId();
                            hasMore=model.getHasMoreComments();
                            for (int i=0;i<model.getComments().size();i++){
                                // Any exception while building one entry, such as from a null
                                // user, drops only that comment and keeps the rest of the page.
                                try {
                                    LocalCommentModel comment;
                                    comment = new LocalCommentModel();
                                    comment.setId(String.valueOf(model.getComments().get(i).getPk()));
                                    comment.setCaption(model.getComments().get(i).getText());
                                    comment.setUserName(model.getComments().get(i).getUser().getUsername());
                                    comment.setUserPhoto(model.getComments().get(i).getUser().getProfilePicUrl());
                                    comment.setUserPk(String.valueOf(model.getComments().get(i).getUser().getPk()));
                                    list.add(comment);
                                } catch (Exception e){}
                            }
                            // The adapter holds this same list object, so later pages that append
                            // to it only need notifyDataSetChanged.
                            if (adapter==null){
                                nestedScrollView.setVisibility(View.VISIBLE);
                                adapter =new CommentsAdapter(CommentsActivity.this,list,isOwn);
                                recycleComments.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            progressBar.setVisibility(View.GONE);
                            adapter.removeLoadingFooter();
                            // Set again on each page; onReply appends a space and the reply target
                            // to the input, which in turn updates comment through onTextChanged.
                            adapter.setOnReplyListener(new OnReplyListener() {
                                @Override
                                public void onReply(String replyTo) {
                                    txtComment.setText(txtComment.getText()+" "+replyTo);
                                }
                            });
                        }
                    }));
        } else {
            ApiInterface apiInterface= ApiProvider.initInterface(true,false);
            subscriptions.add(apiInterface.getComments(ApiConfig.userAgent,"application/x-www-form-urlencoded;charset=UTF-8",mediaId,max_next_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommentModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag,"Done.");
                        }
                        @Override
                        public void onError(Throwable e) {
                            Log.e(Config.tag,String.valueOf(e.getMessage()));
                            // Clearing the flag lets the next bottom scroll retry the same cursor;
                            // the footer added by loadMore is taken away.
                            isLoading=false;
                            adapter.removeLoadingFooter();
                        }
                        @Override
                        public void onNext(CommentModel model) {
                            // Cleared first so a later bottom scroll can ask for the following
                            // page.
                            isLoading=false;
                            max_next_id=model.getNextMaxId();
                            hasMore=model.getHasMoreComments();
                            for (int i=0;i<model.getComments().size();i++){
                                try {
                                    LocalCommentModel comment;
                                    comment = new LocalCommentModel();
                                    comment.setId(String.valueOf(model.getComments().get(i).getPk()));
                                    comment.setCaption(model.getComments().get(i).getText());
                                    comment.setUserName(model.getComments().get(i).getUser().getUsername());
                                    comment.setUserPhoto(model.getComments().get(i).getUser().getProfilePicUrl());
                                    comment.setUserPk(String.valueOf(model.getComments().get(i).getUser().getPk()));
                                    list.add(comment);
                                } catch (Exception e){}
                            }
                            // Normally the adapter already exists from the first page, so this
                            // usually just refreshes it.
                            if (adapter==null){
                                adapter =new CommentsAdapter(CommentsActivity.this,list,isOwn);
                                recycleComments.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            progressBar.setVisibility(View.GONE);
                            adapter.removeLoadingFooter();
                            adapter.setOnReplyListener(new OnReplyListener() {
                                @Override
                                public void onReply(String replyTo) {
                                    txtComment.setText(txtComment.getText()+" "+replyTo);
                                }
                            });
                        }
                    }));
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
        // The dark style is applied before inflating so the inflated views pick it up.
        if (Config.getDarkTheme()){
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_comments_dark);
        } else setContentView(R.layout.activity_comments);
        initView();
        TrackerClass.getTrack(CommentsActivity.this,"CommentsActivity","pageLoad");
        // A positive AdsAdMob value loads the banner; otherwise its view is hidden.
        if (Config.AdsAdMob>0) {
            AdMobTools.initAdMob(this, R.id.adView);
        } else {
            ((AdView) findViewById(R.id.adView)).setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        // A pending page or delayed fetch has no screen to fill any more.
        subscriptions.unsubscribe();
        // A null token removes every pending callback, including a getData queued by loadMore.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // finish also runs after the default back handling.
        super.onBackPressed();
        finish();
    }
}
