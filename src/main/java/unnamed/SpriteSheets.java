package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Menu tiles (12x12 cells, tilesPerRow to a row), skill icons (20x20 cells) and the monster
 * images that the server sends on request.
 */
public final class SpriteSheets {
    public static Image tiles = Assets.getImage("tiles");
    /**
     * Falls back to 1 when the image is missing, so the count is never 0.
     */
    public static int tilesPerRow = tiles != null ? tiles.getWidth() / 12 : 1;
    public static FrameSheet skills = new FrameSheet(Assets.getImage("skills"), 20, 20);
    private static Hashtable sprites = new Hashtable();

    /**
     * A sprite not yet known is requested from the server and stays loading until its archive
     * arrives (ResourceEntry.loadResources).
     */
    public static ResourceEntry getSprite(short id) {
        ResourceEntry entry = (ResourceEntry)sprites.get(new Short(id));
        if (entry == null) {
            // A placeholder with an empty name and zeroed fields. It is stored before the request,
            // so later calls for this id do not request it again.
            entry = new ResourceEntry(id, "", (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0);
            entry.loading = true;
            sprites.put(new Short(id), entry);
            // The id is narrowed to a byte for the request, so ids above 127 are sent wrapped: 200
            // goes as -56.
            PacketSender.getInstance().requestMonsterImages((byte)id, (byte)2);
        }
        return entry;
    }
}
