// Stand-in for the phone maker's backlight API (com.nokia.mid.ui.DeviceControl),
// which no registry serves. It has only the call KeyLog makes and prints the level.
package com.nokia.mid.ui;

public class DeviceControl {
    public static void setLights(int num, int level) {
        // No light is changed here, while the real call sets the backlight to the given level.
        System.out.println("DeviceControl.setLights " + num + " " + level);
    }
}
