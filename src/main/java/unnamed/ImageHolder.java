/*
 * Wraps one Image reference; users check it for null before drawing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageHolder {

    public Image image;

}
