package unnamed;

/**
 * The state requests Player makes every ten seconds and after a revive, each sent with one of
 * PacketSender's senders whose payload fits.
 */
public abstract class PacketSenderBase {

    private PacketSender sender() {
        // The cast means only PacketSender may extend this class. Any other subclass fails with
        // ClassCastException on its first call.
        return (PacketSender) this;
    }

    /** Asks for another player's state: opcode 7, s id. */
    public final void refreshPlayer(short id) {
        this.sender().requestPlayerState(id);
    }

    /** Asks for the own player's state: opcode 70, no payload. */
    public final void refreshSelf() {
        this.sender().requestOwnState();
    }

    /** Revive finished: opcode 81, no payload. */
    public final void finishRevive() {
        this.sender().sendReviveDone();
    }
}
