package unnamed;

/**
 * The game screen's party state: the party leader, this player's role in it (-1 = no party) and
 * the id of the player picked as the next invite target.
 */
public final class PartyState {
   public short leaderId = -1;
   /**
    * role -1 makes PartyInviteAction invite targetId. Any other value sends the own id instead.
    */
   public short role = -1;
   public short targetId = -1;
}
