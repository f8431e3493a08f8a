/*
 * Requests the notification permission through a headless fragment attached to the activity and
 * records the outcome in a shared static flag. initPermission sets the flag at once when no prompt
 * is needed. Otherwise it attaches the fragment and issues the request through it; the fragment
 * then writes the flag from the answer and detaches itself.
 */
package com.zalnovio.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The notification permission (asked for from Android 13 on). hasPermission turns true once it is
 * granted.
 */
public class PermissionsUtil {

    public static volatile boolean hasPermission;

    private static final int REQUEST_CODE = 10100;

    private static final String FRAGMENT_TAG = "aw_permission";

    public static void initPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < 33
                || activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
            return;
        }
        // A fragment still under this tag means a request is already pending, so no second prompt
        // is started.
        if (activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // commitNow attaches the fragment synchronously, which requestPermissions on the next line
        // relies on. The state-loss variant lets the commit go through even after the activity has
        // saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
    }

    /**
     * Receives the answer to the request, then removes itself.
     */
    public static class RequestFragment extends Fragment {

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                // A denial, or an empty result array such as from an interrupted request, leaves
                // the flag false.
                hasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
