/*
 * Supplies the widget's list rows: each bind request gets a ListRemoteViewsFactory built from the
 * application context and the incoming intent.
 */
package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViewsService;

// Widget list Service
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WidgetListService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListRemoteViewsFactory(this.getApplicationContext(),intent);
    }
}
