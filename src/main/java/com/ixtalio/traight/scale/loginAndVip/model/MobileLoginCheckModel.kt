/*
 * Wraps a login check reply as code, message and data, empty by default.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class MobileLoginCheckModel {
    var code: Int = 0
    var msg: String = ""
    var data: MobileLoginCheckDataModel = MobileLoginCheckDataModel()
}
