package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Effect sheets ("effect0" to "effect6"), images by number ("img<n>") and the turret images.
 * Unit sprites hold no image until one is assigned.
 */
public final class Resources {
    public static Image[] effectSheets = new Image[7];
    /**
     * Loaded at class initialisation; the other images load on first use.
     */
    public static Image baseImage = Assets.getImage("turret");
    public static ImageHolder[] unitSprites = new ImageHolder[8];
    private static Hashtable images = new Hashtable();

    static {
        for (int i = 0; i < unitSprites.length; ++i) {
            unitSprites[i] = new ImageHolder();
        }
    }

    /**
     * Loads sheet k on first use; null while it is missing.
     */
    public static Image loadEffectSheet(int k) {
        if (effectSheets[k] == null) {
            // A missing sheet stays null and is looked up again on the next call.
            effectSheets[k] = Assets.getImage("effect" + k);
        }
        return effectSheets[k];
    }

    public static Image getImage(int n) {
        Image image = (Image)images.get(new Integer(n));
        // Only images that are found are cached; a missing one is looked up again on every call.
        if (image == null && (image = Assets.getImage("img" + n)) != null) {
            images.put(new Integer(n), image);
        }
        return image;
    }
}
