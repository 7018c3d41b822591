/*
 * One VIP price plan read from the server. It has no setters or constructor, so fields are set
 * only by reflection, as a JSON parser does. Prices stay strings as sent.
 */
package com.ixtalio.traight.scale.loginAndVip.model;

/**
 * 一个会员价格套餐
 */
public class VipGoodsModel {
    private int id;
    // 套餐名称
    private String accName;
    // 现价
    private String productPrice;
    // 原价（划线价）
    private String productOriginalPrice;
    // 角标文案，如"热销"
    private String paperWork;
    // 1 = 默认选中
    private int isSelect;

    public int getId() {
        return id;
    }

    public String getAccName() {
        return accName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public String getPaperWork() {
        return paperWork;
    }

    /**
     * 1 marks the plan to preselect. Any other value leaves it unselected.
     */
    public int getIsSelect() {
        return isSelect;
    }
}
