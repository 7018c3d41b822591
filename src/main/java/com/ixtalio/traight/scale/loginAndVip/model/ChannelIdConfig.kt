/*
 * Maps the build's channel string resource to a numeric channel id: getValue looks the string up
 * in a fixed table and returns null for any channel not listed.
 */
package com.ixtalio.traight.scale.loginAndVip.model

import com.ixtalio.traight.scale.App
import com.ixtalio.traight.scale.R

object ChannelIdConfig {
    private val values = hashMapOf<String, Int>(
        "huawei" to 8,
        "vivo" to 9,
        "xiaomi" to 11,
        "oppo" to 12,
        "tecent" to 13,
        "wandoujia" to 14,
        "three" to 15,
        "baidu" to 16,
        "meizu" to 17,
        "honor" to 21
    )

    @JvmStatic
    fun getValue() = values[App.getInstance().getString(R.string.channel)]
}
