/*
 * Settings screen that lists stored accounts, holds switches for auto-like, dark theme and login,
 * and offers share, contact and rate actions. initView attaches the listeners and then calls
 * getSettings, which sets each switch from Config. The isFirst flags stop the switch listeners
 * from showing toasts or opening screens during that first setup. Turning the auth switch on opens
 * AuthAction with request code 200; onActivityResult then either stores the login setting or turns
 * the switch back off. onResume reloads the account rows from Config.dbHandler, so the list
 * matches the database each time the screen returns, for example after the AddAccount screen
 * closes.
 */
package ir.obvito.instafarsi.activites;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.adapters.AccountAdapter;
import ir.obvito.instafarsi.dialogs.AddAccount;
import ir.obvito.instafarsi.dialogs.AuthAction;
import ir.obvito.instafarsi.models.instafarsi.accounts.AccountItems;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.instafarsi.utility.widget.ListViewUtils;
import ir.obvito.utility.DevTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends Activity {

    TextView lblBack,lblTitle,lblAddIcon,lblAddTitle,lblAccountsTitle,lblAutoLike,lblDarkTheme,lblShare,lblContactUs,lblRate,lblAuth;
    ListView listView;
    SwitchCompat chkAutoLike,chkDarkTheme,chkAuth;

    // Suppress side effects while the switches are set from stored settings
    boolean isFirst = true,isFirstAuth = true;

    private void initView(){
        lblAddIcon = (TextView) findViewById(R.id.lblAddIcon);
        lblAddIcon.setTypeface(Config.googleMaterial);
        lblAddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add icon and the add title both open the same AddAccount screen.
                Intent intent = new Intent(SettingActivity.this,AddAccount.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        lblAddTitle = (TextView) findViewById(R.id.lblAddTitle);
        lblAddTitle.setTypeface(Config.iranSansBold);
        lblAddTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,AddAccount.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        lblBack = (TextView) findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lblShare = (TextView) findViewById(R.id.lblShare);
        lblShare.setTypeface(Config.iranSansNormal);
        lblShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Share the installed APK file itself
                if (android.os.Build.VERSION.SDK_INT > 21) {
                    // sourceDir is the path of this app's installed package file, and it is sent
                    // as a file Uri under EXTRA_STREAM.
                    ApplicationInfo app = getApplicationInfo();
                    String filePath = app.sourceDir;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                    startActivity(Intent.createChooser(intent, "به اشتراک گزاری برنامه"));
                } else {
                    // On API 21 and below, sharing goes through DevTools.ShareApp with a fixed
                    // package string instead of the package file.
                    DevTools.ShareApp(SettingActivity.this, "com.example.instafarsi");
                }

            }
        });

        lblContactUs = (TextView) findViewById(R.id.lblContactUs);
        lblContactUs.setTypeface(Config.iranSansNormal);
        lblContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mailto Uri with ACTION_SENDTO limits the chooser to mail apps; the subject is
                // preset and the body is left empty.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "support@mail.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "درخواست پشتیبانی");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "ارسال ایمیل"));
            }
        });

        lblRate = (TextView) findViewById(R.id.lblRate);
        lblRate.setTypeface(Config.iranSansNormal);
        lblRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });

        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);

        lblAutoLike = (TextView) findViewById(R.id.lblAutoLike);
        lblAutoLike.setTypeface(Config.iranSansNormal);

        lblDarkTheme = (TextView) findViewById(R.id.lblDarkTheme);
        lblDarkTheme.setTypeface(Config.iranSansNormal);

        lblAuth = (TextView) findViewById(R.id.lblAuth);
        lblAuth.setTypeface(Config.iranSansNormal);

        lblAccountsTitle  = (TextView) findViewById(R.id.lblAccountsTitle);
        lblAccountsTitle.setTypeface(Config.iranSansBold);

        listView = (ListView) findViewById(R.id.listView);

        chkAutoLike = (SwitchCompat) findViewById(R.id.chkAutoLike);
        chkAutoLike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only turning auto-like on is tracked; turning it off just stores the setting.
                if(isChecked){
                    Config.setAutoLike(true);

                    TrackerClass.getTrack(SettingActivity.this,"SettingActivity","AutoLike");

                }else{
                    Config.setAutoLike(false);
                }

            }
        });
        chkDarkTheme = (SwitchCompat) findViewById(R.id.chkDarkTheme);
        chkDarkTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){

                    // Example: with dark theme stored as on, getSettings' setChecked(true) arrives
                    // here while isFirst is still true, so no toast appears and the flag is
                    // cleared. A later tap by the user finds isFirst false and shows the restart
                    // toast, because the theme is only read in onCreate.
                    if(!isFirst){
                        DevTools.ShowToastTypeFace("برنامه را ببندید و دوباره اجرا کنید",
                                getApplicationContext(),Config.iranSansLight);

                        TrackerClass.getTrack(SettingActivity.this,"SettingActivity","DarkTheme");
                    }

                    if(isFirst)
                        isFirst = false;

                    Config.setDarkTheme(true);
                }else{
                    Config.setDarkTheme(false);
                }

            }
        });

        chkAuth = (SwitchCompat) findViewById(R.id.chkAuth);
        chkAuth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){

                    // During setup the switch only mirrors the stored setting. A user turning it
                    // on launches AuthAction, and the login setting becomes true only when
                    // onActivityResult receives the success code.
                    if(!isFirstAuth) {
                        Intent intent = new Intent(SettingActivity.this, AuthAction.class);
                        startActivityForResult(intent, 200);
                    }

                    if(isFirstAuth)
                        isFirstAuth = false;

                }else{
                    // Turning the switch off clears the login setting at once, without going
                    // through AuthAction.
                    Config.setUseLogin(false);
                }

            }
        });

        getSettings();

    }

    private void getSettings(){

        // setChecked calls the listener only when the state actually changes. Setting a switch to
        // false on a fresh, unchecked switch therefore never reaches its listener.
        if(Config.getAutoLike())
            chkAutoLike.setChecked(true);
        else
            chkAutoLike.setChecked(false);

        if(Config.getDarkTheme())
            chkDarkTheme.setChecked(true);
        else
            chkDarkTheme.setChecked(false);

        if(Config.getUseLogin())
            chkAuth.setChecked(true);
        else
            chkAuth.setChecked(false);



        // Both flags are cleared here as well, so that later changes count as user actions even
        // when a stored value was off and its listener never ran.
        isFirst = false;
        isFirstAuth = false;

    }

    private void rateApp(){

        try {
            // The store app's market scheme is tried first; if no app can handle it,
            // ActivityNotFoundException falls back to the web address.
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page out of this app's back stack. MULTIPLE_TASK is combined
        // with NEW_DOCUMENT on API 21+ and with CLEAR_WHEN_TASK_RESET on older versions.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= 21) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);

        return intent;
    }

    private void getAccounts(){

        List<AccountItems> items = new ArrayList<>();

        Cursor cursor = Config.dbHandler.getAllAccounts();

        // Each of the cursor's getCount() rows becomes an AccountItems built from its _id and
        // username columns, and the cursor is closed after the loop.
        for (int i = 0; i < cursor.getCount(); i++) {

            AccountItems item = new AccountItems();
            item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            item.setUsername(cursor.getString(cursor.getColumnIndex("username")));

            items.add(item);

            cursor.moveToNext();
        }
        cursor.close();

        AccountAdapter adapter = new AccountAdapter(this,R.layout.row_items_accounts,R.id.lblUsername,items);
        listView.setAdapter(adapter);
        ListViewUtils.setHeight(listView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Config.getDarkTheme()){
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_setting_dark);
        }else{
            setContentView(R.layout.activity_setting);
        }

        Config.needRefresh = false;
        // isFirst is set back to true before initView so that the dark-theme switch stays silent
        // while getSettings sets its starting state.
        isFirst = true;

        initView();

        TrackerClass.getTrack(this,"SettingActivity","pageLoad");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on each return to this screen, so the account
        // list is rebuilt every time.
        getAccounts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(data != null){

            // A result Intent without a "result" extra defaults to 200 and is treated as success.
            int dataCode = data.getIntExtra("result",200);

            switch (dataCode){

                case 200:
                    Config.setUseLogin(true);
                    break;

                case 404:

                    // On 404 the switch is turned back off only if login was not already on, which
                    // in turn runs its listener and stores false.
                    if(!Config.getUseLogin())
                        chkAuth.setChecked(false);

                    break;

            }

        }else if(!Config.getUseLogin()){
            // AuthAction gone without an answer counts as cancelled.
            chkAuth.setChecked(false);
        }

    }
}
