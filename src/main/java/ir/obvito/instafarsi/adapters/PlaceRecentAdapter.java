/*
 * Shows the recent posts of a place as photos, with an optional loading row at the end. ITEM rows
 * load a LocalPlaceModel's photo through Glide and open PostViewActivity on tap. The LOADING row
 * shows a progress bar tinted for the current theme. The isLoadingAdded flag, set by
 * addLoadingFooter and cleared by removeLoadingFooter, decides whether the last position is drawn
 * as that row. getItemViewType reads the flag, onCreateViewHolder inflates by the type it returns,
 * and onBindViewHolder casts the holder by the same type.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.PostViewActivity;
import ir.obvito.instafarsi.models.instafarsi.localplace.LocalPlaceModel;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.utility.DevTools;

import java.util.List;

public class PlaceRecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * When true, the element at the last index is drawn as the loading row instead of as a photo.
     * It starts false.
     */
    private boolean isLoadingAdded = false;

    Activity activity;
    List<LocalPlaceModel> mItems;

    public PlaceRecentAdapter(Activity act , List<LocalPlaceModel> items) {
        activity = act;
        mItems = items;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPhoto;
        public TextView lblplay;

        public ItemViewHolder(View view) {
            super(view);
            imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
            lblplay = (TextView) view.findViewById(R.id.lblplay);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than ITEM or LOADING, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.custom_loading_list_item, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:

                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // An exception at any step here is discarded, and the steps after it are skipped
                // for this row.
                try {
                    int width = DevTools.getDisplayWidth(activity);
                    // Height is three fifths of the screen width, dividing first. A width of 1080
                    // gives 216 * 3 = 648, and 1083 also gives 648 because the division drops the
                    // remainder.
                    int height = (width / 5) * 3;
                    // Glide scales the photo to fit inside the width by height box and keeps both
                    // the source and the resized result in its disk cache.
                    Glide.with(activity).load(mItems.get(position).getPhoto())
                            .override(width, height)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(itemViewHolder.imgPhoto);
                    // On tap, the listener reads mItems at the position captured at bind time and
                    // sends that post's id as a string under "id".
                    itemViewHolder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, PostViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", String.valueOf(mItems.get(position).getId()));
                            activity.startActivity(intent);
                        }
                    });
                    // Returning false leaves the long press unconsumed, so other long-click
                    // handling still runs.
                    itemViewHolder.imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });

                    itemViewHolder.lblplay.setTypeface(Config.googleMaterial);
                    // Media type 1 hides the play label and 2 shows it. Any other value leaves the
                    // visibility set by this holder's previous bind.
                    switch (mItems.get(position).getMediaType()) {
                        case 1:
                            itemViewHolder.lblplay.setVisibility(View.GONE);
                            break;
                        case 2:
                            itemViewHolder.lblplay.setVisibility(View.VISIBLE);
                            break;
                    }


                }catch (Exception e){}
                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // The spinner drawable is multiplied by white in the dark theme and by black
                // otherwise.
                if (Config.getDarkTheme()) {
                    loadingVH.progressBar.getIndeterminateDrawable().
                            setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }else{
                    loadingVH.progressBar.getIndeterminateDrawable().
                            setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                }
                break;
        }
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1;
        v1 = inflater.inflate(R.layout.row_discover_feed, parent, false);
        ItemViewHolder myViewHolder = new ItemViewHolder(v1);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items and the flag set, position 9 is LOADING and positions 0 to 8 are ITEM.
        // With an empty list, no position matches.
        return (position == mItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Neither this method nor removeLoadingFooter notifies the RecyclerView, so the change shows
     * only after the caller triggers a rebind of the last row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }


}
