/*
 * Declares no methods; Response only stores and returns a reference of this type.
 */
package com.ixtalio.traight.scale.loginAndVip.alipay.net;

public interface HttpListener {
}
