package unnamed;

/**
 * Holder for four int arrays; each field stays null until assigned.
 */
public final class IntArrayGroup {
    
    public int [] frameX, frameY, frameW, frameH;
    
}
