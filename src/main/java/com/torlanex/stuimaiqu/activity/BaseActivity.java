/*
 * Gives subclasses one call for runtime permissions. requestRunTimePermission filters out
 * permissions already granted, then either reports success at once or asks the system.
 * onRequestPermissionsResult reports the system's answer to the same listener. The listener and
 * the requested list are kept in fields between the two calls, so a second request before the
 * first is answered replaces them.
 */
package com.torlanex.stuimaiqu.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.torlanex.stuimaiqu.other.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类：运行时权限申请
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Results that carry any other request code are passed only to super.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;

    private IPermission mPermissionListener;
    private List<String> mRequestedPermissions;

    /**
     * 申请运行时权限：全部已授予时调用onGranted，否则调用onDenied(被拒绝的权限)
     */
    public void requestRunTimePermission(String[] permissions, IPermission listener) {
        mPermissionListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        // For example, asking for camera and storage when camera is already granted requests only
        // storage. When every permission is already granted, onGranted runs at once, with no
        // system dialog.
        if (permissionList.isEmpty()) {
            listener.onGranted();
        } else {
            // The requested list is kept for the empty-result case in onRequestPermissionsResult.
            mRequestedPermissions = permissionList;
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]),
                    REQUEST_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_CODE || mPermissionListener == null) {
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        if (grantResults.length == 0) {
            // An interrupted request comes back with empty arrays: nothing was granted.
            deniedPermissions.addAll(mRequestedPermissions);
        } else {
            // Pairs permissions[i] with grantResults[i], so only the refused ones reach onDenied.
            // For example, if storage is refused, onDenied receives a list holding just storage.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
        }
        if (deniedPermissions.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(deniedPermissions);
        }
    }
}
