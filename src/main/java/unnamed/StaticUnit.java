package unnamed;

/**
 * A targetable unit that is not an Actor: it never moves, jumps or shows damage text.
 */
public class StaticUnit extends MapObject
{
    public byte layer;
    public short speed;

    /**
     * Does nothing each frame, since a static unit never moves or animates.
     */
    public void updateFrame()
    {
    }
}
