/*
 * Plain holder of rectangle edges, a time window and two bytes.
 */
package unnamed;

public final class Bounds
{
    public short left, top, right, bottom;
    public int startTime, endTime;
    public byte flagA, padding;
}
