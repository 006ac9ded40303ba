/* Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (the members the app calls). */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public interface RefreshLayout {

    @NonNull
    ViewGroup getLayout();
}
