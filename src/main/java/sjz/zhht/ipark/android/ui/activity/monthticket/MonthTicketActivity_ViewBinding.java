/*
 * Connects MonthTicketActivity to the views inside a source view. Six required views are found by
 * id and assigned to the activity's fields. Seven views get a debounced click listener, and every
 * one of those listeners forwards to the activity's single onClicked method. The binding keeps its
 * own reference to each clickable view so unbind can detach the listeners later. unbind clears the
 * activity's fields and the listeners. A second call to unbind throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class MonthTicketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null is how a second unbind is detected.
   */
  private MonthTicketActivity target;

  /**
   * These seven fields hold the views that received a click listener, kept only so unbind can
   * remove those listeners.
   */
  private View cityTicketView;
  private View areaTicketView;
  private View parkTicketView;
  private View checkView;
  private View nextView;
  private View knowView;
  private View quickProtocolView;

  public MonthTicketActivity_ViewBinding(MonthTicketActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws if the id is missing or the view has the wrong type; the quoted
    // string names the field in that error.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    view = Utils.findRequiredView(source, R.id.ll_city_ticket, "field 'llCityTicket' and method 'onClicked'");
    target.llCityTicket = Utils.castView(view, R.id.ll_city_ticket, "field 'llCityTicket'", LinearLayout.class);
    cityTicketView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method, so onClicked has to tell the views apart, for
        // example by v's id.
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area_ticket, "field 'llAreaTicket' and method 'onClicked'");
    target.llAreaTicket = Utils.castView(view, R.id.ll_area_ticket, "field 'llAreaTicket'", LinearLayout.class);
    areaTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_park_ticket, "field 'llParkTicket' and method 'onClicked'");
    target.llParkTicket = Utils.castView(view, R.id.ll_park_ticket, "field 'llParkTicket'", LinearLayout.class);
    parkTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // tv_know and tv_quick_protocol are bound for clicks only; the activity has no field for them,
    // so unbind has no field of its own to null for these two.
    view = Utils.findRequiredView(source, R.id.tv_know, "method 'onClicked'");
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_protocol, "method 'onClicked'");
    quickProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MonthTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so that any later unbind call fails the check above.
    this.target = null;

    target.actionbar = null;
    target.llCityTicket = null;
    target.llAreaTicket = null;
    target.llParkTicket = null;
    target.tvCheck = null;
    target.tvNext = null;

    // Removing each listener drops the anonymous listener, and with it the view's link back to the
    // activity.
    cityTicketView.setOnClickListener(null);
    cityTicketView = null;
    areaTicketView.setOnClickListener(null);
    areaTicketView = null;
    parkTicketView.setOnClickListener(null);
    parkTicketView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    knowView.setOnClickListener(null);
    knowView = null;
    quickProtocolView.setOnClickListener(null);
    quickProtocolView = null;
  }
}
