/*
 * Runs the scene as a live wallpaper. Each engine restores the saved settings, then builds a GL ES
 * 2 GLSurfaceView that draws onto the wallpaper's own surface through the engine renderer, capped
 * at 24 frames a second. Visibility changes pause and resume the GL thread. Each touch goes to the
 * renderer's press listeners and then to a gesture detector, which opens the settings on a double
 * tap while doubleTap is true. On destroy, the renderer is stopped before the view is torn down.
 */
package com.cyvoria.palmsonbeach;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import b.b.a.c.a_2;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;

/**
 * The live wallpaper: the engine renderer draws the scene through a GLSurfaceView onto the
 * wallpaper's surface.
 */
public class GLWallpaperService extends WallpaperService {

    /** Whether a double tap on the wallpaper opens the settings. */
    public static boolean doubleTap = false;

    @Override
    public Engine onCreateEngine() {
        return new GLEngine();
    }

    class GLEngine extends Engine {
        private WallpaperGLSurfaceView glSurfaceView;
        private a_2 renderer;
        private GestureDetector gestureDetector;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Settings are loaded before setRenderer starts the GL thread, so the scene is created
            // with the stored values.
            PalmTreesWallpaper.loadFromSharedPreferences(GLWallpaperService.this);
            // The restored angle moves the sun's position on the first update, not only the sky.
            SkyController.sunAngleChanged = true;

            glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
            // The client version has to be set before setRenderer, since GLSurfaceView rejects
            // this call once a renderer is set.
            glSurfaceView.setEGLContextClientVersion(2);
            renderer = new a_2(GLWallpaperService.this);
            // Overrides the renderer's default of 60 frames per second, and takes effect before
            // the first frame is drawn.
            renderer.i = 24;
            glSurfaceView.setRenderer(renderer);

            gestureDetector = new GestureDetector(GLWallpaperService.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (doubleTap) {
                                // The flag is required because this context is a service, not an
                                // activity.
                                startActivity(new Intent(GLWallpaperService.this, MainActivitySettings.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            // Reports the double tap as handled whether or not anything was
                            // started.
                            return true;
                        }
                    });
            // Without this, the engine receives no onTouchEvent calls at all.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                glSurfaceView.onResume();
            } else {
                glSurfaceView.onPause();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // The renderer acts only on ACTION_DOWN. The detector needs the full down/up sequence
            // to spot a double tap.
            renderer.b(event, glSurfaceView);
            gestureDetector.onTouchEvent(event);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stopping the renderer first runs the scene's onSceneDestroy once, and makes any
            // later onDrawFrame skip updating and drawing.
            renderer.a();
            glSurfaceView.onDestroy();
        }

        /** A GLSurfaceView that draws onto the engine's surface instead of a window's. */
        class WallpaperGLSurfaceView extends GLSurfaceView {
            WallpaperGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // Hands GLSurfaceView the engine's holder, so the GL thread renders into the
                // wallpaper surface.
                return getSurfaceHolder();
            }

            void onDestroy() {
                // The view is never attached to a window, so this is called directly to shut down
                // its GL thread.
                super.onDetachedFromWindow();
            }
        }
    }
}
