package device.id;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the telephony service can give this app a device id.
 */
public class DeviceIdSupport {

    public static boolean isServiceAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
