/*
 * Carries an average and a current speed as boxed Doubles, with plain accessors and no
 * computation.
 */
package com.ixtalio.traight.scale.entity;

public class SpeedInfo {
    /**
     * Both fields start null, so unboxing a getter's result into a double before its setter has
     * run throws NullPointerException.
     */
    private Double aveSpeed;
    private Double nowSpeed;

    public Double getAveSpeed() {
        return aveSpeed;
    }

    public Double getNowSpeed() {
        return nowSpeed;
    }

    public void setAveSpeed(Double aveSpeed) {
        this.aveSpeed = aveSpeed;
    }

    public void setNowSpeed(Double nowSpeed) {
        this.nowSpeed = nowSpeed;
    }
}
