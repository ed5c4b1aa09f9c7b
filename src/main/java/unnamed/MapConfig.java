package unnamed;

/**
 * The current map: width x height tiles of 16 pixels, tiles holding one type per tile, row by
 * row (type 2 = blocked).
 */
final class MapConfig {
    public static boolean blocked;
    public static int width;
    public static int height;
    public static byte[] tiles = new byte[0];
    public static int zone;

    static boolean isTileType(int x, int y, int type) {
        // Pixel to tile index: with width 10, pixel (40, 20) is tile column 2, row 1, index 1 * 10
        // + 2 = 12.
        int index = (y / 16) * width + (x / 16);
        return x >= 0 && y >= 0 && index < tiles.length && tiles[index] == type;
    }

    static void setZone(int value) {
        zone = value;
    }
}
