package com.chen.javax.lcdui.log;

/**
 * Long-press detector started by KeyLog. A release that interrupts the sleep is a short tap,
 * which is passed on to the game; otherwise the key was held and the overlay state changes.
 */
final class KeyEventThread extends Thread {

	private final KeyLog owner;
	private final int keyCode;
	private final int targetState;

	KeyEventThread(KeyLog owner, int keyCode, int targetState) {
		this.owner = owner;
		this.keyCode = keyCode;
		this.targetState = targetState;
	}

	public void run() {
		boolean held;
		try {
			// Sleeps holdDelay ms. A release interrupts the sleep, so an interrupt before the
			// delay ends counts as a tap.
			sleep(KeyLog.holdDelay);
			held = true;
		} catch (InterruptedException ex) {
			held = false;
		}
		if (!held) {
			// KeyLog swallowed both the press and the release, so the tap is replayed here.
			if (KeyLog.getState() == 4) {
				KeyRecorder.recordEvent('d', keyCode);
				KeyRecorder.recordEvent('u', keyCode);
			}
			owner.logKeyDown(keyCode);
			owner.logKeyUp(keyCode);
		} else {
			// Case 2 ends a running recording, case 5 plays back what was recorded, and case 4
			// toggles the pause.
			switch (targetState) {
			case 2:
				if (KeyLog.getState() == 4) {
					KeyRecorder.stop();
					KeyLog.statusText = "D\u1eebng";
				}
				KeyLog.setState(2);
				break;
			case 5:
				KeyLog.setState(5);
				KeyLog.statusText = "Ch\u1ea1y data";
				// stop() returns the recorded text before playback takes over the playback slot.
				KeyRecorder.startPlayback(KeyRecorder.stop(), owner);
				break;
			case 4:
				KeyLog.statusText = KeyRecorder.togglePause() ? "\u0110\u00ecnh ch\u1ec9 ho\u1ea1t \u0111\u1ed9ng" : "Ti\u1ebfp t\u1ee5c";
				break;
			}
		}
		KeyLog.clearWorker(owner, null);
		owner.repaint();
	}
}
