/*
 * Draws a sprite whose image is a vertical strip of frameCount frames, one above another. paint
 * steps one frame on every fourth game frame and wraps back to the first. paintAt draws only the
 * first frame at a fixed height. Both skip drawing while the sheet entry is still loading, and
 * updateFrame fills in the frame size once the strip is available.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends StaticUnit
{
    public short spriteId;
    public byte frameCount;
    
    /**
     * Selects the strip row; paint reads from source y = height * frameIndex.
     */
    private byte frameIndex;
    
    public AnimatedSprite()
    {
        layer = 1;
        speed = 2;
    }
    
    /**
     * The body is empty, so calls leave posX and posY unchanged.
     */
    public final void moveTo(short x, short y) { }
    
    public final void paint(Graphics g)
    {
        if (!SpriteSheets.getSprite(spriteId).loading)
        {
            g.drawRegion(SpriteSheets.getSprite(spriteId).image, 0, height * frameIndex, width, height, 0, posX, posY, Graphics.HCENTER|Graphics.BOTTOM);
            
            // If paint runs once per game frame with frameCount 3, each frame stays for four game
            // frames and the cycle takes 12.
            if (Game.frame % 4 == 0) frameIndex++;

            if (frameIndex >= frameCount) frameIndex = 0;
        }
    }
    
    public final void paintAt(Graphics g, int x, int y)
    {
        // The clip is 20 pixels wide, centred on x, and starts at 32 - height, where the frame's
        // top is drawn, so the frame's bottom sits at 32.
        g.setClip(x - 10, 32 - height, 20, 22);
        
        if (!SpriteSheets.getSprite(spriteId).loading)
        {
            g.drawRegion(SpriteSheets.getSprite(spriteId).image, 0, 0, width, height, 0, x, 32 - height, Graphics.HCENTER|Graphics.TOP);
        }
    }
    
    public final void updateFrame()
    {
        super.updateFrame();
        // the frame size comes with the sprite's strip, which holds frameCount frames one above another
        ResourceEntry sprite = SpriteSheets.getSprite(spriteId);
        // A width of 0 means the size is still unset, so the size is taken only once. frameCount
        // must be nonzero here. For example, a 60-pixel-high strip with frameCount 3 gives height
        // 20.
        if (width == 0 && !sprite.loading && sprite.image != null)
        {
            width = (short) sprite.image.getWidth();
            height = (short) (sprite.image.getHeight() / frameCount);
        }
    }
}
