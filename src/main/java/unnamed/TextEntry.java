/*
 * Plain record of text, hint, kind and amount; kind starts at -1.
 */
package unnamed;

public final class TextEntry {

    public String text = "";

    public String hint = "";

    public byte kind = -1;

    public int amount = 0;

}
