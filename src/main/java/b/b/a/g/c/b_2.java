package b.b.a.g.c;

/**
 * A touch event handed to the a_2.a_3 listeners. Nothing reads one, so it carries no data.
 */
public class b_2 {
}
