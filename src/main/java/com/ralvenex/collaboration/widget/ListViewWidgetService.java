/*
 * Hands the widget's list a new PatientListViewFactory, built on the application context, for each
 * adapter request.
 */
package com.ralvenex.collaboration.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ListViewWidgetService extends RemoteViewsService {
    @Override // android.widget.RemoteViewsService
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new PatientListViewFactory(getApplicationContext());
    }
}
