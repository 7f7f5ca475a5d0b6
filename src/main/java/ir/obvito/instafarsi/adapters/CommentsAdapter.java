/*
 * Binds comment rows and an optional loading footer row for a RecyclerView. Each row loads the
 * commenter's photo with Glide, opens the profile from the photo or the name, makes tags, mentions
 * and links in the text clickable, opens a per-user action screen and hands an @username to the
 * reply listener. When isOwn is set, every row offers delete, which sends the request for
 * Config.mediaId and the comment id and removes the row from the shared list on an ok status.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bachors.wordtospan.WordToSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.HashtagActivity;
import ir.obvito.instafarsi.activites.MentionActivity;
import ir.obvito.instafarsi.activites.ProfileActivity;
import ir.obvito.instafarsi.adapters.interfaces.OnReplyListener;
import ir.obvito.instafarsi.dialogs.UserInCommentAction;
import ir.obvito.instafarsi.models.instafarsi.localcomments.LocalCommentModel;
import ir.obvito.instafarsi.models.instagram.status.StatusModel;
import ir.obvito.instafarsi.retrofit.ApiBuilder;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.utility.DevTools;

import java.util.List;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All comments of a post (Config.mediaId), with reply, and delete when the post is the viewer's.
 * The loading footer is an extra last row while it is added.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: ITEM for comment rows, LOADING for the footer; getItemViewType picks between
     * them by position.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the footer is shown; getItemCount adds one row for it.
     */
    private boolean isLoadingAdded = false;

    Activity activity;
    /**
     * Owned by the caller and shared by reference; deleteComment removes from it directly.
     */
    List<LocalCommentModel> mItems;
    /**
     * Fixed at construction and applied to every row's delete control.
     */
    boolean isOwn;
    /**
     * May be null; a reply tap then does nothing.
     */
    OnReplyListener onReplyListener;

    public CommentsAdapter(Activity act, List<LocalCommentModel> items, boolean own) {
        activity = act;
        mItems = items;
        isOwn = own;
    }

    public void setOnReplyListener(OnReplyListener listener) {
        onReplyListener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imgProfile;
        public TextView lblUserName, lblUserOption, lblCaption, lblReply, lblDelete;

        public ItemViewHolder(View view) {
            super(view);
            imgProfile = view.findViewById(R.id.imgProfile);
            lblUserName = view.findViewById(R.id.lblUserName);
            lblUserOption = view.findViewById(R.id.lblUserOption);
            lblCaption = view.findViewById(R.id.lblCaption);
            lblReply = view.findViewById(R.id.lblReply);
            lblDelete = view.findViewById(R.id.lblDelete);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ImageView imgLoading;

        public LoadingVH(View itemView) {
            super(itemView);
            imgLoading = itemView.findViewById(R.id.imgLoading);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING)
            return new LoadingVH(inflater.inflate(R.layout.custom_loading_list_item, parent, false));
        // The theme picks the row layout; both layouts must hold the ids ItemViewHolder looks up.
        if (Config.getDarkTheme())
            return new ItemViewHolder(inflater.inflate(R.layout.row_comments_dark, parent, false));
        return new ItemViewHolder(inflater.inflate(R.layout.row_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row only plays the loading gif; no comment stands behind it.
        if (getItemViewType(position) == LOADING) {
            Glide.with(activity).load(R.drawable.loading).asGif().into(((LoadingVH) holder).imgLoading);
            return;
        }
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // position is below mItems.size() here, because only the footer sits at that index.
        final LocalCommentModel item = mItems.get(position);
        Glide.with(activity).load(item.getUserPhoto()).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(itemViewHolder.imgProfile);
        // Shared by the photo and the username; both open ProfileActivity with this comment's
        // userpk and username.
        View.OnClickListener openProfile = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("userpk", item.getUserPk());
                intent.putExtra("username", item.getUserName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        };
        itemViewHolder.imgProfile.setOnClickListener(openProfile);
        itemViewHolder.lblUserName.setTypeface(Config.roboto);
        itemViewHolder.lblUserName.setText(item.getUserName());
        itemViewHolder.lblUserName.setOnClickListener(openProfile);

        itemViewHolder.lblCaption.setTypeface(Config.iranSansNormal);
        itemViewHolder.lblCaption.setText(item.getCaption());
        WordToSpan wts = new WordToSpan();
        // Tags, URLs and mentions each get their own color; the listener below receives the span
        // type and the matched text.
        wts.setColorTAG(Color.parseColor("#720fb0"));
        wts.setColorURL(Color.parseColor("#0f4cb0"));
        wts.setColorMENTION(Color.parseColor("#1e6d09"));
        wts.setLink(item.getCaption(), itemViewHolder.lblCaption);
        wts.setClickListener(new WordToSpan.ClickListener() {
            @Override
            public void onClick(String type, String value) {
                // Tag and mention values keep their leading # or @, which replace strips before
                // the screen opens: "#sunset" opens HashtagActivity with tag "sunset". Any other
                // type is ignored.
                switch (type) {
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
                    case "url":
                        DevTools.OpenURL(activity, value);
                        break;
                }
            }
        });

        itemViewHolder.lblUserOption.setTypeface(Config.googleMaterial);
        itemViewHolder.lblUserOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action screen gets the commenter's pk under "userPk", with a capital P
                // unlike the profile's "userpk", plus the username and the comment text.
                Intent intent = new Intent(activity, UserInCommentAction.class);
                intent.putExtra("userPk", item.getUserPk());
                intent.putExtra("username", item.getUserName());
                intent.putExtra("caption", item.getCaption());
                activity.startActivity(intent);
            }
        });

        itemViewHolder.lblReply.setTypeface(Config.iranSansNormal);
        itemViewHolder.lblReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply passes the commenter's name with an @ in front; a comment by user x
                // gives "@x".
                if (onReplyListener != null)
                    onReplyListener.onReply("@" + item.getUserName());
            }
        });

        itemViewHolder.lblDelete.setTypeface(Config.googleMaterial);
        // Set on every bind because holders are reused; either every row is deletable or none is,
        // since isOwn holds for the whole post.
        itemViewHolder.lblDelete.setVisibility(isOwn ? View.VISIBLE : View.GONE);
        itemViewHolder.lblDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteComment(item);
            }
        });
    }

    /**
     * The row goes only once the server has answered "ok".
     */
    private void deleteComment(final LocalCommentModel item) {
        // Builds a JSON body with the uuid, the signed-in pk and the csrf token, then sends it
        // with the post id from Config.mediaId and this comment's id.
        try {
            JSONObject queryObj = new JSONObject();
            queryObj.put("_uuid", Config.getUuId());
            queryObj.put("_uid", Config.userPk);
            queryObj.put("_csrftoken", Config.getTData());
            // The request runs on io and the result arrives on the main thread, which lets onNext
            // change the list and notify.
            ApiProvider.initInterface(true, false).deleteComment(ApiConfig.userAgent,
                    "application/x-www-form-urlencoded;charset=UTF-8", Config.mediaId, item.getId(),
                    ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(queryObj.toString())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<StatusModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            DevTools.ShowToastTypeFace("خطا در حذف نظر", activity.getApplicationContext(), Config.iranSansLight);
                        }

                        @Override
                        public void onNext(StatusModel model) {
                            // Any status other than "ok", null included, shows the same toast as
                            // onError and keeps the row.
                            if ("ok".equals(model.getStatus())) {
                                // List.remove(Object) drops the first element equal to item; the
                                // whole list is then redrawn because the removed index isn't
                                // tracked.
                                mItems.remove(item);
                                notifyDataSetChanged();
                                DevTools.ShowToastTypeFace("نظر حذف شد", activity.getApplicationContext(), Config.iranSansLight);
                            } else
                                DevTools.ShowToastTypeFace("خطا در حذف نظر", activity.getApplicationContext(), Config.iranSansLight);
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // e.g. 20 comments with the footer added give 21 rows, the last at index 20.
        return mItems.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only index mItems.size() is the footer, and that index exists only while isLoadingAdded
        // adds the extra row to the count.
        return position == mItems.size() ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        // The guard keeps a single footer; calling twice still adds one row.
        if (!isLoadingAdded) {
            isLoadingAdded = true;
            // The footer's index is the current size of mItems, right after the last comment.
            notifyItemInserted(mItems.size());
        }
    }

    public void removeLoadingFooter() {
        if (isLoadingAdded) {
            // The flag is cleared before the refresh so getItemCount already leaves the footer
            // out.
            isLoadingAdded = false;
            notifyDataSetChanged();
        }
    }
}
