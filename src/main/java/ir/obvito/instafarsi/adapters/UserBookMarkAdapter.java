/*
 * Shows a list of bookmarked posts in a RecyclerView, binding each LocalFeedModel to a row with
 * photo, caption, like and comment counts, and a bookmark toggle. getItemViewType picks between a
 * post row and a loading row, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the views and wires the click and gesture listeners. Likes, unlikes,
 * saves and unsaves update the row and the model at once, then hand the remote work to background
 * services started with the media id. Captions pass through checkTags so hashtags, mentions and
 * links open their own screens. The item list is shared with the caller, and clearing a bookmark
 * deletes the entry from it.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bachors.wordtospan.WordToSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;

import ir.obvito.button.AnimateButton;
import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.CommentsActivity;
import ir.obvito.instafarsi.activites.HashtagActivity;
import ir.obvito.instafarsi.activites.MentionActivity;
import ir.obvito.instafarsi.activites.ProfileActivity;
import ir.obvito.instafarsi.dialogs.PostAction;
import ir.obvito.instafarsi.models.instafarsi.localfeed.LocalFeedModel;
import ir.obvito.instafarsi.services.LikeService;
import ir.obvito.instafarsi.services.SaveMediaService;
import ir.obvito.instafarsi.services.UnSaveMediaService;
import ir.obvito.instafarsi.services.UnlikeService;
import ir.obvito.instafarsi.utility.app.BookMarkConfig;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.utility.DevTools;

import java.util.ArrayList;

public class UserBookMarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list object the caller passed in, not a copy; onBindViewHolder removes entries from it
     * when a bookmark is cleared, so the caller sees those removals too.
     */
    ArrayList<LocalFeedModel> mItems;
    /**
     * Used as the Context for inflating resources, loading images and starting every activity and
     * service the rows launch.
     */
    Activity activity;

    // View Types
    private static final int ITEM = 0;
    /**
     * View type for the footer row that shows the loading animation; ITEM marks a normal post row.
     */
    private static final int LOADING = 1;
    /**
     * When true, getItemViewType reports the last position in mItems as LOADING instead of a post.
     * No notify call is made when it changes, so the switch only shows once that row is rebound.
     */
    private boolean isLoadingAdded = false;

    /**
     * Keeps both references exactly as given; nothing is copied or checked.
     */
    public UserBookMarkAdapter(Activity act, ArrayList<LocalFeedModel> items) {
        activity = act;
        mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType is neither ITEM nor LOADING; getItemViewType only returns those
        // two.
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

    /**
     * Toggles the like on the post at position. The row updates first (count, icon, colour) and
     * the model flag flips, then UnlikeService or LikeService is started with the media id for the
     * remote call. The count is derived from the label text itself, e.g. a label of "12" becomes
     * "11" on unlike or "13" on like, so the label has to hold a plain integer.
     */
    private void likePost(final ItemViewHolder itemViewHolder,int position)
    {
        if (mItems.get(position).isHasLike()) {
            itemViewHolder.lblLikeCount.setText(String.valueOf(Integer.parseInt(itemViewHolder.lblLikeCount.getText().toString()) - 1));
            mItems.get(position).setHasLike(false);
            itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_off));
            // The unliked icon colour follows the theme, matching what onBindViewHolder sets for
            // an unliked post, so a toggled row looks the same as a freshly bound one.
            if (Config.getDarkTheme())
                itemViewHolder.lblLikeIcon.setTextColor(Color.parseColor("#ffffff"));
            else
                itemViewHolder.lblLikeIcon.setTextColor(activity.getResources().getColor(R.color.normalText));
            Intent unlikeIntent = new Intent(activity, UnlikeService.class);
            unlikeIntent.putExtra("mediaId", mItems.get(position).getId());
            activity.startService(unlikeIntent);
        } else {
            mItems.get(position).setHasLike(true);
            itemViewHolder.lblLikeCount.setText(String.valueOf(Integer.parseInt(itemViewHolder.lblLikeCount.getText().toString()) + 1));
            itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_on));
            itemViewHolder.lblLikeIcon.setTextColor(Color.RED);
            Intent likeIntent = new Intent(activity, LikeService.class);
            likeIntent.putExtra("mediaId", mItems.get(position).getId());
            activity.startService(likeIntent);
        }
    }

    /**
     * Fills a post row or starts the loading GIF. Every listener below captures the bind-time
     * position and looks up mItems.get(position) only when the click or gesture happens.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Any exception thrown in this block is caught and dropped, so the bookmark wiring
                // after it still runs for the row.
                try {
                    int width = DevTools.getDisplayWidth(activity);
                    // Width is the display width and height 0, which Picasso reads as keeping the
                    // aspect ratio; the photo URL also serves as the stable cache key.
                    Picasso
                            .with(activity)
                            .load(mItems.get(position).getPhoto())
                            .resize(width, 0)
                            .placeholder(R.drawable.ic_placeholder)
                            .stableKey(mItems.get(position).getPhoto())
                            .into(itemViewHolder.imgPhotoSingel);

                    itemViewHolder.lblCaption.setTypeface(Config.iranSansNormal);

                    // A null or empty caption hides the label entirely (GONE) rather than leaving
                    // a blank line.
                    if (mItems.get(position).getCaption() != null && !mItems.get(position).getCaption().toString().equals("")) {
                        String caption = mItems.get(position).getCaption().trim();
                        // Captions over 100 characters are cut to their first 97, then "..." and a
                        // fixed Persian label on a new line; e.g. a 150-character caption shows 97
                        // characters plus that suffix. The same shortened text goes to checkTags
                        // so its spans match what is displayed.
                        if (caption.length() > 100) {
                            itemViewHolder.lblCaption.setText(caption.substring(0, 97) + "..." + "\n" + "[مشاهده بیشتر]");
                            checkTags(itemViewHolder,caption.substring(0, 97) + "..." + "\n" + "[مشاهده بیشتر]");
                        } else {
                            itemViewHolder.lblCaption.setText(caption);
                            checkTags(itemViewHolder,caption);
                        }
                        itemViewHolder.lblCaption.setVisibility(View.VISIBLE);
                        // Tapping the caption replaces the shortened text with the full, untrimmed
                        // caption from the model and runs checkTags again on it.
                        itemViewHolder.lblCaption.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                itemViewHolder.lblCaption.setText(mItems.get(position).getCaption().toString());
                                checkTags(itemViewHolder,mItems.get(position).getCaption().toString());
                            }
                        });
                    } else {
                        itemViewHolder.lblCaption.setVisibility(View.GONE);
                    }

                    itemViewHolder.lblLikeIcon.setTypeface(Config.googleMaterial);
                    // The initial like icon mirrors the model flag: a red filled heart when liked,
                    // otherwise the empty heart in the theme's text colour.
                    if (mItems.get(position).isHasLike()) {
                        itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_on));
                        itemViewHolder.lblLikeIcon.setTextColor(Color.RED);
                    } else {
                        itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_off));

                        if (Config.getDarkTheme()) {
                            itemViewHolder.lblLikeIcon.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            itemViewHolder.lblLikeIcon.setTextColor(activity.getResources().getColor(R.color.normalText));
                        }
                    }


                    itemViewHolder.lblCommentCount.setTypeface(Config.googleMaterial);
                    // This listener is replaced by the one set on the same label further down, so
                    // a tap on the comment count opens comments with isown set.
                    itemViewHolder.lblCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(activity, CommentsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", mItems.get(position).getId());
                            activity.startActivity(intent);
                        }
                    });

                    itemViewHolder.lblLikeCount.setTypeface(Config.iranSansNormal);
                    // The model count is a string; null, empty or the literal text "null" all
                    // display as 0, so the like handlers that parse this label start from a number
                    // rather than from an empty or null value.
                    if (mItems.get(position).getLikeCount()!=null && !mItems.get(position).getLikeCount().equals("null") && !mItems.get(position).getLikeCount().equals("")){
                        itemViewHolder.lblLikeCount.setText(mItems.get(position).getLikeCount());
                    }else{
                        itemViewHolder.lblLikeCount.setText("0");
                    }
                    // Tapping the heart toggles between like and unlike through likePost.
                    itemViewHolder.lblLikeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            likePost(itemViewHolder,position);

                        }
                    });

                    itemViewHolder.lblCommentCount.setTypeface(Config.iranSansNormal);
                    // Same null, empty and "null" handling as the like count.
                    if (mItems.get(position).getCommentCount()!=null && !mItems.get(position).getCommentCount().equals("null") && !mItems.get(position).getCommentCount().equals("")){
                        itemViewHolder.lblCommentCount.setText(mItems.get(position).getCommentCount());
                    }else{
                        itemViewHolder.lblCommentCount.setText("0");
                    }
                    itemViewHolder.lblCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(activity, CommentsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", mItems.get(position).getId());
                            intent.putExtra("isown", true);
                            activity.startActivity(intent);


                        }
                    });
                    itemViewHolder.lblCommentIcon.setTypeface(Config.googleMaterial);
                    // The comment icon opens the same CommentsActivity as the count, with the
                    // media id and isown true.
                    itemViewHolder.lblCommentIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(activity, CommentsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", mItems.get(position).getId());
                            intent.putExtra("isown", true);
                            activity.startActivity(intent);


                        }
                    });

                    itemViewHolder.lblPlay.setTypeface(Config.googleMaterial);
                    // Play hands the file URL to any app that can view video/mp4, through an
                    // implicit ACTION_VIEW intent.
                    itemViewHolder.lblPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.parse(mItems.get(position).getFileUrl()), "video/mp4");
                            activity.startActivity(intent);
                        }
                    });

                    itemViewHolder.lblOption.setTypeface(Config.googleMaterial);
                    itemViewHolder.lblOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The media type code maps to a file extension for PostAction: 1 gives
                            // jpg, 2 gives mp4, and any other code leaves an empty string.
                            String mediaType = "";
                            switch (mItems.get(position).getMediaType()) {
                                case 1:
                                    mediaType = "jpg";
                                    break;
                                case 2:
                                    mediaType = "mp4";
                                    break;
                            }

                            Intent intent = new Intent(activity, PostAction.class);
                            intent.putExtra("mediaId", mItems.get(position).getId());
                            intent.putExtra("fileUrl", mItems.get(position).getFileUrl());
                            intent.putExtra("userPk", mItems.get(position).getUserPk());
                            intent.putExtra("username", mItems.get(position).getUserName());
                            intent.putExtra("caption", mItems.get(position).getCaption());
                            intent.putExtra("mediaType", mediaType);
                            activity.startActivity(intent);

                        }
                    });


                    itemViewHolder.lblUserName.setTypeface(Config.roboto);
                    itemViewHolder.lblUserName.setText(mItems.get(position).getUserName());
                    // Both the username and the avatar open ProfileActivity with the owner's pk
                    // and username.
                    itemViewHolder.lblUserName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ProfileActivity.class);
                            intent.putExtra("userpk", mItems.get(position).getUserPk());
                            intent.putExtra("username", mItems.get(position).getUserName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });

                    // The avatar is loaded through Glide with full disk caching, while the main
                    // photo goes through Picasso.
                    Glide.with(activity).load(mItems.get(position).getUserLogo()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(itemViewHolder.imgProfile);
                    itemViewHolder.imgProfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ProfileActivity.class);
                            intent.putExtra("userpk", mItems.get(position).getUserPk());
                            intent.putExtra("username", mItems.get(position).getUserName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });

                    // The play overlay is hidden for type 1 and shown for type 2; any other code
                    // leaves its visibility as the recycled view had it.
                    switch (mItems.get(position).getMediaType()) {
                        case 1:
                            //image
                            itemViewHolder.relPlay.setVisibility(View.GONE);
                            break;
                        case 2:
                            //video
                            itemViewHolder.relPlay.setVisibility(View.VISIBLE);
                            break;
                    }

                    // Detects a double tap on the photo to like it. onDown returns true so the
                    // detector keeps receiving the rest of the gesture; without it the double tap
                    // would not be recognised.
                    final GestureDetector gd = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {


                            // Unlike likePost, this never unlikes. The count rises by one only
                            // when the post was not liked yet, e.g. 12 to 13, but LikeService is
                            // started on every double tap, including for a post that is already
                            // liked.
                            if (!mItems.get(position).isHasLike()) {
                                itemViewHolder.lblLikeCount.setText(String.valueOf(Integer.parseInt(itemViewHolder.lblLikeCount.getText().toString()) + 1));
                            }
                            mItems.get(position).setHasLike(true);
                            itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_on));
                            Intent likeIntent = new Intent(activity, LikeService.class);
                            itemViewHolder.lblLikeIcon.setTextColor(Color.RED);
                            likeIntent.putExtra("mediaId", mItems.get(position).getId());
                            activity.startService(likeIntent);

                            //Animation
                            final Animation pulse_fade = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                            final Animation pulse_fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out);


                            // The heart overlay runs as a chain: fade-in makes imageLiked visible
                            // at its start and launches fade-out when it ends, and fade-out hides
                            // it again at its end, so the overlay finishes GONE.
                            pulse_fade.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    itemViewHolder.imageLiked.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    itemViewHolder.imageLiked.startAnimation(pulse_fade_out);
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
                                    itemViewHolder.imageLiked.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            itemViewHolder.imageLiked.startAnimation(pulse_fade);
                            return true;

                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            super.onLongPress(e);

                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {

                            // Returning true marks the events inside the double tap as handled.
                            return true;
                        }
                    });

                    // The photo's touch events go straight to the detector, and its return value
                    // tells the view whether each event was consumed.
                    itemViewHolder.imgPhotoSingel.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return gd.onTouchEvent(event);
                        }
                    });
                } catch (Exception ex) {

                }


                //Bookmark
                final String mediaId = mItems.get(position).getId();
                itemViewHolder.lblBookMark.setTypeface(Config.googleMaterial);
                // The bookmark icon state comes from BookMarkConfig keyed by media id, not from
                // the model.
                if (BookMarkConfig.isBookMarked(mediaId)) {
                    itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_on));
                } else {
                    itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_off));
                }
                itemViewHolder.lblBookMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clearing a bookmark removes the post from mItems and refreshes the whole
                        // list before updating BookMarkConfig and starting UnSaveMediaService;
                        // setting one only records it and starts SaveMediaService. mediaId was
                        // read at bind time, so the service gets the id of the post this row
                        // showed.
                        if (BookMarkConfig.isBookMarked(mediaId)) {

                            mItems.remove(position);
                            notifyDataSetChanged();
                            BookMarkConfig.removeBookMark(mediaId);
                            itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_off));
                            Intent saveIntent = new Intent(activity, UnSaveMediaService.class);
                            saveIntent.putExtra("mediaId", mediaId);
                            activity.startService(saveIntent);
                        } else {
                            BookMarkConfig.addToBookMark(mediaId);
                            itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_on));
                            Intent saveIntent = new Intent(activity, SaveMediaService.class);
                            saveIntent.putExtra("mediaId", mediaId);
                            activity.startService(saveIntent);
                        }

                    }
                });
                // The ad area is hidden for every bookmark row.
                itemViewHolder.relAds.setVisibility(View.GONE);
                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // The loading row plays the loading drawable as an animated GIF through Glide.
                Glide.with(activity).load(R.drawable.loading).asGif().into(loadingVH.imgLoading);
                break;
        }
    }

    /**
     * Builds clickable spans over the caption text in holder.lblCaption, with fixed colours for
     * hashtags, links and mentions. Clicks are dispatched by span type: url opens through
     * DevTools.OpenURL, tag opens HashtagActivity with every '#' removed, mention opens
     * MentionActivity with every '@' removed, and any other type is ignored.
     */
    private void checkTags(final ItemViewHolder holder ,String caption)
    {
        WordToSpan wts = new WordToSpan();
        wts.setColorTAG(Color.parseColor("#720fb0"));
        wts.setColorURL(Color.parseColor("#0f4cb0"));
        wts.setColorMENTION(Color.parseColor("#1e6d09"));
        wts.setLink(caption, holder.lblCaption);
        wts.setClickListener(new WordToSpan.ClickListener() {
            @Override
            public void onClick(final String type, final String value) {
                switch (type) {
                    case "url":
                        DevTools.OpenURL(activity, value);
                        break;
                    case "tag":
                        Intent tagIntent = new Intent(activity, HashtagActivity.class);
                        tagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        tagIntent.putExtra("tag", value.replace("#", ""));
                        activity.startActivity(tagIntent);
                        break;
                    case "mention":
                        Intent mentionIntent = new Intent(activity, MentionActivity.class);
                        mentionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mentionIntent.putExtra("username", value.replace("@", ""));
                        activity.startActivity(mentionIntent);
                        break;
                }
            }
        });
    }
    /**
     * Chooses the dark or light row layout from the theme at creation time, so recycled holders
     * keep the layout they were made with. Both layouts need the view ids that ItemViewHolder
     * looks up.
     */
    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {


        View itemView;
        if (Config.getDarkTheme()) {
            itemView = inflater.inflate(R.layout.row_local_feed_singel_dark, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.row_local_feed_singel, parent, false);
        }
        ItemViewHolder myViewHolder = new ItemViewHolder(itemView);
        return myViewHolder;
    }


    @Override
    public int getItemCount() {
        // Counts every entry in mItems, including the last one when it is shown as the loading
        // footer, since the footer takes over a list slot rather than adding one.
        return mItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // With the flag set and, e.g., 10 items, position 9 is LOADING and positions 0 to 8 are
        // posts; with the flag clear all 10 are posts.
        return (position == mItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;

    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */
    public void addLoadingFooter() {
        // Neither helper notifies the adapter; the row type only changes when the last position is
        // rebound.
        isLoadingAdded = true;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    /**
     * Holder for the footer row; it only holds the image the loading GIF is drawn into.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ImageView imgLoading;

        public LoadingVH(View itemView) {
            super(itemView);
            imgLoading = (ImageView) itemView.findViewById(R.id.imgLoading);

        }
    }

    /**
     * Looks up every row view once by id so binding does not repeat findViewById; an id absent
     * from the inflated layout leaves its field null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView lblUserName, lblLikeCount, lblCommentCount, lblCaption, lblPlay, lblOption, lblLikeIcon, lblCommentIcon,lblBookMark;
        public ImageView imgPhotoSingel, imgProfile, imageLiked;
        public RelativeLayout relPlay;
        public AnimateButton btnLike;
        public RelativeLayout relProfileInfo, relDetails, btnAction, relAds;
        public TextView lblAction, lblTitle;

        public ItemViewHolder(View v) {
            super(v);
            imgPhotoSingel = (ImageView) v.findViewById(R.id.imgPhoto);
            imgProfile = (ImageView) v.findViewById(R.id.imgProfile);
            imageLiked = (ImageView) v.findViewById(R.id.imageLiked);
            lblUserName = (TextView) v.findViewById(R.id.lblUserName);
            lblCaption = (TextView) v.findViewById(R.id.lblCaption);
            lblLikeIcon = (TextView) v.findViewById(R.id.lblLikeIcon);
            lblCommentIcon = (TextView) v.findViewById(R.id.lblCommentIcon);
            lblLikeCount = (TextView) v.findViewById(R.id.lblLikeCount);
            lblCommentCount = (TextView) v.findViewById(R.id.lblCommentCount);
            lblPlay = (TextView) v.findViewById(R.id.lblPlay);
            lblOption = (TextView) v.findViewById(R.id.lblOption);
            lblBookMark = (TextView)v.findViewById(R.id.lblBookMark);
            relPlay = (RelativeLayout) v.findViewById(R.id.relPlay);
            btnLike = (AnimateButton) v.findViewById(R.id.btnLike);
            relProfileInfo = (RelativeLayout) v.findViewById(R.id.relProfileInfo);
            relDetails = (RelativeLayout) v.findViewById(R.id.relDetails);
            relAds = (RelativeLayout) v.findViewById(R.id.relAds);
            btnAction = (RelativeLayout) v.findViewById(R.id.btnAction);
            lblAction = (TextView) v.findViewById(R.id.lblAction);
            lblTitle = (TextView) v.findViewById(R.id.lblTitle);
        }
    }


}
