/*
 * Static helpers that read device facts from Build, system services, settings and network
 * interfaces. Each call that the platform can refuse catches the error and gives empty text. The
 * visitor id is kept in a static field for the life of the process.
 */
package com.welvotia.utils.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * Device facts for the game page. A value the platform will not give is empty text.
 */
public class PhoneInfoManager {
    /**
     * Read once from Build when the class loads.
     */
    public static final String brand = Build.BRAND;
    public static final String model = Build.MODEL;
    public static final String androidVersion = Build.VERSION.RELEASE;
    private static String utma;

    /**
     * The first SIM slot's IMEI; apps without the privilege get empty text.
     */
    public static String getImeiFitstCode(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null IMEI also becomes empty text.
            return orEmpty(manager.getImei(0));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Wi-Fi interface's hardware address, as aa:bb:cc:dd:ee:ff.
     */
    public static String getMacAddress(Context context) {
        try {
            // A missing wlan0 interface or a null address throws inside the try, and the catch
            // returns empty text.
            byte[] address = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                // Each byte prints as two lowercase hex digits; for example, byte -1 gives ff.
                // Colons go only between bytes, so six bytes give 17 characters.
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The screen size in pixels, as width x height.
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a display 1080 pixels wide and 2340 high gives "1080x2340". The order follows
        // the current orientation.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * An id built from the device's build facts: the same on every run of one device model and
     * build.
     */
    public static String getDeviceInfo() {
        // Needs no Context. The four build strings are joined with no separator, then hashed into
        // a name-based UUID.
        return UUID.nameUUIDFromBytes((Build.BRAND + Build.MODEL + Build.DEVICE + Build.FINGERPRINT).getBytes()).toString();
    }

    /**
     * A visitor id made once a process.
     */
    public static synchronized String getGenerateUtma() {
        if (utma == null) {
            // A random UUID. The synchronized method keeps two first calls from making two
            // different ids.
            utma = UUID.randomUUID().toString();
        }
        return utma;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
