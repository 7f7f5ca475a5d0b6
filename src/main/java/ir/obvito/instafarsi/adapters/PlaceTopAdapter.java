/*
 * Shows the top posts of a place as photos sized from the screen width, and opens PostViewActivity
 * with a post's id when its photo is tapped. Every position uses the same row layout, so
 * onCreateViewHolder always delegates to getViewHolder. For the same reason, onBindViewHolder
 * casts straight to ItemViewHolder. The binding matches the ITEM rows of PlaceRecentAdapter but
 * has no loading row.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import ir.obvito.instafarsi.models.instafarsi.localplace.LocalPlaceModel;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.utility.DevTools;

import java.util.List;

public class PlaceTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Activity activity;
    List<LocalPlaceModel> mItems;

    public PlaceTopAdapter(Activity act , List<LocalPlaceModel> items) {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType is not overridden, so every position reports type 0 and viewType needs
        // no check.
        return getViewHolder(parent, inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // An exception at any step here is discarded, and the steps after it are skipped for this
        // row.
        try {
            int width = DevTools.getDisplayWidth(activity);
            // Height is three fifths of the width, dividing first. For example, 1080 gives 216 * 3
            // = 648.
            int height = (width / 5) * 3;
            Glide.with(activity).load(mItems.get(position).getPhoto())
                    .override(width, height)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemViewHolder.imgPhoto);
            // The tap reads mItems at the position captured at bind time, so it opens whatever
            // post is at that index when tapped.
            itemViewHolder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PostViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", String.valueOf(mItems.get(position).getId()));
                    activity.startActivity(intent);
                }
            });
            // Returning false leaves the long press unconsumed.
            itemViewHolder.imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return false;
                }
            });

            itemViewHolder.lblplay.setTypeface(Config.googleMaterial);
            // Type 1 hides the play label and type 2 shows it. Other values leave the visibility
            // set by the holder's previous bind.
            switch (mItems.get(position).getMediaType()) {
                case 1:
                    itemViewHolder.lblplay.setVisibility(View.GONE);
                    break;
                case 2:
                    itemViewHolder.lblplay.setVisibility(View.VISIBLE);
                    break;
            }


        }catch (Exception e){}

    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1;
        // The parent is passed for layout parameters, but attachToRoot is false because the
        // RecyclerView attaches the row itself.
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

}
