/*
 * Contract the wallpaper loops over for teardown, initialization and per-frame updates.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper;

public interface IController {
    void destructor();

    void initialize();

    void update(float deltaTime);
}
