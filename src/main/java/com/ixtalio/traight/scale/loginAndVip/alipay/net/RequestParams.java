/*
 * Has no fields or methods; Response stores an instance of it.
 */
package com.ixtalio.traight.scale.loginAndVip.alipay.net;

public class RequestParams {
}
