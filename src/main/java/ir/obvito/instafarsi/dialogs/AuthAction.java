/*
 * PIN dialog: OK saves a four-character code through Config.setPincode and answers 200, while the
 * cancel label and Back answer 404 through onBackPressed. Both answers use RESULT_OK, so the
 * caller tells them apart by the "result" extra, not by the result code.
 */
package ir.obvito.instafarsi.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.utility.DevTools;

//********* sets the 4-digit PIN; answers "result" 200 when saved, 404 when cancelled
public class AuthAction extends Activity {

    TextView lblTitle, lblCancel;
    EditText txtCode;
    Button btnOk;

    private void initView() {
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansNormal);

        txtCode = (EditText) findViewById(R.id.txtCode);
        txtCode.setTypeface(Config.roboto);

        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setTypeface(Config.iranSansNormal);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = txtCode.getText().toString();
                // Only the length is checked, e.g. "123" is refused with a toast and "1234" is
                // saved.
                if (code.length() != 4) {
                    DevTools.ShowToastTypeFace("کد امنیتی باید چهار رقم باشد", getApplicationContext(), Config.iranSansLight);
                    return;
                }
                Config.setPincode(code);
                answer(200);
            }
        });

        lblCancel = (TextView) findViewById(R.id.lblCancel);
        lblCancel.setTypeface(Config.iranSansNormal);
        lblCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void answer(int code) {
        // RESULT_OK on both paths; the "result" extra is what carries 200 or 404.
        setResult(RESULT_OK, new Intent().putExtra("result", code));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside can't close the dialog without an answer.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_auth_action);
        initView();
        TrackerClass.getTrack(this, "AuthAction", "pageLoad");
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back behaviour, which would finish with RESULT_CANCELED and no
        // data, so the caller gets a 404 answer instead.
        answer(404);
    }
}
