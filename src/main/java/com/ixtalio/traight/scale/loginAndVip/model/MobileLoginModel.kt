/*
 * Holds a mobile login attempt: number, token, prefetch success flag and a message.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class MobileLoginModel {
    /**
     * 手机号
     */
    var mobile: String = ""

    /**
     * token值
     */
    var token: String = ""

    /**
     * 是否预取号成功
     */
    var isPrefetchResult: Boolean = false

    var msg: String = ""
}
