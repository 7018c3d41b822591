/*
 * Checks the entries of the mine tab and the pages they open. These are feedback's minimum length,
 * PrivacyActivity choosing between the backend's page and a bundled asset with its setVipContent
 * script, the link in PrivacyDialog2, and about us with version and support QQ. tapMineEntry
 * builds MainActivity, switches to the third tab, clicks an entry and returns the intent it sent.
 * openPage builds PrivacyActivity from that intent and fires onPageFinished by hand, because
 * Robolectric's WebView only records what it is asked to load. One test points ApiUrls.BASE_URL at
 * an unreachable address, and the @After method puts it back.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtalio.traight.scale.account.ApiUrls;
import com.ixtalio.traight.scale.account.AppConfig;
import com.ixtalio.traight.scale.activity.AboutUsActivity;
import com.ixtalio.traight.scale.activity.FeedbackActivity;
import com.ixtalio.traight.scale.activity.LauncherActivity;
import com.ixtalio.traight.scale.activity.MainActivity;
import com.ixtalio.traight.scale.activity.PrivacyActivity;
import com.ixtalio.traight.scale.dialog.PrivacyDialog2;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the mine tab's entries, feedback, the privacy pages and about us. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @After
    public void backendBack() {
        // BASE_URL is a static that outlives a single test, so it is reset to the backend's
        // address after every test.
        ApiUrls.BASE_URL = AppRun.backend().baseUrl();
    }

    /** Taps the given entry of the main screen's third tab and returns the intent it sends. */
    private static Intent tapMineEntry(int entryId) {
        AppRun.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        // A zero bound with an always-true condition just lets the tab switch's pending work run
        // before the click.
        AppRun.idleUntil(() -> true, 0);
        main.findViewById(entryId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static WebView openPage(Intent intent) {
        WebView web = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.webView);
        // The wait covers a load that starts after some delay, as when the activity first tries
        // the backend's page.
        AppRun.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        // The page finishes loading.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    @Test
    public void feedbackNeedsTenCharacters() {
        Intent intent = tapMineEntry(R.id.feedbackEntry);
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        TextView input = feedback.findViewById(R.id.feedbackInput);
        // Nine characters are rejected and ten accepted, which puts the limit at 10 or more
        // characters.
        input.setText("123456789");
        feedback.findViewById(R.id.submitButton).performClick();
        assertTrue(AppRun.screen(feedback).contains("请输入不少于10个字的描述"));
        assertFalse(feedback.isFinishing());
        input.setText("1234567890");
        feedback.findViewById(R.id.submitButton).performClick();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void privacyPolicyIsTheBackendsPageOrTheBundledOneWithItsScripts() {
        Intent intent = tapMineEntry(R.id.firstPrivacyEntry);
        // The type extra selects the page: 0 opens the privacy policy and 1 the user agreement.
        assertEquals(0, intent.getIntExtra("type", -1));
        WebView web = openPage(intent);
        assertEquals(AppRun.backend().baseUrl() + "page/privacy.html", shadowOf(web).getLastLoadedUrl());
        // When the backend's page loads, no script is run on it.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        // Port 1 on localhost has nothing listening, so the page falls back to the bundled asset
        // and fills it through setVipContent.
        ApiUrls.BASE_URL = "http://127.0.0.1:1/m/";
        web = openPage(intent);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("setVipContent('尺子测量、噪音测试、网络测试、无广告打扰')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void userAgreementAndPurchaseNoticeAreBundled() {
        Intent intent = tapMineEntry(R.id.secondPrivacyEntry);
        assertEquals(1, intent.getIntExtra("type", -1));
        WebView web = openPage(intent);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("setVipContent("));

        // The purchase agreement dialog's link.
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The dialog is shown from a plain host activity with a null second argument.
        PrivacyDialog2.Launcher.show(host, null);
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        web = openPage(shadowOf(host).getNextStartedActivity());
        assertEquals("file:///android_asset/vip.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("setVipContent("));
    }

    @Test
    public void aboutUsShowsTheVersionAndTheBackendsQq() {
        AppRun.backend();
        // The launcher asks for the support QQ.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // The launcher's request fills the static AppConfig.supportQq; the wait ends once it holds
        // the backend's value.
        AppRun.idleUntil(() -> "800000001".equals(AppConfig.supportQq), 10000);
        String about = AppRun.screen(Robolectric.buildActivity(AboutUsActivity.class).setup().get());
        // The about page shows the version and the QQ on consecutive lines.
        assertTrue(about, about.contains("V1.8.6\n客服QQ: 800000001"));
    }
}
