/*
 * Robolectric tests that walk the app from its launcher screen through the terms, verify and
 * profile activities. The helpers chain: launch starts the launcher activity, verify clicks agree
 * and follows the intent that click started, and profile submits a valid number and follows again.
 * Delays are reached by advancing the main looper clock, and ad calls are read back from the log
 * lines written under the Ads tag.
 */
package com.solmeto.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void animateAsAPhoneDoes() {
		ShadowView.setUseRealViewAnimations(true);
	}

	/**
	 * Builds the activity class the intent names and runs it through setup, so it is created,
	 * started and resumed; asSubclass throws for a class that is not an Activity.
	 */
	private Activity start(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Takes the next intent the activity started and starts it; if nothing was started the intent
	 * is null and start fails.
	 */
	private Activity follow(Activity activity) throws Exception {
		return start(shadowOf(activity).getNextStartedActivity());
	}

	private Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	private Activity verify() throws Exception {
		Activity tos = launch();
		tos.findViewById(R.id.agree).performClick();
		return follow(tos);
	}

	private void accept(Activity verify, String number) {
		((EditText) verify.findViewById(R.id.phone)).setText(number);
		verify.findViewById(R.id.ok).performClick();
	}

	/**
	 * Nine digits pass; the 3000 ms idle lets the dialog close, and clearing the log keeps
	 * Verify's earlier ad entries out of ads().
	 */
	private Activity profile(Activity verify) throws Exception {
		accept(verify, "612345678");
		idle(3000);
		ShadowLog.clear();
		return follow(verify);
	}

	/**
	 * Advances the main looper's clock, running every task that comes due within that span.
	 */
	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private List<String> ads() {
		return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * A slide is a finishing activity with the push_left enter and exit animations queued.
	 */
	private void assertSlid(Activity activity) {
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.push_left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void startShowsTermsTurnsLogoAndIgnoresBack() throws Exception {
		TOS tos = (TOS) launch();
		assertFalse(tos.getSupportActionBar().isShowing());
		assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, tos.getWindow().getDecorView().getSystemUiVisibility());
		assertEquals(View.INVISIBLE, tos.findViewById(R.id.tos).getVisibility());
		// The button is 76% of the screen width, truncated: a 320-pixel-wide screen gives 243.
		assertEquals((int) (tos.getResources().getDisplayMetrics().widthPixels * 0.76), tos.findViewById(R.id.agree).getLayoutParams().width);
		View logo = tos.findViewById(R.id.logo);
		// Nothing turns before 3000 ms; then a 1000 ms RotateAnimation starts, played twice since
		// its repeat count is 1.
		idle(2900);
		assertNull(logo.getAnimation());
		idle(100);
		Animation first = logo.getAnimation();
		assertTrue(first instanceof RotateAnimation);
		assertEquals(1000, first.getDuration());
		assertEquals(1, first.getRepeatCount());
		// Within 8 s a new rotation object replaces it.
		idle(8000);
		assertTrue(logo.getAnimation() instanceof RotateAnimation);
		assertNotSame(first, logo.getAnimation());
		Animation turning = logo.getAnimation();
		// While paused, no new rotation starts; after resume one does within 3 s.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(tos);
		idle(8000);
		assertSame(turning, logo.getAnimation());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(tos);
		idle(3000);
		assertNotSame(turning, logo.getAnimation());
		// Back is swallowed: no finish and no new activity.
		tos.onBackPressed();
		assertFalse(tos.isFinishing());
		assertNull(shadowOf(tos).getNextStartedActivity());
	}

	@Test
	public void agreeOpensVerify() throws Exception {
		Activity tos = launch();
		tos.findViewById(R.id.agree).performClick();
		assertSlid(tos);
		assertTrue(follow(tos) instanceof Verify);
	}

	@Test
	public void chosenCountryGivesItsCode() throws Exception {
		// Morocco and +212 are the defaults; typing Fra and clicking opens the filtered dropdown.
		Activity verify = verify();
		AutoCompleteTextView spinner = verify.findViewById(R.id.spinner);
		TextView numCode = verify.findViewById(R.id.numCode);
		assertEquals("Morocco", spinner.getText().toString());
		assertEquals("+212", numCode.getText().toString());
		spinner.setText("Fra");
		spinner.performClick();
		assertTrue(spinner.isPopupShowing());
		ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		// Running the due tasks fills the popup list; its first row is expected to be France.
		idle(0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("France", spinner.getText().toString());
		assertEquals("+33", numCode.getText().toString());
	}

	@Test
	public void longEnoughPhoneOpensProfileAfterDialog() throws Exception {
		Activity verify = verify();
		// Five digits pass: a non-cancelable progress dialog shows, closes after 3000 ms, and the
		// activity slides to Profile.
		accept(verify, "61234");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(verify.getString(R.string.please_wait), shadowOf(dialog).getTitle());
		assertEquals(verify.getString(R.string.verif), shadowOf(dialog).getMessage());
		idle(3000);
		assertFalse(dialog.isShowing());
		assertSlid(verify);
		assertTrue(follow(verify) instanceof Profile);
	}

	@Test
	public void phoneOfFourOnlyToasts() throws Exception {
		Activity verify = verify();
		// Four digits fail with only the phone error toast, so the length limit lies between four
		// and five digits.
		accept(verify, "1234");
		idle(3000);
		assertEquals(verify.getString(R.string.erreur_phone), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(verify.isFinishing());
		assertNull(shadowOf(verify).getNextStartedActivity());
	}

	@Test
	public void backOnVerifyReturnsToTerms() throws Exception {
		Activity verify = verify();
		verify.onBackPressed();
		assertSlid(verify);
		assertTrue(follow(verify) instanceof TOS);
	}

	@Test
	public void verifyShowsBannerThenInterstitial() throws Exception {
		Activity verify = verify();
		String unit = verify.getString(R.string.interstitial);
		// Online, the banner stays visible, and both the banner and the interstitial load during
		// setup.
		assertEquals(View.VISIBLE, verify.findViewById(R.id.adView).getVisibility());
		assertTrue(ads().contains("load banner"));
		assertTrue(ads().contains("load " + unit));
		// The interstitial show comes after 3900 ms and by 10000 ms from Verify's start.
		idle(3900);
		assertFalse(ads().contains("show " + unit));
		idle(6100);
		assertTrue(ads().contains("show " + unit));
	}

	@Test
	public void profileShowsNativeAdThenInterstitial() throws Exception {
		Activity verify = verify();
		// Idling 10 s first lets Verify's own interstitial show be logged before profile() clears
		// the log.
		idle(10000);
		Activity profile = profile(verify);
		String unit = profile.getString(R.string.interstitial);
		DisplayMetrics metrics = profile.getResources().getDisplayMetrics();
		ViewGroup container = profile.findViewById(R.id.container);
		assertEquals(1, container.getChildCount());
		NativeExpressAdView ad = (NativeExpressAdView) container.getChildAt(0);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// The native ad is as wide in dp as the screen, widthPixels over density truncated, so 480
		// px at density 1.5 gives 320.
		assertEquals((int) (metrics.widthPixels / metrics.density), ad.getAdSize().getWidth());
		assertEquals(250, ad.getAdSize().getHeight());
		assertTrue(ad.getVideoOptions().getStartMuted());
		assertTrue(ads().contains("load " + profile.getString(R.string.nativ)));
		// Here the show comes after 8900 ms and by 15000 ms.
		idle(8900);
		assertFalse(ads().contains("show " + unit));
		idle(6100);
		assertTrue(ads().contains("show " + unit));
	}

	@Test
	public void withoutNetworkAdsHideAndNoInterstitialComes() throws Exception {
		ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		Activity verify = verify();
		// With no active network the banner and the native ad are GONE, and no interstitial shows
		// within 20 s.
		assertEquals(View.GONE, verify.findViewById(R.id.adView).getVisibility());
		Activity profile = profile(verify);
		assertEquals(View.GONE, ((ViewGroup) profile.findViewById(R.id.container)).getChildAt(0).getVisibility());
		idle(20000);
		assertFalse(ads().contains("show " + profile.getString(R.string.interstitial)));
	}
}
