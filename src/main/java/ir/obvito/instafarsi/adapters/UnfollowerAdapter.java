/*
 * Lists unfollower accounts with a profile image, username and checkbox, and keeps the checked
 * accounts in the shared Config.unfollowerSelected list keyed by pk rather than in the adapter.
 * Checking a box adds an UnfollowerSelected for that pk unless one is already present, and
 * unchecking removes matching entries. Each actual change calls the listener given to
 * setOnActionListener, so that listener must be set before the user toggles a box. Tapping the
 * image opens ProfileActivity for that account. Because the selection lives in Config, it outlasts
 * row recycling and is shared with any other code that reads that list.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.ProfileActivity;
import ir.obvito.instafarsi.adapters.interfaces.OnUnfollowerSelectListener;
import ir.obvito.instafarsi.models.instafarsi.unfollowers.UnfollowerSelected;
import ir.obvito.instafarsi.models.instafarsi.unfollowers.UnfollowersModel;
import ir.obvito.instafarsi.utility.app.Config;

import java.util.List;

public class UnfollowerAdapter extends RecyclerView.Adapter<UnfollowerAdapter.MyViewHolder> {
    Activity activity;
    List<UnfollowersModel> list;
    /**
     * Called after each addition to or removal from Config.unfollowerSelected, with no null check.
     */
    OnUnfollowerSelectListener onUnfollowerSelectListener;

    public void setOnActionListener(OnUnfollowerSelectListener onUnfollowerSelectListener){
        this.onUnfollowerSelectListener = onUnfollowerSelectListener;
    }


    public UnfollowerAdapter(Activity act, List<UnfollowersModel> items){
        activity = act;
        list = items;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (Config.getDarkTheme()){
             itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unfollowers_dark, parent, false);
        }else {
             itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unfollowers, parent, false);
        }
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

       // Any exception during binding is swallowed, leaving the row bound only as far as it got.
       try{
           UnfollowersModel item = list.get(position);

           // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, so later
           // rows showing the same logo can reuse them.
           Glide.with(activity)
                   .load(item.getLogo())
                   .fitCenter()
                   .diskCacheStrategy(DiskCacheStrategy.ALL)
                   .into(holder.imgProfile);
           holder.lblUserName.setTypeface(Config.roboto);
           holder.lblUserName.setText(item.getUsername());


           holder.imgProfile.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(activity, ProfileActivity.class);
                   // The pk is converted with String.valueOf, and the account is read from the
                   // list again at click time using the position captured at bind.
                   intent.putExtra("userpk", String.valueOf(list.get(position).getPk()));
                   intent.putExtra("username", list.get(position).getUsername());
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   activity.startActivity(intent);
               }
           });


           // The listener is attached before the checkbox state is set below, so setChecked on a
           // recycled holder can call this new listener for this row. That is harmless:
           // setChecked(true) runs only when the pk is already selected, so nothing is added, and
           // setChecked(false) runs only when it is absent, so remove finds nothing and onChanged
           // is not called.
           holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                   if (isChecked){
                       //add item to list
                       if (!checkSelected(list.get(position).getPk())){
                           UnfollowerSelected item = new UnfollowerSelected();
                           item.setPk(list.get(position).getPk());
                           Config. unfollowerSelected.add(item);
                           onUnfollowerSelectListener.onChanged();
                       }
                   }else{
                       //remove item from list
                       remove(list.get(position).getPk());
                   }

               }
           });

           // Restores the checkbox from the shared selection, so a recycled holder does not show
           // the checked state of the row it held before.
           if (checkSelected(list.get(position).getPk())){
               holder.chkSelect.setChecked(true);
           }else{
               holder.chkSelect.setChecked(false);
           }



       }catch (Exception e){}



    }



    /**
     * Linear search of the shared selection for an equal pk that stops at the first match, and it
     * returns false when the selection is empty. For example, pk "42" against entries "7" and "42"
     * returns true on the second entry.
     */
    private boolean checkSelected(String pk){
        boolean state = false;

        for (int i = 0; i < Config.unfollowerSelected.size(); i++){
            if (Config.unfollowerSelected.get(i).getPk().equals(pk)){
                state = true;
            }
            if (state)
                break;
        }

        return state;
    }


    /**
     * Removes every entry whose pk equals the argument and calls onChanged once for each removal.
     * When nothing matches, the list and the listener are left untouched.
     */
    private void remove(String pk){

        int index = 0;
        for (int i = 0; i < Config. unfollowerSelected.size(); i++){
            if (Config.unfollowerSelected.get(i).getPk().equals(pk)){
                Config.unfollowerSelected.remove(i);
                onUnfollowerSelectListener.onChanged();
            }
            index += 1;
        }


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
     * Holds the row's image, username label, checkbox and item container, each looked up once when
     * the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imgProfile;
        public TextView lblUserName;
        public CheckBox chkSelect;
        public RelativeLayout relItem;
        public MyViewHolder(View view) {
            super(view);
            imgProfile = (CircleImageView) view.findViewById(R.id.imgProfile);
            lblUserName = (TextView)view.findViewById(R.id.lblUserName);
            chkSelect = (CheckBox)view.findViewById(R.id.chkSelect);
            relItem = (RelativeLayout)view.findViewById(R.id.relItem);

        }
    }
}
