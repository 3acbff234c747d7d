/*
 * Produces a device identifier string by trying several DeviceIdProvider sources in turn and
 * hashing the first one that is not null. getDeviceId initializes the provider with the
 * application, then falls back through the preferred, system, global and service ids. The default
 * id covers both a thrown Error and the case where every source returns null, and md5 turns the
 * chosen id into lowercase hex.
 */
package auth.util;

import android.app.Activity;

import device.id.DeviceIdProvider;
import device.id.DeviceIdSupport;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 디바이스 구분자 값을 구함
 */
public class DeviceIdUtil {


    /**
     * 여러 식별자 중 처음으로 구해지는 값을 MD5 해시로 돌려준다.
     * 해시를 구할 수 없으면 원래 값을 돌려준다.
     */
    public static String getDeviceId(Activity activity) {
        DeviceIdProvider.init(activity.getApplication());
        String deviceId = null;
        try {
            deviceId = DeviceIdProvider.getPreferredId(activity);
            if (deviceId == null) {
                deviceId = DeviceIdProvider.getSystemId();
            }
            if (deviceId == null) {
                deviceId = DeviceIdProvider.getGlobalId();
            }

            if (deviceId == null && DeviceIdSupport.isServiceAvailable(activity)) {
                deviceId = DeviceIdProvider.getServiceId(activity);
            }
        } catch (Error e) {
            deviceId = DeviceIdProvider.getDefaultId(activity);
        }
        if (deviceId == null) {
            deviceId = DeviceIdProvider.getDefaultId(activity);
        }
        try {
            deviceId = md5(deviceId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return deviceId;
    }

    private static String md5(String token)
            throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] md5Bytes = md.digest(token.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes positive, so byte -1 becomes 255 and gives
            // "ff". Byte 10 gives "a", which the next check pads to "0a", so the 16 digest bytes
            // always yield 32 characters.
            String hex = Integer.toHexString(0xFF & md5Bytes[i]);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
