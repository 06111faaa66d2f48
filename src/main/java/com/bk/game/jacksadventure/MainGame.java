/*
 * Runs a portrait, tilt-controlled catching game on AndEngine: the player sprite slides along the
 * bottom between two grass margins while food, predators and waves fall from under the score
 * board. The engine calls onCreateEngineOptions, onCreateResources and onCreateScene in turn, so
 * textures, font and audio are loaded before sprites are built from them. One update handler
 * drives each frame: it moves the falling sprites, checks collisions, spawns new ones on timers
 * tied to gamePlaySpeed and drains energy every two seconds. Eating food raises score and energy;
 * energy dropping below zero or a predator reaching the player saves the best score on a
 * background thread and shows a game-over dialog that finishes the activity. Accelerometer events,
 * lifecycle callbacks and the back-button pause dialog all work on the same fields.
 */
package com.bk.game.jacksadventure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.color.Color;

/**
 * Acts as both the AndEngine activity and its accelerometer listener, so onSensorChanged moves the
 * same playerSprite that the update handler tests for collisions.
 */
public class MainGame extends LayoutGameActivity implements SensorEventListener {

	/**
	 * Holds this activity so anonymous listeners can pass it as the dialog context.
	 */
	private MainGame mainGame;
	private Camera camera;
	private Scene scene;
	private Font font;
	private Text scoreBoardText;
	private Music riverMusic;
	private Sound eatingSound;
	/**
	 * Keeps the best score under the key "One"; ScoreSaver reads and writes it.
	 */
	protected AppPreferences appPrefs;

	private Sensor sensor;
	private SensorManager sensorManager;

	private Sprite reedSprite;
	private Sprite playerSprite;
	private Sprite backgroundSprite;

	private ITextureRegion playerTextureRegion;
	private ITextureRegion reedTextureRegion;
	private ITextureRegion backgroundTextureRegion;

	/**
	 * Sprites currently falling; each is added to its list and attached to the scene together, and
	 * removed and detached together.
	 */
	private List<Sprite> foodSpriteList = new ArrayList<Sprite>();
	private List<Sprite> waveSpriteList = new ArrayList<Sprite>();
	private List<AnimatedSprite> predatorSpriteList = new ArrayList<AnimatedSprite>();

	/**
	 * Filled once during resource loading; getFood, getWave and getPredator index them with random
	 * numbers bounded by the MAX_NUMBER_OF_* constants, so each list must hold at least that many
	 * regions.
	 */
	private List<ITextureRegion> foodTextureRegionList = new ArrayList<ITextureRegion>();
	private List<ITextureRegion> waveTextureRegionList = new ArrayList<ITextureRegion>();
	private List<ITiledTextureRegion> predatorTextureRegionList = new ArrayList<ITiledTextureRegion>();

	private TiledTextureRegion snakeTextureRegion;
	private TiledTextureRegion crocodileTextureRegion;
	private TiledTextureRegion octopusTextureRegion;

	private IUpdateHandler gameUpdateHandler;

	private final int GRASS_WIDTH = 45;
	private final int FOOD_WIDTH = 72;
	private final int FOOD_HEIGHT = 76;
	private final int PLAYER_WIDTH = 75;
	private final int REED_HEIGHT = 150;
	/**
	 * Serves both as the number of food spawns per speed level and as the bound for the random
	 * food image index.
	 */
	private final int MAX_NUMBER_OF_FOOD = 10;
	private final int MAX_NUMBER_OF_WAVE = 4;
	private final int MAX_NUMBER_OF_PREDATOR = 3;
	/**
	 * New food, predators and waves start at this y, so they appear below the score text.
	 */
	private final int SCORE_BOARD_HEIGHT = 50;
	/**
	 * Width stays fixed at 480; the height is replaced in onCreateEngineOptions to match the
	 * display ratio.
	 */
	private int cameraWidth = 480;
	private int cameraHeight = 800;
	private int playerScore = 0;
	/**
	 * Energy percentage shown on the board: starts at 30, drops 1 every two seconds, rises 1 per
	 * food eaten, and the game ends once it goes below 0.
	 */
	private int gamePlayTime = 30;
	/**
	 * Cycles in steps of 200 from 200 up to 2000 and back to 200; higher values shorten all three
	 * spawn intervals.
	 */
	private int gamePlaySpeed = 200;
	/**
	 * Counts food spawns at the current speed; after ten, the next spawn resets it to 0 and raises
	 * gamePlaySpeed.
	 */
	private int totalFoodDelivered = 0;
	private float tilt;
	/**
	 * Base fall step per update: food moves extraHeight / 2 and predators extraHeight / 4 pixels;
	 * a new value from 8..16 is drawn on each counted food spawn.
	 */
	private float extraHeight = 8;
	private boolean isGameOnPause = false;
	private boolean isGameStarted = false;

	@Override
	public EngineOptions onCreateEngineOptions() {

		mainGame = this;
		appPrefs = new AppPreferences(getApplicationContext());

		// fit the camera height to the device aspect ratio
		Display display = getWindowManager().getDefaultDisplay();
		Point displaySize = new Point();
		display.getSize(displaySize);
		float deviceRatio = (float) displaySize.x / displaySize.y; // width/height
		// For example a 1080x1920 display gives a ratio of 0.5625 and a camera height of 480 /
		// 0.5625 = 853, so the camera shape matches the screen.
		cameraHeight = (int) (cameraWidth / deviceRatio);

		// sensorManager for the tilting functionality
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// existence of a sensor (accelerometer) to monitor the tilting of the phone
		if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {

			// Takes the first accelerometer; sensor stays null when none exists, which onResume
			// checks before registering again.
			sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);

		}

		camera = new Camera(0, 0, cameraWidth, cameraHeight);
		// Full screen, locked to portrait, with a policy that scales the camera while keeping its
		// width-to-height ratio.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(cameraWidth, cameraHeight), camera);

		// allow sound and music
		engineOptions.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);
		return engineOptions;

	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

			// The callback must come after all loading, since the engine then moves on to
			// onCreateScene, where onLoadSprites reads the regions set here.
			onLoadResources();
			pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

		try {

			// Builds the three fixed sprites from the regions loaded in onCreateResources.
			onLoadSprites();

		} catch (Exception err) {

			// On failure, starts a fresh MainGame and finishes this one.
			reLoad();
			err.printStackTrace();

		}

		scene = new Scene();
		// Shows the starting energy of 30%; the text is sized for at most 22 characters, which
		// every later setText must fit.
		scoreBoardText = new Text(145, 5, font, getResources().getString(R.string.energy_level) + " 30%", 22, getVertexBufferObjectManager());

		// Attach order sets draw order: background first, reed over the player, score text on top;
		// falling sprites attached later draw over all of these until re-attached.
		scene.attachChild(backgroundSprite);
		scene.attachChild(playerSprite);
		scene.attachChild(reedSprite);
		scene.attachChild(scoreBoardText);

		// play music
		riverMusic.play();

		// Runs on the update thread each frame; its timestamps start at 0, so the first frame
		// spawns food, a predator and a wave and drops energy from 30 to 29 at once.
		gameUpdateHandler = new IUpdateHandler() {

			private long lastEnergyDropTime = 0;
			private long lastFoodAddedTime = 0;
			private long lastPredatorAddedTime = 0;
			private long lastWaveAddedTime = 0;

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Setting this on each frame lets onSensorChanged move the player once the game
				// loop runs.
				isGameStarted = true;
				updateFoodPosition(scene);

				try {

					// increase and decrease the speed of dripping for food, wave and predator
					if (System.currentTimeMillis() - lastFoodAddedTime > (2000 - gamePlaySpeed)) {
						
						// At speed 200 food comes every 1800 ms; spawns 1 to 10 count up and pick
						// a new fall step, the 11th resets the count and raises the speed by 200,
						// so at 2000 the interval is 0 and food drops nearly every frame until the
						// speed wraps back to 200.
						if (totalFoodDelivered < MAX_NUMBER_OF_FOOD) {

							totalFoodDelivered++;
							Random random = new Random();
							extraHeight = getRandomInteger(8, 16, random);

						} else {

							totalFoodDelivered = 0;
							if (gamePlaySpeed < 2000) {
								
								gamePlaySpeed += 200;
								
							} else {

								gamePlaySpeed = 200;

							}

						}

						lastFoodAddedTime = System.currentTimeMillis();
						addFood(scene);

					}

					updatePredatorPosition(scene);

					// The predator interval shrinks faster: 4000 - 200 * 1.9 = 3620 ms at the
					// lowest speed and 4000 - 2000 * 1.9 = 200 ms at the highest.
					if (System.currentTimeMillis() - lastPredatorAddedTime > ((4000 - gamePlaySpeed * 1.9))) {

						lastPredatorAddedTime = System.currentTimeMillis();
						addPredator(scene);

					}

					updateWavePosition(scene);
					
					// Waves come every 3800 ms at speed 200, down to every 2000 ms at speed 2000.
					if (System.currentTimeMillis() - lastWaveAddedTime > ((4000 - gamePlaySpeed))) {
						
						lastWaveAddedTime = System.currentTimeMillis();
						addWave(scene);
						
					}
					
					// Energy drops by 1 every two seconds whatever the speed.
					if (System.currentTimeMillis() - lastEnergyDropTime > 2000) {

						lastEnergyDropTime = System.currentTimeMillis();
						gamePlayTime -= 1;
						scoreBoardText.setText(getResources().getString(R.string.energy_level) + " " + gamePlayTime + "%");

						// Ends the game when energy goes from 0 to -1; the board shows 0% instead
						// of the negative value.
						if (gamePlayTime < 0) {

							scoreBoardText.setText(getResources().getString(R.string.energy_level) + " 0" + "%");
							setScore();
							showDialog();

						}

					}
					
				} catch (Exception e) {
					
					// re-launch
					reLoad();
					e.printStackTrace();
					
				}

			}

			@Override
			public void reset() {}

		};

		// Registering starts the loop; showDialog and onBackPressed unregister this same instance
		// to stop it.
		scene.registerUpdateHandler(gameUpdateHandler);

		pOnCreateSceneCallback.onCreateSceneFinished(scene);

	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		pOnPopulateSceneCallback.onPopulateSceneFinished();

	}

	/**
	 * Loaders that catch their IOException let the loaders after them still run even when their
	 * own assets fail.
	 */
	public void onLoadResources() {

		onLoadFontResources();
		onLoadSoundResources();
		onLoadFoodResources();
		onLoadPredatorResources();
		onLoadWaveResources();
		onLoadOtherResources();

	}

	private void onLoadFontResources() {

		// A 256x256 atlas with premultiplied alpha holds the glyphs; the font is a bold form of
		// the asset typeface at size 22, antialiased and green.
		BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Typeface typeface = Typeface.createFromAsset(getAssets(), Data.FONT_ROBOTO_REGULAR);
		font = new Font(getFontManager(), fontTexture, Typeface.create(typeface, Typeface.BOLD), 22, true, Color.GREEN);
		mEngine.getTextureManager().loadTexture(fontTexture);
		getFontManager().loadFont(font);
		font.load();

	}

	private void onLoadSoundResources() {

		// Asset names below resolve under the mfx/ folder, such as mfx/eat.ogg.
		SoundFactory.setAssetBasePath("mfx/");

		try {

			this.eatingSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "eat.ogg");

		} catch (final IOException e) {
		}

		MusicFactory.setAssetBasePath("mfx/");

		try {

			this.riverMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "river.ogg");
			// Looping keeps the river track going for the whole game; onPause and onResume pause
			// and resume it.
			this.riverMusic.setLooping(true);

		} catch (final IOException e) {
		}

	}

	private void onLoadWaveResources() {

		try {

			// BitmapTexture opens the image in its constructor, which is where the IOException
			// comes from. If any one fails, the loops below never run and waveTextureRegionList stays
			// empty.
			List<ITexture> waveTextures = new ArrayList<ITexture>();
			waveTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("gfx/wave1.png");

				}

			}));

			waveTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("gfx/wave2.png");

				}

			}));

			waveTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("gfx/wave3.png");

				}

			}));

			waveTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("gfx/wave4.png");

				}

			}));
			
			for (int i = 0; i < waveTextures.size(); i++) {
				
				waveTextures.get(i).load();
				
			}

			for (int i = 0; i < waveTextures.size(); i++) {

				waveTextureRegionList.add(TextureRegionFactory.extractFromTexture(waveTextures.get(i)));
				
			}

		} catch (IOException e) {

			e.printStackTrace();

		}

	}

	private void onLoadPredatorResources() {

		BitmapTextureAtlas crocodileAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("tile/");
		// Cuts the image into 2 columns by 1 row, giving the two animation frames that addPredator
		// cycles.
		crocodileTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(crocodileAtlas, this, "crocodile.png", 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(crocodileAtlas);

		BitmapTextureAtlas snakeAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("tile/");
		snakeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(snakeAtlas, this, "snake.png", 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(snakeAtlas);

		BitmapTextureAtlas octopusAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("tile/");
		octopusTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(octopusAtlas, this, "octopus.png", 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(octopusAtlas);

		// List order fixes the index that getPredator draws: 0 snake, 1 octopus, 2 crocodile.
		predatorTextureRegionList.add(snakeTextureRegion);
		predatorTextureRegionList.add(octopusTextureRegion);
		predatorTextureRegionList.add(crocodileTextureRegion);

	}

	private void onLoadFoodResources() {

		try {

			// If any image fails to open, the loops below never run and foodTextureRegionList stays
			// empty.
			List<ITexture> foodTextures = new ArrayList<ITexture>();
			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/apple1.png");

				}

			}));

			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/cherries1.png");

				}

			}));

			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/grape1.png");

				}

			}));

			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/greenpear1.png");

				}

			}));

			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/lemon1.png");

				}

			}));

			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/peach1.png");

				}

			}));

			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/pineapple1.png");

				}

			}));

			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/prune1.png");

				}

			}));

			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/strawberry1.png");

				}

			}));

			foodTextures.add(new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {

					return getAssets().open("food/watermelon1.png");

				}

			}));

			for (int i = 0; i < foodTextures.size(); i++) {
				
				foodTextures.get(i).load();
				
			}

			for (int i = 0; i < foodTextures.size(); i++) {

				// Region order follows the add order above, so getFood's random index 0..9 maps
				// onto these ten images.
				foodTextureRegionList.add(TextureRegionFactory.extractFromTexture(foodTextures.get(i)));
				
			}

		} catch (IOException e) {

			e.printStackTrace();

		}

	}

	private void onLoadOtherResources() {

		try {

			ITexture backgroundTexture = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				public InputStream open() throws IOException {

					return getAssets().open("gfx/background.png");

				}

			});

			ITexture playerTexture = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				public InputStream open() throws IOException {

					return getAssets().open("gfx/jack.png");

				}

			});

			ITexture reedTexture = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {

				public InputStream open() throws IOException {

					return getAssets().open("gfx/reed.png");

				}

			});

			backgroundTexture.load();
			playerTexture.load();
			reedTexture.load();

			// Each region spans its whole texture, so sprite sizes equal the image sizes used in
			// onLoadSprites.
			backgroundTextureRegion = TextureRegionFactory.extractFromTexture(backgroundTexture);
			playerTextureRegion = TextureRegionFactory.extractFromTexture(playerTexture);
			reedTextureRegion = TextureRegionFactory.extractFromTexture(reedTexture);

		} catch (IOException e) {

			e.printStackTrace();

		}

	}

	private void onLoadSprites() {

		backgroundSprite = new Sprite(0, 0, backgroundTextureRegion, getVertexBufferObjectManager());
		// Centers the player horizontally and puts its bottom 10 pixels below the camera's lower
		// edge; a 75-wide image would get x = 240 - 37.5 = 202.5.
		playerSprite = new Sprite(getScreenCenterX(playerTextureRegion.getWidth()), cameraHeight - playerTextureRegion.getHeight() + 10, playerTextureRegion, getVertexBufferObjectManager());
		// The reed sits at x 22, inside the left grass margin, with its bottom on the camera's
		// lower edge.
		reedSprite = new Sprite(GRASS_WIDTH - 23, cameraHeight - reedTextureRegion.getHeight(), reedTextureRegion, getVertexBufferObjectManager());

	}

	/**
	 * Moves each food sprite down by extraHeight / 2, 4 to 8 pixels per update, and drops it from
	 * both the list and the scene when the player catches it or it passes below the camera.
	 */
	private void updateFoodPosition(Scene scene) {

		for (int i = 0, n = foodSpriteList.size(); i < n; i++) {

			Sprite sprite = foodSpriteList.get(i);
			sprite.setPosition(sprite.getX(), sprite.getY() + (extraHeight / 2));

			// A catch plays the sound, adds one point and one energy, and refreshes the board at
			// once instead of waiting for the two-second tick.
			if (sprite.collidesWith(playerSprite)) {

				eatingSound.play();
				playerScore++;
				gamePlayTime += 1;
				scoreBoardText.setText(getResources().getString(R.string.energy_level) + " " + gamePlayTime + "%");

				synchronized (sprite) {

					// n shrinks with the list so the loop bound matches the size left after
					// remove(i).
					n--;
					foodSpriteList.remove(i);
					scene.detachChild(sprite);

				}

			} else if (sprite.getY() > cameraHeight) {

				synchronized (sprite) {

					n--;
					foodSpriteList.remove(i);
					scene.detachChild(sprite);

				}

			} else if (sprite.collidesWith(reedSprite)) {

				// Re-attaching moves the reed to the end of the scene's children, so it is drawn
				// over the food passing behind it.
				synchronized (sprite) {

					scene.detachChild(reedSprite);
					scene.attachChild(reedSprite);

				}

			}

		}

	}

	/**
	 * Predators fall at half the food speed, extraHeight / 4 or 2 to 4 pixels per update.
	 */
	private void updatePredatorPosition(Scene scene) {

		for (int i = 0, n = predatorSpriteList.size(); i < n; i++) {

			AnimatedSprite sprite = predatorSpriteList.get(i);
			sprite.setPosition(sprite.getX(), sprite.getY() + (extraHeight / 4));

			if (sprite.collidesWith(playerSprite)) {

				// Only a hit whose vertical center is below the player's top ends the game; with
				// the player at y 700, a 100-high predator at y 640 (center 690) does not, one at
				// y 660 (center 710) does.
				if ((sprite.getY() + sprite.getHeight() / 2) > playerSprite.getY()) {

					synchronized (sprite) {

						n--;
						predatorSpriteList.remove(i);
						// Both sprites leave the scene; setScore then stores the best score and
						// showDialog stops the loop.
						scene.detachChild(playerSprite);
						scene.detachChild(sprite);

					}

					setScore();
					showDialog();

				}

			} else if (sprite.getY() > cameraHeight) {

				synchronized (sprite) {

					n--;
					predatorSpriteList.remove(i);
					scene.detachChild(sprite);

				}

			} else if (sprite.collidesWith(reedSprite)) {

				synchronized (sprite) {

					scene.detachChild(reedSprite);
					scene.attachChild(reedSprite);

				}

			}

		}

	}

	private void updateWavePosition(Scene scene) {

		for (int i = 0, n = waveSpriteList.size(); i < n; i++) {

			Sprite sprite = waveSpriteList.get(i);
			// Waves always move 1 pixel per update, whatever extraHeight is.
			sprite.setPosition(sprite.getX(), (sprite.getY() + 1));

			if (sprite.getY() > cameraHeight) {

				synchronized (sprite) {

					n--;
					waveSpriteList.remove(i);
					scene.detachChild(sprite);

				}

			} else if (sprite.collidesWith(reedSprite)) {

				synchronized (sprite) {

					// Player then reed are re-attached, so both draw over the wave with the reed
					// still over the player.
					scene.detachChild(reedSprite);
					scene.detachChild(playerSprite);
					scene.attachChild(playerSprite);
					scene.attachChild(reedSprite);

				}

			}

		}

	}

	private void addFood(Scene scene) {

		// x spans 45..363 inclusive on the 480-wide camera, keeping a 72-wide food inside the
		// grass margins.
		float x = getRandomInteger(GRASS_WIDTH, cameraWidth - GRASS_WIDTH - FOOD_WIDTH, new Random());
		float y = SCORE_BOARD_HEIGHT;

		Sprite food = getFood(x, y);
		foodSpriteList.add(food);
		scene.attachChild(food);

	}

	private void addPredator(Scene scene) {

		// Predators share the food x range of 45..363.
		float x = getRandomInteger(GRASS_WIDTH, cameraWidth - GRASS_WIDTH - FOOD_WIDTH, new Random());
		float y = SCORE_BOARD_HEIGHT;

		AnimatedSprite predator = getPredator(x, y);
		predatorSpriteList.add(predator);
		// Switches between the two tile frames every 200 ms.
		predator.animate(200);
		scene.attachChild(predator);

	}

	private void addWave(Scene scene) {

		Sprite wave = getWave(GRASS_WIDTH, SCORE_BOARD_HEIGHT);
		waveSpriteList.add(wave);// add the wave in the list
		scene.attachChild(wave);// push wave into scene

	}

	private Sprite getFood(float pX, float pY) {

		// nextInt(10) gives 0..9, one index per food image; if the list is empty, get throws and
		// the update handler's catch runs reLoad.
		int foodType = new Random().nextInt(MAX_NUMBER_OF_FOOD);
		return new Sprite(pX, pY, foodTextureRegionList.get(foodType), getVertexBufferObjectManager());

	}

	private AnimatedSprite getPredator(float pX, float pY) {

		int predatorType = new Random().nextInt(MAX_NUMBER_OF_PREDATOR);
		return new AnimatedSprite(pX, pY, predatorTextureRegionList.get(predatorType), getVertexBufferObjectManager());

	}

	// begin at the center
	private Sprite getWave(float pX, float pY) {

		int waveType = new Random().nextInt(MAX_NUMBER_OF_WAVE);
		// For example a 200-wide wave starts at x = 240 - 100 = 140.
		float x = ((cameraWidth / 2) - waveTextureRegionList.get(waveType).getWidth() / 2);
		return new Sprite(x, pY, waveTextureRegionList.get(waveType), getVertexBufferObjectManager());

	}

	private float getScreenCenterX(float pObjectWidth) {

		// cameraWidth / 2 is integer division, exact for the even width 480.
		return cameraWidth / 2 - pObjectWidth / 2;

	}

	private int getRandomInteger(int start, int end, Random random) {

		if (start > end) {

			throw new IllegalArgumentException("Start cannot exceed End.");

		}

		// The range is computed in long so end - start + 1 cannot overflow int. nextDouble is
		// below 1, so the result is in start..end inclusive: 8..16 gives a range of 9 and values 8
		// to 16.
		long range = (long) end - start + 1;
		long fraction = (long) (range * random.nextDouble());
		return (int) (fraction + start);

	}

	/**
	 * Saves without blocking the caller; the comparison and write happen on the ScoreSaver thread.
	 */
	private void setScore() {

		new ScoreSaver(true);

	}

	/**
	 * Starts its own thread from the constructor when run is true; run keeps the higher of
	 * playerScore and the stored score.
	 */
	private class ScoreSaver implements Runnable {

		Thread thread;

		public ScoreSaver(boolean run) {

			thread = new Thread(this, "ScoreSaver");
			if (run) {

				thread.start();

			}

		}

		@Override
		public void run() {

			// Only a new best replaces the stored value; an equal or lower score leaves it as is.
			if (playerScore > appPrefs.getScore("One")) {

				appPrefs.saveScore("One", playerScore);

			}

		}

	}

	private void showDialog() {

		// Unregistering the handler here, on the update thread, stops the countdown and spawning
		// at once, so only the first game over of an update goes on to the dialog.
		if (!scene.unregisterUpdateHandler(gameUpdateHandler)) {

			return;

		}

		// runOnUiThread mean run it on the main UI thread, directly update the UI
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				showAds();

				// Clearing isGameStarted stops tilt input.
				isGameStarted = false;
				scene.detachChild(playerSprite);

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainGame);
				dialogBuilder.setTitle(getResources().getString(R.string.game_over));

				// The score is appended right after the string resource, so any spacing must come
				// from the resource text.
				dialogBuilder.setMessage(getResources().getString(R.string.you_have_scored) + playerScore).setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						// Pressing the button ends this activity.
						finish();

					}

				});

				AlertDialog alertDialog = dialogBuilder.create();
				alertDialog.show();

			}

		});

	}

	// restart the game activity after a failure
	private void reLoad() {

		Intent intent = new Intent(getApplicationContext(), MainGame.class);
		startActivity(intent);
		finish();

	}

	private void showAds() {
	}

	public void showInterstitialAd() {
	}

	public void showBanner() {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		if (isGameStarted) {

			// Only the sign of the x-axis reading counts: any tilt moves the player 5 pixels per
			// event, and because tilt is subtracted, a negative reading moves it right.
			tilt = event.values[0];

			if (tilt < 0) {

				tilt = -5.0f;

			} else {

				tilt = 5.0f;

			}

			float playerNewX = playerSprite.getX() - tilt;

			// Clamps x between the grass margins: with a 75-wide player, x stays within 45..360.
			if (playerNewX < GRASS_WIDTH) {

				playerSprite.setPosition(GRASS_WIDTH, playerSprite.getY());

			} else if ((cameraWidth - GRASS_WIDTH) < (playerSprite.getWidth() + playerNewX)) {

				playerSprite.setPosition((cameraWidth - GRASS_WIDTH) - playerSprite.getWidth(), playerSprite.getY());

			} else {

				playerSprite.setPosition(playerNewX, playerSprite.getY());

			}

		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected int getLayoutID() {

		return R.layout.game_layout;

	}

	@Override
	protected int getRenderSurfaceViewID() {

		// showBanner runs each time the engine asks for the id of the render surface inside the
		// layout from getLayoutID.
		showBanner();
		return R.id.SurfaceViewId;

	}

	@Override
	protected void onPause() {

		super.onPause();
		// Marks the pause so onResume knows to restore the sensor and the music.
		isGameOnPause = true;
		// Unregisters this listener from every sensor, so tilt input stops while paused.
		sensorManager.unregisterListener(this);

		if (riverMusic.isPlaying()) {

			riverMusic.pause();

		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Music and tilt input are resumed only after an onPause, so the first onResume does not
		// start them. onCreateScene starts the music and onCreateEngineOptions registers the
		// sensor listener.
		if (isGameOnPause) {

			isGameOnPause = false;

			if (sensor != null) {

				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);

			}

			if (!riverMusic.isPlaying()) {

				riverMusic.resume();

			}

		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}
	
	@Override
	public void onBackPressed() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				// Stops falling, spawning and the energy countdown while the dialog is open; the
				// handler keeps its timestamps, so on resume any overdue spawn or energy drop
				// happens on the first frame.
				scene.unregisterUpdateHandler(gameUpdateHandler);
				
				Typeface face = Typeface.createFromAsset(getAssets(), Data.FONT_ROBOTO_REGULAR);
				TextView textView = new TextView(getApplicationContext());
				textView.setTypeface(face);
				textView.setText(getResources().getString(R.string.go_back_to_main_menu));
				textView.setBackgroundColor(getResources().getColor(R.color.white));
				textView.setTextColor(getResources().getColor(R.color.black));
				textView.setPadding(50, 50, 50, 50);
				textView.setTextSize(14);
				
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainGame);
				dialogBuilder.setTitle(getResources().getString(R.string.paused));
				
				dialogBuilder
				.setView(textView)
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
						// Leaving keeps the best score before finishing the activity.
						setScore();
						finish();
					
					}
					
				})
				
				.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
						// Re-registering the same handler instance resumes the loop with its
						// counters where they were.
						scene.registerUpdateHandler(gameUpdateHandler);
						dialog.cancel();
						
					}
					
				});
				
				AlertDialog alertDialog = dialogBuilder.create();
				alertDialog.show();
				
			}
			
		});
		
	}

}
