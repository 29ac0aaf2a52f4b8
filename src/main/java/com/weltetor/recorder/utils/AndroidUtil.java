/*
 * Reports whether the device runs Lollipop or later by comparing SDK_INT with that API level.
 */
package com.weltetor.recorder.utils;

import android.os.Build;

public class AndroidUtil {

    /**
     * Screen recording (MediaProjection) needs Android 5.0, Lollipop, or later.
     */
    public static boolean isLolliPopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
