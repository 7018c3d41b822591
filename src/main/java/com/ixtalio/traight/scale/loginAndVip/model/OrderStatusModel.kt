/*
 * Wraps an order status reply whose status is a bare integer in data.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class OrderStatusModel {
    var code: Int = 0
    var msg: String = ""
    var data: Int = 0
}
