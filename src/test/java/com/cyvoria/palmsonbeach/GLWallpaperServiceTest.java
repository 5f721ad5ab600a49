/*
 * Robolectric tests that drive GLWallpaperService through the calls the system makes.
 * startWallpaper creates the service and an engine and makes it visible. The tests then reach the
 * engine's private renderer and view through Fields and call the renderer's callbacks directly on
 * the test thread. They check that saved preferences reach the running scene, that visibility
 * pauses and resumes the view, that destroy stops the renderer, and that a double tap starts the
 * settings only while doubleTap is true.
 */
package com.cyvoria.palmsonbeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.GroundController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;
import com.cyvoria.palmsonbeach.scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

import b.b.a.c.a_2;

@RunWith(RobolectricTestRunner.class)
public class GLWallpaperServiceTest {

    private GLWallpaperService service;
    private WallpaperService.Engine engine;

    private void startWallpaper() {
        service = Robolectric.setupService(GLWallpaperService.class);
        engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // Making the engine visible calls the view's onResume, as the system would.
        engine.onVisibilityChanged(true);
    }

    @Test
    public void startsWithTheSavedSettingsAndRunsTheScene() {
        // The saved values differ from the statics set just below, so the later asserts can only
        // pass if the values came from the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("comWomcdPalms1Prefs", Context.MODE_PRIVATE).edit()
                .putFloat("movementSpeed", 0.9f).putFloat("sunAngle", 1.0f)
                .putFloat("cameraHeight", 4.0f).putBoolean("doubleTap", true).commit();
        GroundController.movementSpeed = 0.5f;
        SkyController.sunAngle = 2.0f;
        PalmTreesWallpaper.cameraHeight = 2.5f;
        GLWallpaperService.doubleTap = false;
        startWallpaper();

        a_2 renderer = Fields.get(engine, "renderer");
        assertEquals(24, renderer.i);
        // Creates the GameScene once and sizes the viewport, with no real GL thread involved.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        GameScene scene = Fields.get(renderer, "scene");
        PalmTreesWallpaper wallpaper = Fields.get(scene.gameHandler, "wallpaper");
        Vector<b.b.b.a.a_2> tiles = wallpaper.getGroundController().getTerrainPositions();
        // Scene time is recorded before the frames so the elapsed time can be measured.
        float timeBefore = PalmTreesWallpaper.TIME_SEC_MOD10000;
        for (int frame = 0; frame < 3; frame++) {
            // Each call waits until 1/24 s has passed since the previous frame, so scene time
            // moves forward.
            renderer.onDrawFrame(null);
        }

        assertTrue(GLWallpaperService.doubleTap);
        assertEquals(4.0f, scene.mainCamera.d.b, 0f);
        // Expected sun direction for the saved angle 1.0: (cos 1, 0.1, -sin 1) scaled to unit
        // length by b().
        b.b.b.a.a_2 sun = new b.b.b.a.a_2((float) Math.cos(1), 0.1f, (float) -Math.sin(1));
        sun.b();
        assertEquals(sun.a, SkyController.sunsPosition.a, 1e-6f);
        assertEquals(sun.b, SkyController.sunsPosition.b, 1e-6f);
        assertEquals(sun.c, SkyController.sunsPosition.c, 1e-6f);
        float elapsed = PalmTreesWallpaper.TIME_SEC_MOD10000 - timeBefore;
        assertTrue(elapsed > 0);
        // The tiles start at 0 and -40 and shift by speed times elapsed time. With elapsed 0.2 s,
        // they end at 0.18 and -39.82.
        assertEquals(0.9f * elapsed, tiles.get(0).a, 1e-4f);
        assertEquals(-40 + 0.9f * elapsed, tiles.get(1).a, 1e-4f);
        // Stops the renderer so the scene is destroyed.
        renderer.a();
    }

    @Test
    public void hidingAndShowingPausesAndResumesTheSurface() {
        startWallpaper();
        // Robolectric's GLSurfaceView ignores onPause and onResume, so a view that records them
        // stands in for the engine's own.
        final boolean[] paused = {false};
        // The view is an inner class of GLEngine, so the subclass needs the engine as its
        // enclosing instance.
        GLSurfaceView view = ((GLWallpaperService.GLEngine) engine).new WallpaperGLSurfaceView(service) {
            @Override
            public void onPause() {
                paused[0] = true;
            }

            @Override
            public void onResume() {
                paused[0] = false;
            }
        };
        // Replaces the private field so that onVisibilityChanged reaches the recording view.
        Fields.set(engine, "glSurfaceView", view);

        engine.onVisibilityChanged(false);
        assertTrue(paused[0]);
        engine.onVisibilityChanged(true);
        assertFalse(paused[0]);

        a_2 renderer = Fields.get(engine, "renderer");
        engine.onDestroy();
        // onDestroy calls the renderer's a(), which clears d.
        assertFalse(renderer.d);
    }

    /**
     * Sends two presses 150 ms apart at the same point, within the detector's double-tap timeout,
     * so onDoubleTap fires.
     */
    private void doubleTap() {
        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void doubleTapOpensTheSettingsOnlyWhenTheBoxIsOn() {
        startWallpaper();
        GLWallpaperService.doubleTap = false;
        doubleTap();
        // With the flag off, the double tap is consumed but no activity is started.
        assertNull(shadowOf(service).getNextStartedActivity());

        GLWallpaperService.doubleTap = true;
        doubleTap();
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivitySettings.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
