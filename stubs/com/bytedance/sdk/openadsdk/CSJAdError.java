// Stand-in for the ByteDance/Pangle ad SDK (not served): the error a splash load reports.
package com.bytedance.sdk.openadsdk;

/**
 * Empty here; the real CSJAdError gives getCode and getMsg.
 */
public class CSJAdError {
}
