/*
 * Looks up MyCarActivity's annotated views in the source view. It wires btn_add_car and
 * btn_bind_car both to bindCar, and tv_refresh_net to reload. tv_refresh_net has no field in the
 * activity, so the view is kept only in refreshNetView for unbind. unbind clears the eight view
 * fields and then detaches the three listeners, and it can succeed only once.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class MyCarActivity_ViewBinding implements Unbinder {
  private MyCarActivity target;

  private View btnAddCarView;
  private View btnBindCarView;
  private View refreshNetView;

  public MyCarActivity_ViewBinding(MyCarActivity target, View source) {
    this.target = target;

    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    View view;
    // The two buttons get separate listener instances that call the same method, so either one
    // opens the add-car screen.
    target.btnAddCar = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_add_car, "field 'btnAddCar' and method 'bindCar'"), R.id.btn_add_car, "field 'btnAddCar'", Button.class);
    btnAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCar();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.btnBindCar = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_bind_car, "field 'btnBindCar' and method 'bindCar'"), R.id.btn_bind_car, "field 'btnBindCar'", Button.class);
    btnBindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCar();
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.clnonet = Utils.findRequiredViewAsType(source, R.id.cl_nonet, "field 'clnonet'", ConstraintLayout.class);
    // A method-only binding: the view is found but never cast, since no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_refresh_net, "method 'reload'");
    refreshNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
  }

  @Override
  public void unbind() {
    MyCarActivity target = this.target;
    // Calling unbind again after the fields are cleared throws rather than touching the null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinator = null;
    target.mToolbar = null;
    target.mRecyclerview = null;
    target.btnAddCar = null;
    target.llContent = null;
    target.btnBindCar = null;
    target.llEmpty = null;
    target.clnonet = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target parameter.
    btnAddCarView.setOnClickListener(null);
    btnAddCarView = null;
    btnBindCarView.setOnClickListener(null);
    btnBindCarView = null;
    refreshNetView.setOnClickListener(null);
    refreshNetView = null;
  }
}
