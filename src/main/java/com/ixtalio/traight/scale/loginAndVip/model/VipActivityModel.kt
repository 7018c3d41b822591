/*
 * Wraps an activity reply; both payloads may be null, and couponList is publicly read-only.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class VipActivityModel {
    var code: Int = 0
    var msg: String = ""
    var obj: ActivityConfigModel? = null
    var couponList: List<CouponModel>? = null
        private set
}
