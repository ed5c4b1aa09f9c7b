package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holder for four int arrays; each field stays null until assigned.
 * As a frame sheet, frame i is the region frameX[i], frameY[i], frameW[i], frameH[i] of image.
 */
public final class FrameSheet {
    
    public int [] frameX, frameY, frameW, frameH;

    public Image image;

    /**
     * Splits image into equal w x h cells, row by row; a null image gives no frames.
     */
    public FrameSheet(Image image, int w, int h) {
        this.image = image;
        // Cells cut by the right or bottom edge are dropped: a 40 x 20 image in 16 x 16 cells
        // gives 2 frames. A zero w or h with an image throws.
        int cols = image != null ? image.getWidth() / w : 0;
        int n = image != null ? cols * (image.getHeight() / h) : 0;
        frameX = new int[n];
        frameY = new int[n];
        frameW = new int[n];
        frameH = new int[n];
        for (int i = 0; i < n; i++) {
            // Row by row: with 3 columns, frame 4 is column 1, row 1, at 16,16 for 16 px cells.
            frameX[i] = i % cols * w;
            frameY[i] = i / cols * h;
            frameW[i] = w;
            frameH[i] = h;
        }
    }

    /**
     * Frames outside the sheet are not drawn.
     */
    public final void drawFrame(int i, int x, int y, int transform, int anchor, Graphics g) {
        // A null image gives length 0, so drawRegion is never reached with it.
        if (i >= 0 && i < frameX.length) {
            g.drawRegion(image, frameX[i], frameY[i], frameW[i], frameH[i], transform, x, y, anchor);
        }
    }
    
}
