/*
 * Static factory that builds a DispatchingAndroidInjector from the two given maps.
 */
package dagger.android;

import java.util.Map;

public abstract class e_2 implements dagger.internal.Factory {
    public static DispatchingAndroidInjector a(Map map, Map map2) {
        return new DispatchingAndroidInjector(map, map2);
    }
}
