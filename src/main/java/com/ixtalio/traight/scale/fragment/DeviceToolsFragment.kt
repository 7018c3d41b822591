/*
 * Opens one of three device tools, each behind an ad. A click stores the button in pendingView and
 * calls showAdIfEnabled with that tool's key; when AdPageBase reports the ad dismissed,
 * navigateToPendingTool matches the stored button, starts its activity and records use under the
 * same key.
 */
package com.ixtalio.traight.scale.fragment

import android.view.View
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdPageBase
import com.ixtalio.traight.scale.activity.DecibelActivity
import com.ixtalio.traight.scale.activity.DeviceInfoActivity
import com.ixtalio.traight.scale.activity.SpeedTestActivity
import com.ixtalio.traight.scale.util.FuncSwitchUtils
import org.jetbrains.anko.startActivity

class DeviceToolsFragment : AdPageBase(), View.OnClickListener {
    private var pendingView: View? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_device_tools
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn1).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn2).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn3).setOnClickListener(this)
    }

    override fun onAdDismissed() {
        super.onAdDismissed()
        // Posting defers navigation until the dismiss callback has returned; with no stored click,
        // nothing is posted.
        pendingView?.post { navigateToPendingTool() }
    }

    /**
     * Buttons are compared by identity with fresh lookups, and each key string here must match the
     * one recorded after navigation.
     */
    override fun onClick(v: View) {
        pendingView = v
        if (v == requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn1)) {
            showAdIfEnabled("funcDecibel")
        } else if (v == requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn2)) {
            showAdIfEnabled("funcSpeedTest")
        } else if (v == requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn3)) {
            showAdIfEnabled("funcDeviceInfo")
        }
    }

    private fun navigateToPendingTool() {
        val v = pendingView
        // view? yields null once the fragment's view is gone, so a stored button then matches no
        // branch and no activity starts.
        if (v == view?.findViewById<QMUIAlphaImageButton>(R.id.ib_btn1)) {
            requireActivity().startActivity<DecibelActivity>()
            FuncSwitchUtils.recordFuncUse("funcDecibel")
        } else if (v == view?.findViewById<QMUIAlphaImageButton>(R.id.ib_btn2)) {
            requireActivity().startActivity<SpeedTestActivity>()
            FuncSwitchUtils.recordFuncUse("funcSpeedTest")
        } else if (v == view?.findViewById<QMUIAlphaImageButton>(R.id.ib_btn3)) {
            requireActivity().startActivity<DeviceInfoActivity>()
            FuncSwitchUtils.recordFuncUse("funcDeviceInfo")
        }
        // Cleared so a later ad dismissal without a new click opens nothing.
        pendingView = null
    }
}
