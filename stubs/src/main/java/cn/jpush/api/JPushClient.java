/* Stand-in for the JPush push service, the cloud between an app's server and the devices: each app in
   this process that started the JPush SDK (JPushInterface.init) is a device here; a server pushes a
   message to an alias and every device that set that alias, with push not stopped, receives it.
   Plain Java, so the stand-in server can call it when it runs on its own (then no device listens). */
package cn.jpush.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JPushClient {

    /** A device as the push service sees it. */
    public interface Device {
        /** The alias the device set, or null while it has none or its push is stopped. */
        String alias();

        void deliver(String message, String extras);
    }

    private static final Map<String, Device> devices = new ConcurrentHashMap<>();

    /** A device (one per app package: a restarted app replaces its earlier one) comes online. */
    public static void register(String appKey, Device device) {
        devices.put(appKey, device);
    }

    /** Pushes a custom message with its extras (a JSON object) to the devices of the alias; returns how many got it. */
    public static int pushToAlias(String alias, String message, String extras) {
        int count = 0;
        for (Device device : devices.values()) {
            if (alias != null && alias.equals(device.alias())) {
                device.deliver(message, extras);
                count++;
            }
        }
        return count;
    }
}
