package device.id;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device identifiers, one source each. Every getter but getDefaultId answers null where its source
 * has no id.
 */
public class DeviceIdProvider {
    private static final String PREF_NAME = "DeviceIdPref";
    private static final String KEY_ID = "device_id";
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    // The id this app kept earlier, in its own preferences.
    public static String getPreferredId(Context context) {
        return preferences(context).getString(KEY_ID, null);
    }

    // The system's ANDROID_ID.
    public static String getSystemId() {
        return emptyToNull(Settings.Secure.getString(application.getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    // The build serial, where the system exposes it.
    public static String getGlobalId() {
        String serial = Build.SERIAL;
        return Build.UNKNOWN.equals(serial) ? null : emptyToNull(serial);
    }

    // The telephony device id; see DeviceIdSupport.isServiceAvailable.
    public static String getServiceId(Context context) {
        try {
            TelephonyManager telephony =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : emptyToNull(telephony.getDeviceId());
        } catch (SecurityException e) {
            return null;
        }
    }

    // A random id, made once and kept in the preferences that getPreferredId reads.
    public static String getDefaultId(Context context) {
        String id = getPreferredId(context);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences(context).edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
