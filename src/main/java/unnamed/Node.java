package unnamed;

/**
 * A point of a VineDrawer branch. parent is the index of the node it joins in its branch (-1:
 * none); type -1 marks a tip.
 */
public final class Node
{
    public int x;
    public int y;
    /**
     * Stored as a byte, so a parent index above 127 wraps negative.
     */
    public byte parent = -1;
    public int type;
    public int frame;

    public Node(int x, int y)
    {
        this.x = x;
        this.y = y;
        // Only this constructor makes a tip. The three-argument one leaves type at 0.
        this.type = -1;
    }

    public Node(int x, int y, int parent)
    {
        this.x = x;
        this.y = y;
        this.parent = (byte)parent;
    }
}
