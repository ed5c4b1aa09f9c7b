package unnamed;

/**
 * One stat change for Player.applyStat: key is "hp", "mp", "bp" or "sp".
 */
final class StatUpdate {
    /**
     * Lowercase, as in the server's stat answer, e.g. "hp" or "sp".
     */
    public String key;
    public int value;
}
