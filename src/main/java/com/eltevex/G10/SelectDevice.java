/*
 * Lists the saved devices and routes the user either to adding a device or to the command screen
 * for the chosen device. Device names are read from slots deviceName0 to deviceName7 in the shared
 * preference file. The list is rebuilt in onCreate, onStart and onResume, so changes made while
 * the screen was hidden show up on return. Tapping an entry stores its position as the selected
 * device index. It then opens GdCommands when that slot's type is "GD10" and GkCommands otherwise.
 * The SEND_SMS permission is checked on creation and before each navigation; when it is missing, a
 * request is made instead of navigating.
 */
package com.eltevex.G10;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SelectDevice extends AppCompatActivity {

    ListView listView;
    /**
     * The toolbar's add button is hidden, so bt_Add2 (button3) is the add button the user actually
     * sees.
     */
    Button btAdd, bt_Add2;
    TextView tvToolbar, tv1;


    //////////////////////////shared// pref/////////////////////////
    SharedPreferences shPref;
    public static final String myPref = "myPref";
    public static final String deviceName = "deviceName";
    public static final String deviceType = "deviceType";
    /**
     * Key shared with Outputs: it holds the tapped list position, which the per-device keys use as
     * their suffix.
     */
    public static final String selectedDevice = "selectedDevice";
    //////////////////////////End// shared// pref/////////////////////////

    private static final int MY_PERMISSIONS_REQUEST_CODE = 1;

    /**
     * Runs after onCreate, which has already set shPref and listView. It rebuilds the list with a
     * _15sp text size.
     */
    @Override
    public void onStart() {
        super.onStart();
        final Typeface iranian = Typeface.createFromAsset(getAssets(), "fonts/irsans.ttf");
        // Counting stops at the first empty slot. Example: slots 0 and 1 filled and slot 2 empty
        // give count 2.
        int count = 0;
        for (int i = 0; i < 8; i++) {
            if (shPref.getString(deviceName + Integer.toString(i), "").equals("")) {
                break;
            }
            count = count + 1;
        }

        String items[] = new String[count];
        // Each filled slot is copied to the same index. List position and slot index match only
        // while the filled slots run without gaps from 0, and onItemClick relies on that match.
        for (int i = 0; i < 8; i++) {
            if (!shPref.getString(deviceName + Integer.toString(i), "").equals("")) {
                items[i] = shPref.getString(deviceName + Integer.toString(i), "");
            }
        }

        // Anonymous adapter that restyles each row as white text in the app font. Only its getView
        // differs from the stock adapter.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);// Set color here
                tv.setTypeface(iranian);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._15sp));
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * onResume follows onStart, so this adapter with _14sp text replaces the one from onStart and
     * is the one on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Typeface iranian = Typeface.createFromAsset(getAssets(), "fonts/irsans.ttf");
        int count = 0;
        for (int i = 0; i < 8; i++) {
            if (shPref.getString(deviceName + Integer.toString(i), "").equals("")) {
                break;
            }
            count = count + 1;
        }

        String items[] = new String[count];
        for (int i = 0; i < 8; i++) {
            if (!shPref.getString(deviceName + Integer.toString(i), "").equals("")) {
                items[i] = shPref.getString(deviceName + Integer.toString(i), "");
            }
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);// Set color here
                tv.setTypeface(iranian);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sp));
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);

        // Must come before the list is built here and before onStart and onResume, which read
        // shPref without opening it.
        shPref = getSharedPreferences(myPref, Context.MODE_PRIVATE);

        final Typeface iranian = Typeface.createFromAsset(getAssets(), "fonts/irsans.ttf");

        Toolbar toolbar = findViewById(R.id.toolbar);
        tvToolbar = toolbar.findViewById(R.id.toolbar_title);

        btAdd = toolbar.findViewById(R.id.bt_add);
        btAdd.setVisibility(View.INVISIBLE);

        bt_Add2 = findViewById(R.id.button3);
        bt_Add2.setTypeface(iranian);
        //check permission
        if (ContextCompat.checkSelfPermission(SelectDevice.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            checkPermission();
        }
        bt_Add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen only when permission is already held; otherwise it makes a
                // request and does not navigate.
                if (ContextCompat.checkSelfPermission(SelectDevice.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                } else {
                    launchActivity(1);
                }
            }
        });

        tvToolbar.setTypeface(iranian);

        setSupportActionBar(toolbar);
        // The title is drawn by the custom TextView in the toolbar, so the action bar's own title
        // is turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        listView = findViewById(R.id.list);

        int count = 0;
        for (int i = 0; i < 8; i++) {
            if (shPref.getString(deviceName + Integer.toString(i), "").equals("")) {
                break;
            }
            count = count + 1;
        }

        String items[] = new String[count];
        for (int i = 0; i < 8; i++) {
            if (!shPref.getString(deviceName + Integer.toString(i), "").equals("")) {
                items[i] = shPref.getString(deviceName + Integer.toString(i), "");
            }
        }


        // Initial adapter; it sets no text size, and the adapters from onStart and onResume soon
        // replace it.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);// Set color here
                tv.setTypeface(iranian);
                return view;
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SharedPreferences.Editor editor = shPref.edit();
                // The position is stored as a string, e.g. the third row stores "2", which Outputs
                // appends to the per-device keys.
                editor.putString(selectedDevice, Integer.toString(position));
                // commit writes synchronously, so the index is saved before the next activity
                // starts and reads it.
                editor.commit();

                if (ContextCompat.checkSelfPermission(SelectDevice.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                } else {
                    // Only the exact type "GD10" goes to GdCommands. Any other value, including a
                    // missing type that reads as "", goes to GkCommands.
                    if (shPref.getString(deviceType + Integer.toString(position), "").equals("GD10")) {
                        launchActivity(2);
                    } else {
                        launchActivity(3);
                    }
                }
            }
        });
    }

    /**
     * Does nothing if permission is already granted. If Android says a rationale should be shown,
     * an explanation dialog appears first and only its confirm button makes the request; the
     * neutral button just closes it. Otherwise the request is made directly.
     */
    protected void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(SelectDevice.this,
                    Manifest.permission.SEND_SMS)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(SelectDevice.this, R.style.AlertDialogCustom);
                builder.setMessage("لطفاً برای ارسال پیامک، دسترسی را تایید کنید.");
                builder.setTitle("نیاز به اعطای دسترسی");
                builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(SelectDevice.this,
                                new String[]{Manifest.permission.SEND_SMS},
                                MY_PERMISSIONS_REQUEST_CODE);
                    }
                });
                builder.setNeutralButton("لغو", null);
                AlertDialog dialog = builder.create();
                dialog.show();

            } else {

                ActivityCompat.requestPermissions(SelectDevice.this,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    /**
     * Maps 1 to AddDevice, 2 to GdCommands and 3 to GkCommands; any other id starts nothing.
     */
    private void launchActivity(int id) {
        if (id==1){
            Intent intent = new Intent(this, AddDevice.class);
            startActivity(intent);
        }

        if (id==2) {
            Intent intent = new Intent(this, GdCommands.class);
            startActivity(intent);
        }

        if (id==3) {
            Intent intent = new Intent(this, GkCommands.class);
            startActivity(intent);
        }
    }
}
