/*
 * Lists a post's preview comments, each row with the commenter's picture, username and comment
 * text. onBindViewHolder loads the picture with Glide and sends taps on the picture or username to
 * ProfileActivity. Taps on the option icon go to UserInCommentAction. WordToSpan turns hashtags,
 * mentions and URLs in the text into colored links. Reply and delete controls are hidden in every
 * row, and the row layout follows Config.getDarkTheme() when a row is created.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bachors.wordtospan.WordToSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.HashtagActivity;
import ir.obvito.instafarsi.activites.MentionActivity;
import ir.obvito.instafarsi.activites.ProfileActivity;
import ir.obvito.instafarsi.dialogs.UserInCommentAction;
import ir.obvito.instafarsi.models.instagram.media.PreviewComment;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.utility.DevTools;

import java.util.List;

public class PreviewCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    Activity activity;
    List<PreviewComment> mItems;

    public PreviewCommentsAdapter(Activity act , List<PreviewComment> items) {
        activity = act;
        mItems = items;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView imgProfile;
        public TextView lblUserName;
        public TextView lblUserOption;
        public TextView lblCaption;
        public TextView lblReply;
        public TextView lblDelete;

        public ItemViewHolder(View view) {
            super(view);

            imgProfile = (CircleImageView) view.findViewById(R.id.imgProfile);
            lblUserName = (TextView) view.findViewById(R.id.lblUserName);
            lblUserOption = (TextView) view.findViewById(R.id.lblUserOption);
            lblCaption = (TextView) view.findViewById(R.id.lblCaption);
            lblReply = (TextView) view.findViewById(R.id.lblReply);
            lblDelete = (TextView) view.findViewById(R.id.lblDelete);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return getViewHolder(parent, inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Any exception, such as one from a comment with a null user, is discarded and skips the
        // remaining steps, so later views in the row keep values from an earlier bind.
        try {
            Glide.with(activity).load(mItems.get(position).getUser().getProfilePicUrl())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemViewHolder.imgProfile);
            // Taps on the picture and on the username start the same ProfileActivity. Each sends
            // the user's pk as a string under "userpk" plus the username, read from the list at
            // tap time at the captured position.
            itemViewHolder.imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("userpk",
                            String.valueOf(mItems.get(position).getUser().getPk()));
                    intent.putExtra("username",
                            mItems.get(position).getUser().getUsername());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });

            itemViewHolder.lblUserName.setTypeface(Config.roboto);
            itemViewHolder.lblUserName.setText(mItems.get(position).getUser().getUsername());
            itemViewHolder.lblUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("userpk",
                            String.valueOf(mItems.get(position).getUser().getPk()));
                    intent.putExtra("username",
                            mItems.get(position).getUser().getUsername());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });

            itemViewHolder.lblCaption.setTypeface(Config.iranSansNormal);
            // The plain text is set first and then handed to WordToSpan below together with this
            // view.
            itemViewHolder.lblCaption.setText(mItems.get(position).getText());

            itemViewHolder.lblUserOption.setTypeface(Config.googleMaterial);
            // This intent uses the key "userPk" with a capital P, unlike the "userpk" sent to
            // ProfileActivity. It also carries the comment text as "caption", and it adds no
            // FLAG_ACTIVITY_NEW_TASK.
            itemViewHolder.lblUserOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, UserInCommentAction.class);
                    intent.putExtra("userPk",
                            String.valueOf(mItems.get(position).getUser().getPk()));
                    intent.putExtra("username",
                            mItems.get(position).getUser().getUsername());
                    intent.putExtra("caption",
                            mItems.get(position).getText());
                    activity.startActivity(intent);

                }
            });


            // Both controls are hidden on every bind, so a recycled row never shows them.
            itemViewHolder.lblDelete.setVisibility(View.GONE);
            itemViewHolder.lblReply.setVisibility(View.GONE);

            // A new WordToSpan is built per bind. It colors tags, URLs and mentions in the caption
            // view with the three colors set here and reports taps to the listener below.
            WordToSpan wts = new WordToSpan();
            wts.setColorTAG(Color.parseColor("#720fb0"));
            wts.setColorURL(Color.parseColor("#0f4cb0"));
            wts.setColorMENTION(Color.parseColor("#1e6d09"));
            wts.setLink(mItems.get(position).getText(), itemViewHolder.lblCaption);
            wts.setClickListener(new WordToSpan.ClickListener() {
                @Override
                public void onClick(String type, String value) {
                    // Only the types "tag", "mention" and "url" are handled, and any other type is
                    // ignored. replace removes every '#' or '@', so "#sun#set" becomes "sunset".
                    switch (type) {
                        case "tag":
                            Intent tagIntent = new Intent(activity, HashtagActivity.class);
                            tagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            tagIntent.putExtra("tag", value.replace("#",""));
                            activity.startActivity(tagIntent);
                            break;
                        case "mention":
                            Intent mentionIntent = new Intent(activity, MentionActivity.class);
                            mentionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mentionIntent.putExtra("username", value.replace("@",""));
                            activity.startActivity(mentionIntent);
                            break;
                        case "url":
                            // The URL value is passed unchanged to DevTools.OpenURL.
                            DevTools.OpenURL(activity, value);
                            break;
                    }
                }
            });
        }catch (Exception e){}




    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1;
        // The theme is checked only at creation, so recycled holders keep the layout they were
        // inflated with.
        if (Config.getDarkTheme()) {
            v1 = inflater.inflate(R.layout.row_comments_dark, parent, false);
        }else {
            v1 = inflater.inflate(R.layout.row_comments, parent, false);
        }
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
