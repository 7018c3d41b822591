/*
 * Holds one process-wide VIP config in a static field, which stays null until assigned.
 */
package com.ixtalio.traight.scale.util

import com.ixtalio.traight.scale.loginAndVip.model.VipConfigModel

object VipConfigHolder {
    @JvmStatic
    var config: VipConfigModel? = null
}
