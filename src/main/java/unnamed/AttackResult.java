package unnamed;

/**
 * The outcome of one attack (Player.computeAttack). outcome is the hit status and also indexes
 * effectNames: 0 normal hit, 1 miss, 2 status hit. critical is 0 for a critical hit, -1 otherwise.
 */
public final class AttackResult
{
    // labels shown over the target, by status id; 0 shows none
    public static String[] effectNames = { "", "Trượt", "Choáng", "Chí mạng", "Trúng độc", "Đóng băng", "Hóa đá", "Chậm" };

    /**
     * Kept within 0..7 when used as an effectNames index.
     */
    public byte outcome;
    public short damage;
    public int critical;
}
