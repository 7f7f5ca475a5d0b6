/*
 * Shows a dialog-style screen that offers an app update. Tapping the update button logs a tracking
 * event, checks the storage-write permission, and when it is held starts DownloadApkService with
 * the update URL and a target file name as extras. Tapping cancel closes the screen through
 * onBackPressed. When the storage permission request with code 200 is granted, the app's folder
 * tree under external storage is created, but the download is not started then, so the user must
 * tap update again.
 */
package ir.obvito.instafarsi.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.services.DownloadApkService;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.utility.DevTools;

import java.io.File;

public class GetUpdate extends Activity {

    TextView lblDsc;
    Button  btnUpdate;
    TextView lblCancel;

    private void initView()
    {
        lblDsc = (TextView)findViewById(R.id.lblDsc);
        lblDsc.setTypeface(Config.iranSansNormal);

        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnUpdate.setTypeface(Config.iranSansNormal);

        // The tracking event is sent on every tap, even when the permission check below stops the
        // download.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackerClass.getTrack(GetUpdate.this,"updateProfile","get new version");
                // A false result means a permission request was just shown, so nothing else
                // happens on this tap.
                if (initPermission())//new version downloading service
                {
                    Intent intent = new Intent(GetUpdate.this, DownloadApkService.class);
                    // The service reads these two extras by key, so the key strings must match
                    // what DownloadApkService expects.
                    intent.putExtra("downloadUrl", ApiConfig.updateUrl);
                    intent.putExtra("fileName", "InstaFarsi_NewVersion");
                    startService(intent);
                }
            }
        });

        lblCancel =(TextView)findViewById(R.id.lblCancel);
        lblCancel.setTypeface(Config.iranSansNormal);
        lblCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetUpdate.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background and missing title bar make the activity look like a floating
        // dialog; requestWindowFeature must run before setContentView, or Android throws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_getupdate_editprofile);
        // Views are looked up only after setContentView, because findViewById returns null before
        // the layout is set.
        initView();
        TrackerClass.getTrack(GetUpdate.this,"updateProfile","pageLoad");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns true below API 23, where the manifest grants the permission at install time, or when
     * it is already held; otherwise it asks for it with request code 200 and returns false.
     */
    public boolean initPermission() {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                flag = false;
            }
        }

        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing is done when the dialog was dismissed (empty results) or the permission was
        // denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            switch (requestCode) {
                case 200:

                    String path = Environment.getExternalStorageDirectory().toString();
                    // The InstaFarsi folder must be created before its subfolders, because mkdir
                    // creates only the last path element and fails when the parent is missing.
                    File folder = new File(path, "InstaFarsi");
                    if(!folder.exists())
                    {
                        // The boolean result of mkdir is ignored, so a failed creation goes
                        // unreported.
                        folder.mkdir();
                    }
                    File videosFolder = new File(path+"/InstaFarsi", "Videos");
                    if(!videosFolder.exists())
                    {
                        videosFolder.mkdir();
                    }
                    File photosFolder = new File(path+"/InstaFarsi", "Photos");
                    if(!photosFolder.exists())
                    {
                        photosFolder.mkdir();
                    }
                    File profilesFolder = new File(path+"/InstaFarsi", "Profiles");
                    if(!profilesFolder.exists())
                    {
                        profilesFolder.mkdir();
                    }
                    File storyFolder = new File(path+"/InstaFarsi", "Story");
                    if(!storyFolder.exists())
                    {
                        storyFolder.mkdir();
                    }
                    File screenshotsFolder = new File(path+"/InstaFarsi", "Screenshots");
                    if(!screenshotsFolder.exists())
                    {
                        screenshotsFolder.mkdir();
                    }

                    File puzzleFolder = new File(path+"/InstaFarsi", "Puzzle");
                    if(!puzzleFolder.exists())
                    {
                        puzzleFolder.mkdir();
                    }
                    break;
                // Reached only for a granted request whose code is not 200; it shows a toast in
                // the light typeface.
                default:
                    DevTools.ShowToastTypeFace("خطا مجوز دسترسی به گالری",getApplicationContext(), Config.iranSansLight);
                    break;
            }
        }
    }
}
