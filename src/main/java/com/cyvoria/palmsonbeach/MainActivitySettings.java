/*
 * Lets the user tune the wallpaper scene with seven sliders and a double-tap checkbox, reading and
 * writing public static fields on the ground, wind, clouds, sky and wallpaper classes and on
 * GLWallpaperService. onCreate fills each slider from the current static value and shows the
 * values as text. Only after that does it attach listeners that turn slider progress back into the
 * static fields as the user drags. Camera height, sun angle and zoom also raise a companion
 * changed flag. On every pause, all eight values are written to a private SharedPreferences file.
 */
package com.cyvoria.palmsonbeach;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.CloudsController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.GroundController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.WindController;

public class MainActivitySettings extends Activity {
	
	private SeekBar seekBarMovementSpeed;
	private SeekBar seekBarWindStrength;
	private SeekBar seekBarCloudsDensity;
	private SeekBar seekBarSunsAngle;
	private SeekBar seekBarZoom;
	private SeekBar seekBarSkyBrightness;
	private SeekBar seekBarCameraHeight;
	
	private TextView textViewMovementSpeed;
	private TextView textViewWindStrength;
	private TextView textViewCloudsDensity;
	private TextView textViewSunsAngle;
	private TextView textViewZoom;
	private TextView textViewSkyBrightness;
	private TextView textViewCameraHeight;
	
	private CheckBox checkBoxSettingsOnDoubleTap;
	
	/**
	 * Name of the preferences file that saveToSharedPreferences writes; being public and static,
	 * it can be read without an instance of this activity.
	 */
	public static final String MY_PREFS_NAME = "comWomcdPalms1Prefs";
	
	/**
	 * Copies the static values, not the slider positions, so the stored numbers keep full float
	 * precision. Some keys differ from the field names (sunAngle, cameraZoom), so any loader must
	 * use these exact keys and the same float or boolean types.
	 */
	private void saveToSharedPreferences() {
		SharedPreferences prefs = this.getSharedPreferences(
				MY_PREFS_NAME, 
				Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putFloat("movementSpeed", GroundController.movementSpeed);
		editor.putFloat("windStrength", WindController.windStrength);
		editor.putFloat("cloudsDensity", CloudsController.cloudsDensity);
		editor.putFloat("sunAngle", SkyController.sunAngle);
		editor.putFloat("cameraZoom", PalmTreesWallpaper.cameraZoom);
		editor.putFloat("skyBrightness", SkyController.skyBrightness);
		editor.putFloat("cameraHeight", PalmTreesWallpaper.cameraHeight);
		editor.putBoolean("doubleTap", GLWallpaperService.doubleTap);
		
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so onPause does not block on file I/O.
		editor.apply();
	}
	
	/**
	 * Refreshes the seven status labels from the static fields; the checkbox has no label and is
	 * set separately in onCreate.
	 */
	private void setStatusValues() {
		textViewMovementSpeed.setText(String.valueOf(GroundController.movementSpeed));
		textViewWindStrength.setText(String.valueOf(WindController.windStrength));
		textViewCloudsDensity.setText(String.valueOf(CloudsController.cloudsDensity));
		textViewSunsAngle.setText(String.valueOf(SkyController.sunAngle));
		textViewZoom.setText(String.valueOf(PalmTreesWallpaper.cameraZoom));
		textViewSkyBrightness.setText(String.valueOf(SkyController.skyBrightness));
		textViewCameraHeight.setText(String.valueOf(PalmTreesWallpaper.cameraHeight));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_settings);
		
		seekBarMovementSpeed = findViewById(R.id.seekBarMovementSpeed);
		seekBarWindStrength = findViewById(R.id.seekBarWindStrength);
		seekBarCloudsDensity = findViewById(R.id.seekBarCloudsDensity);
		seekBarSunsAngle = findViewById(R.id.seekBarSunsPosition);
		seekBarZoom = findViewById(R.id.seekBarZoom);
		seekBarSkyBrightness = findViewById(R.id.seekBarSkyBrightness);
		seekBarCameraHeight = findViewById(R.id.seekBarCameraHeight);
		
		textViewMovementSpeed = findViewById(R.id.textViewMovementSpeedStatus);
		textViewWindStrength = findViewById(R.id.textViewWindDirectionStatus);
		textViewCloudsDensity = findViewById(R.id.textViewCloudsDensityStatus);
		textViewSunsAngle = findViewById(R.id.textViewSunsPositionStatus);
		textViewZoom = findViewById(R.id.textViewZoomStatus);
		textViewSkyBrightness = findViewById(R.id.textViewSkyBrightnessStatus);
		textViewCameraHeight = findViewById(R.id.textViewCameraHeightStatus);
		
		// settings
		checkBoxSettingsOnDoubleTap = findViewById(R.id.doubleTapCheckBox);
		
		// Sets SeekBar percentage values from the current settings:
		seekBarMovementSpeed.setProgress((int)((GroundController.movementSpeed-0.0f)/1.0f*100));
		// Slider position is (value − minimum) / range × 100, truncated by the int cast. Wind
		// strength spans 0 to 0.05, so 0.0123 gives 24.6, which becomes 24. setProgress clamps
		// values outside the bar's range.
		seekBarWindStrength.setProgress((int)((WindController.windStrength-0.0f)/0.05f*100));
		seekBarCloudsDensity.setProgress((int)((CloudsController.cloudsDensity-0.0f)/0.7f*100));
		seekBarSunsAngle.setProgress((int)((SkyController.sunAngle-0.0f)/6.2831855f*100));
		seekBarZoom.setProgress((int)((PalmTreesWallpaper.cameraZoom-1.0f)/0.20000005f*100));
		seekBarSkyBrightness.setProgress((int)((SkyController.skyBrightness-0.0f)/12.0f*100));
		// Camera height spans 2 to 5, so a height of 3.5 gives (1.5 / 3) × 100 = 50.
		seekBarCameraHeight.setProgress((int)((PalmTreesWallpaper.cameraHeight-2.0f)/3.0f*100));
		
		// Settings parameters
		checkBoxSettingsOnDoubleTap.setChecked(GLWallpaperService.doubleTap);
		
		// Labels come straight from the static values, so they show the exact setting even where
		// the slider position was truncated.
		setStatusValues();
		
		// Listeners are attached only after every setProgress call above. Attached earlier, those
		// calls would fire onProgressChanged and overwrite each static value with its truncated
		// slider equivalent before the user touched anything.
		seekBarMovementSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				// Inverse of the setup mapping: value = progress / 100 × range + minimum, here 0
				// to 1.0. fromUser is not checked, so any progress change writes the static field.
				GroundController.movementSpeed = (float)progress/100*1.0f+0.0f;
				textViewMovementSpeed.setText(String.valueOf(GroundController.movementSpeed));
			}
		});
		
		seekBarCameraHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				// Progress 50 gives 50 / 100 × 3.0 + 2.0 = 3.5, the same value the setup mapping
				// turned into 50.
				PalmTreesWallpaper.cameraHeight = (float)progress/100*3.0f+2.0f;
				// Only camera height, sun angle and zoom set a changed flag with the new value;
				// the other sliders just overwrite their field.
				PalmTreesWallpaper.cameraHeightChanged = true;
				textViewCameraHeight.setText(String.valueOf(PalmTreesWallpaper.cameraHeight));
			}
		});
		
		seekBarWindStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				WindController.windStrength = (float)progress/100*0.05f+0.0f;
				textViewWindStrength.setText(String.valueOf(WindController.windStrength));
			}
		});
		
		seekBarCloudsDensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				CloudsController.cloudsDensity = (float)progress/100*0.7f+0.0f;
				textViewCloudsDensity.setText(String.valueOf(CloudsController.cloudsDensity));
			}
		});
		
		seekBarSunsAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				// Sun angle runs from 0 at progress 0 to 6.2831855 at progress 100.
				SkyController.sunAngle = (float)progress/100*6.2831855f+0.0f;
				SkyController.sunAngleChanged = true;
				textViewSunsAngle.setText(String.valueOf(SkyController.sunAngle));
			}
		});
		
		seekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				// Zoom is offset by 1.0, so progress 0 yields 1.0 and progress 100 yields about
				// 1.2.
				PalmTreesWallpaper.cameraZoom = (float)progress/100*0.20000005f+1.0f;
				PalmTreesWallpaper.zoomChanged = true;
				textViewZoom.setText(String.valueOf(PalmTreesWallpaper.cameraZoom));
			}
		});
		
		seekBarSkyBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				SkyController.skyBrightness = (float)progress/100*12.0f+0.0f;
				textViewSkyBrightness.setText(String.valueOf(SkyController.skyBrightness));
			}
		});
		
		checkBoxSettingsOnDoubleTap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reads the state from the button rather than the isChecked argument; the new
				// value is persisted only at the next onPause.
				GLWallpaperService.doubleTap = buttonView.isChecked();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Saving on every pause stores the settings whenever the screen leaves the foreground,
		// whether or not onStop or onDestroy run afterwards.
		saveToSharedPreferences();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
