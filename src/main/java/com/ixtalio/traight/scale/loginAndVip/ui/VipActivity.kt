package com.ixtalio.traight.scale.loginAndVip.ui

import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.base.BaseActivity

class VipActivity:BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }

    override fun init() {

    }
}
