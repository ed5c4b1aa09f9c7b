package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Mount sheets by Player.weaponSheetIndex, and guild badges (14x13 cells stacked by badge id).
 * Both stay null until the server sends them; null hides mounts and badges.
 */
public final class FrameAssets {
    public static Vector sheets;
    /**
     * Badge id n is the cell at y = n * 13; GameData.paintBadge draws it.
     */
    public static Image badgeSheets;
}
