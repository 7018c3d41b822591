package com.ixtalio.traight.scale.activity

import com.ixtalio.traight.scale.loginAndVip.model.PolicyInfoModel
import rxhttp.wrapper.parse.d_2

/**
 * 隐私政策信息解析器
 */
class PolicyInfoParser : d_2<PolicyInfoModel>()
