/*
 * Holds the system splash screen until a startup coroutine on the main thread marks the activity
 * ready, then runs a privacy check when the splash hands over. PrivacyDialog either shows a
 * dialog, whose PrivacyClickListener later opens LauncherActivity or finishes, or reports nothing
 * to show, in which case LauncherActivity opens at once. installSplashScreen must run before init,
 * because init reads the splashScreen it assigns.
 */
package com.ixtalio.traight.scale.activity

import android.annotation.SuppressLint
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen as createSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.umeng.commonsdk.UMConfigure
import com.ixtalio.traight.scale.App
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.base.BaseActivity
import com.ixtalio.traight.scale.view.PrivacyDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("CustomSplashScreen")
class StartActivity : BaseActivity() {

    private lateinit var splashScreen: SplashScreen
    /**
     * Set only inside the init coroutine, so onResume skips the privacy check until startup work
     * has run.
     */
    private var ready = false

    private lateinit var coroutineScope: CoroutineScope

    // Keeps the splash screen visible until init has finished
    private val keepOnScreen = AtomicBoolean(true)

    /**
     * A false result from showPrivacy means no dialog is waiting, so the launcher opens directly.
     * The provider is null when called from onResume, making remove() a no-op.
     */
    private fun checkPrivacy(splashScreenViewProvider: SplashScreenViewProvider? = null) {
        if (!PrivacyDialog.showPrivacy(this, PrivacyClickListener(splashScreenViewProvider))) {
            splashScreenViewProvider?.remove()
            startLauncher()
        }
    }

    /**
     * Reports the policy grant before leaving; finish() keeps this screen off the back stack and
     * the zero transition hides the switch.
     */
    private fun startLauncher() {
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)

        startActivity<LauncherActivity>()
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Each choice removes the splash view first; accepting continues to the launcher, declining
     * only finishes.
     */
    inner class PrivacyClickListener(private val splashScreenViewProvider: SplashScreenViewProvider?) :
        PrivacyDialog.OnClickBottomListener {
        override fun onPositiveClick() {
            splashScreenViewProvider?.remove()
            startLauncher()
        }

        override fun onNegativeClick() {
            splashScreenViewProvider?.remove()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Needs the scope that init created; cancelling drops the startup job if it has not yet
        // run.
        coroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()

        // No splash view provider exists on this path.
        if (ready) checkPrivacy()
    }

    override fun installSplashScreen() {
        super.installSplashScreen()
        splashScreen = createSplashScreen()
    }

    override fun init() {
        splashScreen.setKeepOnScreenCondition { keepOnScreen.get() }
        // When the splash hands over, the privacy check runs with its view provider.
        splashScreen.setOnExitAnimationListener { checkPrivacy(it) }

        // compareAndSet flips keepOnScreen only once, which lets the keep-on-screen condition go
        // false and the splash exit.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        coroutineScope.launch(Dispatchers.Main) {
            ready = true
            keepOnScreen.compareAndSet(true, false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }
}
