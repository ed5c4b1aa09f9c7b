/*
 * Plays MIDI tracks that arrive as byte arrays. Each track is held in three parallel vectors
 * (data, track number as a string, loop count as a string) that share one index. playTrack runs a
 * PlayTrackAction at once in state 1. In state -1 it first shows a four-button volume dialog.
 * Three of those buttons carry the pending track action, and in state 0 nothing plays. Each new
 * Player replaces and closes the previous one. The stored volume is applied by later playData and
 * setVolume calls.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer
{
    public static MusicPlayer instance = new MusicPlayer();
    
    /**
     * -1 means the volume dialog has not been answered, 0 makes playTrack return at once, and 1
     * plays directly.
     */
    public int state = -1;
    /**
     * A step multiplied by 20 for VolumeControl's 0-100 scale; for example, step 3 gives level 60.
     */
    private int volume;
    
    private Player player;
    
    /**
     * Kept in step: index i in each vector describes the same track. All three are created
     * together by addTrack.
     */
    private Vector trackData, 
                    trackNumbers, 
                    trackLoops /* Loops */;
    
    public final void playTrack(byte trackId)
    {
        if (state == 0) return; // NO Sound
        
        PlayTrackAction playTrackAction = new PlayTrackAction(this, trackId);
        
        if (state == 1)
        {
            // Always Set
            playTrackAction.perform();
        }
        else
        {
            // First Time
            Vector buttons = new Vector();
            
            buttons.addElement(new Button("Không", new VolumeOffAction(this)));
            buttons.addElement(new Button("Nghe lớn", new VolumeLoudAction(this, playTrackAction)));
            buttons.addElement(new Button("Nghe vừa", new VolumeMediumAction(this, playTrackAction)));
            buttons.addElement(new Button("Nghe nhỏ", new VolumeSoftAction(this, playTrackAction)));            
                        
            Game.dialog.show(buttons, 2);
        }
    }
    
    /**
     * Linear search by string equality that returns the first match or -1. It may create
     * trackNumbers early, but addTrack replaces it because it tests trackData.
     */
    public final int indexOfTrack(String trackNumber)
    {
        // Khong co Track nao
        if (trackNumbers == null)
        {
            trackNumbers = new Vector();
        }
        
        for (int i = 0 ; i < trackNumbers.size() ; i++)
        {
            String storedTrackNumber = (String)trackNumbers.elementAt(i);

            if (storedTrackNumber.equals(trackNumber))
            {
                return i;
            }
        }
            
        return -1;
    }
    
            
    /**
     * Appends the track to all three vectors and plays it at once. If a track number is stored
     * twice, indexOfTrack returns the first entry, so that entry's loop count is used.
     */
    public final void addTrack(byte[] data, byte trackNumber, byte loops)
    {        
        if (trackData == null)
        {
            trackData = new Vector();
            trackNumbers = new Vector();
            trackLoops = new Vector();
        }
        
        try
        {   
            // Numbers are stored as decimal strings, so byte 7 becomes "7", which matches
            // indexOfTrack's lookup.
            trackNumbers.addElement(trackNumber + "");
            trackLoops.addElement(loops + "");
                        
            trackData.addElement(data);
            
            // Always Play 
            instance.playData(data, indexOfTrack(trackNumber + ""));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
        
    /**
     * Stops the Player only if it is started, but always closes it. The closed Player stays
     * referenced, which is why setVolume checks for CLOSED.
     */
    public final void stop()
    {
        if (player != null)
        {
            if (player.getState() == Player.STARTED)
            {
                try
                {
                    player.stop();
                } 
                catch(MediaException e) { e.printStackTrace(); }
            }
            
            // Deallocate all your media resources and then close the player object 
            // so that you don't have to worry about garbage collection. 
            // Once a player has been closed, it cannot be reopened.
            player.close();
        }
    }
    
    /**
     * trackIndex must be a valid index into trackLoops. The earlier Player is closed first, so
     * only one Player exists at a time.
     */
    public final void playData(byte[] data, int trackIndex)
    {
        stop();        
        
        int loops = Integer.parseInt((String)trackLoops.elementAt(trackIndex));
                
        try
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            player = Manager.createPlayer(bais, "audio/midi");
            // Under the media API, a loop count of -1 repeats without end and 0 is rejected with
            // IllegalArgumentException.
            player.setLoopCount(loops);
            bais.close();
            
            // Set Volume Level
            if (volume <= 0) return;
            
            // When volume is 0 or less, the Player is created but left unstarted, so a later
            // setVolume with a positive step can start it.
            player.start();
            
            VolumeControl vol = (VolumeControl)((Controllable)player).getControl("VolumeControl");            
            // The level is set right after start; for example, step 5 gives 100.
            vol.setLevel(volume * 5 * 4);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    /**
     * With an open Player, a positive step starts it and sets the level, and 0 or less stops it.
     * The step is stored either way, so the next playData uses it even when there is no Player.
     */
    public final void setVolume(int volume)
    {
        if (player != null && player.getState() != Player.CLOSED)
        {
            try
            {
                if (volume > 0)
                {
                    player.start();
                    VolumeControl vol = (VolumeControl)((Controllable)player).getControl("VolumeControl");
                    vol.setLevel(volume * 5 * 4);
                }
                else
                {
                    player.stop();
                }
            } 
            catch (MediaException e) { e.printStackTrace(); }
        }
        
        this.volume = volume;
    }
    
    /**
     * Static accessor that PlayTrackAction uses to read the private track data.
     */
    static Vector getTrackData(MusicPlayer player)
    {
        return player.trackData;
    }
}
