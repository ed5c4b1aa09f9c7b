package unnamed;

/**
 * One stat change for Player2.applyStat: key is "hp", "mp", "bp" or "sp".
 */
final class StatUpdate {
    public String key;
    public int value;
}
