/*
 * One decibel test result that LitePal saves as a table row, holding the average, min and max
 * readings, the time as text and the length in seconds.
 */
package com.ixtalio.traight.scale.entity

import org.litepal.crud.LitePalSupport

/**
 * 一次分贝测试的记录（LitePal 表）
 */
class RecordBean : LitePalSupport() {
    // 平均、最小、最大分贝
    var average: Int = 0
    var min: Int = 0
    var max: Int = 0

    // 测试时间，格式 yyyy-MM-dd HH:mm
    var date: String = ""

    // 测试时长（秒）
    var time: Int = 0
}
