// Stand-in for a part of the host, not of the app: Android gives a text toast its framework view
// (a LinearLayout holding the message TextView) when the app targets SDK 29 or lower, and every
// screen styles its toasts through that view; Robolectric's own Toast shadow never makes it.
package com.eltevex.G10.host;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.Q) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }
}
