/*
 * Plays a track by id if its data is already stored; otherwise it sends a request packet of type
 * -46 carrying the id. In both cases it sets the player's state to 1, so later playTrack calls
 * skip the volume dialog.
 */
package unnamed;

final class PlayTrackAction implements Action
{
    private MusicPlayer outer;
    private final byte trackId;
    
    PlayTrackAction(MusicPlayer player, byte trackId)
    {
        this.outer = player;
        this.trackId = trackId;
    }
    
    public void perform()
    {
        // The index comes from MusicPlayer.instance but the data from outer, so both must refer to
        // the same player.
        int index = MusicPlayer.instance.indexOfTrack(trackId + "");
        
        // Track not loaded yet
        if (index == -1)
        {
            // Request Data
            PacketSender ps = PacketSender.getInstance();            
            
            Packet packet = new Packet((byte)-46);
            try
            {
                packet.stream().writeByte(this.trackId);
            }
            catch (Exception e) { }
            
            ps.connection.send(packet);
        }
        
        // Play
        else
        {
            byte[] data = (byte[])MusicPlayer.getTrackData(outer).elementAt(index);
            MusicPlayer.instance.playData(data, index);
        }
        
        // Set even when only a request was sent, so sound counts as enabled from this point.
        outer.state = 1;
    }
}
