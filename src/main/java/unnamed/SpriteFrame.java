/*
 * Plain data holder for one sprite frame's type, size and offsets.
 */
package unnamed;

public final class SpriteFrame {
	
    public byte type;
    public short width, height, offsetX, offsetY;
}
