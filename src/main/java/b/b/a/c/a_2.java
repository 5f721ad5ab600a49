package b.b.a.c;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.cyvoria.palmsonbeach.scenes.GameScene;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine renderer: runs the app's GameScene on the GL thread, drawing at most i frames a
 * second, and hands presses to the touch listeners.
 */
public class a_2 implements GLSurfaceView.Renderer {
    /** The most frames drawn per second. */
    public int i = 60;
    /** True while the renderer runs; a() turns it false. */
    public volatile boolean d = true;

    private final Context context;
    private GameScene scene;
    private long lastFrameNanos;

    public a_2(Context context) {
        this.context = context;
    }

    /** Stops the renderer and destroys the scene once. */
    public synchronized void a() {
        if (!d) return;
        d = false;
        if (scene != null) scene.onSceneDestroy();
    }

    /** Hands a press (ACTION_DOWN) to every listener in b.b.a.g.c.a_2.a. */
    public void b(MotionEvent event, View view) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return;
        b.b.a.g.c.b_2 touchEvent = new b.b.a.g.c.b_2();
        for (b.b.a.g.c.a_2.a_3 listener : b.b.a.g.c.a_2.a) {
            listener.onActionDown(touchEvent);
        }
    }

    @Override
    public synchronized void onSurfaceCreated(GL10 unused, EGLConfig config) {
        if (scene == null) {
            scene = new GameScene();
            scene.a(context);
            scene.onSceneCreate();
            scene.onSceneStart();
        }
        scene.onSurfaceCreated();
        lastFrameNanos = System.nanoTime();
    }

    @Override
    public synchronized void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        scene.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // A frame waits out the rest of 1/i s since the last one.
        long waitNanos = lastFrameNanos + 1000000000L / i - System.nanoTime();
        if (waitNanos > 0) {
            try {
                Thread.sleep(waitNanos / 1000000, (int) (waitNanos % 1000000));
            } catch (InterruptedException e) {
                return;
            }
        }
        long now = System.nanoTime();
        float seconds = (now - lastFrameNanos) / 1e9f;
        lastFrameNanos = now;
        synchronized (this) {
            if (d) {
                scene.onSceneUpdate(seconds);
                scene.draw();
            }
        }
    }
}
