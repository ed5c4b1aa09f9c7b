/*
 * A button drawn as a 12-pixel icon cut from the tile sheet, chosen as frames[frame].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconButton extends Button {
   private final short[] frames;
   private final int frame;

   IconButton(GameScreen screen, String label, Action action, short[] frames, int frame) {
      super(label, action);
      this.frames = frames;
      this.frame = frame;
   }

   /**
    * Tile id t maps to column t % tilesPerRow and row t / tilesPerRow; with 10 tiles per row, id
    * 23 is cell (3,2), at source pixel (36,24).
    */
   public final void paint(Graphics g, int x, int y) {
      // 12x12 icon cell from the tile sheet
      g.drawRegion(
         SpriteSheets.tiles,
         this.frames[this.frame] % SpriteSheets.tilesPerRow * 12,
         this.frames[this.frame] / SpriteSheets.tilesPerRow * 12,
         12,
         12,
         0,
         x,
         y,
         3
      );
   }
}
