package com.brarara.businessPolicy.util;

import com.brarara.BrararaLog;

/**
 * 日志输出：与 {@link BrararaLog} 相同。
 */
public class Logger extends BrararaLog {
}
