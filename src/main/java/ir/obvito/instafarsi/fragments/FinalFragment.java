/*
 * Builds the last screen of a post flow. It shows the chosen image from Config.filePath and styles
 * the labels with shared typefaces. As the user edits the caption, time, date, comment switch,
 * ping switch or like limit, each new value is written straight into a static field on PostConfig,
 * so the settings live there and not in the fragment. onCreateView inflates a dark or light layout
 * and then calls initView, which must run on an inflated view. The date picker's day label is
 * resized by a Handler task that keeps re-posting itself until the dialog's window can be found.
 */
package ir.obvito.instafarsi.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.app.PostConfig;
import ir.obvito.justified.JustifiedTextView;

import java.io.File;
import java.sql.Time;

public class FinalFragment extends Fragment {
    Spinner dropAccounts;
    TextView lblTimeTitle;
    TextView lblTimeIcon;
    TextView lblAccountTitle;
    TextView lblAccountIcon;
    JustifiedTextView lblEyeDesc;
    TextView lblEyeIcon;
    TextView lblEyeTitle;
    TextView lblNotifIcon;
    TextView lblNotifTitle;
    EditText txtCaption;
    TextView lblDatePicker;
    TextView lblTimePicker;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    SwitchCompat chkComments;
    SwitchCompat chkNotif;
    SwitchCompat chkPing;
    EditText txtMaxLike;
    /**
     * A Handler created with no arguments binds to the looper of the thread that constructs the
     * fragment; restyleDatePicker posts its retry task here.
     */
    Handler handler = new Handler();
    /**
     * Holds the current retry task so that its own run() can re-post it or remove it by reference.
     */
    Runnable runnable;
    ImageView imgPhoto;
    boolean disableComment = false;

    private void initView(View v){
        dropAccounts = (Spinner) v.findViewById(R.id.dropAccounts);
        imgPhoto = (ImageView) v.findViewById(R.id.imgPhoto);
        // Glide loads the image file and scales it to fit the view; DiskCacheStrategy.ALL keeps
        // both the source and the resized result in the disk cache.
        Glide.with(getContext())
                .load(new File(Config.filePath))
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgPhoto);

        lblTimeIcon = (TextView) v.findViewById(R.id.lblTimeIcon);
        lblTimeIcon.setTypeface(Config.googleMaterial);
        lblAccountIcon = (TextView) v.findViewById(R.id.lblAccountIcon);
        lblAccountIcon.setTypeface(Config.googleMaterial);
        lblEyeIcon = (TextView) v.findViewById(R.id.lblEyeIcon);
        lblEyeIcon.setTypeface(Config.googleMaterial);

        lblTimeTitle = (TextView) v.findViewById(R.id.lblTimeTitle);
        lblTimeTitle.setTypeface(Config.iranSansBold);
        lblEyeTitle = (TextView) v.findViewById(R.id.lblEyeTitle);
        lblEyeTitle.setTypeface(Config.iranSansNormal);
        lblNotifTitle = (TextView) v.findViewById(R.id.lblNotifTitle);
        lblNotifTitle.setTypeface(Config.iranSansNormal);
        lblAccountTitle = (TextView) v.findViewById(R.id.lblAccountTitle);
        lblAccountTitle.setTypeface(Config.iranSansBold);
        lblEyeDesc = (JustifiedTextView) v.findViewById(R.id.lblEyeDesc);
        lblEyeDesc.setTypeface(Config.iranSansNormal);

        txtCaption = (EditText) v.findViewById(R.id.txtCaption);
        txtCaption.setTypeface(Config.iranSansNormal);
        txtCaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The whole text is copied on every change, so PostConfig.caption always matches
                // the box; an empty box gives an empty string.
                PostConfig.caption = txtCaption.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //time picker
        lblTimePicker = (TextView) v.findViewById(R.id.lblTimePicker);
        lblTimePicker.setTypeface(Config.iranSansNormal);
        lblTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hour and minute of the current local time, read through java.sql.Time's
                // getters, only set where the picker starts.
                int hours = (new Time(System.currentTimeMillis())).getHours();
                int min = (new Time(System.currentTimeMillis())).getMinutes();
                timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                        String hour = String.valueOf(hourOfDay);
                        String min = String.valueOf(minute);

                        // Pads single digits so the value is always two-digit HH:mm; for example,
                        // hour 9 and minute 5 become "09:05".
                        if(hour.length() == 1){
                            hour = "0" + hour;
                        }
                        if(min.length() == 1){
                            min = "0" + min;
                        }
                        lblTimePicker.setText(hour + ":" + min);
                        // The stored time uses the same text as the label.
                        PostConfig.time = hour + ":" + min;
                    }
                }, hours,min, true);
                timePickerDialog.setThemeDark(true);
                timePickerDialog.show(getActivity().getFragmentManager(), "timePicker");
            }
        });

        lblDatePicker = (TextView) v.findViewById(R.id.lblDatePicker);
        lblDatePicker.setTypeface(Config.iranSansNormal);
        lblDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's Persian date is the picker's initial selection.
                PersianCalendar now = new PersianCalendar();
                datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String y = String.valueOf(year);
                        // The picker gives a zero-based month, so 1 is added before padding; month
                        // index 0 becomes "01", and day 7 becomes "07".
                        String m = String.valueOf(monthOfYear + 1);
                        String d = String.valueOf(dayOfMonth);

                        if(m.length() == 1){
                            m = "0" + m;
                        }
                        if(d.length() == 1){
                            d = "0" + d;
                        }
                        // Stored as year/month/day with a slash between each part, in the same
                        // form as the label.
                        PostConfig.date = y + "/" + m + "/" + d;
                        lblDatePicker.setText(y + "/" + m + "/" + d );

                    }
                },now.getPersianYear(),now.getPersianMonth(),now.getPersianDay());

                // A calendar set to today is used as the minimum, so days before today cannot be
                // picked.
                PersianCalendar nowMin = new PersianCalendar();
                nowMin.setPersianDate(now.getPersianYear(),now.getPersianMonth(),now.getPersianDay());
                datePickerDialog.setMinDate(nowMin);
                datePickerDialog.show(getActivity().getFragmentManager(), "DatePicker");
                // Called after show() because the dialog's window does not exist yet at this
                // point; the polling task waits until it does.
                restyleDatePicker();
            }
        });

        chkComments = (SwitchCompat) v.findViewById(R.id.chkComments);
        chkComments.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A checked switch means comments are allowed, so PostConfig.disableComment holds
                // the inverse of isChecked.
                if(isChecked){
                    PostConfig.disableComment = false;
                }else{
                    PostConfig.disableComment = true;
                }
            }
        });

        chkPing = (SwitchCompat) v.findViewById(R.id.chkPing);
        chkPing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    // Ping is stored as the string "1" or "0". This callback uses txtMaxLike,
                    // which is assigned further down; that works because the callback only fires
                    // on a later toggle, after initView has finished.
                    PostConfig.ping = "1";
                    txtMaxLike.setVisibility(View.VISIBLE);
                    lblEyeIcon.setText(getResources().getText(R.string.ic_ping_on));
                }else {
                    PostConfig.ping = "0";
                    txtMaxLike.setVisibility(View.GONE);
                    lblEyeIcon.setText(getResources().getText(R.string.ic_ping_off));
                }
            }
        });

        txtMaxLike = (EditText) v.findViewById(R.id.txtMaxLike);
        txtMaxLike.setTypeface(Config.iranSansNormal);
        // Hidden until the ping switch is turned on.
        txtMaxLike.setVisibility(View.GONE);
        txtMaxLike.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Kept as the raw string without parsing, so an empty or non-numeric entry is
                // stored as typed.
                PostConfig.maxLike = txtMaxLike.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // Keeps retrying until the date picker's dialog is shown, then enlarges its day label
    private void restyleDatePicker() {

        runnable = new Runnable() {
            public void run() {
                try{
                    // Until the dialog is created, getDialog() returns null and this chain throws.
                    // The catch below treats that as "not ready yet".
                    TextView date_picker_day = (TextView) datePickerDialog
                            .getDialog().getWindow()
                            .findViewById(R.id.date_picker_day);
                    // The size comes from a dimension resource in pixels, so it is applied with
                    // COMPLEX_UNIT_PX to avoid scaling it a second time.
                    date_picker_day.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._22sdp));
                    // Drops any pending copy of the task once the label has been resized.
                    handler.removeCallbacks(runnable);
                }catch (Exception e){
                    // Re-posts with no delay, so the task runs again on the next pass of the
                    // message queue. Any exception, not only a missing dialog, leads to another
                    // retry.
                    handler.post(runnable);
                }
            }
        };
        handler.post(runnable);
    }


    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public FinalFragment() {

    }
    /**
     * Attaches an empty arguments Bundle; all state comes from Config and PostConfig instead.
     */
    public static FinalFragment newInstance() {
        FinalFragment fragment = new FinalFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Both layouts must contain every view ID that initView looks up, because each lookup
        // result is used without a null check.
        if(Config.getDarkTheme()) {
            view = inflater.inflate(R.layout.fragment_final_dark, container, false);
        }else {
            view = inflater.inflate(R.layout.fragment_final, container, false);
        }
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
