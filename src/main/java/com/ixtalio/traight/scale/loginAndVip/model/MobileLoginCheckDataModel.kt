/*
 * Holds a login check result code string and a phone number.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class MobileLoginCheckDataModel {
    var resultCode: String = ""

    /**
     * 手机号
     */
    var phone: String = ""
}
