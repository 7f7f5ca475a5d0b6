/*
 * An ArrayAdapter over AccountItems that lets the base class inflate or reuse each row, then fills
 * lblUsername with the account's username in the app font.
 */
package ir.obvito.instafarsi.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.models.instafarsi.accounts.AccountItems;
import ir.obvito.instafarsi.utility.app.Config;

import java.util.List;

/**
 * Stored accounts in the setting screen; each row shows the username.
 */
public class AccountAdapter extends ArrayAdapter<AccountItems> {

    public AccountAdapter(Activity activity, int resouceId, int textviewId, List<AccountItems> list) {
        super(activity, resouceId, textviewId, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates resouceId or reuses convertView and fills textviewId with the
        // item's toString; lblUsername is then set explicitly below.
        View rowview = super.getView(position, convertView, parent);
        TextView lblUsername = (TextView) rowview.findViewById(R.id.lblUsername);
        lblUsername.setTypeface(Config.roboto);
        lblUsername.setText(getItem(position).getUsername());
        // Only the dark theme recolors the text; the light theme keeps the layout's own color.
        if (Config.getDarkTheme())
            lblUsername.setTextColor(getContext().getResources().getColor(R.color.text_dark));
        return rowview;
    }
}
