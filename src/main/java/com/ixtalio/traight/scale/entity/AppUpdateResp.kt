/*
 * Wraps an update reply as code, message and an AppUpdateModel, empty by default.
 */
package com.ixtalio.traight.scale.entity

class AppUpdateResp {
    var code: Int = 0
    var msg: String = ""
    var obj: AppUpdateModel = AppUpdateModel()
}
