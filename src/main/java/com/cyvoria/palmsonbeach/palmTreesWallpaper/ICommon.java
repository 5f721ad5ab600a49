/*
 * Lifecycle, drawing, touch and per-frame update methods matching those that PalmTreesWallpaper
 * and GameHandler expose; touch events arrive as b_2.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper;

import b.b.a.a.a_2;
import b.b.a.g.c.b_2;

/** Common lifecycle, drawing and input methods. */
public interface ICommon {
    void destructor();

    void draw(a_2 cam);

    void handleTouchDrag(b_2 e);

    void handleTouchPress(b_2 e);

    void initialize();

    void onActionUp(b_2 e);

    void onSurfaceChanged(int width, int height);

    void onSurfaceCreated();

    void update(float deltaTime);
}
