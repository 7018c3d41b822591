/*
 * Holds one app update: download link, change notes, version, renew flag, app name.
 */
package com.ixtalio.traight.scale.entity

class AppUpdateModel {
    var apkUrl: String = ""
    var renewContent: String = ""
    var versionName: String = ""
    var isRenew: Int = 1
    var appName: String = ""
}
