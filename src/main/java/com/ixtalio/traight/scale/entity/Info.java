/*
 * Holds a transfer's total bytes, finished bytes and current speed in public fields, with no
 * logic.
 */
package com.ixtalio.traight.scale.entity;

public class Info {
    public int totalByte;//文件大小
    public int hadfinishByte; //完成进度
    public double speed;//现在速度

    public Info() {
    }
}
