/*
 * Wraps android.util.Log so each message is tagged with the calling class, method and source line.
 * A message is dropped unless the enabled flag is set and the level threshold is at or below the
 * Android priority. All state is static and shared by every caller.
 */
package com.king.zxing.decode;

import android.util.Log;

/**
 * Common log for ZXing-Lite
 */
public class ZXingLog {

    private static boolean enabled = true;
    /**
     * Level 1 is below Log.DEBUG (3), so every method here logs while enabled; nothing in this
     * class changes either field.
     */
    private static int level = 1;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String string) {
        if (enabled && level <= Log.DEBUG) Log.d(callerTag(), String.valueOf(string));
    }

    public static void info(String string) {
        if (enabled && level <= Log.INFO) {
            Log.i(callerTag(), String.valueOf(string));
        }
    }

    public static void warn(String string) {
        if (enabled && level <= Log.WARN) {
            Log.w(callerTag(), String.valueOf(string));
        }
    }

    public static void warnWithThrowable(String str, Throwable throwable) {
        if (enabled && level <= Log.WARN) {
            Log.w(callerTag(), String.valueOf(str), throwable);
        }
    }


    public static void warnThrowable(Throwable throwable) {
        if (enabled && level <= Log.WARN) {
            Log.w(callerTag(), getStackTraceText(throwable));
        }
    }

    private static String getStackTraceText(Throwable e) {
        return Log.getStackTraceString(e);
    }

    private static String callerTag() {
        // The index counts frames from the top of the current thread's stack, so an extra call
        // between a public log method and callerTag would shift which frame names the tag.
        int level = 5;
        StackTraceElement stackTraceElement = getStackElement(level);
        return describeElement(stackTraceElement);
    }

    private static String describeElement(StackTraceElement stackTraceElement) {
        String fullClassName = stackTraceElement.getClassName();
        // Keeps the text after the last dot: com.king.zxing.decode.ImageDecoder becomes
        // ImageDecoder, giving a tag such as ZXingLite|ImageDecoder.decodeImage(L:n).
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        return "ZXingLite" + "|" + String.format("%s.%s(L:%d)",

                className,

                stackTraceElement.getMethodName(),

                stackTraceElement.getLineNumber());

    }

    public static StackTraceElement getStackElement(int level) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return stackTrace[level];
    }

}
