/*
 * Robolectric tests of the home menu activity. Before each test, setUp builds a fresh HomeActivity
 * through its start-up lifecycle. The tests then click its buttons or press back, and check the
 * dialogs, toasts, started intents, media players and stored preferences that follow. The helper
 * field reads private state by reflection. The helper press clicks a dialog button and then drains
 * the main looper, so the click's posted work has run before any assertion; the game tests import
 * both helpers.
 */
package com.bk.game.jacksadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@Before
	public void setUp() {
		// Every data source gets a one-hour media that prepares with no delay. This must be set
		// before the activity is built, because the players it creates during setup are started
		// then.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		// setup runs create, start and resume, so the menu is laid out and its music playing
		// before a test body runs.
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
	}

	/**
	 * Finds only fields declared on the object's runtime class, not inherited ones, so a missing
	 * or renamed field throws NoSuchFieldException. The cast is unchecked, so a wrong type fails
	 * later with ClassCastException where the value is used.
	 */
	static <T> T field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	private Button button(int id) {
		return home.findViewById(id);
	}

	private AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Idling runs what the click posted to the main looper, such as the dismissal and anything the
	 * listener queued, before the caller asserts.
	 */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String dialogText(AlertDialog dialog) {
		return ((TextView) shadowOf(dialog).getView()).getText().toString();
	}

	/** Lets only the http address open, as on a device without a store app. */
	private void onlyWebPagesOpen(String httpAddress) {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only an intent equal to this view intent for the http address resolves to the fake
		// browser.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(httpAddress)), browser);
		// With activity checking on, starting an intent that nothing resolves throws
		// ActivityNotFoundException. The market intent now fails, and the tests expect the
		// activity to open the web address instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void launchShowsTheMenuInRobotoAndLoopsTheJungleMusicWhileStarted() throws Exception {
		int[] ids = { R.id.button_start, R.id.button_rules, R.id.button_score, R.id.button_more };
		String[] labels = { "Start", "Rules", "Score", "More" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(labels[i], button(ids[i]).getText().toString());
			assertEquals(Data.FONT_ROBOTO_REGULAR, shadowOf(button(ids[i]).getTypeface()).getFontDescription().getFamilyName());
		}
		MediaPlayer music = field(home, "mediaPlayerBackgroundMusic");
		assertEquals(DataSource.toDataSource("android.resource://com.bk.game.jacksadventure/" + R.raw.jungle), shadowOf(music).getDataSource());
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		controller.stop();
		assertFalse(music.isPlaying());
		controller.start();
		assertTrue(music.isPlaying());
	}

	@Test
	public void startPlaysTheClickAndOpensTheGame() throws Exception {
		button(R.id.button_start).performClick();
		MediaPlayer click = field(home, "mediaPlayerButtonClick");
		assertTrue(click.isPlaying());
		assertEquals(MainGame.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rulesShowsTheInstructionsUntilOk() {
		button(R.id.button_rules).performClick();
		AlertDialog dialog = latestDialog();
		assertEquals("Rules", shadowOf(dialog).getTitle().toString());
		assertEquals(home.getString(R.string.game_instruction), dialogText(dialog));
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void longPressOnRulesShowsOnlyTheCreditWhoseButtonToastsDev() {
		// performLongClick is true only when a long-click listener handled it. Exactly one shown
		// dialog means the long press opened the credit alone.
		assertTrue(button(R.id.button_rules).performLongClick());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = latestDialog();
		assertEquals("", shadowOf(dialog).getTitle().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(home.getString(R.string.dev), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scoreShowsTheBestScoreStoredUnderOne() {
		button(R.id.button_score).performClick();
		assertEquals("Score", shadowOf(latestDialog()).getTitle().toString());
		// The text starts with a space. With nothing stored under One it reads 0; after saving 12,
		// a second click reads 12, so the best score is read again on every click.
		assertEquals(" 0", dialogText(latestDialog()));
		new AppPreferences(home).saveScore("One", 12);
		button(R.id.button_score).performClick();
		assertEquals(" 12", dialogText(latestDialog()));
	}

	@Test
	public void moreOpensThePublisherInTheStoreOrElseOnTheWeb() {
		button(R.id.button_more).performClick();
		// Activity checking is still off here, so the market intent is recorded as started
		// although nothing handles it.
		assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(home).getNextStartedActivity().getDataString());
		String web = "http://play.google.com/store/search?q=pub:ExamplePublisher";
		onlyWebPagesOpen(web);
		button(R.id.button_more).performClick();
		assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksToRateAndRateOpensThisAppInTheStoreOrElseOnTheWeb() {
		home.onBackPressed();
		AlertDialog dialog = latestDialog();
		assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.bk.game.jacksadventure", shadowOf(home).getNextStartedActivity().getDataString());
		String web = "http://play.google.com/store/apps/details?id=com.bk.game.jacksadventure";
		onlyWebPagesOpen(web);
		home.onBackPressed();
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(home.isFinishing());
	}

	@Test
	public void backClosesAfterLaterOrAlreadyRatedAndAtOnceOnceRated() {
		// Within this test the three fresh activities share one application's preferences, so each
		// later case sees what the earlier button stored. Here the negative button closes without
		// setting the rated flag.
		home.onBackPressed();
		press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(home.isFinishing());
		assertFalse(new AppPreferences(home).getRating(Data.PREFS_ALREADY_RATED_KEY));

		setUp();
		home.onBackPressed();
		// The neutral button closes and stores the flag as true.
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(home.isFinishing());
		assertTrue(new AppPreferences(home).getRating(Data.PREFS_ALREADY_RATED_KEY));

		setUp();
		// The latest dialog still belongs to the earlier activity. Getting the same one after back
		// shows that no new dialog opened and the activity closed at once.
		AlertDialog before = latestDialog();
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertSame(before, latestDialog());
	}
}
