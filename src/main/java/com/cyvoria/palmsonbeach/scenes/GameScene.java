/*
 * Binds the engine scene lifecycle to a GameHandler that is created in onSceneCreate with the
 * scene's main camera. Each callback calls super first and then forwards to the handler, so
 * onSceneCreate must run before any other callback, or gameHandler is still null. Touch presses
 * reach the handler through a listener added to the static list b.b.a.g.c.a_2.a. The listener is
 * removed in onSceneDestroy, so a destroyed scene stops receiving presses.
 */
package com.cyvoria.palmsonbeach.scenes;

import b.b.a.e.a.a_2;

import com.cyvoria.palmsonbeach.gameHandlers.GameHandler;

import java.util.List;

public class GameScene extends a_2 {

    private b.b.a.g.c.a_2.a_3 onActionDownListener;
    public GameHandler gameHandler;


    @Override
    public void onSceneCreate() {
        super.onSceneCreate();
        gameHandler = new GameHandler(getContext(), this, mainCamera);

        onActionDownListener = new b.b.a.g.c.a_2.a_3() {
            @Override
            public void onActionDown(b.b.a.g.c.b_2 touchEvent) {
                gameHandler.handleTouchPress(touchEvent);
            }
        };
        // The list is static, so the listener stays registered until onSceneDestroy removes it.
        b.b.a.g.c.a_2.a.add(onActionDownListener);
    }

    @Override
    public void onSceneDestroy() {
        super.onSceneDestroy();
        gameHandler.destructor();

        List<b.b.a.g.c.a_2.a_3> listeners = b.b.a.g.c.a_2.a;
        // The null check skips removal when the shared list is absent.
        if (listeners != null) {
            listeners.remove(onActionDownListener);
        }
    }

    @Override
    public void draw() {
        super.draw();
        gameHandler.draw(mainCamera);
    }

    @Override
    public void onSceneStart() {
        super.onSceneStart();
        gameHandler.initialize();
    }

    @Override
    public void onSceneUpdate(float deltaTime) {
        super.onSceneUpdate(deltaTime);
        gameHandler.update(deltaTime);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        // The camera is updated before the handler is told about the new size.
        mainCamera.b(width, height, 1.5f, 1000f);
        gameHandler.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        gameHandler.onSurfaceCreated();
    }
}
