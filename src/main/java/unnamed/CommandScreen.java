/*
 * Base for screens with up to three soft keys. paintScreen draws the shared background, each
 * present key's label along the bottom, an alert marker while Alerts.pending is positive and an
 * optional top-center menu icon. onKey turns a tap or key flag into the matching Button action and
 * clears that flag, so each input runs its action once.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class CommandScreen
{
	public Button leftKey;
	public Button fireKey;
	public Button rightKey;
	public static Image menuIcon;
	/**
	 * Set only when switching into the alternate layout hid a visible overlay.
	 */
	private boolean wasToggled = false;

	public void paintScreen(Graphics g1)
	{
		Game.paintBase(g1);

		if (this.leftKey != null)
		{
			Fonts.main.drawString(g1, this.leftKey.label, 5, Game.screenHeight - Layout.softKeyHeight, 0);
		}

		if (this.fireKey != null)
		{
			// fireKey's label is drawn at the screen center and rightKey's at the right edge.
			Fonts.main.drawString(g1, this.fireKey.label, Game.centerX, Game.screenHeight - Layout.softKeyHeight, 2);
		}

		if (this.rightKey != null)
		{
			Fonts.main.drawString(g1, this.rightKey.label, Game.screenWidth - 5, Game.screenHeight - Layout.softKeyHeight, 1);
		}

		if (Alerts.pending > 0)
		{
			g1.drawImage(Game.alertIcon, Game.screenWidth - 7, 7, ( 1 |  2));
		}

		if (menuIcon != null)
		{
			g1.drawImage(menuIcon, Game.centerX, 0, ( 1 |  16));
		}
	}

	public void onKey()
	{
		if (Game.tapped)
		{
			// tapping the menu icon toggles the alternate layout; the overlay is hidden meanwhile
			if (CommandScreen.menuIcon != null && Game.tappedIn(Game.centerX - 40, 0, 80, 40))
			{
				if (!Game.altLayout)
				{
					// The flag remembers that this toggle hid the overlay, so toggling back
					// restores it once.
					if (Overlay.visible)
					{
						this.wasToggled = true;
						Overlay.visible = false;
					}
				}
				else if (this.wasToggled)
				{
					Overlay.visible = true;
					this.wasToggled = false;
				}

				Game.altLayout = !Game.altLayout;
				Game.canvas.sizeChanged(0, 0);

				Game.tapped = false;
			}

			// Results 0, 1 and 2 select the left, fire and right keys; a key without an action
			// leaves Game.tapped set.
			switch (Game.tappedSoftKey())
			{
				case 0:
					if (this.leftKey != null && this.leftKey.action != null)
					{
						this.leftKey.action.perform();
						Game.tapped = false;
					}
					break;
				case 1:
					if (this.fireKey != null && this.fireKey.action != null)
					{
						// Only the fire key clears held keys before its action runs.
						Game.clearKeys();
						this.fireKey.action.perform();
						Game.tapped = false;
					}
					break;
				case 2:
					if (this.rightKey != null && this.rightKey.action != null)
					{
						this.rightKey.action.perform();
						Game.tapped = false;
					}
					break;
				default:
					break;
			}
		}

		// Slot 5 is checked first, then 12, then 13, so at most one key action runs per call.
		if (Game.keysPressed[5])
		{
			if (this.fireKey != null && this.fireKey.action != null)
			{
				this.fireKey.action.perform();
				Game.keysPressed[5] = false;
			}
		}
		else if (Game.keysPressed[12])
		{
			if (this.leftKey != null && this.leftKey.action != null)
			{
				this.leftKey.action.perform();
				Game.keysPressed[12] = false;
			}
		}
		else if (Game.releaseMode)
		{
			if (Game.keysReleased[13] && this.rightKey != null && this.rightKey.action != null)
			{
				this.rightKey.action.perform();
				Game.keysReleased[13] = false;
			}
		}
		else if (Game.keysPressed[13])
		{
			if (this.rightKey != null && this.rightKey.action != null)
			{
				this.rightKey.action.perform();
				Game.keysPressed[13] = false;
			}
		}
	}
}
