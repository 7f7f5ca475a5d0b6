/*
 * Shows the posts of one tag in a three-column grid and fetches the next page when the outer
 * scroll view reaches its bottom. initView sets up the views and the scroll listener and asks for
 * the first page; getData fetches the page at max_next_id off the main thread and turns each
 * returned item into a LocalFeedModel appended to feedItems, the list the grid adapter shows. A
 * loading footer is added to the adapter while a later page is on its way, and isLoading with
 * hasMore gates the next request.
 */
package ir.obvito.instafarsi.activites;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.adapters.UserFeedGridAdapter;
import ir.obvito.instafarsi.models.instafarsi.localfeed.LocalFeedModel;
import ir.obvito.instafarsi.models.instagram.searchresult.hashtag.HashtagResultModel;
import ir.obvito.instafarsi.models.instagram.searchresult.hashtag.Item;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiInterface;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.instafarsi.utility.widget.DividerItemDecorationTransparent;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The posts of the tag in the "tag" extra as a grid, a page at a time.
 */
public class HashtagActivity extends Activity {

    NestedScrollView nestedScrollView;
    ProgressBar progressBar;
    TextView lblTitle, lblBack;
    RecyclerView recycleGrid;
    UserFeedGridAdapter adapter;
    /**
     * Shared with the grid adapter by reference; getData appends to it.
     */
    ArrayList<LocalFeedModel> feedItems = new ArrayList<>();
    /**
     * Cursor of the next page; null asks for the first page.
     */
    String max_next_id = null;
    String tag = "";
    /**
     * isLoading starts true because initView asks for the first page at once, and it blocks
     * scroll-driven requests until that page or its failure clears it. hasMore turns false when
     * the server reports no more items or sends no cursor.
     */
    boolean hasMore = true, isLoading = true;
    ApiInterface apiInterface;

    private void initView() {
        apiInterface = ApiProvider.initInterface(true, false);
        tag = getIntent().getStringExtra("tag");
        TrackerClass.getTrack(this, "HashtagActivity", "pageLoad : " + tag);
        progressBar = findViewById(R.id.progressBar);
        if (Config.getDarkTheme())
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        else
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        lblBack = findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.roboto);
        // The "tag" extra arrives without the hash sign (CommentsAdapter strips it before opening
        // this screen), so one is added for the title.
        lblTitle.setText("#" + tag);
        recycleGrid = findViewById(R.id.recycleList);
        // Three equal columns, filled left to right, row by row.
        recycleGrid.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recycleGrid.setItemAnimator(new DefaultItemAnimator());
        recycleGrid.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleGrid.setNestedScrollingEnabled(false);
        adapter = new UserFeedGridAdapter(this, feedItems);
        recycleGrid.setAdapter(adapter);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // Zero means the bottom of the last child lines up with the bottom of the visible
                // area; e.g. child bottom 3000, view height 2000 and scrollY 1000.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                // isLoading is set before the request so further scroll events during the load do
                // nothing.
                if (diff == 0 && hasMore && !isLoading) {
                    isLoading = true;
                    // The footer shows while this page loads; getData removes it on success and on
                    // failure alike.
                    adapter.addLoadingFooter();
                    getData();
                }
            }
        });
        getData();
    }

    private void getData() {
        // Sends the tag and the cursor; max_next_id is null for the first page.
        apiInterface.getTagFeed(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", tag, max_next_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashtagResultModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing isLoading lets the next scroll to the bottom retry the same
                        // cursor, since max_next_id and hasMore are unchanged.
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                        adapter.removeLoadingFooter();
                    }

                    @Override
                    public void onNext(HashtagResultModel model) {
                        // Paging goes on only while more_available is true and a cursor came back.
                        max_next_id = model.getNextMaxId();
                        // Boolean.TRUE.equals treats a missing more_available as false instead of
                        // unboxing null.
                        hasMore = Boolean.TRUE.equals(model.getMoreAvailable()) && max_next_id != null;
                        for (Item media : model.getItems()) {
                            // An item without a picture is skipped.
                            try {
                                LocalFeedModel item = new LocalFeedModel();
                                item.setId(media.getId());
                                item.setMediaType(media.getMediaType());
                                // The first candidate URL becomes the photo; a null image block or
                                // an empty candidate list throws, and the catch drops only that
                                // item.
                                item.setPhoto(media.getImageVersions2().getCandidates().get(0).getUrl());
                                // A post without a caption gets an empty string rather than null.
                                item.setCaption(media.getCaption() != null ? media.getCaption().getText() : "");
                                feedItems.add(item);
                            } catch (Exception e) {
                            }
                        }
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                        adapter.removeLoadingFooter();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark style is applied before setContentView so the inflated views pick it up.
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_list_dark);
        } else
            setContentView(R.layout.activity_list);
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
