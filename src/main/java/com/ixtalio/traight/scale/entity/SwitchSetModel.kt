/*
 * Wraps a settings reply as code, message and SwitchSetData, empty by default.
 */
package com.ixtalio.traight.scale.entity

class SwitchSetModel {
    var code: Int = 0
    var msg: String = ""
    var data: SwitchSetData = SwitchSetData()
}
