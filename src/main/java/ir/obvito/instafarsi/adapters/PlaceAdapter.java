/*
 * Shows place search results in a RecyclerView, one row per PlaceItem with the location's name and
 * address, and opens PlacetagActivity for a tapped place. onCreateViewHolder picks a dark or light
 * row layout from Config.getDarkTheme() as each row is created. onBindViewHolder fills that row
 * from the shared list and wires its tap. The list is held by reference, so changes the caller
 * makes to it appear once the adapter is notified.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.PlacetagActivity;
import ir.obvito.instafarsi.models.instagram.search.place.PlaceItem;
import ir.obvito.instafarsi.utility.app.Config;

import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.MyViewHolder>{
    Activity activity;
    List<PlaceItem> list;

    public PlaceAdapter(Activity act , List<PlaceItem> items) {
        activity = act;
        list = items;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView lblIcon, lblName, lblDsc;
        public RelativeLayout relItem;

        public MyViewHolder(View view) {
            super(view);
            lblIcon = (TextView) view.findViewById(R.id.lblIcon);
            lblName = (TextView) view.findViewById(R.id.lblName);
            lblDsc = (TextView) view.findViewById(R.id.lblDsc);
            relItem = (RelativeLayout) view.findViewById(R.id.relItem);
        }
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The theme is read only when a row is created, so a recycled holder keeps the layout it
        // was inflated with even after the theme changes.
        if (Config.getDarkTheme()) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_search_place_dark, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_search_place, parent, false);
        }
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding, such as one from a null location, is discarded, and the
        // steps after it are skipped for this row.
        try {
            // The row's texts come from the item's location, while the tap below sends the item's
            // own title.
            final PlaceItem item = list.get(position);
            holder.lblIcon.setTypeface(Config.googleMaterial);
            holder.lblName.setTypeface(Config.iranSansNormal);

            holder.lblName.setText(item.getLocation().getName());
            holder.lblDsc.setText(item.getLocation().getAddress());
            // The listener reads the list at the position captured at bind time, so it uses
            // whatever element is at that index when tapped. It passes the title as "name" and the
            // location pk, turned into a string, as "id".
            holder.relItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PlacetagActivity.class);
                    intent.putExtra("name", list.get(position).getTitle());
                    intent.putExtra("id", String.valueOf(list.get(position).getLocation().getPk()));
                    // FLAG_ACTIVITY_NEW_TASK is added before the adapter's activity starts
                    // PlacetagActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });


        }catch (Exception exp) {}
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
