/*
 * Runs the home menu: a full-screen layout with four buttons, looping background music, and a
 * click sound on each press. Start opens the game activity. Rules and Score show dialogs, with the
 * score read from the "One" preference key. More opens a store search, and a long press on Rules
 * shows a credit dialog. Music pauses in onStop and resumes in onStart, and both players are
 * released in onDestroy. Back shows a rate prompt until the rated flag is stored.
 */
package com.bk.game.jacksadventure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class HomeActivity extends Activity {
	private AppPreferences appPrefs;
	private Button buttonStart, buttonRules, buttonScore, buttonMore;
	/**
	 * Read from the boolean "EXTRA" intent extra; when it is true, onDestroy ends the whole
	 * process.
	 */
	private boolean isFinish;
	
	/**
	 * Set to this activity in initialize, so the listeners build dialogs and intents from an
	 * activity context rather than the application context.
	 */
	private Context context;
	// Our sound. We will make media player object for both music/song and sound
	private MediaPlayer mediaPlayerBackgroundMusic = null, mediaPlayerButtonClick = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because it sets the window and content view.
		initialize();
		showAds();
	}

	/**
	 * Execute all the starting procedures here
	 */
	public void initialize() {
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Defaults to false when the extra is absent, so a normal launch never exits the process.
		isFinish = getIntent().getBooleanExtra("EXTRA", false);
		context = this;
		mediaPlayerBackgroundMusic = MediaPlayer.create(context, R.raw.jungle); // invoke mediaplayer and load the resource(audio)
		mediaPlayerButtonClick = MediaPlayer.create(context, R.raw.button_click);
		appPrefs = new AppPreferences(getApplicationContext());
		buttonStart = findViewById(R.id.button_start);
		buttonRules = findViewById(R.id.button_rules);
		buttonScore = findViewById(R.id.button_score);
		buttonMore = findViewById(R.id.button_more);
		// One typeface is loaded from assets and shared by all four buttons.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				Data.FONT_ROBOTO_REGULAR);
		buttonStart.setTypeface(typeface);
		buttonRules.setTypeface(typeface);
		buttonScore.setTypeface(typeface);
		buttonMore.setTypeface(typeface);
		
		// Start playing the background music
		try {
			// Looping is set before start so the track repeats. An IllegalStateException is only
			// logged, so setup of the buttons still goes on without music.
			mediaPlayerBackgroundMusic.setLooping(true);
			mediaPlayerBackgroundMusic.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		buttonStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click sound starts only when it is not already playing, so a tap made during
				// the sound gives no extra click. Once the sound has completed, start() plays it
				// again from the beginning.
				if (!mediaPlayerButtonClick.isPlaying()) mediaPlayerButtonClick.start();
				Intent in = new Intent(context, MainGame.class);
				// The launch uses the activity context, so no new-task flag is needed.
				startActivity(in);
			}
		});
		buttonRules.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mediaPlayerButtonClick.isPlaying()) mediaPlayerButtonClick.start();
				// The dialog body is rebuilt on each click, and the typeface is loaded again from
				// assets each time.
				Typeface typeface = Typeface.createFromAsset(getAssets(),
						Data.FONT_ROBOTO_REGULAR);
				TextView t = new TextView(getApplicationContext());
				t.setTypeface(typeface);
				t.setText(getResources().getString(R.string.game_instruction));
				t.setBackgroundColor(getResources().getColor(R.color.white));
				t.setTextColor(getResources().getColor(R.color.black));
				t.setPadding(50, 50, 50, 50);
				t.setTextSize(14);
				AlertDialog.Builder adb = new AlertDialog.Builder(context);
				adb.setTitle(getResources().getString(R.string.rules));
				adb.setView(t)
				   .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog ad = adb.create();
				ad.show();
			}
		});
		buttonScore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mediaPlayerButtonClick.isPlaying()) mediaPlayerButtonClick.start();
				Typeface typeface = Typeface.createFromAsset(getAssets(),
						Data.FONT_ROBOTO_REGULAR);
				TextView t = new TextView(getApplicationContext());
				t.setTypeface(typeface);
				// The leading space is kept in the text. Before any score has been saved, getScore
				// returns 0 and the dialog shows " 0".
				t.setText(" "+appPrefs.getScore("One"));
				t.setBackgroundColor(getResources().getColor(R.color.white));
				t.setGravity(Gravity.CENTER);
				t.setTextColor(getResources().getColor(R.color.black));
				t.setPadding(50, 50, 50, 50);
				t.setTextSize(14);
				AlertDialog.Builder adb = new AlertDialog.Builder(context);
				adb.setTitle(getResources().getString(R.string.score));
				adb.setView(t)
				   .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog ad = adb.create();
				ad.show();
				
			}
		});
		buttonMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mediaPlayerButtonClick.isPlaying()) mediaPlayerButtonClick.start();
				try
				{
					// The store app's URI scheme is tried first. If no activity handles it,
					// ActivityNotFoundException is caught and the same search opens as a web URL.
					Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
					startActivity(in);
				}
				catch (ActivityNotFoundException anfe)
				{
					Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher"));				
					startActivity(in);
				}
			}
		});
		
		// A long press on Rules shows a dialog with a single credit button whose tap shows a short
		// toast. Returning true consumes the long press, so the Rules click listener does not also
		// fire.
		buttonRules.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!mediaPlayerButtonClick.isPlaying()) mediaPlayerButtonClick.start();
				AlertDialog.Builder adb = new AlertDialog.Builder(context);
				adb.setPositiveButton("Developed by Example Dev", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(getApplicationContext(), R.string.dev, Toast.LENGTH_SHORT).show();
					}
				});
				AlertDialog a = adb.create();
				a.show();
				return true;
			}
		});
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		
		// onStart also runs right after onCreate, when the music is already playing, so the
		// isPlaying check avoids a second start. Later it resumes the track that onStop paused.
		if (!mediaPlayerBackgroundMusic.isPlaying()) mediaPlayerBackgroundMusic.start();
	}
	
	
	/**
	 * Releases both media players, and ends the whole process when the activity was started with
	 * the "EXTRA" flag set.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The players are released after the super call. They cannot be used again, which is why
		// this is done only when the activity is destroyed.
		mediaPlayerBackgroundMusic.release();
		mediaPlayerButtonClick.release();
		// When the activity was started with the "EXTRA" flag true, exit(0) ends the process after
		// cleanup.
		if (isFinish) System.exit(0);
	}
	
	
	/**
	 * Handle the event when user goes to background. Just pauses the media player
	 */
	@Override
	public void onStop() {
		super.onStop();
		
		// Pause keeps the playback position, so onStart resumes where the music stopped.
		if (mediaPlayerBackgroundMusic.isPlaying()) mediaPlayerBackgroundMusic.pause();
	}
	
	
	/**
	 * Asks the user to rate the app unless already rated; otherwise just finishes.
	 */
	@Override
	public void onBackPressed() {
		// Until "already rated" is stored, every Back press shows the prompt instead of finishing.
		// Rate opens the store page but stores nothing and does not finish, so the next Back press
		// asks again. "Already rated" stores the flag and finishes, and "later" finishes without
		// storing anything.
		if (!appPrefs.getRating(Data.PREFS_ALREADY_RATED_KEY)) {
			Typeface typeface = Typeface.createFromAsset(getAssets(),
					Data.FONT_ROBOTO_REGULAR);
			TextView t = new TextView(getApplicationContext());
			t.setTypeface(typeface);
			t.setText(getResources().getString(R.string.rate_us_message));
			t.setBackgroundColor(getResources().getColor(R.color.white));
			t.setGravity(Gravity.CENTER);
			t.setTextColor(getResources().getColor(R.color.black));
			t.setPadding(50, 50, 50, 50);
			t.setTextSize(14);
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle(getResources().getString(R.string.rate_us));
			adb.setView(t)
			  .setPositiveButton(getResources().getString(R.string.rate), new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
					  	// The package name is appended to the details URL, with the same fallback
					  	// from the store scheme to the web URL.
					  	String appPackageName = getApplicationContext().getPackageName();
						try
						{
							Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
							startActivity(in);
						}
						catch (ActivityNotFoundException anfe)
						{
							Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));				
							startActivity(in);
						}
			        }
			  })
			  .setNeutralButton(getResources().getString(R.string.already_rated), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					appPrefs.setRating(Data.PREFS_ALREADY_RATED_KEY, true);
					finish();
				}
			})
			  .setNegativeButton(getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The flag is a static field, so this value lasts only as long as the process.
					Data.isFirstTimeAppOpen = true;
					finish();
				}
			});
			AlertDialog ad = adb.create();
			ad.show();
		} else {
			finish();
		}
	}
	
	private void showAds() {
	}
	
	public void displayInterstitial() {
	}
	 
}
