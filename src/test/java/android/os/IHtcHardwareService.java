/*
 * asInterface ignores its binder and returns a fresh Stub, but every Stub appends to the same
 * static list, so the levels from all calls collect in order.
 */
package android.os;

import java.util.ArrayList;
import java.util.List;

/**
 * Test double of the hardware service that HTC phones carry and FlashlightController finds by
 * reflection: it keeps each flashlight brightness it is given.
 */
public interface IHtcHardwareService {
    class Stub {
        /**
         * Static and never cleared here, so values from earlier calls stay until a test clears the
         * list.
         */
        public static final List<Integer> levels = new ArrayList<>();

        public static Stub asInterface(IBinder binder) {
            return new Stub();
        }

        public void setFlashlightBrightness(int level) {
            levels.add(level);
        }
    }
}
