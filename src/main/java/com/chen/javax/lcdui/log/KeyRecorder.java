package com.chen.javax.lcdui.log;

import java.util.Vector;

/**
 * Records key events and plays them back. The data is text, one event per line:
 * "type,keyCode,delay" where type is d (down), u (up) or r (repeat) and delay is the time in ms
 * since the previous event, e.g. "d,-5,120".
 */
final class KeyRecorder {

	private static final StringBuffer data = new StringBuffer();
	private static boolean recording;
	private static boolean paused;
	private static long last;
	private static long pausedAt;
	// The thread currently playing; stop() clears it, which ends that playback.
	private static Thread playbackThread;

	private KeyRecorder() {
	}

	static void startRecording() {
		// Ends any earlier recording or playback before the buffer is cleared.
		stop();
		data.setLength(0);
		last = System.currentTimeMillis();
		recording = true;
	}

	static void recordEvent(char type, int keyCode) {
		if (!recording || paused)
			return;
		long now = System.currentTimeMillis();
		// The first delay counts from startRecording, each later one from the previous event.
		data.append(type).append(',').append(keyCode).append(',').append(now - last).append('\n');
		last = now;
	}

	/**
	 * Ends recording and any playback, clears the pause and returns the current data. It may be
	 * called any number of times.
	 */
	static String stop() {
		recording = false;
		paused = false;
		Thread t = playbackThread;
		playbackThread = null;
		// The calling thread is never interrupted. A stop() from inside a playback ends it at its
		// next check of playbackThread.
		if (t != null && t != Thread.currentThread())
			t.interrupt();
		return data.toString();
	}

	static boolean togglePause() {
		paused = !paused;
		if (paused) {
			pausedAt = System.currentTimeMillis();
		} else {
			// Time spent paused while recording is not counted in the next delay.
			last += System.currentTimeMillis() - pausedAt;
		}
		return paused;
	}

	static String getData() {
		return data.toString();
	}

	/** Sets the data from edited or loaded text; lines that do not parse are dropped. */
	static void setData(String text) {
		Vector events = parse(text);
		data.setLength(0);
		for (int i = 0; i < events.size(); i++) {
			int[] e = (int[]) events.elementAt(i);
			// Rewrites the data in one form: fields trimmed and negative delays stored as 0.
			data.append((char) e[0]).append(',').append(e[1]).append(',').append(e[2]).append('\n');
		}
	}

	static void startPlayback(final String text, final KeyLog keyLog) {
		new Thread() {
			public void run() {
				// Only a playback that ran to its end leaves state 5; a stopped one was already
				// handled by whoever stopped it.
				if (play(text, keyLog) && LogMenu.runMode != 1)
					KeyLog.exit();
				keyLog.repaint();
			}
		}.start();
	}

	/**
	 * Plays the events on the calling thread. Returns true if all were played, false if the
	 * playback was stopped or the thread interrupted.
	 */
	static boolean play(String text, KeyLog keyLog) {
		Thread me = Thread.currentThread();
		// Taking the slot makes any older playback return false at its next check.
		playbackThread = me;
		Vector events = parse(text);
		try {
			for (int i = 0; i < events.size(); i++) {
				int[] e = (int[]) events.elementAt(i);
				// Each event's delay is waited before it is sent, so the first delay counts from
				// the start of play.
				Thread.sleep(e[2]);
				// A pause holds playback in 50 ms steps. A stop() during the pause still ends it.
				while (paused && playbackThread == me)
					Thread.sleep(50);
				if (playbackThread != me)
					return false;
				switch (e[0]) {
				case 'd':
					keyLog.logKeyDown(e[1]);
					break;
				case 'u':
					keyLog.logKeyUp(e[1]);
					break;
				case 'r':
					keyLog.logKeyRepeat(e[1]);
					break;
				}
				keyLog.repaint();
			}
		} catch (InterruptedException ex) {
			return false;
		} finally {
			// A newer playback or a stop() may already hold the slot, so only this thread's own
			// entry is cleared.
			if (playbackThread == me)
				playbackThread = null;
		}
		return true;
	}

	static boolean isEmpty(String text) {
		return parse(text).size() == 0;
	}

	private static Vector parse(String text) {
		Vector events = new Vector();
		int pos = 0;
		int n = text.length();
		// Empty text gives no events.
		while (pos < n) {
			int end = text.indexOf('\n', pos);
			if (end < 0)
				end = n;
			String line = text.substring(pos, end).trim();
			pos = end + 1;
			int c1 = line.indexOf(',');
			int c2 = line.indexOf(',', c1 + 1);
			// A line needs two commas and a one-character type. "d,-5,120,3" is dropped because
			// "120,3" fails to parse.
			if (c1 < 0 || c2 < 0 || line.substring(0, c1).trim().length() != 1)
				continue;
			char type = line.charAt(0);
			if (type != 'd' && type != 'u' && type != 'r')
				continue;
			try {
				int key = Integer.parseInt(line.substring(c1 + 1, c2).trim());
				int delay = Integer.parseInt(line.substring(c2 + 1).trim());
				// Negative delays are stored as 0, so Thread.sleep never gets one.
				events.addElement(new int[] { type, key, delay < 0 ? 0 : delay });
			} catch (NumberFormatException ex) {
			}
		}
		return events;
	}
}
