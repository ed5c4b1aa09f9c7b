/*
 * Mutable holder of position, size, timer and values; one constructor sets x and y.
 */
package unnamed;

public final class Coord
{
    public int x, y, width, height;
    public int timer = 0, value, extraA;
    public byte kind;

    public Coord() { }
    
    public Coord(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}
