/*
 * Robolectric tests of the game activity, driven in simulated time. setUp registers an
 * accelerometer, then opens the game with the very intent the home menu's Start button produced.
 * Tests advance the main looper's clock, which runs the engine's posted frames and so the scene's
 * update handlers. They reach private sprites, lists and counters by reflection and move sprites
 * by hand to force eating, falling off and collisions. Tilt goes straight to the shadow sensor
 * manager, and results are read from the energy label, fields, the latest dialog and the stored
 * best score.
 */
package com.bk.game.jacksadventure;

import static com.bk.game.jacksadventure.HomeActivityTest.field;
import static com.bk.game.jacksadventure.HomeActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainGameTest {
	private Sensor accelerometer;
	private ActivityController<MainGame> controller;
	private MainGame game;

	@Before
	public void setUp() throws Exception {
		// Same one-hour, no-delay media as the home tests, since the game starts from the home
		// menu and builds players of its own.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		// The accelerometer is added before any activity exists, so the game finds it when it
		// registers for tilt.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager()).addSensor(accelerometer);
		// The game as the home menu's Start button opens it.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.button_start).performClick();
		Intent start = shadowOf(home).getNextStartedActivity();
		controller = Robolectric.buildActivity(MainGame.class, start).setup();
		game = controller.get();
	}

	private static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * idleFor moves the looper clock forward and runs everything due. 100 ms runs about six engine
	 * frames of 16 ms each (1000 / 60 in integer arithmetic).
	 */
	private static void play(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A few updates: the game skips a sprite for one update when the one before it leaves its list. */
	private static void step() {
		play(50);
	}

	private <T> T get(String name) throws Exception {
		return field(game, name);
	}

	private Sprite player() throws Exception {
		return get("playerSprite");
	}

	private String energyLabel() throws Exception {
		return this.<Text>get("scoreBoardText").getText().toString();
	}

	private interface Condition {
		boolean holds() throws Exception;
	}

	/** Plays at most a minute of game time until the condition holds. */
	private static void playUntil(Condition condition) throws Exception {
		// 600 rounds of 100 ms make the minute. The condition is checked once more afterwards, so
		// a timeout fails the test here.
		for (int i = 0; i < 600 && !condition.holds(); i++) {
			play(100);
		}
		assertTrue(condition.holds());
	}

	/** Plays until the list holds a sprite, and gives its newest one. */
	private <T extends Sprite> T firstOf(String listName) throws Exception {
		List<T> list = get(listName);
		// The lambda keeps checking the list object fetched once above, so this relies on the game
		// adding sprites to that same list.
		playUntil(() -> !list.isEmpty());
		return list.get(list.size() - 1);
	}

	/** Out of every falling thing's way; a test puts things on the player itself. */
	private void movePlayerAway() throws Exception {
		// Far off the left edge nothing can overlap the player; its height is kept.
		player().setPosition(-1000, player().getY());
	}

	private void eatFood() throws Exception {
		Sprite food = firstOf("foodSpriteList");
		food.setPosition(player().getX(), player().getY());
		step();
	}

	private AlertDialog shownDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void awaitScore(Context context, int expected) throws InterruptedException {
		// Polls in real time, up to 100 × 20 ms = 2 s, without advancing the looper, so a save
		// that runs outside the looper has time to finish.
		for (int i = 0; i < 100 && new AppPreferences(context).getScore("One") != expected; i++) {
			Thread.sleep(20);
		}
		assertEquals(expected, new AppPreferences(context).getScore("One"));
	}

	@Test
	public void startSetsUpTheEngineLoadsTheResourcesShowsTheSceneAndRuns() throws Exception {
		Point display = new Point();
		game.getWindowManager().getDefaultDisplay().getSize(display);
		// The camera is 480 wide and keeps the display's shape: a 480 × 800 display gives a ratio
		// of 0.6 and a height of 480 / 0.6 = 800.
		assertEquals((int) (480f / ((float) display.x / display.y)), (int) get("cameraHeight"));
		assertTrue(shadowOf(sensorManager()).hasListener(game, accelerometer));
		assertEquals(10, this.<List<?>>get("foodTextureRegionList").size());
		assertEquals(3, this.<List<?>>get("predatorTextureRegionList").size());
		assertEquals(4, this.<List<?>>get("waveTextureRegionList").size());
		for (ITiledTextureRegion predator : this.<List<ITiledTextureRegion>>get("predatorTextureRegionList")) {
			assertEquals(2, predator.getTileCount());
		}

		Scene scene = get("scene");
		Object[] shown = { get("backgroundSprite"), player(), get("reedSprite"), get("scoreBoardText") };
		// Exactly these four children, in this order, so no falling sprite is attached before the
		// first update.
		assertEquals(shown.length, scene.getChildCount());
		for (int i = 0; i < shown.length; i++) {
			assertSame(shown[i], scene.getChildByIndex(i));
		}
		assertEquals("Energy: 30%", energyLabel());
		assertTrue(this.<Music>get("riverMusic").isPlaying());

		assertFalse((boolean) get("isGameStarted"));
		play(100);
		assertTrue((boolean) get("isGameStarted"));
	}

	@Test
	public void tiltMovesThePlayerFiveUnitsAgainstXBetweenTheGrassMargins() throws Exception {
		float startX = player().getX();
		tilt(3);
		assertEquals("readings before the first update are ignored", startX, player().getX(), 0);
		play(100);
		// The reading's size does not matter: x = 3 moves the player 5 left and x = -0.5 moves it
		// 5 right, back to the start.
		tilt(3);
		assertEquals(startX - 5, player().getX(), 0);
		tilt(-0.5f);
		assertEquals(startX, player().getX(), 0);
		// Fifty steps of 5 would go 250 left; the player stops with its left edge 45 from the
		// screen's edge.
		for (int i = 0; i < 50; i++) {
			tilt(9);
		}
		assertEquals(45, player().getX(), 0);
		// A hundred steps right would go 500; the right margin is also 45, so x stops at 480 − 45
		// − width.
		for (int i = 0; i < 100; i++) {
			tilt(-9);
		}
		assertEquals(480 - 45 - player().getWidth(), player().getX(), 0);
	}

	private void tilt(float x) {
		shadowOf(sensorManager()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, 0, 9.8f }).build());
	}

	@Test
	public void foodFallsIsEatenOnTouchIsRemovedPastTheBottomAndSpeedsUpEveryTenFoods() throws Exception {
		movePlayerAway();
		Scene scene = get("scene");
		Sprite food = firstOf("foodSpriteList");
		float y = food.getY();
		step();
		assertTrue(food.getY() > y);

		// Eaten just after an energy tick, so that no tick falls in the same update.
		String label = energyLabel();
		// Holding the food at (100, 50) on every check keeps it from falling away or being eaten
		// while waiting for the label to change.
		playUntil(() -> {
			food.setPosition(100, 50);
			return !energyLabel().equals(label);
		});
		int energy = get("gamePlayTime");
		food.setPosition(player().getX(), player().getY());
		step();
		assertEquals(1, (int) get("playerScore"));
		// Eating adds one to the score and one percent to gamePlayTime, the energy the label
		// shows.
		assertEquals("Energy: " + (energy + 1) + "%", energyLabel());
		assertFalse(this.<List<?>>get("foodSpriteList").contains(food));

		Sprite fallen = firstOf("foodSpriteList");
		// Set at the camera's bottom edge, the food leaves both its list and the scene within the
		// next step.
		fallen.setPosition(100, (int) get("cameraHeight"));
		step();
		assertFalse(this.<List<?>>get("foodSpriteList").contains(fallen));
		assertEquals(-1, indexOf(scene, fallen));

		assertEquals(200, (int) get("gamePlaySpeed"));
		// Reaching 10 delivered foods leaves the speed at 200. It doubles to 400 by the update
		// that sets the count back to 0.
		playUntil(() -> (int) get("totalFoodDelivered") == 10);
		assertEquals(200, (int) get("gamePlaySpeed"));
		playUntil(() -> (int) get("totalFoodDelivered") == 0);
		assertEquals(400, (int) get("gamePlaySpeed"));
	}

	private static int indexOf(Scene scene, Object child) {
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) == child) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void energyDropsEveryTwoSecondsAndTheGameEndsBelowZero() throws Exception {
		// Waiting for 29% starts the count just after a tick. 4100 ms then holds two more ticks
		// two seconds apart plus 100 ms of slack, giving 27%.
		movePlayerAway();
		playUntil(() -> energyLabel().equals("Energy: 29%"));
		play(4100);
		assertEquals("Energy: 27%", energyLabel());
		assertNull(shownDialog());
		// Sixty more seconds hold 30 ticks, more than the 27 left, so the energy runs out and the
		// label reads 0%.
		play(60000);
		assertEquals("Energy: 0%", energyLabel());
		assertEquals("Game over", shadowOf(shownDialog()).getTitle().toString());
	}

	@Test
	public void predatorsAndWavesFallAndAPredatorWhoseMiddlePassesThePlayersTopEndsTheGame() throws Exception {
		movePlayerAway();
		Sprite wave = firstOf("waveSpriteList");
		Sprite predator = firstOf("predatorSpriteList");
		float waveY = wave.getY(), predatorY = predator.getY();
		step();
		assertTrue(wave.getY() > waveY);
		assertTrue(predator.getY() > predatorY);

		// The predator's bottom overlaps the player's top by one unit, so they collide, but the
		// game goes on. For a height of 100 and a player top of 700, the predator's top is 601 and
		// its middle 651, still above 700.
		predator.setPosition(player().getX(), player().getY() - predator.getHeight() + 1);
		step();
		assertTrue(predator.collidesWith(player()));
		assertNull(shownDialog());

		// Now the middle sits at the player's top (top 650, middle 700 in the same example), which
		// ends the game.
		predator.setPosition(player().getX(), player().getY() - predator.getHeight() / 2);
		step();
		assertEquals("Game over", shadowOf(shownDialog()).getTitle().toString());
	}

	@Test
	public void gameOverStoresABeatenBestScoreAndOkClosesTheGame() throws Exception {
		movePlayerAway();
		// A stored best of 1 is beaten by the two foods eaten below.
		new AppPreferences(game).saveScore("One", 1);
		eatFood();
		eatFood();
		Sprite predator = firstOf("predatorSpriteList");
		predator.setPosition(player().getX(), player().getY());
		step();
		AlertDialog dialog = shownDialog();
		assertEquals("You have scored 2", shadowOf(dialog).getMessage().toString());
		awaitScore(game, 2);
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(game.isFinishing());
	}

	@Test
	public void gameOverKeepsABetterStoredScore() throws Exception {
		movePlayerAway();
		// A stored 5 beats the single food eaten, so it must survive the game over.
		new AppPreferences(game).saveScore("One", 5);
		eatFood();
		Sprite predator = firstOf("predatorSpriteList");
		predator.setPosition(player().getX(), player().getY());
		step();
		assertEquals("You have scored 1", shadowOf(shownDialog()).getMessage().toString());
		// The real-time wait gives any save the chance to run before the stored value is checked.
		Thread.sleep(200);
		assertEquals(5, new AppPreferences(game).getScore("One"));
	}

	@Test
	public void backPausesTheGameNoResumesItAndYesStoresTheScoreAndCloses() throws Exception {
		movePlayerAway();
		Sprite food = firstOf("foodSpriteList");
		game.onBackPressed();
		AlertDialog dialog = shownDialog();
		assertEquals("Paused", shadowOf(dialog).getTitle().toString());
		assertEquals(game.getString(R.string.go_back_to_main_menu), ((TextView) shadowOf(dialog).getView()).getText().toString());
		float y = food.getY();
		// A second of looper time leaves the food where it was, so the pause dialog stops the
		// updates until the negative button resumes them.
		play(1000);
		assertEquals(y, food.getY(), 0);

		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		step();
		assertTrue(food.getY() > y);

		// Moving the player onto the food makes the next step eat it, for a score of 1, which the
		// positive button then stores before closing.
		player().setPosition(food.getX(), food.getY());
		step();
		game.onBackPressed();
		press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
		awaitScore(game, 1);
		assertTrue(game.isFinishing());
	}

	@Test
	public void riverMusicAndTiltPauseWithTheGameAndResumeWithIt() throws Exception {
		Music river = get("riverMusic");
		controller.pause();
		assertFalse(river.isPlaying());
		// Pausing unregisters the game from all sensors, and resuming registers it for the
		// accelerometer again.
		assertFalse(shadowOf(sensorManager()).hasListener(game));
		controller.resume();
		assertTrue(river.isPlaying());
		assertTrue(shadowOf(sensorManager()).hasListener(game, accelerometer));
	}
}
