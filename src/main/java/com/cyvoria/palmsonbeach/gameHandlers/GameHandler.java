package com.cyvoria.palmsonbeach.gameHandlers;

import static android.opengl.GLES20.*;

import android.content.Context;

import b.b.a.a.a_2;
import b.b.a.g.c.b_2;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

public class GameHandler {

    private PalmTreesWallpaper wallpaper;
    private Context context;
    private a_2 camera;

    public GameHandler(Context context, b.b.a.e.a.a_2 options, a_2 camera) {
        b.b.a.g.a_2.a = false;
        this.context = context;
        this.camera = camera;

        wallpaper = new PalmTreesWallpaper(this.context, this.camera);
    } // end  GameHandler.constructor(..)

    public void destructor() {
        wallpaper.destructor();
    }

    /** Draw the frame.
     * @param camera The camera to use to draw the frame.
     */
    public void draw(a_2 camera) {
        // Color and depth are cleared every frame. LEQUAL lets a fragment at equal depth, drawn
        // later, replace an earlier one.
        glClear (GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
        glEnable (GL_DEPTH_TEST);
        glDepthFunc (GL_LEQUAL);
        glDepthMask(true);

        wallpaper.draw(camera);
        // Depth testing is turned off again, so any GL work after draw starts with it disabled.
        glDisable (GL_DEPTH_TEST);
    } // end  GameHandler.draw(../..)

    public a_2 getCamera() {
        return camera;
    }

    public void handleTouchDrag(b_2 e) {
        wallpaper.handleTouchDrag(e);
    }

    public void handleTouchPress(b_2 e) {
        wallpaper.handleTouchPress(e);
    }

    public void initialize(){
        wallpaper.initialize();
    } // end void initialize()

    public void onActionUp(b_2 e) {
        wallpaper.onActionUp(e);
    } // end  GameHandler.onActionUp(b_2)

    /** Called when the rendering surface has been changed; passes the new size on to the wallpaper. */
    public void onSurfaceChanged(int width, int height) {
        wallpaper.onSurfaceChanged(width, height);
    }

    /** Called when the surface is created so we can set up the background clear color and alert the wallpaper. */
    public void onSurfaceCreated() {
        // Opaque-black RGB with alpha 0 shows wherever no view draws.
        glClearColor(0, 0, 0, 0 /* alpha */);
        wallpaper.onSurfaceCreated();
    }

    public void update(float secondsPerFrame) {
        // A step of 0.5 s or more is dropped entirely, so the animation clocks and controllers do
        // not advance on that frame.
        if ( secondsPerFrame < 0.5f ) wallpaper.update(secondsPerFrame);
    }
}
