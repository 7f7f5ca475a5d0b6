/*
 * Options sheet for one post, fed by extras that initView reads once into fields. Download goes
 * through initPermission: on API 23 and later without storage permission, it asks with request
 * code 200 and returns false, and onRequestPermissionsResult calls Download again once permission
 * is granted. Delete sends a form-encoded request with the uuid, Config.userPk and
 * Config.getTData() and, on status "ok", sets Config.isDeleted and closes. Copy, profile and a
 * started download also close the sheet when done.
 */
package ir.obvito.instafarsi.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.activites.ProfileActivity;
import ir.obvito.instafarsi.models.instagram.status.StatusModel;
import ir.obvito.instafarsi.retrofit.ApiBuilder;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.utility.DevTools;

import java.io.File;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Options for a post (extras "mediaId", "fileUrl", "userPk", "username", "caption", "mediaType"
 * as "jpg" or "mp4", "isOwn"): download, copy caption, owner's profile, delete when own.
 */
public class PostAction extends Activity {

    TextView lblDownload, lblCopy, lblProfile, lblDelete;
    /**
     * The empty defaults are overwritten in initView; getStringExtra gives null for an extra the
     * caller didn't put.
     */
    String mediaId = "", fileUrl = "", mediaType = "";

    private void initView() {
        mediaId = getIntent().getStringExtra("mediaId");
        fileUrl = getIntent().getStringExtra("fileUrl");
        mediaType = getIntent().getStringExtra("mediaType");

        lblDownload = (TextView) findViewById(R.id.lblDownload);
        lblDownload.setTypeface(Config.iranSansNormal);
        lblDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Download();
            }
        });

        lblCopy = (TextView) findViewById(R.id.lblCopy);
        lblCopy.setTypeface(Config.iranSansNormal);
        lblCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The caption is read from the launching intent at tap time; no field holds it.
                clipboard.setPrimaryClip(ClipData.newPlainText("caption", getIntent().getStringExtra("caption")));
                DevTools.ShowToastTypeFace("متن پست کپی شد", getApplicationContext(), Config.iranSansLight);
                finish();
            }
        });

        lblProfile = (TextView) findViewById(R.id.lblProfile);
        lblProfile.setTypeface(Config.iranSansNormal);
        lblProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostAction.this, ProfileActivity.class);
                // The pk arrives as "userPk" and is passed on to ProfileActivity under "userpk".
                intent.putExtra("userpk", getIntent().getStringExtra("userPk"));
                intent.putExtra("username", getIntent().getStringExtra("username"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        lblDelete = (TextView) findViewById(R.id.lblDelete);
        lblDelete.setTypeface(Config.iranSansNormal);
        // Delete shows only when "isOwn" is true; a missing extra defaults to false and hides it.
        lblDelete.setVisibility(getIntent().getBooleanExtra("isOwn", false) ? View.VISIBLE : View.GONE);
        lblDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePost();
            }
        });
    }

    /** The app's folders are the ones GetUpdate makes under external storage. */
    private String folder() {
        // Any mediaType other than "mp4", including "jpg", goes to the Photos folder.
        return mediaType.equals("mp4") ? "InstaFarsi/Videos" : "InstaFarsi/Photos";
    }

    /**
     * Saves the file as mediaId.mediaType in the app's Photos or Videos folder. Without permission
     * it asks for it, and onRequestPermissionsResult calls this again.
     */
    private void Download() {
        if (initPermission()) {
            // E.g. mediaId "17_5" with "mp4" becomes "17_5.mp4" in InstaFarsi/Videos under
            // external storage.
            String fileName = mediaId + "." + mediaType;
            File folder = new File(Environment.getExternalStorageDirectory(), folder());
            // The destination folder has to exist before the download is queued; mkdirs returns
            // false when it already exists, and that is ignored.
            folder.mkdirs();
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // trim drops surrounding whitespace, which Uri.parse would otherwise keep in the URL.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl.trim()));
            request.setTitle(fileName);
            request.setDescription("در حال دریافت");
            // The file is saved under external storage, which is why WRITE_EXTERNAL_STORAGE is
            // checked first.
            request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
            // The system notification stays while downloading and remains after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadManager.enqueue(request);
            DevTools.ShowToastTypeFace("دانلود آغاز شد", getApplicationContext(), Config.iranSansLight);
            // The sheet closes right after enqueue; DownloadManager carries on with the download
            // by itself.
            finish();
        }
    }

    private void deletePost() {
        try {
            JSONObject queryObj = new JSONObject();
            queryObj.put("_uuid", Config.getUuId());
            queryObj.put("_uid", Config.userPk);
            queryObj.put("_csrftoken", Config.getTData());
            queryObj.put("media_id", mediaId);
            // The media id is passed both as a call argument and inside the form body.
            ApiProvider.initInterface(true, false).deleteMedia(ApiConfig.userAgent,
                    "application/x-www-form-urlencoded;charset=UTF-8", mediaId,
                    ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(queryObj.toString())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<StatusModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            DevTools.ShowToastTypeFace("خطا در حذف پست", getApplicationContext(), Config.iranSansLight);
                        }

                        @Override
                        public void onNext(StatusModel model) {
                            // The constant is on the left so that a null status counts as a
                            // failure instead of throwing.
                            if ("ok".equals(model.getStatus())) {
                                // Config.isDeleted is set to true here; nothing in this class
                                // clears it.
                                Config.isDeleted = true;
                                DevTools.ShowToastTypeFace("پست حذف شد", getApplicationContext(), Config.iranSansLight);
                                finish();
                            } else
                                DevTools.ShowToastTypeFace("خطا در حذف پست", getApplicationContext(), Config.iranSansLight);
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_post_action);
        initView();
        TrackerClass.getTrack(this, "PostAction", "pageLoad");
    }

    public boolean initPermission() {
        // Below API 23, permissions are granted at install time, so only later versions check and
        // ask at runtime.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 200 is the one onRequestPermissionsResult checks before calling
            // Download again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because only one permission was requested; a denial or a
        // different request code shows a toast and leaves the sheet open.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 200) {
            Download();
        } else
            DevTools.ShowToastTypeFace("خطا مجوز دسترسی به گالری", getApplicationContext(), Config.iranSansLight);
    }
}
