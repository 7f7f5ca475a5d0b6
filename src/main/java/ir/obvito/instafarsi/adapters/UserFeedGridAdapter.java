/*
 * Binds a list of feed posts to a RecyclerView grid and, once addLoadingFooter has been called,
 * one more loading cell after them. getItemCount and getItemViewType both rest on mItems.size()
 * and isLoadingAdded: the position equal to the list size is the footer, and every lower position
 * is a post. onAttachedToRecyclerView needs a GridLayoutManager and makes the footer fill its row.
 * onCreateViewHolder sets each post cell's height to a third of the display width. The adapter
 * keeps the caller's list object, not a copy, so changes to that list show after a notify call.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.PostViewActivity;
import ir.obvito.instafarsi.models.instafarsi.localfeed.LocalFeedModel;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.utility.DevTools;

import java.util.ArrayList;

/**
 * Posts as square cells of a 3-column grid, with a play mark on videos; a tap opens the post. The
 * loading footer is one more cell after the posts, as wide as the grid.
 */
public class UserFeedGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list; posts take positions 0 to size-1, and position size is left for the
     * footer.
     */
    ArrayList<LocalFeedModel> mItems;
    Activity activity;

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * When true, getItemCount counts one extra position after the posts for the loading cell.
     */
    private boolean isLoadingAdded = false;

    public UserFeedGridAdapter(Activity act, ArrayList<LocalFeedModel> items) {
        activity = act;
        mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING)
            return new LoadingVH(inflater.inflate(R.layout.custom_loading_list_item, parent, false));
        View v = inflater.inflate(R.layout.row_user_feed_grid, parent, false);
        // A third of the display width, e.g. 1080 px wide gives 360 px tall cells, so the three
        // columns come out square when the grid fills the screen width.
        v.getLayoutParams().height = DevTools.getDisplayWidth(activity) / 3;
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no post behind it, since its position equals mItems.size() and mItems.get
        // would be out of range there; it only plays the loading GIF.
        if (holder instanceof LoadingVH) {
            Glide.with(activity).load(R.drawable.loading).asGif().into(((LoadingVH) holder).imgLoading);
            return;
        }
        // Final so that the click listener below reads this post's id at tap time.
        final LocalFeedModel item = mItems.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The placeholder follows the dark-theme setting while the photo loads;
        // DiskCacheStrategy.ALL keeps both the source image and the cropped result on disk for
        // later binds.
        Glide.with(activity)
                .load(item.getPhoto())
                .centerCrop()
                .placeholder(Config.getDarkTheme() ? R.drawable.ic_placeholder_dark : R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(itemViewHolder.imgPhoto);
        itemViewHolder.lblPlay.setTypeface(Config.googleMaterial);
        // Only media type 2 shows the play mark. Both states are set on every bind because holders
        // are recycled, and a reused cell would otherwise keep the previous post's mark.
        itemViewHolder.lblPlay.setVisibility(item.getMediaType() == 2 ? View.VISIBLE : View.GONE);
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PostViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", item.getId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This cast has no check, so attaching the adapter to a RecyclerView without a
        // GridLayoutManager throws ClassCastException here.
        final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer takes every column, so it sits alone on its own row; each post takes
                // one column.
                return getItemViewType(position) == LOADING ? grid.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        // E.g. 9 posts with the footer added gives 10 positions, with the footer at position 9.
        return mItems.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without the footer, position size never occurs, because the count is then exactly size,
        // so every bound position is a post.
        return position == mItems.size() ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // notifyDataSetChanged rebinds every cell instead of inserting or removing a single
        // position.
        notifyDataSetChanged();
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        notifyDataSetChanged();
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ImageView imgLoading;

        public LoadingVH(View itemView) {
            super(itemView);
            imgLoading = itemView.findViewById(R.id.imgLoading);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPhoto;
        public TextView lblPlay;

        public ItemViewHolder(View v) {
            super(v);
            imgPhoto = v.findViewById(R.id.imgPhoto);
            lblPlay = v.findViewById(R.id.lblPlay);
        }
    }
}
