/*
 * Shows a paged vertical list of users for the pk in the intent and loads the next page when the
 * outer scroll view reaches its bottom. onCreate picks the layout by theme and calls initView,
 * which wires the views, the adapter over the shared users list and the scroll listener, then asks
 * for the first page. getData fetches the page at max_next_id through getPage off the main thread
 * and, back on the main thread, appends the users, moves the cursor and hides the progress bar.
 * Subclasses change only getPage and getTitleId to reuse the screen for another list.
 */
package ir.obvito.instafarsi.activites;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.adapters.FollowAdapter;
import ir.obvito.instafarsi.models.instagram.follow.FollowModel;
import ir.obvito.instafarsi.models.instagram.follow.FollowUser;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiInterface;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.instafarsi.utility.widget.DividerItemDecorationTransparent;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The followers of the user whose pk arrives in the "pk" extra, a page at a time; "total" is the
 * count shown in the title. FollowingActivity is the same screen over the other list.
 */
public class FollowersActivity extends Activity {

    NestedScrollView nestedScrollView;
    ProgressBar progressBar;
    TextView lblTitle, lblBack;
    RecyclerView recycleUsers;
    FollowAdapter adapter;
    /**
     * Shared with the adapter by reference: getData appends here and then notifies the adapter, so
     * this list must stay the same instance.
     */
    ArrayList<FollowUser> users = new ArrayList<>();
    /**
     * Cursor of the next page; null asks for the first page.
     */
    String max_next_id = null;
    /**
     * Filled from the "pk" extra in initView and sent by getPage with every request.
     */
    String userpk = "";
    /**
     * Turns false once a page comes back without a next cursor; the scroll listener then stops
     * asking.
     */
    boolean hasMore = true;
    ApiInterface apiInterface;

    /**
     * Hook for which list is fetched; maxId is the cursor of the wanted page, null for the first
     * one.
     */
    protected Observable<FollowModel> getPage(String maxId) {
        return apiInterface.getFollowers(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", userpk, maxId);
    }

    /**
     * String resource shown after the "total" count in the title.
     */
    protected int getTitleId() {
        return R.string.followers_title;
    }

    private void initView() {
        apiInterface = ApiProvider.initInterface(true, false);
        userpk = getIntent().getStringExtra("pk");
        TrackerClass.getTrack(this, getClass().getSimpleName(), "pageLoad");
        progressBar = findViewById(R.id.progressBar);
        // White on the dark theme and black otherwise, so the spinner stays visible against the
        // background.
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
        lblTitle.setTypeface(Config.iranSansBold);
        // A missing "total" extra is concatenated as the word null in front of the title.
        lblTitle.setText(getIntent().getStringExtra("total") + " " + getString(getTitleId()));
        recycleUsers = findViewById(R.id.recycleList);
        recycleUsers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleUsers.setItemAnimator(new DefaultItemAnimator());
        recycleUsers.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        // The list sits inside the NestedScrollView, so the outer view does the scrolling and
        // paging listens to the outer view rather than the RecyclerView.
        recycleUsers.setNestedScrollingEnabled(false);
        adapter = new FollowAdapter(this, users);
        recycleUsers.setAdapter(adapter);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // Distance in pixels between the bottom of the last child and the bottom of the
                // visible area; e.g. child bottom 2400, view height 1800 and scrollY 600 give 0,
                // meaning the end is reached.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                // The progress bar shows while a page is on its way, so a page is asked only once.
                if (diff == 0 && hasMore && progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    getData();
                }
            }
        });
        // First page: max_next_id is still null here.
        getData();
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread, where the views and
     * the users list may be touched.
     */
    private void getData() {
        getPage(max_next_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the spinner is hidden; the cursor and hasMore stay as they were, so
                        // the next scroll to the bottom asks for the same page again.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(FollowModel model) {
                        // The cursor from this page feeds the next getData call; a null cursor
                        // makes hasMore false and ends paging.
                        max_next_id = model.getNextMaxId();
                        hasMore = max_next_id != null;
                        users.addAll(model.getUsers());
                        // A full refresh; the new users are appended after the old ones, which are
                        // unchanged.
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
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
