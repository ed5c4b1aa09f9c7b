/*
 * Loads one character part from an asset pack and draws pieces of its sprite sheet. The
 * constructor sizes the region tables by part type and then calls load, which fills them from the
 * pack's data stream. The three draw methods each copy one region of the sheet to the screen, and
 * each does nothing while the sheet is null.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite sheet plus region tables for one character part. Types 0 and 1 have 5 regions per row,
 * types 2 and 3 one, each over 4 rows with 6 frame offsets. Type 4 holds a set of weapon frames
 * (GameData.weaponFrames), read per row and frame by Player.
 */
public final class CharPartInfo {
    /**
     * Selects the row of frameMap used to pick a region; drawPart returns at once when it is
     * negative.
     */
    private int partType;
    /**
     * Region tables are indexed [row][region], and the offset tables [row][frame], with six frames
     * per row.
     */
    public int[][] srcX;
    public int[][] srcY;
    public int[][] srcW;
    public int[][] srcH;
    public int[][] offsetX;
    public int[][] offsetY;
    public Image sheet;
    /**
     * The base and rect fields describe the single region drawn by drawSimplePart; load reads them
     * before any table.
     */
    private int baseX;
    private int baseY;
    private int rectX;
    private int rectY;
    private int rectW;
    private int rectH;
    // region index drawn for each frame, by part type
    private static byte[][] frameMap = new byte[][]{{0, 0, 1, 2, 3, 4}, {0, 0, 1, 2, 3, 4}, new byte[6], new byte[6]};

    private void load(int n, int n2) {
        // The pack path is packPaths[n] with n2 appended. The image and the data stream are both
        // named after n2, the stream with a .d suffix.
        Assets.open(new StringBuffer(String.valueOf(Assets.packPaths[n])).append(n2).toString());
        this.sheet = Assets.getImage(new StringBuffer(String.valueOf(n2)).toString());
        InputStream inputStream = Assets.openStream(new StringBuffer(String.valueOf(n2)).append(".d").toString());
        // The pack is closed right after the stream is obtained, before any data is read from it.
        Assets.close();
        this.rectX = Assets.readNumber(inputStream);
        this.rectY = Assets.readNumber(inputStream);
        this.rectW = Assets.readNumber(inputStream);
        this.rectH = Assets.readNumber(inputStream);
        this.baseX = Assets.readNumber(inputStream);
        this.baseY = Assets.readNumber(inputStream);
        try {
            for (int i = 0; i < 4; ++i) {
                int n3;
                for (n3 = 0; n3 < this.srcX[i].length; ++n3) {
                    // Each region is four single bytes, so its values lie in 0..255, and read()
                    // yields -1 once the stream ends.
                    this.srcX[i][n3] = inputStream.read();
                    this.srcY[i][n3] = inputStream.read();
                    this.srcW[i][n3] = inputStream.read();
                    this.srcH[i][n3] = inputStream.read();
                }
                // For each row, six readNumber offset pairs follow the regions, one pair per
                // frame.
                for (n3 = 0; n3 < 6; ++n3) {
                    this.offsetX[i][n3] = Assets.readNumber(inputStream);
                    this.offsetY[i][n3] = Assets.readNumber(inputStream);
                }
            }
            return;
        }
        catch (Exception exception) {
            // A failed read is printed and swallowed, and any entries not yet read keep their zero
            // defaults.
            System.out.println("ERROR in CharPartInfo.load()");
            exception.printStackTrace();
            return;
        }
        finally {
            try {
                // The finally block closes the stream on both success and failure, and a close
                // error is ignored.
                inputStream.close();
            }
            catch (Exception exception) {
            }
        }
    }

    public CharPartInfo(int n, int n2) {
        this.partType = n;
        this.offsetX = new int[4][6];
        this.offsetY = new int[4][6];
        // Type 4 gets five regions per row, like types 0 and 1; any other type keeps 0.
        int n3 = 0;
        switch (n) {
            case 0: 
            case 1:
            case 4: {
                n3 = 5;
                break;
            }
            case 2: 
            case 3: {
                n3 = 1;
                break;
            }
        }
        // The tables must exist before load runs, because load writes into them.
        this.srcX = new int[4][n3];
        this.srcY = new int[4][n3];
        this.srcW = new int[4][n3];
        this.srcH = new int[4][n3];
        this.load(n, n2);
    }

    /**
     * n and n2 give the position, n3 the row and n4 the frame 0..5. The region comes from frameMap
     * and the offset from the frame: for type 0, frame 1 draws region 0 and frame 3 draws region
     * 2, while types 2 and 3 always draw region 0.
     */
    public final void drawPart(Graphics graphics, int n, int n2, int n3, int n4) {
        if (this.partType < 0) {
            return;
        }
        if (this.sheet != null) {
            graphics.drawRegion(this.sheet, this.srcX[n3][frameMap[this.partType][n4]], this.srcY[n3][frameMap[this.partType][n4]], this.srcW[n3][frameMap[this.partType][n4]], this.srcH[n3][frameMap[this.partType][n4]], 0, n + this.offsetX[n3][n4], n2 + this.offsetY[n3][n4], 0);
        }
    }

    /**
     * Uses the same region lookup as drawPart but applies no offsets; anchor 3 (HCENTER|VCENTER)
     * centres the region on (s, s2).
     */
    public final void drawMappedPart(Graphics graphics, short s, short s2, int n, int n2) {
        if (this.sheet != null) {
            graphics.drawRegion(this.sheet, this.srcX[n][frameMap[this.partType][n2]], this.srcY[n][frameMap[this.partType][n2]], this.srcW[n][frameMap[this.partType][n2]], this.srcH[n][frameMap[this.partType][n2]], 0, s, s2, 3);
        }
    }

    /**
     * Draws the rect that load reads first at (s + baseX, s2 + baseY), ignoring rows and frames.
     */
    public final void drawSimplePart(Graphics graphics, short s, short s2) {
        if (this.sheet != null) {
            graphics.drawRegion(this.sheet, this.rectX, this.rectY, this.rectW, this.rectH, 0, s + this.baseX, s2 + this.baseY, 0);
        }
    }
}
