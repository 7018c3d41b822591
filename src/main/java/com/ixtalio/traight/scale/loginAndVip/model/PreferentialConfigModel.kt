/*
 * Wraps a reply carrying a list of coupons, empty by default.
 */
package com.ixtalio.traight.scale.loginAndVip.model

import java.util.ArrayList

class PreferentialConfigModel {
    var code: Int = 0
    var msg: String = ""
    var obj: ArrayList<CouponModel> = ArrayList<CouponModel>()
}
