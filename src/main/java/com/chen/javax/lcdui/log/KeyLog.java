/*
 * Runs a canvas driven by a static state number: 0 passes keys to overridable hooks, 1 adjusts
 * backlight brightness, 2 shows a wrap-around menu, 3 assigns four control keys, 4 sends key
 * events to KeyRecorder.recordEvent, and 5 follows KeyRecorder.startPlayback. keyPressed,
 * keyReleased and keyRepeated branch on that state. paint draws the matching overlay into one
 * shared off-screen image and centres it on screen. Some control-key presses start a
 * KeyEventThread held in worker, which the matching release interrupts. State, key codes,
 * brightness and menu position are static, so every instance shares them.
 */
package com.chen.javax.lcdui.log;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class KeyLog extends Canvas {

	/**
	 * paint draws this text once in the top-right corner and then sets it to null, so a new
	 * message shows only until the next repaint.
	 */
	static String statusText;
	/**
	 * Half the full-screen width and height, measured in the constructor; paint doubles them to
	 * get the whole screen size.
	 */
	private static int centerX;
	private static int centerY;
	/**
	 * The defaults are MIDP key codes: 42 is KEY_STAR, 35 is KEY_POUND and 48 is KEY_NUM0.
	 * keyStart and keyConfirm both start at 42, so which one applies depends on the branch that
	 * tests it first.
	 */
	static int keyStart;
	static int keyStop;
	static int keyAlt;
	static int brightness;
	static int keyConfirm;
	static long holdDelay;
	private static final Font font;
	private Thread worker;
	private Thread secondaryWorker;
	private static int menuWidth;
	private static int menuHeight;
	/**
	 * One off-screen image is shared by every overlay, and each paint case clears it to black
	 * before drawing.
	 */
	private static final Image menuBuffer;

	static {
		keyStart = 42;
		keyStop = 35;
		keyAlt = 48;
		keyConfirm = 42;
		holdDelay = 500L;
		// The overlay is as wide as the first menu item plus a 3-pixel margin on each side, and
		// tall enough for three text rows plus padding.
		menuWidth = (font = Font.getDefaultFont()).stringWidth("Ghi l\u1ea1i") + 6;
		menuHeight = font.getHeight() * 3 + 8;
		menuBuffer = Image.createImage(menuWidth, menuHeight);
	}


	private static int state = 0;


	private static final LogMenu task = new LogMenu();

	// Default brightness is set before the stored settings are loaded
	static {
		brightness = 30;
		task.loadSettings();
	}


	private static final String[] menuItems = { "Ghi l\u1ea1i", "Ch\u1ea1y data", "\u0110\u1ecdc data",
			"L\u01b0u data", "S\u1eeda data", "C\u00e0i \u0111\u1eb7t", "\u0110\u1eb7t Key", "L\u00e0m l\u1ea1i",
			"\u00c1hs\u00e1ng n\u1ec1n" };


	private static int selectedIndex = 0;


	/**
	 * With nine items lastIndex is 8, and the menu wraps between 0 and 8.
	 */
	private static int lastIndex = menuItems.length - 1;


	private static int subIndex = 0;


	private static final String[] keyLabels = { "Menu", "Ch\u1ea1y", "D\u1eebng", "Pause" };

	public KeyLog() {
		// Full-screen mode is switched on only to read the whole display size and is then switched
		// off. On a 240x320 display, centerX becomes 120 and centerY 160.
		super.setFullScreenMode(true);
		centerX = super.getWidth() / 2;
		centerY = super.getHeight() / 2;
		super.setFullScreenMode(false);
	}

	/**
	 * These hooks are empty here; a subclass can override them to receive the key and paint events
	 * that the state machine passes through.
	 */
	protected void logKeyDown(int keyCode) {
	}

	protected void logKeyUp(int keyCode) {
	}

	protected void logKeyRepeat(int keyCode) {
	}

	protected void logPaint(Graphics graphics) {
	}

	protected void keyRepeated(int keyCode) {
		switch (state) {
		case 0:
			logKeyRepeat(keyCode);
			return;
		case 1:
			adjustBrightness(keyCode);
			return;
		case 2:
			handleMenu(keyCode);
			break;
		case 5:
			// During playback, a held key is passed on only while bit 0 of LogMenu.optionFlags is
			// clear.
			if ((LogMenu.optionFlags & 1) == 0) {
				logKeyRepeat(keyCode);
				return;
			}
			break;
		case 4:
			KeyRecorder.recordEvent('r', keyCode);
			logKeyRepeat(keyCode);
			return;
		default:
			break;
		}
	}


	protected void keyPressed(int keyCode) {
		switch (state) {
		case 0:
			// keyStart is tested before keyAlt, so if both hold the same code only the first
			// branch runs.
			if (keyCode == keyStart) {
				worker = new KeyEventThread(this, keyCode, 2);
				worker.start();
				return;
			} else if (keyCode == keyAlt) {
				worker = new KeyEventThread(this, keyCode, 5);
				worker.start();
				return;
			} else {
				logKeyDown(keyCode);
			}
			break;
		case 1:
			adjustBrightness(keyCode);
			return;
		case 2:
			handleMenu(keyCode);
			return;
		case 3:
			// Each press stores its code in the next control key and advances subIndex. The fourth
			// press returns to the menu and saves the keys. Pressing 1, 2, 3, 4 sets keyStart 49,
			// keyAlt 50, keyStop 51 and keyConfirm 52.
			int code = keyCode;
			KeyLog target = this;
			switch (subIndex++) {
			case 0:
				keyStart = code;
				break;
			case 1:
				keyAlt = code;
				break;
			case 2:
				keyStop = code;
				break;
			case 3:
				keyConfirm = code;
				state = 2;
				LogMenu.saveKeyLogState();
				break;
			}
			target.repaint();

			break;
		case 4:
			// keyStop is tested before keyConfirm, and neither press is recorded; any other key is
			// recorded as 'd' and passed to logKeyDown.
			if (keyCode == keyStop) {
				worker = new KeyEventThread(this, keyCode, 2);
				worker.start();
				return;
			} else if (keyCode == keyConfirm) {
				worker = new KeyEventThread(this, keyCode, 4);
				worker.start();
				return;
			} else {
				KeyRecorder.recordEvent('d', keyCode);
				logKeyDown(keyCode);
				return;
			}
		case 5:
			// keyStop ends playback at once without starting a thread. keyConfirm sets the status
			// text from the boolean that KeyRecorder.togglePause returns.
			if (keyCode == keyStop) {
				state = 0;
				KeyRecorder.stop();
				statusText = "D\u1eebng";
				return;
			} else if (keyCode == keyConfirm) {
				statusText = (KeyRecorder.togglePause() ? "\u0110\u00ecnh ch\u1ec9 ho\u1ea1t \u0111\u1ed9ng"
						: "Ti\u1ebfp t\u1ee5c");
				return;
			} else if ((LogMenu.optionFlags & 1) == 0) {
				logKeyDown(keyCode);
			}
			break;

		default:
			break;
		}
	}


	/**
	 * Bit 1 of LogMenu.optionFlags decides whether the application is also destroyed.
	 */
	static void exit() {
		state = 0;
		statusText = "D\u1eebng";
		if ((LogMenu.optionFlags & 2) > 0) {
			MIDhack.instance.notifyDestroyed();
		}
	}

	public void keyReleased(int keyCode) {
		switch (state) {
		default:
			break;
		case 0:
			// Releasing keyStart or keyAlt interrupts the thread that was started when it was pressed.
			if (keyCode == keyStart || keyCode == keyAlt) {
				if (worker != null)
					worker.interrupt();
				return;
			} else {
				logKeyUp(keyCode);
				return;
			}
		case 5:
			if ((LogMenu.optionFlags & 1) == 0)
				logKeyUp(keyCode);
			break;
		case 4:
			// The null check covers a worker that was cleared through clearWorker or never started
			// in this state.
			if (keyCode == keyStop) {
				if (worker != null)
					worker.interrupt();
				return;
			} else {
				KeyRecorder.recordEvent('u', keyCode);
				logKeyUp(keyCode);
				break;
			}

		}
	}


	protected void paint(Graphics graphics) {
		// The hook draws first, so the overlay and status text land on top of it.
		if (state == 0 || state == 4 || state == 5)
			logPaint(graphics);

		// The clip is reset to the whole screen so that a clip left by logPaint cannot cut off the
		// overlay.
		graphics.setClip(0, 0, centerX << 1, centerY << 1);
		switch (state) {
		case 3:
			Graphics screen = graphics;
			Graphics buffer;
			(buffer = menuBuffer.getGraphics()).setColor(0);
			buffer.fillRect(0, 0, menuWidth, menuHeight);
			buffer.setColor(16777215);
			// Anchor 20 is TOP|LEFT, and anchor 3 centres the image on both axes.
			buffer.drawString("Press", 3, 1, 20);
			buffer.drawString(keyLabels[subIndex], 3, font.getHeight() + 2, 20);
			screen.drawImage(menuBuffer, centerX, centerY, 3);
			break;
		case 2:
			screen = graphics;
			(buffer = menuBuffer.getGraphics()).setColor(0);
			buffer.fillRect(0, 0, menuWidth, menuHeight);
			buffer.setColor(10066193);
			buffer.fillRect(0, font.getHeight() + 2, menuWidth, font.getHeight() + 1);
			buffer.setColor(16777215);
			// The three rows show the previous, selected and next items with wrap-around. At
			// selectedIndex 0 the top row shows item 8, and at 8 the bottom row, anchored
			// BOTTOM|LEFT (36), shows item 0.
			buffer.drawString(menuItems[selectedIndex > 0 ? selectedIndex - 1 : lastIndex], 3, 1, 20);
			buffer.drawString(menuItems[selectedIndex], 3, font.getHeight() + 2, 20);
			buffer.drawString(menuItems[selectedIndex < lastIndex ? selectedIndex + 1 : 0], 3, menuHeight - 2, 36);
			screen.drawImage(menuBuffer, centerX, centerY, 3);
			break;
		case 1:
			screen = graphics;
			(buffer = menuBuffer.getGraphics()).setColor(0);
			buffer.fillRect(0, 0, menuWidth, menuHeight);
			buffer.setColor(2263091);
			buffer.fillRect(0, font.getHeight() + 2, menuWidth, font.getHeight() + 1);
			buffer.setColor(14496529);
			// The bar width scales with brightness: with a menuWidth of 60 and brightness 30, the
			// bar is 18 pixels wide.
			buffer.fillRoundRect(0, font.getHeight() + 2, menuWidth * brightness / 100, font.getHeight() + 1, 10, 10);
			buffer.setColor(16777215);
			buffer.drawString("\u0110\u1ed9 s\u00e1ng" + brightness, 3, 1, 20);
			screen.drawImage(menuBuffer, centerX, centerY, 3);
			break;

		}
		if (statusText != null) {
			graphics.setColor(0);
			graphics.fillRect((centerX << 1) - menuWidth, 0, menuWidth, font.getHeight());
			graphics.setColor(16711680);
			graphics.drawString(statusText, (centerX << 1) - menuWidth, 0, 20);
			statusText = null;
		}
	}


	private void adjustBrightness(int keyCode) {
		// Key code -7 returns to the menu. Otherwise the game actions UP and DOWN change
		// brightness by 10, and LEFT and RIGHT by 2.
		if (keyCode == -7) {
			state = 2;
		} else {
			switch (super.getGameAction(keyCode)) {
			case 1:
				brightness -= 10;
				break;
			case 6:
				brightness += 10;
				break;
			case 2:
				brightness -= 2;
				break;
			case 5:
				brightness += 2;
				break;
			default:
				break;
			}
		}
		// Out-of-range values wrap to the other end. From 4, UP gives -6, which becomes 100; from
		// 96, DOWN gives 106, which becomes 0.
		if (brightness < 0) {
			brightness = 100;
		} else if (brightness > 100) {
			brightness = 0;
		}
		// Any Throwable from the light call is ignored, so brightness still changes and repaints
		// where lights cannot be set.
		try {
			DeviceControl.setLights(0, brightness);
		} catch (Throwable ex) {

		}
		repaint();
	}


	private void handleMenu(int keyCode) {
		// Key code -7 leaves to state 0. UP and DOWN move the selection with wrap-around, and FIRE
		// (game action 8) acts on the selected item.
		if (keyCode == -7) {
			state = 0;
		} else {
			switch (super.getGameAction(keyCode)) {
			case 1:
				if (selectedIndex > 0) {
					selectedIndex--;
				} else {
					selectedIndex = lastIndex;
				}
				break;
			case 6:
				if (selectedIndex < lastIndex) {
					selectedIndex++;
				} else {
					selectedIndex = 0;
				}
				break;
			case 8:
				switch (selectedIndex) {
				case 0:
					state = 4;
					KeyRecorder.startRecording();
					statusText = "Ghi l\u1ea1i";
					break;
				case 1:
					state = 5;
					statusText = "Ch\u1ea1y data";
					KeyRecorder.startPlayback(KeyRecorder.stop(), this);
					break;
				case 7:

					// Item 7 toggles one thread running task. The first FIRE sets LogMenu.runMode
					// to 1 and starts it; the next interrupts it and drops the reference. The
					// item's label is swapped to match.
					if (secondaryWorker == null) {
						menuItems[7] = "H\u1ee7y b\u1ecf ";
						LogMenu.runMode = 1;
						secondaryWorker = new Thread(task);
						secondaryWorker.start();
					} else {
						secondaryWorker.interrupt();
						secondaryWorker = null;
						menuItems[7] = "L\u00e0m l\u1ea1i";
					}

					state = 0;
					break;
				case 6:
					// Resetting subIndex makes key assignment start again from keyStart.
					state = 3;
					subIndex = 0;
					break;
				case 3:
					task.showSaveDialog(this);
					break;
				case 2:
					task.showDataList(this);
					break;
				case 5:
					task.showSettings(this);
					break;
				case 8:
					state = 1;
					break;
				case 4:
					task.showEditor();
					break;
				}
			}
		}
		repaint();
	}

	static int getState() {
		return state;
	}

	static int setState(int newState) {
		KeyLog.state = newState;
		return newState;
	}

	/**
	 * This static method lets other classes drop an instance's private worker reference; it always
	 * returns null.
	 */
	static Thread clearWorker(KeyLog keyLog, Thread thread) {
		keyLog.worker = null;
		return null;
	}

}
