/*
 * Maps VIP type codes "0" to "3" to short Chinese labels and builds display names from them.
 * Unknown and null types give an empty label.
 */
package com.ixtalio.traight.scale.account;

import java.util.HashMap;
import java.util.Map;

public class VipTypeNames {
    private static final Map<String, String> LABELS = new HashMap<>();

    static {
        LABELS.put("0", "永久");
        LABELS.put("1", "月度");
        LABELS.put("2", "季度");
        LABELS.put("3", "年度");
    }

    /**
     * 会员类型的简称，未知类型返回空串
     */
    public static String getVipLableByValue(String vipType) {
        String label = LABELS.get(vipType);
        return label == null ? "" : label;
    }

    public static String getVipTypeName(String vipType) {
        // For example "3" gives 年度会员. An unknown type gives just 会员.
        return getVipLableByValue(vipType) + "会员";
    }
}
