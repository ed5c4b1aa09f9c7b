/*
 * A singleton help panel whose constructor asks the server for help text and shows a loading
 * indicator. setContent later wraps the text into lines, gives each line a font flag and closes
 * the dialog. paintScreen draws the game screen underneath, then a titled panel showing only the
 * visible 13-pixel lines, clipped and shifted by scrollOffset. updateItems eases scrollOffset
 * toward targetScroll, which two key states move one line at a time within 0..maxScroll. The close
 * action clears the instance, so the next getInstance builds a new panel and requests the text
 * again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends Layout {

	private static HelpScreen instance;
	private int scrollOffset;
	private int targetScroll;
	/**
	 * The limit stays large until setContent replaces it with the real one.
	 */
	private int maxScroll = 10000;
	private int scrollVelocity;
	private int scrollAccel;
	String[] lines = null;
	private int[] lineFlags;
	
	private short contentHeight;
	private short marginX ;
	private short marginY = 20;
	private short contentWidth;

	public static HelpScreen getInstance() {
		if (instance == null) {
			return instance = new HelpScreen();
		}
		return instance;
	}

	public HelpScreen() {
		this.marginX = 20;
		this.contentWidth = (short)(Game.screenWidth - (this.marginX << 1));
		this.contentHeight = (short)(Game.screenHeight - (this.marginY << 1) - softKeyHeight);
		this.rightKey = new Button("Đóng", new HelpCloseAction(this));
		
		PacketSender.getInstance().requestHelpText(0);
		Game.showLoading();
		
	}

	public final void setContent(String content) {
		this.lines = Fonts.main.splitLines(content, this.contentWidth - 14);
		int flag = 0;
		this.lineFlags = new int[this.lines.length];

		// lines starting with "x0" or "x1" switch the font used for the following lines
		int i = 0;
		while (i < this.lines.length) {
			if (this.lines[i].startsWith("x0")) {
				// substring(3) drops the two-character marker and the character after it.
				this.lines[i] = this.lines[i].substring(3);
				flag = 0;
			} else if (this.lines[i].startsWith("x1")) {
				this.lines[i] = this.lines[i].substring(3);
				flag = 1;
			}

			this.lineFlags[i] = flag;
			++i;
		}
		// The limit is the total text height minus the visible area, which is the panel height
		// less the 35-pixel header; e.g. 40 lines in a 235-high panel gives 520-200=320.
		this.maxScroll = this.lines.length * 13 - (this.contentHeight  - 35);
		Game.closeDialog();
	}

	public final boolean onKey(int keyCode) {
		return super.onKey(keyCode);
	}

	public final void paintScreen(Graphics g) {
		
		Game.screen.paintScreen(g);
		g.translate(this.marginX, this.marginY);
		GameData.drawPanel(g, 0, 0, this.contentWidth , this.contentHeight);
		
		Fonts.boldFont.drawString(g, "Hướng dẫn", this.contentWidth / 2, 6, 2);
		
		g.translate(0, 30);
		int height = this.contentHeight ;
		// hide dòng viền dư ở dưới và trên
		int y = 0, x=0;
		g.setClip(x, y-2, this.contentWidth-4, height-32);
		g.translate(0, -this.scrollOffset);
		if (this.lines != null) {
			// First and last visible line indices; the two extra lines cover partly visible lines,
			// capped at the line count.
			int first = this.scrollOffset / 13;
			int last = first + (height - 35) / 13 + 2;
			if (last > this.lines.length) {
				last = this.lines.length;
			}

			while (first < last) {
				// Flag 0, the default and the state after an x0 marker, uses highlightFont; flag 1
				// uses main.
				Fonts font = this.lineFlags[first] == 0 ? Fonts.highlightFont
						: Fonts.main;
				font.drawString(g, this.lines[first], 7, first * 13, 0);
				++first;
			}
		}

		super.paintScreen(g);
	}

	public final void updateScreen() {
		super.updateScreen();
	}

	public final void updateItems() {
		int moved;
		HelpScreen self = this;
		if (self.scrollOffset != self.targetScroll) {
			// Acceleration is four times the remaining distance, and velocity is kept in
			// 1/16-pixel units; whole pixels move the offset and the low 4 bits carry over. E.g. a
			// distance of 13 adds 52, moves 3 pixels and keeps 4.
			self.scrollAccel = ((self.targetScroll - self.scrollOffset) << 2);
			self.scrollVelocity += self.scrollAccel;
			self.scrollOffset += (self.scrollVelocity >> 4);
			self.scrollVelocity &= 15;
		}

		moved = 0;
		if (Game.keyStates[8]) {
			this.targetScroll += 13;
			moved = 1;
		}

		if (Game.keyStates[2]) {
			this.targetScroll -= 13;
			moved = 1;
		}

		// The upper clamp runs before the lower one, so a negative maxScroll for short text still
		// leaves targetScroll at 0.
		if (moved != 0) {
			if (this.targetScroll > this.maxScroll) {
				this.targetScroll = this.maxScroll;
			}

			if (this.targetScroll < 0) {
				this.targetScroll = 0;
			}
		}

		super.updateItems();
	}

	static void clearInstance(HelpScreen screen) {
		instance = null;
	}
}
