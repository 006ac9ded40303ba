/* Stand-in for SmartRefreshLayout 1.x's RefreshKernel: the layout as its header and footer see it (the app's
   header asks nothing of it). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
