/*
 * Robolectric tests for the settings screen. openScreen sets known static scene values before
 * creating the activity, so the bars and status texts can be checked against them. One test moves
 * each bar and checks the static value it maps to and the change flag it raises. The other checks
 * that values saved on pause come back through PalmTreesWallpaper.loadFromSharedPreferences.
 */
package com.cyvoria.palmsonbeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.CloudsController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.GroundController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.WindController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySettingsTest {

    private ActivityController<MainActivitySettings> controller;
    private MainActivitySettings activity;

    @Before
    public void openScreen() {
        // Each value maps to a known bar position: speed 0.3 is 30, wind 0.025 is 50, sun angle π
        // is 50, brightness 6 is 50, and camera height 3.5 is 50.
        GroundController.movementSpeed = 0.3f;
        WindController.windStrength = 0.025f;
        CloudsController.cloudsDensity = 0.35f;
        SkyController.sunAngle = (float) Math.PI;
        // The change flags are cleared so the asserts show that moving a bar is what sets them.
        SkyController.sunAngleChanged = false;
        SkyController.skyBrightness = 6.0f;
        PalmTreesWallpaper.cameraZoom = 1.1f;
        PalmTreesWallpaper.zoomChanged = false;
        PalmTreesWallpaper.cameraHeight = 3.5f;
        PalmTreesWallpaper.cameraHeightChanged = false;
        GLWallpaperService.doubleTap = false;
        // setup runs the activity through create, start and resume, so the screen reads the
        // statics set above.
        controller = Robolectric.buildActivity(MainActivitySettings.class).setup();
        activity = controller.get();
    }

    private SeekBar bar(int id) {
        return activity.findViewById(id);
    }

    private String status(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void barsShowAndChangeTheSceneValues() {
        assertEquals(30, bar(R.id.seekBarMovementSpeed).getProgress());
        assertEquals(50, bar(R.id.seekBarWindStrength).getProgress());
        assertEquals(50, bar(R.id.seekBarSunsPosition).getProgress());
        assertEquals(50, bar(R.id.seekBarSkyBrightness).getProgress());
        assertEquals(50, bar(R.id.seekBarCameraHeight).getProgress());
        assertEquals("0.3", status(R.id.textViewMovementSpeedStatus));
        assertEquals("3.5", status(R.id.textViewCameraHeightStatus));
        assertEquals("0.025", status(R.id.textViewWindDirectionStatus));

        // setProgress calls the bar's listener as a user drag would, updating both the static
        // value and its status text.
        bar(R.id.seekBarMovementSpeed).setProgress(50);
        assertEquals(0.5f, GroundController.movementSpeed, 1e-6f);
        assertEquals("0.5", status(R.id.textViewMovementSpeedStatus));

        // A bar position of 25 gives π/2, so the full bar spans an angle of 2π.
        bar(R.id.seekBarSunsPosition).setProgress(25);
        assertEquals(Math.PI / 2, SkyController.sunAngle, 1e-6);
        assertTrue(SkyController.sunAngleChanged);

        bar(R.id.seekBarZoom).setProgress(100);
        assertEquals(1.2f, PalmTreesWallpaper.cameraZoom, 1e-6f);
        assertTrue(PalmTreesWallpaper.zoomChanged);

        // Camera height is 2 plus 3 per 100 steps of progress: 0 gives 2.0, 50 gives 3.5 and 100
        // gives 5.0.
        bar(R.id.seekBarCameraHeight).setProgress(0);
        assertEquals(2.0f, PalmTreesWallpaper.cameraHeight, 0f);
        assertTrue(PalmTreesWallpaper.cameraHeightChanged);
        assertEquals("2.0", status(R.id.textViewCameraHeightStatus));

        bar(R.id.seekBarCloudsDensity).setProgress(100);
        assertEquals(0.7f, CloudsController.cloudsDensity, 1e-6f);
        // Brightness is 12 per 100 steps, so 25 gives 3.0 and 50 gives the starting 6.0.
        bar(R.id.seekBarSkyBrightness).setProgress(25);
        assertEquals(3.0f, SkyController.skyBrightness, 1e-6f);
        bar(R.id.seekBarWindStrength).setProgress(100);
        assertEquals(0.05f, WindController.windStrength, 1e-6f);

        ((CheckBox) activity.findViewById(R.id.doubleTapCheckBox)).setChecked(true);
        assertTrue(GLWallpaperService.doubleTap);
    }

    @Test
    public void pausingSavesTheValuesAndTheWallpaperRestoresThem() {
        // 80 maps to a speed of 0.8, and a height position of 100 maps to 5.0.
        bar(R.id.seekBarMovementSpeed).setProgress(80);
        bar(R.id.seekBarCameraHeight).setProgress(100);
        ((CheckBox) activity.findViewById(R.id.doubleTapCheckBox)).setChecked(true);
        // Pausing is what writes the values to shared preferences.
        controller.pause();

        // The statics are zeroed so that any value read back has to come from storage.
        GroundController.movementSpeed = 0f;
        WindController.windStrength = 0f;
        CloudsController.cloudsDensity = 0f;
        SkyController.sunAngle = 0f;
        SkyController.skyBrightness = 0f;
        PalmTreesWallpaper.cameraZoom = 0f;
        PalmTreesWallpaper.cameraHeight = 0f;
        GLWallpaperService.doubleTap = false;
        PalmTreesWallpaper.loadFromSharedPreferences(activity);

        assertEquals(0.8f, GroundController.movementSpeed, 1e-6f);
        // Bars the test did not move keep openScreen's values, and those were saved too.
        assertEquals(0.025f, WindController.windStrength, 0f);
        assertEquals(0.35f, CloudsController.cloudsDensity, 0f);
        assertEquals((float) Math.PI, SkyController.sunAngle, 0f);
        assertEquals(6.0f, SkyController.skyBrightness, 0f);
        assertEquals(1.1f, PalmTreesWallpaper.cameraZoom, 0f);
        assertEquals(5.0f, PalmTreesWallpaper.cameraHeight, 0f);
        assertTrue(GLWallpaperService.doubleTap);
    }
}
