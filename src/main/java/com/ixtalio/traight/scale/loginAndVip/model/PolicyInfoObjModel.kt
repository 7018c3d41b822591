/*
 * Holds a policy page URL and id; toString prints only the URL.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class PolicyInfoObjModel {
    var pageUrl: String = ""
    var id: Int = 0
    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }

}
