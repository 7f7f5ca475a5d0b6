/*
 * Options sheet for a comment's writer: one choice opens ProfileActivity with the writer's pk and
 * username and closes, and the other puts the comment text on the clipboard and closes. Both read
 * their extras from the launching intent at tap time, so the sheet keeps no state of its own.
 */
package ir.obvito.instafarsi.dialogs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.ProfileActivity;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.utility.DevTools;

/**
 * Options for a comment's writer (extras "userPk", "username", "caption"): open the profile, copy
 * the comment.
 */
public class UserInCommentAction extends Activity {

    TextView lblProfile, lblCopy;

    private void initView() {
        lblProfile = (TextView) findViewById(R.id.lblProfile);
        lblProfile.setTypeface(Config.iranSansNormal);
        lblProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserInCommentAction.this, ProfileActivity.class);
                // The pk arrives as "userPk" and is passed on to ProfileActivity under "userpk".
                intent.putExtra("userpk", getIntent().getStringExtra("userPk"));
                intent.putExtra("username", getIntent().getStringExtra("username"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        lblCopy = (TextView) findViewById(R.id.lblCopy);
        lblCopy.setTypeface(Config.iranSansNormal);
        lblCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The comment text arrives under the "caption" extra and goes on the clipboard
                // with the label "comment".
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", getIntent().getStringExtra("caption")));
                DevTools.ShowToastTypeFace("متن نظر کپی شد", getApplicationContext(), Config.iranSansLight);
                // The sheet closes right after copying, while the toast is still showing.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_in_comment_action);
        initView();
        TrackerClass.getTrack(this, "UserInCommentAction", "pageLoad");
    }
}
