/*
 * Routes five measuring tools through an ad before opening them. Clicking a button saves it in
 * pendingView and asks showAdIfEnabled for an ad under the tool's key; the dismissal callback from
 * AdPageBase then posts navigateToPendingTool, which compares the saved button with each lookup,
 * starts the matching activity and records use with that key. pendingView is the only state shared
 * between the click and the later callback.
 */
package com.ixtalio.traight.scale.fragment

import android.view.View
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdPageBase
import com.ixtalio.traight.scale.activity.CompassActivity
import com.ixtalio.traight.scale.activity.CorrectActivity
import com.ixtalio.traight.scale.activity.CycleRulerActivity
import com.ixtalio.traight.scale.activity.GradienterActivity
import com.ixtalio.traight.scale.activity.RulerActivity
import com.ixtalio.traight.scale.util.FuncSwitchUtils
import org.jetbrains.anko.startActivity

class MeasureToolsFragment : AdPageBase(), View.OnClickListener {

    /**
     * Survives from the click until the posted navigation runs; null means no tool is waiting.
     */
    private var pendingView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_measure_tools
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn1).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn2).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn3).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn4).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn5).setOnClickListener(this)
    }

    override fun onAdDismissed() {
        super.onAdDismissed()
        // Open the tool whose button was clicked
        pendingView?.post { navigateToPendingTool() }
    }

    /**
     * Each button maps to one key, for example ib_btn4 gives "funcGradienter", and the same key is
     * recorded after GradienterActivity starts; views outside the five buttons fall through with
     * pendingView still set.
     */
    override fun onClick(v: View) {
        pendingView = v
        if (v == requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn1)) {
            showAdIfEnabled("funcRuler")
        } else if (v == requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn2)) {
            showAdIfEnabled("funcCycleRuler")
        } else if (v == requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn3)) {
            showAdIfEnabled("funcCorrect")
        } else if (v == requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn4)) {
            showAdIfEnabled("funcGradienter")
        } else if (v == requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_btn5)) {
            showAdIfEnabled("funcCompass")
        }
    }

    /**
     * Reads the field once so every comparison uses the same stored button.
     */
    private fun navigateToPendingTool() {
        val v = pendingView
        // view? rather than requireView avoids a throw after the fragment's view is destroyed; no
        // branch then matches a non-null button.
        if (v == view?.findViewById<QMUIAlphaImageButton>(R.id.ib_btn1)) {
            requireActivity().startActivity<RulerActivity>()
            FuncSwitchUtils.recordFuncUse("funcRuler")
        } else if (v == view?.findViewById<QMUIAlphaImageButton>(R.id.ib_btn2)) {
            requireActivity().startActivity<CycleRulerActivity>()
            FuncSwitchUtils.recordFuncUse("funcCycleRuler")
        } else if (v == view?.findViewById<QMUIAlphaImageButton>(R.id.ib_btn3)) {
            requireActivity().startActivity<CorrectActivity>()
            FuncSwitchUtils.recordFuncUse("funcCorrect")
        } else if (v == view?.findViewById<QMUIAlphaImageButton>(R.id.ib_btn4)) {
            requireActivity().startActivity<GradienterActivity>()
            FuncSwitchUtils.recordFuncUse("funcGradienter")
        } else if (v == view?.findViewById<QMUIAlphaImageButton>(R.id.ib_btn5)) {
            requireActivity().startActivity<CompassActivity>()
            FuncSwitchUtils.recordFuncUse("funcCompass")
        }
        // Reset even when no branch matched, so a stale button never reopens a tool on the next
        // dismissal.
        pendingView = null
    }
}
