/*
 * Holds one promotion's settings, where activeType decides both the countdown length and whether
 * the start time must be saved.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class ActivityConfigModel {

    var id: Long = 0L

    var activeId: String = ""

    /**
     * 用于倒计时（毫秒），按活动类型取值
     */
    val downTimeMills: Long
        get() {
            // Type 1 returns newUserTime unchanged; type 2 converts saleCycle minutes to
            // milliseconds, so 30 gives 1,800,000; every other type, including the default -1 and
            // type 3, falls back to activityDeadline.
            return when (activeType) {
                1 -> newUserTime
                2 -> saleCycle * 60 * 1000
                else -> activityDeadline
            }
        }

    /**
     * 下面是活动具体的内容
     */

    var activeType: Int = -1

    var backgroundUrl: String? = null

    var imageUrl: String? = null

    var activeName: String = ""

    var vipKey: String = ""

    var appid: String = ""

    var appName: String = ""

    /**
     * 活动有效性
     */
    var state: Int = -1

    var stTime: String = ""

    var endTime: String = ""

    /**
     * 是否需要保存活动开启时间
     */
    val isNeedSaveStartTime: Boolean
        get() = activeType == 2 || activeType == 3

    var oldPrice: String = ""

    var newPrice: String = ""

    /**
     * 活动最晚有效期
     */
    var activityDeadline: Long = 0

    /**
     * Serves as the countdown only when activeType is 1.
     */
    var newUserTime: Long = 0

    /**
     * 分钟
     */
    var saleCycle: Long = 0

    /**
     * 特惠活动展示图
     */
    var saleBanner: String = ""

    var paperWork: String = ""

    var createDate: String = ""

    var updateDate: String = ""

    var remark: String = ""


}
