/*
 * Holds one coupon that LitePal can store. Gson maps JSON tableId to id and JSON id to couponId,
 * and derived getters give the countdown and a VIP label.
 */
package com.ixtalio.traight.scale.loginAndVip.model

import com.google.gson.annotations.SerializedName
import com.ixtalio.traight.scale.account.VipTypeNames

import org.litepal.crud.LitePalSupport

class CouponModel : LitePalSupport() {

    @SerializedName("tableId")
    var id: Long = 0L

    @SerializedName("id")
    var couponId: Long = 0L

    var notifiType: Int = 0

    var cDown: Long = 0

    /**
     * 用于倒计时
     */
    val downTimeMills: Long
        get() {
            // cDown counts minutes, so 5 gives 300,000 ms.
            return cDown * 60 * 1000
        }

    var couponStartTime: Long = 0L

    /**
     * 下面是优惠券具体的内容
     */

    var vipType: String = ""

    val vipValueByValue: String
        get() {
            return VipTypeNames.getVipLableByValue(vipType)
        }

    var vipTimes: String? = null

    var price: String = ""

    var retUrl: String = ""

    var retContent: String = ""
}
