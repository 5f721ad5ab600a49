package b.b.a.g;

/**
 * An input switch that GameHandler turns off; nothing in this app reads it.
 */
public class a_2 {
    public static boolean a;
}
