/*
 * Feeds a RecyclerView with one row per StoryTray, showing the tray owner's username and profile
 * picture, and opens StoryViewActivity at that tray's index when the picture is tapped. The row
 * layout is chosen from Config's dark-theme flag when each view holder is created, and binding
 * then fills the two views that MyViewHolder looked up. The list given to the constructor is
 * stored as passed and read again on every bind and count.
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

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.StoryViewActivity;
import ir.obvito.instafarsi.models.instagram.story.StoryTray;
import ir.obvito.instafarsi.utility.app.Config;

import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.MyViewHolder> {
    Activity activity;
    List<StoryTray> list;


    public StoryAdapter(Activity act, List<StoryTray> items){
        activity = act;
        list = items;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // The theme is read only when a holder is created, so holders that already exist keep
        // their layout if the flag changes later.
        if (Config.getDarkTheme()){
             itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_story_dark, parent, false);
        }else {
             itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_story, parent, false);
        }
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Any exception while binding is swallowed, so the row keeps whatever was set before the
        // failure, which may be values from a recycled item.
        try{
            StoryTray item = list.get(position);
            holder.lblUserName.setText(item.getUser().getUsername());
            holder.lblUserName.setTypeface(Config.roboto);
            Glide.with(activity).load(item.getUser().getProfilePicUrl()).crossFade().into(holder.imgStoryProfile);

            holder.imgStoryProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, StoryViewActivity.class);
                    // The position is the one captured when this row was bound, sent under "pos"
                    // together with "singelMode" false.
                    intent.putExtra("pos",position);
                    intent.putExtra("singelMode",false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });
        }catch (Exception e){}


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }





    /**
     * Looks up the profile image and username views once per inflated row, so binding does not
     * repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgStoryProfile;
        public TextView lblUserName;
        public MyViewHolder(View view) {
            super(view);
            imgStoryProfile = (ImageView) view.findViewById(R.id.imgStoryProfile);
            lblUserName = (TextView)view.findViewById(R.id.lblUserName);
        }
    }
}
