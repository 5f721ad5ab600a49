package com.cyvoria.palmsonbeach;

import android.service.wallpaper.WallpaperService;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;
import com.cyvoria.palmsonbeach.scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

import b.b.a.c.a_2;

/**
 * Starts the live wallpaper as Android does, with Robolectric as the host, drives its renderer as
 * the GL thread would, and prints what the scene computes each frame. Run it with
 * {@code mvn -B -q test -Dtest=WallpaperExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperExample {

    @Test
    public void run() {
        GLWallpaperService service = Robolectric.setupService(GLWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);

        a_2 renderer = Fields.get(engine, "renderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        GameScene scene = Fields.get(renderer, "scene");
        PalmTreesWallpaper wallpaper = Fields.get(scene.gameHandler, "wallpaper");
        Vector<b.b.b.a.a_2> tiles = wallpaper.getGroundController().getTerrainPositions();
        b.b.b.a.a_2 sun = SkyController.sunsPosition;
        b.b.b.a.a_2 eye = scene.mainCamera.d;
        for (int frame = 1; frame <= 5; frame++) {
            renderer.onDrawFrame(null);
            System.out.printf("frame %d: ground tiles x = %.4f, %.4f; sun = (%.3f, %.3f, %.3f); eye = (%.1f, %.1f, %.1f)%n",
                    frame, tiles.get(0).a, tiles.get(1).a, sun.a, sun.b, sun.c, eye.a, eye.b, eye.c);
        }
        engine.onDestroy();
    }
}
