package com.brarara.albumsdk.util;

import com.brarara.BrararaLog;

/**
 * The album and camera SDK's log output: same job as {@link BrararaLog}.
 */
public class LogUtil extends BrararaLog {
}
