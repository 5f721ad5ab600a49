/*
 * Contract the wallpaper calls, in list order, for drawing and surface events.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper;

import b.b.a.a.a_2;

public interface IView {
    void draw(a_2 camera);

    void onSurfaceChanged(int width, int height);

    void onSurfaceCreated();
}
