package ir.obvito.instafarsi.activites;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.utility.DevTools;

//********* this class represent auth activity
public class AuthActivity extends Activity implements FingerPrintAuthCallback
{
    //---- declare class objects-----------------------
    TextView lbl_1,lbl_2,lbl_3,lbl_4,lbl_5,lbl_6,lbl_7,lbl_8,lbl_9,lbl_0,lblBackspace,lblTitle;
    /**
     * initView assigns this only after all the digit listeners are set. The handlers read it only
     * on click, so initView must not use it earlier.
     */
    EditText txtCode;
    /**
     * This stays null when no usable fingerprint sensor is found or creating it fails.
     */
    FingerPrintAuthHelper mFingerPrintAuthHelper;
    //--------------------------------------------------
    private void initView()
    {
        //init lbl title
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);

        //init lbl_1 number
        lbl_1 = (TextView) findViewById(R.id.lbl_1);
        lbl_1.setTypeface(Config.roboto);

        //setting click listener
        lbl_1.setOnClickListener(new View.OnClickListener() {
            // This appends the label's own text, so each label's text is the digit it enters.
            // Input is capped at 4 characters, and the other digit labels repeat this handler.
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_1.getText().toString());
            }
        });

        //init lbl_2 number
        lbl_2 = (TextView) findViewById(R.id.lbl_2);
        lbl_2.setTypeface(Config.roboto);
        //setting click listener
        lbl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_2.getText().toString());
            }
        });

        //init lbl_3 number
        lbl_3 = (TextView) findViewById(R.id.lbl_3);
        lbl_3.setTypeface(Config.roboto);
        //setting click listener
        lbl_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_3.getText().toString());
            }
        });

        //init lbl_4 number
        lbl_4 = (TextView) findViewById(R.id.lbl_4);
        lbl_4.setTypeface(Config.roboto);
        //setting click listener
        lbl_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_4.getText().toString());
            }
        });

        //init lbl_5 number
        lbl_5 = (TextView) findViewById(R.id.lbl_5);
        lbl_5.setTypeface(Config.roboto);
        //setting click listener
        lbl_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_5.getText().toString());
            }
        });

        //init lbl_6 number
        lbl_6 = (TextView) findViewById(R.id.lbl_6);
        lbl_6.setTypeface(Config.roboto);
        //setting click listener
        lbl_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_6.getText().toString());
            }
        });

        //init lbl_7 number
        lbl_7 = (TextView) findViewById(R.id.lbl_7);
        lbl_7.setTypeface(Config.roboto);
        //setting click listener
        lbl_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_7.getText().toString());
            }
        });

        //init lbl_8 number
        lbl_8 = (TextView) findViewById(R.id.lbl_8);
        lbl_8.setTypeface(Config.roboto);
        //setting click listener
        lbl_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_8.getText().toString());
            }
        });

        //init lbl_9 number
        lbl_9 = (TextView) findViewById(R.id.lbl_9);
        lbl_9.setTypeface(Config.roboto);
        //setting click listener
        lbl_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_9.getText().toString());
            }
        });

        //init lbl_0 number
        lbl_0 = (TextView) findViewById(R.id.lbl_0);
        lbl_0.setTypeface(Config.roboto);
        //setting click listener
        lbl_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() < 4)
                    //if txt lenght smaller 4 : add label to text
                    txtCode.setText(txtCode.getText().toString() + lbl_0.getText().toString());
            }
        });

        //init back space button number
        lblBackspace = (TextView) findViewById(R.id.lblBackspace);
        lblBackspace.setTypeface(Config.googleMaterial);
        //setting click listener
        lblBackspace.setOnClickListener(new View.OnClickListener() {
            // Nothing happens on an empty code. Otherwise the last character is dropped, e.g.
            // "123" becomes "12".
            @Override
            public void onClick(View view)
            {
                //check txt label
                if (txtCode.getText().toString().length() > 0)
                    //if txt lenght biger 0 : remove last char from text
                    txtCode.setText(txtCode.getText().toString().substring(0,txtCode.getText().toString().length()-1));
            }
        });
        //init code text box
        txtCode = (EditText) findViewById(R.id.txtCode);
        //setting text watcher
        txtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // This fires on every setText, including the one that adds the 4th digit, so the check
            // runs as soon as the code is complete.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //check code label
                if (txtCode.getText().toString().length() == 4) {
                    //if lent = 4 : compare with main password
                    if (txtCode.getText().toString().equals(Config.getPincode()))
                    {
                        //if password is true : launch main activity
                        finish();
                        // finish() is called first so this screen leaves the back stack, and Back
                        // from MainActivity does not return here.
                        startActivity(new Intent(AuthActivity.this,MainActivity.class));
                    }
                    else {
                        //if password is wrong : show invalid password toast
                        Log.e(Config.tag, "invalid pin code entered");
                        // The wrong code stays in the box at length 4, so digit taps are ignored
                        // until backspace is used.
                        DevTools.ShowToastTypeFace("کد ورود صحیح نمی باشد", getApplicationContext(), Config.iranSansLight);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth);
        // Layout must be set first because initView looks up every view by id.
        initView();
        TrackerClass.getTrack(AuthActivity.this, "AuthActivity", "pageLoad");


        // Any exception here is ignored, and then the PIN pad is the only way in.
        try {
            if (isSensorAvialable()) {
                mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
                // The title only mentions fingerprint support when a sensor passed the check.
                lblTitle.setText("کد امنیتی را وارد کنید\nاثرانگشت پشتیبانی میشود");
            }
        }
        catch (Exception ex)
        {
        }
    }

    //check sensor avibility
    private boolean isSensorAvialable() {
        // FingerprintManager and getSystemService(Class) need API 23. On 23+ both the permission
        // and the hardware are required. Below 23 only the compat hardware check is used.
        return Build.VERSION.SDK_INT >= 23 ?
                (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED &&
                        getSystemService(FingerprintManager.class).isHardwareDetected()) : FingerprintManagerCompat.from(getApplicationContext()).isHardwareDetected();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {
        // This is shown whenever the helper reports the device has no enrolled fingerprints.
        DevTools.ShowToastTypeFace("هیچ اثر انگشتی برای دستگاه تعریف نشده است", getApplicationContext(), Config.iranSansLight);
    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // A matching fingerprint opens the same screen as a correct PIN.
        finish();
        startActivity(new Intent(AuthActivity.this, MainActivity.class));
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Every error code is ignored, so the user can keep scanning or type the PIN.
        switch (errorCode) {
            default:
                return;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Scanning runs only while the screen is in the foreground, and onPause stops it.
            if (isSensorAvialable())
                mFingerPrintAuthHelper.startAuth();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // This releases the sensor when the screen leaves the foreground.
            if (isSensorAvialable())
                mFingerPrintAuthHelper.stopAuth();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try
        {
            // Scanning is stopped before leaving. onPause stops it again under the same guard.
            if(isSensorAvialable())
                mFingerPrintAuthHelper.stopAuth();
        }
        catch (Exception ex)
        {

        }
        finish();
    }
}
