/*
 * Server reply for user calls: code, msg and a User in obj. Fields start with defaults, an empty
 * User among them, and are filled from the JSON.
 */
package com.ixtalio.traight.scale.loginAndVip.model

/**
 * 服务器返回的信封：code 200 成功，obj 为用户
 */
class ApiModel {
    var code: Int = 0
    var msg: String = ""
    var obj: User = User()
}
