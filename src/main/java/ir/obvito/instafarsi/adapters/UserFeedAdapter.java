/*
 * Adds two handlers on top of the bookmark row binding: the comment count and icon open the
 * comments screen for the media, and the bookmark control toggles the local bookmark set, swaps
 * its icon and starts a save or unsave service. The base class binds everything first, and this
 * class only sets listeners afterward.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.CommentsActivity;
import ir.obvito.instafarsi.models.instafarsi.localfeed.LocalFeedModel;
import ir.obvito.instafarsi.services.SaveMediaService;
import ir.obvito.instafarsi.services.UnSaveMediaService;
import ir.obvito.instafarsi.utility.app.BookMarkConfig;

import java.util.ArrayList;

/**
 * Feed rows of a profile: the bookmark rows, except that a row stays when its bookmark is removed
 * and the comments screen gets the list's own-posts flag as "isown".
 */
public class UserFeedAdapter extends UserBookMarkAdapter {

    /**
     * The same for every row; passed to the comments screen as the "isown" extra.
     */
    boolean isOwn;

    public UserFeedAdapter(Activity act, ArrayList<LocalFeedModel> items, boolean isOwn) {
        super(act, items);
        this.isOwn = isOwn;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binds first, so the listeners set below replace any it set on the same views.
        super.onBindViewHolder(holder, position);
        // Footer or other non-item rows get only the base binding.
        if (!(holder instanceof ItemViewHolder))
            return;
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Read at bind time, so a click acts on the media this row showed when it was bound.
        final String mediaId = mItems.get(position).getId();
        View.OnClickListener openComments = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CommentsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", mediaId);
                intent.putExtra("isown", isOwn);
                activity.startActivity(intent);
            }
        };
        itemViewHolder.lblCommentCount.setOnClickListener(openComments);
        itemViewHolder.lblCommentIcon.setOnClickListener(openComments);
        itemViewHolder.lblBookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent saveIntent;
                // Local state and icon change at once; the matching service is then started with
                // the same mediaId.
                if (BookMarkConfig.isBookMarked(mediaId)) {
                    BookMarkConfig.removeBookMark(mediaId);
                    itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_off));
                    saveIntent = new Intent(activity, UnSaveMediaService.class);
                } else {
                    BookMarkConfig.addToBookMark(mediaId);
                    itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_on));
                    saveIntent = new Intent(activity, SaveMediaService.class);
                }
                saveIntent.putExtra("mediaId", mediaId);
                // One service start per tap; repeated taps alternate between save and unsave.
                activity.startService(saveIntent);
            }
        });
    }
}
