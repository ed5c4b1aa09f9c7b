/*
 * Describes one loadable graphic resource. loadResources opens a data block through Assets. For
 * kinds 39 and 40 it builds a ResourceExtra; for any other kind it builds an image by combining
 * the "<id>_h" image with the "data" image. It then closes Assets and clears loading.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ResourceEntry
{
    public Image image;
    public String name;
    public byte resourceId;
    public short widthA, heightA;
    public byte kind;
    public short widthB, heightB;
    public int flags;
    byte typeA, typeB, typeC, typeD, typeE, typeF, typeG;
    /**
     * Readers such as AnimatedSprite skip drawing while this is true; loadResources clears it.
     */
    public boolean loading = false;
    public ResourceExtra sprite;
    public int waitTime;
    
    public ResourceEntry(int resourceId, String name, byte typeA, byte typeB, byte typeC, byte typeD, byte typeE, byte typeF, byte typeG)
    {
        // Narrowed to a byte, so ids above 127 become negative.
        this.resourceId = (byte) resourceId;
        this.name = name;
        this.typeA = typeA;
        this.typeB = typeB;
        this.typeC = typeC;
        this.typeD = typeD;
        this.typeE = typeE;
        this.typeF = typeF;
        this.typeG = typeG;
    }
    
    public final void loadResources(byte[] data)
    {
        try
        {
            Assets.open(data);
            
            if (kind == 39 || kind == 40)
            {
                sprite = new ResourceExtra(resourceId);
            }
            else
            {
                // The name is the id followed by "_h"; for example, id 12 gives "12_h".
                Image image2 = Assets.getImage(resourceId + "_h");
                Image image3 = Assets.getImage("data");
                
                image = GameData.combineImages(image2, image3);
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Runs after the catch as well, so Assets is closed and loading cleared even if loading
        // failed. In that case image may stay null.
        Assets.close();
        
        loading = false;
    }
}
