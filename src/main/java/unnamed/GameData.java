package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fixed game data, read once from /gamedata.txt (its header describes the rows), and the shared
 * images and drawing helpers.
 */
public final class GameData {
    public static String[] bonusLabels;
    public static String[] combatStatLabels;
    public static String[] resistanceLabels;
    public static String[] subTypeNames;
    public static int[] colors;
    // All item templates; the shop lists the rows with its shopId that are listed.
    public static Vector itemTemplates = new Vector();
    private static Hashtable itemInfos = new Hashtable();
    private static Hashtable baseStats = new Hashtable();
    private static Hashtable layerSprites = new Hashtable();
    // Monster templates by Fighter.index: blank until the server's data is loaded into them.
    public static ResourceEntry[] actors = new ResourceEntry[64];
    public static CharPartInfo[][] weaponFrames = new CharPartInfo[5][3];
    public static Image deathImage = Assets.getImage("death");
    public static Image deathOverlay = Assets.getImage("death_overlay");
    public static Image shadow = Assets.getImage("shadow");
    public static Image[] mountFrontImages = {Assets.getImage("mount_front0"), Assets.getImage("mount_front1")};
    public static FrameSheet markAnimation = new FrameSheet(Assets.getImage("mark"), 9, 9);
    private static FrameSheet icons = new FrameSheet(Assets.getImage("icons"), 16, 16);

    static {
        // Field initialisers above run first, so actors and the tables exist here; the images load
        // when the class loads.
        for (int i = 0; i < actors.length; ++i) {
            // Every index 0 to 63 holds an entry, so a lookup in range never gets null.
            actors[i] = new ResourceEntry(i, "", (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0);
        }
        Player.hudIcon = Assets.getImage("hud");
        Player.spriteSheet = Assets.getImage("glow");
        // A missing or unreadable file gives no rows, which leaves the labels and colors null.
        Vector rows = readRows("/gamedata.txt");
        for (int r = 0; r < rows.size(); ++r) {
            String[] f = (String[])rows.elementAt(r);
            String key = f[0];
            if (key.equals("labels")) {
                // Field 1 names the set and the labels start at field 2; any set name not listed
                // goes to subTypeNames.
                String[] labels = new String[f.length - 2];
                System.arraycopy(f, 2, labels, 0, labels.length);
                if (f[1].equals("bonus")) {
                    bonusLabels = labels;
                } else if (f[1].equals("combat")) {
                    combatStatLabels = labels;
                } else if (f[1].equals("resistance")) {
                    resistanceLabels = labels;
                } else {
                    subTypeNames = labels;
                }
            } else if (key.equals("colors")) {
                colors = new int[f.length - 1];
                for (int i = 1; i < f.length; ++i) {
                    // Plain hex without prefix: "FF00DD" gives 0xFF00DD. drawPanel and drawCursor
                    // read entries 1 to 3.
                    colors[i - 1] = Integer.parseInt(f[i], 16);
                }
            } else if (key.equals("item")) {
                ItemInfo info = new ItemInfo();
                info.id = (short)Integer.parseInt(f[1]);
                info.name = f[2];
                info.kind = (byte)Integer.parseInt(f[3]);
                info.lookId = (short)Integer.parseInt(f[4]);
                info.iconId = (short)Integer.parseInt(f[5]);
                info.rating = Integer.parseInt(f[6]);
                info.typeCode = Integer.parseInt(f[7]);
                info.price = Integer.parseInt(f[8]);
                info.requiredLevel = Integer.parseInt(f[9]);
                info.timeLimit = Integer.parseInt(f[10]);
                info.classRestriction = Integer.parseInt(f[11]);
                info.defaultSelection = (byte)Integer.parseInt(f[12]);
                // Bonus percents are fields 13 to 16, so an item row needs 17 fields; a short row
                // or bad number throws, and nothing here catches it, so GameData fails to
                // initialise.
                for (int i = 0; i < 4; ++i) {
                    info.bonusPercents[i] = Integer.parseInt(f[13 + i]);
                }
                // A later row with the same id replaces the earlier one.
                itemInfos.put(new Integer(info.id), info);
            } else if (key.equals("template")) {
                ItemTemplate t = new ItemTemplate();
                t.id = (short)Integer.parseInt(f[1]);
                t.iconId = (short)Integer.parseInt(f[2]);
                t.name = f[3];
                t.description = f[4];
                t.price = Integer.parseInt(f[5]);
                t.currency = (byte)Integer.parseInt(f[6]);
                t.shopId = Integer.parseInt(f[7]);
                // Only exactly "1" lists the template.
                t.listed = f[8].equals("1");
                t.effectIndex = (byte)Integer.parseInt(f[9]);
                itemTemplates.addElement(t);
            } else if (key.equals("stats")) {
                int[] stats = new int[10];
                for (int i = 0; i < 10; ++i) {
                    stats[i] = Integer.parseInt(f[3 + i]);
                }
                // The key is field 1 + "_" + field 2, which getBaseStats builds as itemId + "_" +
                // tier; a row needs 13 fields.
                baseStats.put(f[1] + "_" + f[2], stats);
            } else if (key.equals("type")) {
                int i = Integer.parseInt(f[1]);
                // Fills the existing slot at that index in place; the index must be within
                // Inventory.slots.
                StackItem s = Inventory.slots[i];
                s.name = f[2];
                s.statName = f[3];
                s.iconId = (short)Integer.parseInt(f[4]);
                s.capacity = Integer.parseInt(f[5]);
                s.price = Integer.parseInt(f[6]);
                s.effectValue = Integer.parseInt(f[7]);
                Inventory.counterDefs[i].width = s.iconId;
                Inventory.counterDefs[i].extraA = Integer.parseInt(f[8]);
            }
        }
    }

    /**
     * Rows of a UTF-8 text resource: one row a line, fields split at '|'; empty lines and lines
     * starting with '#' are skipped.
     */
    private static Vector readRows(String path) {
        Vector rows = new Vector();
        try {
            // A missing resource gives null here; the read then throws and is caught below, giving
            // no rows.
            InputStream in = GameData.class.getResourceAsStream(path);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            // Decoded only after the whole file is read, so a multi-byte character is never split
            // across buffers.
            String text = new String(out.toByteArray(), "UTF-8");
            int start = 0;
            while (start < text.length()) {
                int end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                // trim also removes the '\r' of CRLF line ends.
                String line = text.substring(start, end).trim();
                start = end + 1;
                if (line.length() == 0 || line.charAt(0) == '#') {
                    continue;
                }
                Vector fields = new Vector();
                int from = 0;
                int bar;
                // Every '|' splits, with no escape: "a||b" gives an empty middle field.
                while ((bar = line.indexOf('|', from)) >= 0) {
                    fields.addElement(line.substring(from, bar));
                    from = bar + 1;
                }
                fields.addElement(line.substring(from));
                String[] row = new String[fields.size()];
                fields.copyInto(row);
                rows.addElement(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * An id missing from the data gives a blank template, so a stale id draws nothing rather than
     * failing.
     */
    public static ItemInfo getItemInfo(int id) {
        ItemInfo info = (ItemInfo)itemInfos.get(new Integer(id));
        if (info == null) {
            info = new ItemInfo();
            info.id = (short)id;
            // The blank is kept, so later calls for that id return the same object.
            itemInfos.put(new Integer(id), info);
        }
        return info;
    }

    /**
     * Null when no template has this id.
     */
    public static ItemTemplate getItemTemplate(int id) {
        for (int i = 0; i < itemTemplates.size(); ++i) {
            ItemTemplate t = (ItemTemplate)itemTemplates.elementAt(i);
            // Linear scan; with duplicate ids the first template wins.
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /**
     * A fresh copy of the ten base stats for tier, which the caller may change; zeros when the
     * data has no row.
     */
    public static int[] getBaseStats(int tier, int itemId) {
        int[] stats = (int[])baseStats.get(itemId + "_" + tier);
        int[] copy = new int[10];
        if (stats != null) {
            // Copying keeps the table's stats unchanged by the caller.
            System.arraycopy(stats, 0, copy, 0, 10);
        }
        return copy;
    }

    /**
     * The quick slot at a flat index over the rows of Inventory.quickSlots; null outside them.
     */
    public static Cooldown getQuickSlot(int slot) {
        // All rows are taken to have row 0's length: with 5 columns, slot 7 is row 1, column 2.
        int cols = Inventory.quickSlots[0].length;
        if (slot < 0 || slot >= Inventory.quickSlots.length * cols) {
            return null;
        }
        return Inventory.quickSlots[slot / cols][slot % cols];
    }

    public static CharPartInfo getLayerSprite(int layer, int id) {
        // Keys stay apart while id is below 100000: layer 2, id 15 gives 200015.
        Integer key = new Integer(layer * 100000 + id);
        CharPartInfo part = (CharPartInfo)layerSprites.get(key);
        if (part == null) {
            part = new CharPartInfo(layer, id);
            layerSprites.put(key, part);
        }
        return part;
    }

    public static void clearCache() {
        // Parts asked for after this are new objects; holders of old ones keep them.
        layerSprites.clear();
    }

    /**
     * Weapon frame set for a skill set and stance, from pack packPaths[4] + (set * 3 + stance).
     */
    public static void loadWeaponFrames(int set, int stance) {
        // Set 1, stance 2 gives pack 5; set must be 0 to 4 and stance 0 to 2.
        weaponFrames[set][stance] = new CharPartInfo(4, set * 3 + stance);
    }

    /**
     * The held weapon of a class, from image "weapon<class>"; null while that image is missing.
     */
    public static ImageHolder getWeaponImage(int cls, int level, int tier) {
        // The image depends only on cls; level and tier only pick the cache cell.
        ImageHolder holder = Player.animTable[cls][level][tier];
        if (holder == null) {
            Image image = Assets.getImage("weapon" + cls);
            if (image == null) {
                // Nothing is cached while the image is missing, so a later call tries again.
                return null;
            }
            holder = new ImageHolder();
            holder.image = image;
            Player.animTable[cls][level][tier] = holder;
        }
        return holder;
    }

    /**
     * Only one of the two parts is kept: the data image, or the "_h" image when data is missing.
     */
    public static Image combineImages(Image h, Image data) {
        return data != null ? data : h;
    }

    /**
     * Key colour 0xFF00DD becomes transparent white (0x00FFFFFF).
     */
    public static Image processImage(Image image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int i = 0; i < rgb.length; ++i) {
            // Alpha is ignored in the test, so the key colour matches at any alpha.
            if ((rgb[i] & 0xFFFFFF) == 0xFF00DD) {
                // Alpha 0 with processAlpha true makes the pixel transparent; other pixels keep
                // their own alpha.
                rgb[i] = 0xFFFFFF;
            }
        }
        return Image.createRGBImage(rgb, w, h, true);
    }

    /**
     * Icon id from the 16x16 icon sheet "icons".
     */
    public static void drawIcon(Graphics g, int id, int x, int y, int anchor) {
        icons.drawFrame(id, x, y, 0, anchor, g);
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(colors[1]);
        g.fillRect(x, y, w, h);
        g.setColor(colors[2]);
        // drawRect covers w + 1 by h + 1 pixels, so w - 1 keeps the frame inside w x h.
        g.drawRect(x, y, w - 1, h - 1);
    }

    public static void drawCursor(Graphics g, int x, int y, int w, int h) {
        g.setColor(colors[3]);
        // The outer ring is w + 1 by h + 1 pixels, the inner one w - 1 by h - 1, one pixel in.
        g.drawRect(x, y, w, h);
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
    }

    /**
     * A w x h frame in colA with a 4-pixel run in colB at position phase along its edge,
     * clockwise from the top left corner.
     */
    public static void drawGlow(Graphics g, int x, int y, int w, int h, int phase, int colA, int colB) {
        g.setColor(colA);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(colB);
        // Pixels around the frame: 10 x 6 gives 28.
        int edge = 2 * (w + h) - 4;
        for (int i = phase; i < phase + 4; ++i) {
            // Wraps, so phase can count up freely; it must not be negative.
            int p = i % edge;
            // Top edge left to right, right edge down, bottom edge right to left, left edge up;
            // with w 10, h 6, p 12 lands on the right edge at y + 3.
            if (p < w - 1) {
                g.fillRect(x + p, y, 1, 1);
            } else if ((p -= w - 1) < h - 1) {
                g.fillRect(x + w - 1, y + p, 1, 1);
            } else if ((p -= h - 1) < w - 1) {
                g.fillRect(x + w - 1 - p, y + h - 1, 1, 1);
            } else {
                g.fillRect(x, y + h - 1 - (p - (w - 1)), 1, 1);
            }
        }
    }

    /**
     * Badge id from FrameAssets.badgeSheets (14x13 cells stacked), over the glow frame drawn 8
     * left and 7 up of x, y.
     */
    public static void paintBadge(Graphics g, short id, int x, int y) {
        // Ids whose cell lies below the sheet's bottom are not drawn; a null sheet throws.
        if ((id + 1) * 13 <= FrameAssets.badgeSheets.getHeight()) {
            // Anchor 0 is read as top left.
            g.drawRegion(FrameAssets.badgeSheets, 0, id * 13, 14, 13, 0, x - 8, y - 7, 0);
        }
    }
}
