package unnamed;

import java.util.Vector;

/**
 * The effect lists of the game screen, which updates them each frame and drops the entries that
 * are done. groundLayer is painted before the actors, the others after them.
 */
public final class Effects
{
    // EffectEntry animations made by spawn
    public static Vector active = new Vector();

    public static Vector upperLayer = new Vector();

    public static Vector groundLayer = new Vector();

    public static Vector hits = new Vector();

    public static void spawn(int x, int y, int kind)
    {
        active.addElement(new EffectEntry(x, y, kind));
    }

    /**
     * Eight animations on a ring of 10 px around the point.
     */
    public static void spawnBurst(int x, int y, int kind)
    {
        for (int a = 0; a < 360; a += 45)
        {
            // cos and sin are scaled by 1024, so >> 10 leaves a 10 px offset. At 0° the point is x
            // + 10, y; y is subtracted, so 90° is above.
            spawn(x + (10 * MathUtil.cos(a) >> 10), y - (10 * MathUtil.sin(a) >> 10), kind);
        }
    }
}
