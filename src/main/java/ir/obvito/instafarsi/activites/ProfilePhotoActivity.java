/*
 * Shows the profile picture of the user whose id arrives in the "pk" extra, and lets the user save
 * that picture to external storage. initView wires the views and calls getInfo. The Rx request in
 * getInfo runs on the io scheduler and reports back on the main thread, where onNext stores
 * downloadUrl and loads the picture with Glide. Download reads that shared downloadUrl. If storage
 * permission is missing, initPermission asks for it with request code 200, and
 * onRequestPermissionsResult creates the folders and calls Download again. The subscription field
 * lets onDestroy cancel a request that is still pending.
 */
package ir.obvito.instafarsi.activites;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.models.instagram.profilepic.ProfileModel;
import ir.obvito.instafarsi.retrofit.ApiInterface;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.AdMobTools;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.utility.DevTools;

import java.io.File;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfilePhotoActivity extends Activity {

    ImageView imgPhoto;
    TextView lblDownload,lblBack,lblTitle;
    RelativeLayout boxLoading;

    /**
     * An empty downloadUrl means the info has not arrived yet, and Download checks for exactly
     * that. userpk is used both as the API query key and as the saved file's name.
     */
    String downloadUrl = "",userpk = "";
    DownloadManager downloadManager;
    /**
     * Holds the id that DownloadManager.enqueue returned for the most recent request.
     */
    long downloadId = 0;
    Subscription subscription;

    private void initView(){

        TrackerClass.getTrack(this,"ProfilePhotoActivity","pageLoad");

        // The "pk" extra decides both which profile is fetched and what the downloaded file is
        // called.
        userpk = getIntent().getStringExtra("pk");

        boxLoading = (RelativeLayout) findViewById(R.id.boxLoading);
        // The loading box stays visible until getInfo's observer hides it, in either onNext or
        // onError.
        boxLoading.setVisibility(View.VISIBLE);

        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);

        lblBack  = (TextView) findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);

        lblDownload = (TextView) findViewById(R.id.lblDownload);
        lblDownload.setTypeface(Config.googleMaterial);
        lblDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Download();
            }
        });

        getInfo();

    }

    private void getInfo(){
        ApiInterface apiInterface = ApiProvider.initInterface(false,false);

        // The request runs on Schedulers.io, but its callbacks arrive on the main thread, so
        // onNext and onError can change views directly.
        subscription = apiInterface.getProfileInfo(userpk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProfileModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag,"Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading box goes, the user is told and downloadUrl keeps
                        // its previous value.
                        Log.e(Config.tag,String.valueOf(e.getMessage()));
                        boxLoading.setVisibility(View.GONE);
                        DevTools.ShowToastTypeFace("خطا در دریافت اطلاعات",getApplicationContext(),Config.iranSansLight);
                    }

                    @Override
                    public void onNext(ProfileModel profileModel) {
                        // Prefer the HD picture info; otherwise take the last listed version
                        if(profileModel.getUser().getHdProfilePicUrlInfo() != null)
                            downloadUrl = profileModel.getUser().getHdProfilePicUrlInfo().getUrl();
                        else
                            downloadUrl = profileModel.getUser().getHdProfilePicVersions().get(profileModel.getUser().getHdProfilePicVersions().size() - 1).getUrl();

                        // Glide is given the application context, not the activity, and
                        // DiskCacheStrategy.ALL keeps the fetched image in Glide's disk cache.
                        Glide.with(getApplicationContext())
                                .load(downloadUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgPhoto);
                        boxLoading.setVisibility(View.GONE);
                    }
                });
    }

    private void Download(){
        // There is nothing to download until the info request has given the address.
        if (downloadUrl.equals("")) {
            DevTools.ShowToastTypeFace("تا اتمام بارگزاری شکیبا باشید",getApplicationContext(),Config.iranSansLight);
            return;
        }
        // While the permission request is pending, initPermission returns false and nothing is
        // enqueued; onRequestPermissionsResult runs Download again once access is granted.
        if (initPermission()) {

            String url = downloadUrl;
            // For example, pk "12345" is saved as 12345.jpg in InstaFarsi/Profiles under the
            // public external storage root.
            String fileName = userpk + ".jpg";
            String filePath = "/InstaFarsi/Profiles";

            // trim strips surrounding whitespace from the address before it is parsed into a Uri.
            Uri uriDownload = Uri.parse(url.trim());
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uriDownload);
            request.setTitle(fileName);
            request.setDescription("در حال دریافت");
            request.setDestinationInExternalPublicDir(filePath, fileName);
            // The system notification stays visible after the download finishes, not only while it
            // is running.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadId = downloadManager.enqueue(request);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dark style is applied before setContentView so that the dark layout inflates with
        // that theme's attributes.
        if(Config.getDarkTheme()){
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_profile_photo_dark);
        }else{
            setContentView(R.layout.activity_profile_photo);
        }

        initView();

        // Any AdsAdMob value above zero turns ads on; otherwise the layout's AdView is hidden.
        if(Config.AdsAdMob > 0)
            AdMobTools.initAdMob(this,R.id.adView);
        else {
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // An answer that comes after the screen is gone has no views to fill.
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after super.onBackPressed so the activity is closed either way.
        finish();
    }


    /**
     * Below API 23 this returns true because permissions are granted at install time. From API 23
     * on, it returns true only if write access is already held; otherwise it opens the permission
     * prompt and returns false.
     */
    public boolean initPermission() {
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 200 is the request code that onRequestPermissionsResult checks before continuing
                // the download.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read, because a single permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (requestCode == 200) {

                // Make sure the InstaFarsi/Profiles folders exist before downloading
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "InstaFarsi");
                if(!folder.isDirectory()){
                    folder.mkdir();
                }

                // The same storage root plus "/InstaFarsi" is built again so that Profiles is
                // created inside the folder made just above. The parent has to exist first, or
                // mkdir on the child fails.
                String extStorageDirectoryi = Environment.getExternalStorageDirectory().toString() + "/" + "InstaFarsi";

                File folderi = new File(extStorageDirectoryi, "Profiles");
                if(!folderi.isDirectory()){
                    folderi.mkdir();
                }

                // This retry now finds the permission granted, so initPermission returns true and
                // the file is enqueued.
                Download();
            }

        } else {

            // This toast also appears when grantResults is empty, which happens when the prompt is
            // dismissed without an answer.
            DevTools.ShowToastTypeFace("خطا مجوز دسترسی به گالری", getApplicationContext(), Config.iranSansLight);

        }

    }

}
