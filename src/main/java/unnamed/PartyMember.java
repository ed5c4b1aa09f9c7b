package unnamed;

/**
 * A party member (Player.partyMembers). characterType is the member's class, 0 to 4.
 */
final class PartyMember {
    public short id;
    public String name;
    public int level;
    /**
     * characterType indexes five-entry class tables, such as the class counts in
     * Player.computeAttack, so it must stay 0 to 4.
     */
    public byte characterType;

    PartyMember(short id, String name, int level, byte characterType) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.characterType = characterType;
    }
}
