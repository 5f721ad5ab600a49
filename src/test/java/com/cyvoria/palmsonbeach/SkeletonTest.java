/*
 * Runs the Skeleton activity under Robolectric and checks its lifecycle around the GL view: the
 * renderer it installs, frames moving the scene's clock and ground, touches reaching the scene's
 * listeners, the back press, pause and resume of the view and its polling thread, and the toast
 * when setup fails. The renderer's GL callbacks are called by hand with null GL arguments, in the
 * order created, changed, draw, as a GL thread would call them. The build fingerprint is set
 * before each activity starts because these tests expect different setup outcomes from different
 * fingerprints.
 */
package com.cyvoria.palmsonbeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.GroundController;
import com.cyvoria.palmsonbeach.scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.Vector;

import b.b.a.c.a_2;

@RunWith(RobolectricTestRunner.class)
public class SkeletonTest {

    @Test
    public void drawsTheSceneFullScreenAndStopsOnBack() {
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:15/AP3A/1:userdebug/test-keys");
        // A static value, so it stays set for any later test in the same run.
        GroundController.movementSpeed = 0.5f;
        Skeleton activity = Robolectric.buildActivity(Skeleton.class).setup().get();

        // The GL view is expected as the first child of the content view.
        GLSurfaceView view = (GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        a_2 renderer = Fields.get(activity, "renderer");
        // The activity's renderer must be the same object the view holds.
        assertSame(renderer, Fields.get(view, "mRenderer"));
        assertEquals(24, renderer.i);

        // Created must come before changed, and changed before any draw.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        GameScene scene = Fields.get(renderer, "scene");
        PalmTreesWallpaper wallpaper = Fields.get(scene.gameHandler, "wallpaper");
        Vector<b.b.b.a.a_2> tiles = wallpaper.getGroundController().getTerrainPositions();
        // Frames use real elapsed time, so the test records starting values and checks movement
        // against the measured clock delta.
        float tileBefore = tiles.get(0).a;
        float timeBefore = PalmTreesWallpaper.TIME_SEC_MOD10000;
        for (int frame = 0; frame < 3; frame++) {
            renderer.onDrawFrame(null);
        }
        float elapsed = PalmTreesWallpaper.TIME_SEC_MOD10000 - timeBefore;
        assertTrue(elapsed > 0);
        // Tile movement equals 0.5 times the same delta whatever the frame time was, as long as no
        // wrap happens during the three frames.
        assertEquals(tileBefore + 0.5f * elapsed, tiles.get(0).a, 1e-4f);
        assertNotEquals(0f, scene.mainCamera.a[0]);
        assertNotEquals(0f, scene.mainCamera.b[0]);

        // A press on the view reaches the scene's touch listeners through the renderer.
        final int[] presses = {0};
        // A listener that counts calls; it is added to the static list and removed again so it
        // does not leak into other tests.
        b.b.a.g.c.a_2.a_3 counter = touchEvent -> presses[0]++;
        b.b.a.g.c.a_2.a.add(counter);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        b.b.a.g.c.a_2.a.remove(counter);
        // One down and up pair must produce exactly one count.
        assertEquals(1, presses[0]);

        // Back must leave the renderer flag false, finish the activity, and take the scene's own
        // listener off the static list.
        activity.onBackPressed();
        assertFalse(renderer.d);
        assertTrue(activity.isFinishing());
        assertFalse(b.b.a.g.c.a_2.a.contains(Fields.get(scene, "onActionDownListener")));
    }

    @Test
    public void pauseStopsThePollingThreadAndResumeRestartsTheView() throws InterruptedException {
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:15/AP3A/1:userdebug/test-keys");
        ActivityController<Skeleton> controller = Robolectric.buildActivity(Skeleton.class);
        // Robolectric's GLSurfaceView ignores onPause and onResume, so a view that records them
        // stands in before onCreate would make its own.
        final boolean[] paused = {false};
        Fields.set(controller.get(), "glSurfaceView", new GLSurfaceView(controller.get()) {
            @Override
            public void onPause() {
                paused[0] = true;
            }

            @Override
            public void onResume() {
                paused[0] = false;
            }
        });
        controller.setup();
        // The first polling thread is kept so the test can check that it ends after pause.
        Thread firstPoll = Fields.get(controller.get(), "updateThread");

        controller.pause();
        assertTrue(paused[0]);
        // The join waits at most one second so a thread that never stops fails the test instead of
        // hanging it.
        firstPoll.join(1000);
        assertFalse(firstPoll.isAlive());
        controller.resume();
        assertFalse(paused[0]);
        // The field is read again because resume is expected to start a new, live thread.
        assertTrue(((Thread) Fields.get(controller.get(), "updateThread")).isAlive());
        // Pausing again stops the thread that resume started, so it does not outlive the test.
        controller.pause();
    }

    @Test
    public void withoutOpenGlEs2ShowsTheToastAndSetsNoRenderer() {
        // Under this fingerprint the activity is expected to show the toast and never install a
        // renderer.
        ShadowBuild.setFingerprint("acme/phone/phone:15/AP3A/1:user/release-keys");
        Skeleton activity = Robolectric.buildActivity(Skeleton.class).setup().get();

        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(Fields.get(activity, "renderer"));
        assertFalse((Boolean) Fields.get(activity, "rendererSet"));
    }
}
