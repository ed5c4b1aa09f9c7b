package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One 16x16 tile drawn from a shared {@link #sheet} image,
 * in which the tiles are stacked vertically.
 */
public final class SpriteTile
{
	public static Image sheet;

	// which tile in the sheet to draw (0-indexed row)
	public byte tileIndex;

	public byte kind;

	public short value;

	public String text = "";

	public String title = "";

	public final void draw(Graphics gfx, int x, int y)
	{
		if (sheet != null)
		{
			// tileIndex << 4 is the tile's top row in the sheet, e.g. tile 3 starts at y 48. The
			// anchor is HCENTER | VCENTER.
			gfx.drawRegion(sheet, 0, tileIndex << 4, 16, 16, 0, x, y, ( 1 | 2));
		}
		else
		{
			// Nothing is drawn until sheet is assigned.
			SpriteTile.loadSheet();
		}
	}

	// tracks whether the tile sheet has been requested
	private static boolean sheetLoaded = false;

	/**
	 * Requests the tile sheet image if not already requested.
	 */
	public static void loadSheet()
	{
		if (!sheetLoaded)
		{
			PacketSender.getInstance().requestTileSheet((byte)0x4, 0);
		}

		// The flag is set even after the request, so the sheet is requested at most once.
		sheetLoaded = true;
	}
}
