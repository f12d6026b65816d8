/*
 * Collects a device's name, SIM number, type and language from a form and saves them into the
 * first free slot of eight numbered slots in the private "myPref" preferences, then closes the
 * screen. onCreate binds the views and gives all of them one font loaded from assets. The clear
 * button resets the form. The save button checks the fields in order and shows a toast for the
 * first one that is missing. Each slot is four string keys that share one numeric suffix, and a
 * slot counts as free while its name key is empty or absent.
 */
package com.eltevex.G10;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class AddDevice extends AppCompatActivity {

    /**
     * These strings are the stored key prefixes, and a slot index is appended to each one, so
     * changing any of them leaves data saved under the old key unreachable.
     */
    public static final String myPref = "myPref";
    public static final String deviceName = "deviceName";
    public static final String devicePhoneNumber = "devicePoneNumber";
    public static final String deviceType = "deviceType";
    public static final String deviceLang = "deviceLang";

    SharedPreferences shPref;
    TextView tv_1, tv_2 , tv_r1 ,tv_r2 , tvToolbar;
    EditText ed_1 , ed_2;
    Button bt_1 , bt_2;
    Toolbar toolbar;
    RadioButton r_fa , r_en;
    RadioGroup rg_1 , rg_2;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        shPref = getSharedPreferences(myPref, Context.MODE_PRIVATE);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/irsans.ttf");
        bt_1 = findViewById(R.id.bt1);
        tv_1 = findViewById(R.id.tv1);
        ed_1 = findViewById(R.id.ed1);
        bt_2 = findViewById(R.id.bt2);
        tv_2 = findViewById(R.id.tv2);
        ed_2 = findViewById(R.id.ed2);
        rg_1 = findViewById(R.id.rg1);
        rg_2 = findViewById(R.id.rg2);
        r_fa = findViewById(R.id.radiobtnFa);
        r_en = findViewById(R.id.radiobtnEn);
        tv_r1 = findViewById(R.id.rg_text1);
        tv_r2 = findViewById(R.id.rg_text2);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar = toolbar.findViewById(R.id.toolbar_title);
        tvToolbar.setTypeface(typeFace);

        tvToolbar.setText("تعریف دستگاه");
        tv_1.setTypeface(typeFace);
        bt_1.setTypeface(typeFace);
        ed_1.setTypeface(typeFace);
        tv_2.setTypeface(typeFace);
        bt_2.setTypeface(typeFace);
        ed_2.setTypeface(typeFace);
        tv_r1.setTypeface(typeFace);
        tv_r2.setTypeface(typeFace);
        r_fa.setTypeface(typeFace);
        r_en.setTypeface(typeFace);

        bt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearCheck leaves both groups with no selection, so getCheckedRadioButtonId
                // returns -1 and the save checks report them until the user picks again.
                ed_1.setText("");
                ed_2.setText("");
                rg_1.clearCheck();
                rg_2.clearCheck();
            }
        });

        bt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure, so only one missing
                // field is reported per tap.
                if (ed_1.getText().toString().length() == 0){
                    maketoast("نام دستگاه را وارد کنید!");
                }
                else if (ed_2.getText().toString().length() == 0){
                    maketoast("شماره سیم کارت را وارد کنید!");
                }
                else if (rg_1.getCheckedRadioButtonId() == -1){
                    maketoast("نوع دستگاه را انتخاب کنید!");
                }
                else if (rg_2.getCheckedRadioButtonId() == -1){
                    maketoast("زبان ارتباطی را انتخاب کنید!");

                }
                else {
                    SharedPreferences.Editor newEditor = shPref.edit();
                    // store the device in the first of the 8 slots whose name is still empty
                    int i;
                    // For example, if slots 0 and 1 have names and slot 2 is empty, the loop
                    // writes deviceName2, devicePoneNumber2, deviceType2 and deviceLang2.
                    for (i = 0; i < 8; i++) {
                        if (shPref.getString(deviceName + Integer.toString(i), "").equals("")) {
                            newEditor.putString(deviceName + Integer.toString(i), ed_1.getText().toString());
                            newEditor.putString(devicePhoneNumber + Integer.toString(i), ed_2.getText().toString());
                            // The chosen radio button's visible label is stored, not its view id,
                            // so code that reads these keys gets that text.
                            newEditor.putString(deviceType + Integer.toString(i), ((RadioButton)findViewById(rg_1.getCheckedRadioButtonId())).getText().toString());
                            newEditor.putString(deviceLang + Integer.toString(i), ((RadioButton)findViewById(rg_2.getCheckedRadioButtonId())).getText().toString());
                            // commit writes to storage synchronously before finish closes the
                            // activity. The break is still needed, because finish returns normally
                            // and the loop would otherwise copy the device into later empty slots
                            // as well.
                            newEditor.commit();
                            finish();
                            break;
                        }
                    }
                    // i reaches 8 only when the loop ran to the end without finding a slot with an
                    // empty name.
                    if (i == 8) {
                        maketoast("شما 8 دستگاه تعریف کرده اید و امکان تعریف دستگاه جدید وجود ندارد!");
                    }
                }
            }
        });
    }

    /**
     * The font is loaded from assets again on each call, and the toast's first child view is
     * assumed to be its TextView, which is then set to size 15 with that font.
     */
    private void maketoast(String msg){
        Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/irsans.ttf");
        Toast mytoast = Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_LONG);
        LinearLayout toastLayout = (LinearLayout) mytoast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(15);
        toastTV.setTypeface(typeFace);
        mytoast.show();

    }
}
