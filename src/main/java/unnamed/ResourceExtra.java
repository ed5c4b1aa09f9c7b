package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Multi-part monster sprite (resource kinds 39 and 40), read from the open archive: image "<id>"
 * and data "<id>.d" = rows, frames, then per row and frame x, y, w, h, offset x, offset y, all
 * Assets.readNumber values.
 */
public final class ResourceExtra {
    private Image image;
    private int[][][] frames;

    public ResourceExtra(byte resourceId) {
        this.image = Assets.getImage(String.valueOf(resourceId));
        InputStream in = Assets.openStream(resourceId + ".d");
        int rows = Assets.readNumber(in);
        int count = Assets.readNumber(in);
        // The numbers are read row by row, then frame by frame, six to a frame: rows * count * 6
        // in all.
        this.frames = new int[rows][count][6];
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < count; ++j) {
                for (int k = 0; k < 6; ++k) {
                    this.frames[i][j][k] = Assets.readNumber(in);
                }
            }
        }
    }

    /**
     * Draws frame of row centred at x, y plus its offset; sx or sy -1 mirrors that axis.
     */
    public final void drawFrame(Graphics g, int x, int y, int frame, int row, int sx, int sy) {
        // A missing image, or a row or frame past the end, draws nothing.
        if (this.image == null || row >= this.frames.length || frame >= this.frames[row].length) {
            return;
        }
        int[] f = this.frames[row][frame];
        // Frames with zero width or height are empty and are skipped.
        if (f[2] > 0 && f[3] > 0) {
            // Transform 2 mirrors horizontally and 1 flips vertically. The offset is multiplied by
            // the sign, so mirroring also moves it: offset 5 with sx -1 draws 5 to the left.
            g.drawRegion(this.image, f[0], f[1], f[2], f[3], (sx < 0 ? 2 : 0) | (sy < 0 ? 1 : 0), x + f[4] * sx, y + f[5] * sy, 3);
        }
    }
}
