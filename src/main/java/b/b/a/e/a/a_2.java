package b.b.a.e.a;

import android.content.Context;

/**
 * A scene that the renderer b.b.a.c.a_2 creates, updates and draws on the GL thread. Subclasses
 * override the hooks and call super.
 */
public class a_2 {
    /** Created by onSceneCreate. */
    public b.b.a.a.a_2 mainCamera;
    private Context context;

    /** Hands the scene its context; the renderer calls it before onSceneCreate. */
    public void a(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void onSceneCreate() {
        mainCamera = new b.b.a.a.a_2();
    }

    public void onSceneStart() {
    }

    public void onSceneUpdate(float deltaTime) {
    }

    public void draw() {
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onSurfaceCreated() {
    }

    public void onSceneDestroy() {
    }
}
