/*
 * Keeps the running MIDlet in instance when a subclass is constructed.
 */
package com.chen.javax.lcdui.log;

public abstract class MIDhack extends javax.microedition.midlet.MIDlet {
	public static MIDhack instance;

	protected MIDhack() {
		instance = this;
	}
}
