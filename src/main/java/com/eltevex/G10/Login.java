/*
 * Guards entry to device selection with a password stored in the "myPref" preferences. When no
 * password is stored yet, the first entry of exactly four characters is saved and accepted; after
 * that an entry must match the stored value exactly. The button and the keyboard's Done action run
 * the same check. On success SelectDevice opens and this screen finishes. The soft keyboard is
 * requested on create, start and resume, and the field is focused after a short delay so the
 * keyboard appears on it.
 */
package com.eltevex.G10;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Login extends AppCompatActivity {
    /**
     * Same file and key that GkCommands reads to prefix outgoing messages with the password.
     */
    public static final String myPref = "myPref";
    public static final String appPass = "appPass";

    SharedPreferences shPref;
    Button b1;
    TextView tv1;
    EditText ed1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        shPref = getSharedPreferences(myPref, MODE_PRIVATE);

        b1 = findViewById(R.id.button);

        final Typeface iransansneuro = Typeface.createFromAsset(getAssets(),"fonts/irsans.ttf");

        tv1 = findViewById(R.id.textView1);
        tv1.setTypeface(iransansneuro);
        b1.setTypeface(iransansneuro);

        ed1 = findViewById(R.id.editText1);

        // time delay for pop up keyboard
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and the keyboard request are posted 100 ms after onCreate instead of being made
        // immediately.
        ed1.postDelayed(new Runnable() {
            @Override
            public void run() {
                ed1.requestFocus();
                inputMethodManager.showSoftInput(ed1, 0);
            }
        }, 100);


        // The prompt depends only on whether any password is stored, not on its value.
        if (shPref.contains(appPass)){
            tv1.setText("رمز عبور را وارد کنید:");
        }
        else{
            tv1.setText("رمز عبور را تعیین کنید:");
        }

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shPref.contains(appPass)){   // password has been submited previously
                    if (ed1.getText().toString().equals(shPref.getString(appPass,""))){
                        launchActivity();
                    }
                    else {
                        maketoast("رمز عبور صحیح نیست!");
                    }
                }
                else {       // new password
                    // Only the length is checked here, so "12ab" would be saved just like "1234".
                    if (ed1.getText().toString().length() == 4){
                        SharedPreferences.Editor shPrefEditor = shPref.edit();
                        shPrefEditor.putString(appPass, ed1.getText().toString());
                        // commit() writes synchronously, so the new password is stored before the
                        // next screen opens.
                        shPrefEditor.commit();
                        launchActivity();
                    }
                    else {
                        maketoast("لطفا یک رمز عبور ۴ رقمی تعیین کنید!");
                    }
                }
            }
        });

        ed1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (shPref.contains(appPass)){   // password has been submited previously
                        // Same check as the button handler; the two must be kept in step when
                        // either changes.
                        if (ed1.getText().toString().equals(shPref.getString(appPass,""))){
                            launchActivity();
                        }
                        else {
                            maketoast("رمز عبور صحیح نیست!");
                        }
                    }
                    else {       // new password
                        if (ed1.getText().toString().length() == 4){
                            SharedPreferences.Editor shPrefEditor = shPref.edit();
                            shPrefEditor.putString(appPass, ed1.getText().toString());
                            shPrefEditor.commit();
                            launchActivity();
                        }
                        else {
                            maketoast("لطفا یک رمز عبور ۴ رقمی تعیین کنید!");
                        }
                    }
                }
                // Returning false leaves the Done action to the default handling as well.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {     //  Calls after onCreate and also after closing the current Activity
        super.onResume();
        // Set again here and in onStart so the keyboard is requested each time this screen comes
        // back into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void onStart() {      // Calls before onResume
        super.onStart();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void maketoast(String title) {
        Typeface iransansneuro = Typeface.createFromAsset(getAssets(),"fonts/irsans.ttf");
        Toast toast = Toast.makeText(getApplicationContext(), title, Toast.LENGTH_LONG);
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        TextView toastMsg = (TextView) linearLayout.getChildAt(0);
        toastMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._15sp));
        toastMsg.setTypeface(iransansneuro);
        toast.show(); //finally display it
    }

    /**
     * finish() removes this screen from the back stack, so Back from SelectDevice does not return
     * to the password prompt.
     */
    private void launchActivity(){
        Intent intent = new Intent(this, SelectDevice.class);
        startActivity(intent);
        finish();
    }
}
