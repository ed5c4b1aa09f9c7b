/*
 * Builds the overlay's LCDUI screens (macro name, saved macro list, data editor, settings) and
 * keeps settings and macros in RMS. Each show method stores the KeyLog canvas and a screen, and
 * show() adds commands and makes this object the listener. commandAction then works out which
 * screen answered by comparing it with those fields, applies an OK or selection, drops every
 * screen reference and returns to the canvas. loadSettings and saveKeyLogState must agree on the
 * field order of the settings record. run() replays the current data in a loop on whichever thread
 * runs it.
 */
package com.chen.javax.lcdui.log;

import com.nokia.mid.ui.DeviceControl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * The overlay's screens and settings. Settings live in one record of "keylogCfg"; each saved
 * macro is one record of "keylogData" holding its name (writeUTF) followed by the data text as
 * UTF-8 bytes.
 */
final class LogMenu implements Runnable, CommandListener {

	/** Bit 1: user keys do not reach the game during playback. Bit 2: exit when playback ends. */
	static int optionFlags;
	/** 1 while run() replays the data in a loop, so playback ends without KeyLog.exit(). */
	static int runMode;

	/**
	 * Holds one record at id 1, which both loadSettings and saveKeyLogState use.
	 */
	private static final String CONFIG_STORE = "keylogCfg";
	private static final String DATA_STORE = "keylogData";

	/**
	 * The screen commandAction goes back to; showEditor and run only replace it when the current
	 * screen is a KeyLog.
	 */
	private KeyLog canvas;
	private TextBox saveBox;
	private List dataList;
	/**
	 * The record id of each dataList row, in row order; ids whose record can't be read get no row,
	 * so index i in the list always matches dataIds[i].
	 */
	private int[] dataIds;
	private TextBox editorBox;
	private Form settingsForm;
	private TextField delayField;
	private ChoiceGroup flagsChoice;
	private Command okCommand;
	private Command backCommand;

	/** Runs inside KeyLog's static initialiser, so nothing may escape. */
	void loadSettings() {
		try {
			RecordStore rs = RecordStore.openRecordStore(CONFIG_STORE, false);
			try {
				// Every value is read before any is stored, so a short or broken record changes
				// none of the settings.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				int start = in.readInt();
				int alt = in.readInt();
				int stop = in.readInt();
				int confirm = in.readInt();
				long delay = in.readLong();
				int light = in.readInt();
				int flags = in.readInt();
				KeyLog.keyStart = start;
				KeyLog.keyAlt = alt;
				KeyLog.keyStop = stop;
				KeyLog.keyConfirm = confirm;
				KeyLog.holdDelay = delay;
				KeyLog.brightness = light;
				optionFlags = flags;
			} finally {
				rs.closeRecordStore();
			}
			// Only reached after a successful read; when the store doesn't exist yet,
			// openRecordStore(..., false) throws and the lights are left alone.
			DeviceControl.setLights(0, KeyLog.brightness);
		} catch (Throwable ex) {
		}
	}

	/**
	 * Writes four ints, one long and two more ints (32 bytes), in the same order loadSettings
	 * reads them.
	 */
	static void saveKeyLogState() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(KeyLog.keyStart);
			out.writeInt(KeyLog.keyAlt);
			out.writeInt(KeyLog.keyStop);
			out.writeInt(KeyLog.keyConfirm);
			out.writeLong(KeyLog.holdDelay);
			out.writeInt(KeyLog.brightness);
			out.writeInt(optionFlags);
			byte[] b = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(CONFIG_STORE, true);
			try {
				// In a new store the first added record gets id 1, the id loadSettings reads.
				if (rs.getNumRecords() == 0)
					rs.addRecord(b, 0, b.length);
				else
					rs.setRecord(1, b, 0, b.length);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Throwable ex) {
			KeyLog.statusText = "L\u1ed7i";
		}
	}

	void showSaveDialog(KeyLog keyLog) {
		canvas = keyLog;
		// The name is limited to 32 characters.
		saveBox = new TextBox("L\u01b0u data", "", 32, TextField.ANY);
		show(saveBox);
	}

	void showDataList(KeyLog keyLog) {
		canvas = keyLog;
		dataList = new List("\u0110\u1ecdc data", List.IMPLICIT);
		Vector ids = new Vector();
		try {
			RecordStore rs = RecordStore.openRecordStore(DATA_STORE, true);
			try {
				// Tries every id below getNextRecordID(); getRecord throws for deleted ids, which
				// are skipped.
				int next = rs.getNextRecordID();
				for (int id = 1; id < next; id++) {
					byte[] b;
					try {
						b = rs.getRecord(id);
					} catch (Exception ex) {
						continue;
					}
					// If a record's name can't be read, the outer catch ends the loop and later
					// records aren't listed; the id is only added after the row, so the two stay
					// aligned.
					dataList.append(new DataInputStream(new ByteArrayInputStream(b)).readUTF(), null);
					ids.addElement(new Integer(id));
				}
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception ex) {
		}
		dataIds = new int[ids.size()];
		for (int i = 0; i < dataIds.length; i++)
			dataIds[i] = ((Integer) ids.elementAt(i)).intValue();
		show(dataList);
	}

	void showEditor() {
		// This method takes no canvas argument, so it uses the current screen.
		Displayable current = display().getCurrent();
		if (current instanceof KeyLog)
			canvas = (KeyLog) current;
		String text = KeyRecorder.getData();
		try {
			// The capacity leaves 2000 characters of room beyond the text; when the device refuses
			// that size, the error is shown and the current screen stays.
			editorBox = new TextBox("S\u1eeda data", text, text.length() + 2000, TextField.ANY);
		} catch (IllegalArgumentException ex) {
			KeyLog.statusText = "L\u1ed7i";
			return;
		}
		show(editorBox);
	}

	void showSettings(KeyLog keyLog) {
		canvas = keyLog;
		settingsForm = new Form("C\u00e0i \u0111\u1eb7t");
		delayField = new TextField("Th\u1eddi gian gi\u1eef ph\u00edm (ms)", String.valueOf(KeyLog.holdDelay), 6,
				TextField.NUMERIC);
		flagsChoice = new ChoiceGroup("T\u00f9y ch\u1ecdn", ChoiceGroup.MULTIPLE,
				new String[] { "Kh\u00f3a ph\u00edm khi ch\u1ea1y", "Tho\u00e1t khi ch\u1ea1y xong" }, null);
		// Bit 1 sets the first box and bit 2 the second, e.g. optionFlags 3 checks both.
		flagsChoice.setSelectedFlags(new boolean[] { (optionFlags & 1) != 0, (optionFlags & 2) != 0 });
		settingsForm.append(delayField);
		settingsForm.append(flagsChoice);
		show(settingsForm);
	}

	/** Replays the current data over and over until interrupted or stopped. */
	public void run() {
		runMode = 1;
		Displayable current = display().getCurrent();
		if (current instanceof KeyLog)
			canvas = (KeyLog) current;
		try {
			// The data is read again on each pass, so edits apply from the next pass. The loop
			// stops on empty data, since play on no events returns true at once and would spin. It
			// also stops when play returns false (stopped or interrupted).
			while (canvas != null && !KeyRecorder.isEmpty(KeyRecorder.getData())
					&& KeyRecorder.play(KeyRecorder.getData(), canvas)) {
			}
		} finally {
			// Reset in finally, so a throwing play still clears the loop mode.
			runMode = 0;
		}
	}

	public void commandAction(Command c, Displayable d) {
		// Lists have no OK command and report a selection as SELECT_COMMAND; Back skips straight
		// to the cleanup below.
		if (c == okCommand || c == List.SELECT_COMMAND) {
			if (d == saveBox) {
				String name = saveBox.getString().trim();
				// An empty name keeps the save box open.
				if (name.length() == 0)
					return;
				saveData(name, KeyRecorder.getData());
			} else if (d == dataList) {
				int i = dataList.getSelectedIndex();
				// -1 when the list is empty.
				if (i >= 0)
					loadData(dataIds[i]);
			} else if (d == editorBox) {
				KeyRecorder.setData(editorBox.getString());
			} else if (d == settingsForm) {
				try {
					// Text that isn't a number, or a value of 0 or less, keeps the old delay; the
					// flags are still saved.
					long delay = Long.parseLong(delayField.getString());
					if (delay > 0)
						KeyLog.holdDelay = delay;
				} catch (NumberFormatException ex) {
				}
				boolean[] flags = new boolean[2];
				flagsChoice.getSelectedFlags(flags);
				// E.g. only the second box checked gives 2.
				optionFlags = (flags[0] ? 1 : 0) | (flags[1] ? 2 : 0);
				saveKeyLogState();
			}
		}
		// Cleared so that a later callback can only match a screen that was shown again.
		saveBox = null;
		dataList = null;
		editorBox = null;
		settingsForm = null;
		display().setCurrent(canvas);
	}

	private void saveData(String name, String text) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// The name is followed by the raw text bytes with no length; loadData takes everything
			// after the name.
			out.writeUTF(name);
			out.write(text.getBytes("UTF-8"));
			byte[] b = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(DATA_STORE, true);
			try {
				// A macro saved under an existing name replaces it.
				int next = rs.getNextRecordID();
				int found = 0;
				// Stops at the first record with the same name; records that can't be read are
				// passed over.
				for (int id = 1; id < next && found == 0; id++) {
					try {
						if (name.equals(new DataInputStream(new ByteArrayInputStream(rs.getRecord(id))).readUTF()))
							found = id;
					} catch (Exception ex) {
					}
				}
				if (found > 0)
					rs.setRecord(found, b, 0, b.length);
				else
					rs.addRecord(b, 0, b.length);
			} finally {
				rs.closeRecordStore();
			}
			KeyLog.statusText = "\u0110\u00e3 l\u01b0u";
		} catch (Exception ex) {
			KeyLog.statusText = "L\u1ed7i";
		}
	}

	private void loadData(int id) {
		try {
			// With create false, a store that was never written throws and the error status is
			// shown.
			RecordStore rs = RecordStore.openRecordStore(DATA_STORE, false);
			try {
				ByteArrayInputStream bin = new ByteArrayInputStream(rs.getRecord(id));
				DataInputStream in = new DataInputStream(bin);
				in.readUTF();
				// After readUTF, available() on the byte array stream is the count of bytes left,
				// which is the data text.
				byte[] b = new byte[bin.available()];
				in.readFully(b);
				// setData parses the text again and drops lines it can't read.
				KeyRecorder.setData(new String(b, "UTF-8"));
			} finally {
				rs.closeRecordStore();
			}
			KeyLog.statusText = "\u0110\u00e3 \u0111\u1ecdc";
		} catch (Exception ex) {
			KeyLog.statusText = "L\u1ed7i";
		}
	}

	private void show(Displayable screen) {
		// Made once and shared by every screen.
		if (okCommand == null) {
			okCommand = new Command("OK", Command.OK, 1);
			backCommand = new Command("Tr\u1edf v\u1ec1", Command.BACK, 2);
		}
		if (!(screen instanceof List))
			screen.addCommand(okCommand);
		screen.addCommand(backCommand);
		screen.setCommandListener(this);
		display().setCurrent(screen);
	}

	private static Display display() {
		// instance is set in the MIDlet's constructor, so this needs the MIDlet to exist.
		return Display.getDisplay(MIDhack.instance);
	}
}
