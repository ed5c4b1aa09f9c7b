package unnamed;

/**
 * Integer math. Angles are whole degrees, 0 along +x and 90 along +y of the caller's axes;
 * sin and cos are scaled by 1024.
 */
public final class MathUtil
{
    // sin of 0..90 degrees, times 1024
    private static final short[] SIN = {
        0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
        350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
        658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
        887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
        1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024
    };

    public static int abs(int value)
    {
        // Integer.MIN_VALUE stays negative, because -MIN_VALUE overflows back to itself.
        return value < 0 ? -value : value;
    }

    /**
     * Wraps any angle into 0..359.
     */
    public static int normalizeAngle(int angle)
    {
        // Java's % keeps the dividend's sign, so -30 % 360 is -30, and adding 360 gives 330.
        angle %= 360;
        if (angle < 0) angle += 360;
        return angle;
    }

    public static int sin(int angle)
    {
        angle = normalizeAngle(angle);
        if (angle <= 90) return SIN[angle];
        // Other quadrants come from symmetry: sin 150 = sin 30 = 512, and sin 210 = -sin 30 =
        // -512.
        if (angle <= 180) return SIN[180 - angle];
        if (angle <= 270) return -SIN[angle - 180];
        return -SIN[360 - angle];
    }

    public static int cos(int angle)
    {
        // cos a = sin(a + 90), so cos 0 = sin 90 = 1024.
        return sin(angle + 90);
    }

    /**
     * The direction of (dx, dy) in 0..359; (0, 0) gives 0.
     */
    public static int angle(int dx, int dy)
    {
        int ax = abs(dx);
        int ay = abs(dy);
        int a = 0;

        // the first angle whose tangent reaches ay / ax
        while (a < 90 && SIN[a] * ax < SIN[90 - a] * ay) a++;

        if (dx >= 0 && dy >= 0) return a;
        if (dx < 0 && dy >= 0) return 180 - a;
        // dx < 0 and dy < 0 is the third quadrant, for example a = 30 gives 210.
        if (dx < 0) return 180 + a;
        // dx >= 0 and dy < 0 is the fourth quadrant, for example a = 30 gives 330.
        return normalizeAngle(360 - a);
    }

    /**
     * Straight-line distance, rounded down.
     */
    public static int distance(int x1, int y1, int x2, int y2)
    {
        int dx = x2 - x1;
        int dy = y2 - y1;
        int n = dx * dx + dy * dy;

        // Only equal points, or a sum of squares that overflowed, get here.
        if (n <= 0) return 0;

        int r = n;
        // Newton's integer square root, started from n. For n = 25, r goes 13, 7, 5, then stops
        // because the next guess no longer drops.
        int next = (r + 1) / 2;
        while (next < r)
        {
            r = next;
            next = (r + n / r) / 2;
        }
        return r;
    }
}
