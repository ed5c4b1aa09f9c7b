package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Base of every screen and popup. The game loop calls one name per hook: updateScreen (make
 * current), onKey() (per-frame key polling; CommandScreen polls the soft keys), updateItems (per
 * frame), onKey(int) (a key event; true when the key was used, e.g. typed) and paintScreen.
 * Soft keys: leftKey (left soft key), fireKey (fire, drawn in the centre), rightKey (right soft key).
 */
abstract class Layout extends CommandScreen
{
	/**
	 * Computed once when the class loads: the default font height plus 2 pixels.
	 */
	public static final int softKeyHeight = Font.getDefaultFont().getHeight() + 2;
	public boolean visible;

	public void updateScreen()
	{
		Game.currentScreen = this;
	}

	/**
	 * Empty by default; subclasses call super.updateItems after their own steps.
	 */
	public void updateItems()
	{
	}

	/**
	 * By default no key event is used.
	 */
	public boolean onKey(int keyCode)
	{
		return false;
	}
}
