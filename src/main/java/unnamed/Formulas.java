package unnamed;

/**
 * Per-class skill tables: which action each skill slot runs, its cooldown, damage and crit.
 */
final class Formulas {
    /** enhancementLabels[class][skill 0..14] */
    public static String[][] enhancementLabels = new String[5][15];
    /** critChance[class][skill][level], in percent */
    public static int[][][] critChance = new int[5][11][16];
    /**
     * Action kind per class and slot: 0 BasicAttack, 1 KillEffect, 2 ArrowSkill, 3 MultiShotSkill,
     * 4 DamageSkill with projectiles, 5 DamageSkill with floating text, 6 LaserSkill, 7 LaserSkill
     * mode 4, 8 BurstSkill, 9 WaveSkill, 10 SparkSkill. Class 2 has 11 slots, the others 9.
     */
    private static final byte[][] actions = new byte[][]{
        {0, 1, 8, 0, 0, 9, 8, 1, 9},
        {0, 1, 4, 0, 0, 5, 9, 8, 1},
        {0, 6, 10, 0, 0, 7, 8, 9, 5, 4, 10},
        {0, 2, 3, 0, 0, 2, 3, 9, 8},
        {0, 1, 6, 0, 0, 7, 4, 5, 8}};

    static {
        for (int c = 0; c < 5; ++c) {
            for (int s = 0; s < 15; ++s) {
                enhancementLabels[c][s] = "Kỹ năng " + (s + 1);
            }
            for (int s = 0; s < 11; ++s) {
                for (int l = 0; l < 16; ++l) {
                    // 2 percent per level: level 15 gives 30.
                    critChance[c][s][l] = 2 * l;
                }
            }
        }
    }

    /**
     * A new action for each call, since actions keep per-use state.
     */
    static Skill createSkill(int slot, byte cls) {
        // cls must be 0 to 4, and slot must be within that class's row (0 to 8, or 0 to 10 for
        // class 2); beyond it the lookup throws.
        switch (actions[cls][slot]) {
            case 1: return new KillEffect();
            case 2: return new ArrowSkill();
            case 3: return new MultiShotSkill();
            case 4: return new DamageSkill(false);
            case 5: return new DamageSkill(true);
            case 6: return new LaserSkill(0);
            case 7: return new LaserSkill(4);
            case 8: return new BurstSkill();
            case 9: return new WaveSkill();
            case 10: return new SparkSkill(slot);
            // Kind 0, and any kind not listed above, runs the basic attack.
            default: return new BasicAttack();
        }
    }

    /**
     * Cooldown in ms: 1 s for the basic attack, then 0.5 s more per slot.
     */
    static long skillCooldown(int slot, byte cls, byte level) {
        // Slot 1 gives 3000 ms and slot 8 gives 6500 ms; level and cls do not change the result.
        return slot == 0 ? 1000L : 2500L + 500L * slot;
    }

    /**
     * Damage in percent of the base: 100 for the basic attack, 20 more per slot and 5 per level.
     */
    static int damagePercent(int slot, int level, int cls) {
        // Slot 2 at level 3 gives 100 + 40 + 15 = 155.
        return 100 + 20 * slot + 5 * level;
    }
}
