package unnamed;

/**
 * Points put into one stat, sent by PacketSender.sendTotalAmounts.
 */
final class StatPoint {
    public short statId;
    /**
     * The points given to statId, not the stat's resulting value.
     */
    public int count;
}
