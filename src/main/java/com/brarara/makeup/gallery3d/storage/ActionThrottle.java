/*
 * Suppresses rapid repeat actions using one static timestamp shared by every caller.
 */
package com.brarara.makeup.gallery3d.storage;

public class ActionThrottle {
    private static long lastActionTime;

    private static float cachedValue = -1;

    private static boolean enabled = false;

    public static boolean isRepeatedTap() {
        return isWithinInterval(1000L);
    }

    public static boolean isWithinInterval(long interval) {
        long now = System.currentTimeMillis();
        long timeDiff = now - lastActionTime;
        // Rejected calls leave the stamp alone, so calls at 0, 400 and 1100 ms with interval 1000
        // return false, true, false.
        if (0 < timeDiff && timeDiff < interval) {
            return true;
        }
        lastActionTime = now;
        return false;
    }
}
