/*
 * Feeds account rows to a spinner, drawing both the selected item and the dropdown entries with
 * the same row, which shows each SpinerModel's username. rowview inflates a dark or light row only
 * when no view is offered for reuse. It caches the row's labels in a viewHolder stored as the
 * view's tag and reads that tag back when a view is reused.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.models.instafarsi.spinner.SpinerModel;
import ir.obvito.instafarsi.utility.app.Config;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<SpinerModel> {

    Context context;
    LayoutInflater flater;

    public SpinnerAdapter(Activity activity, int resouceId, int textviewId, List<SpinerModel> list) {
        // ArrayAdapter receives the application context, which rowview later uses to get its
        // inflater.
        super(activity.getApplicationContext(),resouceId,textviewId, list);

        flater = activity.getLayoutInflater();
        context = activity.getApplicationContext();
    }

    private class viewHolder{
        TextView lblId, lblUsername;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        return rowview(convertView,position);
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent){
        return rowview(convertView,position);
    }

    private View rowview(View convertView , int position){

        // getItem reads the list handed to the superclass, so position must be within its size.
        SpinerModel rowItem = getItem(position);

        viewHolder holder ;
        View rowview = convertView;
        if (rowview==null) {

            holder = new viewHolder();
            // This replaces the activity's inflater, set in the constructor, with one from the
            // application context.
            flater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (Config.getDarkTheme()) {
                // The row is inflated with no parent, so no parent supplies layout parameters for
                // its root.
                rowview = flater.inflate(R.layout.row_account_dark, null, false);
            }else {
                rowview = flater.inflate(R.layout.row_account, null, false);
            }
            holder.lblUsername = (TextView) rowview.findViewById(R.id.lblUsername);
            holder.lblId = (TextView) rowview.findViewById(R.id.lblId);

            rowview.setTag(holder);
        }else{
            // Views offered for reuse were built by this method, so their tag is a viewHolder. The
            // theme is not checked again on reuse.
            holder = (viewHolder)rowview.getTag();
        }

        holder.lblUsername.setText(rowItem.getUsername());
        return rowview;
    }

}
