package com.ixtalio.traight.scale.activity

import com.ixtalio.traight.scale.loginAndVip.model.PolicyInfoModel
import rxhttp.wrapper.parse.SimpleParser

/**
 * 隐私政策信息解析器
 */
class PolicyInfoParser : SimpleParser<PolicyInfoModel>()
