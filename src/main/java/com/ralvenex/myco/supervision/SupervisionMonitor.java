package com.ralvenex.myco.supervision;

import android.app.Service;
import android.os.Binder;

/**
 * The binder SupervisionMonitorService hands to bound clients. It offers no calls yet; the
 * listener is null when none was loaded.
 */
public class SupervisionMonitor extends Binder {
    public SupervisionMonitor(Service service, SupervisionListener listener) {
    }
}
