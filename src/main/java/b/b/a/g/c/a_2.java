package b.b.a.g.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Touch input: the renderer hands every press to the listeners in a. Listeners are added on the GL
 * thread while the UI thread walks the list, so it copies on write.
 */
public class a_2 {
    public static List<a_3> a = new CopyOnWriteArrayList<a_3>();

    public interface a_3 {
        void onActionDown(b_2 touchEvent);
    }
}
