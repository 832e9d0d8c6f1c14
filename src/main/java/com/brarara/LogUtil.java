package com.brarara;

/**
 * Same job as {@link BrararaLog}.
 */
public class LogUtil extends BrararaLog {
}
