/*
 * Wraps a code-login reply as code, message, description and a string payload.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class CodeLoginModel {
    var code: Int = 0
    var msg: String = ""
    var desc: String = ""
    var obj: String = ""
}
