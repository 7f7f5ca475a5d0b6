/*
 * Options sheet titled with the "username" extra, whose profile-photo option opens
 * ProfilePhotoActivity with the "userPk" extra under the key "pk" and then closes. The cancel
 * label and the Back key both close it through onBackPressed.
 */
package ir.obvito.instafarsi.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.ProfilePhotoActivity;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;

/**
 * Options for the user whose pk arrives in the "userPk" extra: the profile photo.
 */
public class UserAction extends Activity {

    TextView lblTitle, lblProfilePhoto, lblCancel;
    String userPk = "";

    private void initView() {
        // Read once here so that the click listener uses the field.
        userPk = getIntent().getStringExtra("userPk");
        lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.roboto);
        lblTitle.setText(getIntent().getStringExtra("username"));
        lblProfilePhoto = findViewById(R.id.lblProfilePhoto);
        lblProfilePhoto.setTypeface(Config.iranSansNormal);
        lblProfilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserAction.this, ProfilePhotoActivity.class);
                // The pk arrives as "userPk" and is passed on under "pk".
                intent.putExtra("pk", userPk);
                startActivity(intent);
                finish();
            }
        });
        lblCancel = findViewById(R.id.lblCancel);
        lblCancel.setTypeface(Config.iranSansNormal);
        lblCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel label reuses the Back path, so both close the sheet the same way.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_action);
        initView();
        TrackerClass.getTrack(this, "UserAction", "pageLoad");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
