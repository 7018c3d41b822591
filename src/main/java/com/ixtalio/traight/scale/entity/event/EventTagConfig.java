/*
 * Groups int tag constants. Interface fields are implicitly public static final, so they can serve
 * as switch case labels.
 */
package com.ixtalio.traight.scale.entity.event;

public interface EventTagConfig {
    // 自定义tag
    int TAG_TEST_SUCCESS = 10000;

    int TAG_REFRESH_USER_STATUS = 99999; //刷新个人信息
    int TAG_REFRESH_USER_ERROR = 99997;
    int TAG_SWITCH_SUCCESS = 99996;
    int TAG_REPORT_PAY_SUCCESS = 99995; //反馈支付成功

    int TAG_FINISH_VIP_ACT= 99998;
}
