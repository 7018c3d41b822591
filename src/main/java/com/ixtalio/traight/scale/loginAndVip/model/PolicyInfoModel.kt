/*
 * Wraps a policy reply as code, message and page info; toString prints all three.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class PolicyInfoModel {
    var code: Int = 0
    var msg: String = ""
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()
    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }

}
