/*
 * Holds switch settings: whether VIP is needed, the pay methods and a referer string.
 */
package com.ixtalio.traight.scale.entity

class SwitchSetData {
    companion object {
        const val PAY_METHOD_BOTH: Int = 1
        const val PAY_METHOD_WECHAT: Int = 2
        const val PAY_METHOD_ALIPAY: Int = 3
    }

    var if_need_vip: Boolean = false
    /**
     * Takes one of the PAY_METHOD constants; both methods start at PAY_METHOD_BOTH.
     */
    var payMethod: Int = PAY_METHOD_BOTH
    var wxPayMethod: Int = PAY_METHOD_BOTH
    var payReferer: String = ""
}
