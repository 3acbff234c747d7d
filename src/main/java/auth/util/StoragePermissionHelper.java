/*
 * Checks and requests read and write external-storage permission through EasyPermissions, and
 * calls a PermissionGrantedCallback once both are held. The constructor grants at once when both
 * are already held; otherwise it starts a request with code 0. The hosting activity must pass its
 * permission results to onRequestPermissionsResult, which hands them to EasyPermissions, which
 * then calls onPermissionsGranted or onPermissionsDenied here. A denial is asked again, or sent to
 * the settings screen when it is permanent.
 */
package auth.util;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class StoragePermissionHelper implements EasyPermissions.PermissionCallbacks {

    private Activity activity;
    private PermissionGrantedCallback callback;
    private final String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public StoragePermissionHelper(Activity activity, PermissionGrantedCallback callback) {
        if(this.activity == null)
            this.activity = activity;
        if(this.callback == null)
            this.callback = callback;

        // The callback may run synchronously inside the constructor, before the helper has been
        // returned to the caller.
        if (EasyPermissions.hasPermissions(activity, permissions))
            callback.onPermissionsGranted();
        else
            EasyPermissions.requestPermissions(activity, "We need some permissions", 0, permissions);
    }

    /**
     * 권한 설정이 완료되면 응답 받을 콜백
     */
    public interface PermissionGrantedCallback {

        void onPermissionsGranted();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //권한 실패 시
        if(requestCode == 0 && !EasyPermissions.somePermissionPermanentlyDenied(activity, perms))
            ActivityCompat.requestPermissions(activity, permissions, 0);

        // After a permanent denial the system no longer shows the prompt, so the user is offered
        // the app settings screen instead of being asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            String goToSetting = "";
            for (int i = 0; i < perms.size(); i++) {
                goToSetting += " " + perms.get(i);
            }

            AppSettingsDialog.Builder dialog = new AppSettingsDialog.Builder(activity);
            dialog.setTitle("Alert");
            dialog.setRationale("This application needs " + goToSetting
                    + ", otherwise it cannot be used normally. Do you want to open the settings");
            dialog.setPositiveButton("Confirm");
            dialog.setNegativeButton("Cancel");
            dialog.build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 권한 허용 성공 시
        if (requestCode == 0) {
            // Only request code 0, the code used by both the constructor and the retry, reaches
            // the callback.
            callback.onPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
