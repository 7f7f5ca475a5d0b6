/*
 * Binds each FollowUser of a list shared with the screen into a row with username, full name and a
 * round photo loaded by Glide. The whole row is clickable and starts ProfileActivity in a new task
 * with the user's pk as text and the username. The screen appends to the list and notifies the
 * adapter, so this class only reads it.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.ProfileActivity;
import ir.obvito.instafarsi.models.instagram.follow.FollowUser;
import ir.obvito.instafarsi.utility.app.Config;

import java.util.List;

/**
 * Rows of a followers or following list; a tap opens the user's profile.
 */
public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ItemViewHolder> {

    Activity activity;
    /**
     * Held by reference; users added by the owning activity appear once it notifies.
     */
    List<FollowUser> mItems;

    public FollowAdapter(Activity act, List<FollowUser> items) {
        activity = act;
        mItems = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.row_follow_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final FollowUser user = mItems.get(position);
        holder.lblUserName.setTypeface(Config.roboto);
        holder.lblUserName.setText(user.getUsername());
        holder.lblFullName.setTypeface(Config.iranSansNormal);
        holder.lblFullName.setText(user.getFullName());
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so scrolling
        // back does not fetch them again.
        Glide.with(activity).load(user.getProfilePicUrl()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgProfile);
        // The listener is replaced on every bind so a reused row opens the user it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                // String.valueOf turns the pk into text; e.g. a pk of 12345 is sent as "12345".
                intent.putExtra("userpk", String.valueOf(user.getPk()));
                intent.putExtra("username", user.getUsername());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No footer row here: the count is exactly the list size.
        return mItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imgProfile;
        public TextView lblUserName, lblFullName;

        public ItemViewHolder(View v) {
            super(v);
            imgProfile = v.findViewById(R.id.imgProfile);
            lblUserName = v.findViewById(R.id.lblUserName);
            lblFullName = v.findViewById(R.id.lblFullName);
        }
    }
}
