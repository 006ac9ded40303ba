/*
 * Connects an EditUserActivity to its layout. The constructor stores the action bar, the avatar
 * image and three text views in the activity's fields. It also routes debounced clicks on the
 * icon, sex and age rows to the single choose method, passing the clicked view so choose can
 * switch on its id. The row views are kept here so unbind can detach their listeners after
 * clearing the activity's fields.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class EditUserActivity_ViewBinding implements Unbinder {
  private EditUserActivity target;

  private View viewRlIcon;

  private View viewRlSex;

  private View viewRlAge;

  public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // These rows are bound only for clicks, with no activity field.
    view = Utils.findRequiredView(source, R.id.rl_icon, "method 'choose'");
    viewRlIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v instead of a fixed id is what lets one method serve all three rows.
        target.choose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'choose'");
    viewRlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_age, "method 'choose'");
    viewRlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choose(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.ivIcon = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPhone = null;

    // Each row's listener is removed so none of the anonymous classes keeps a reference to the
    // activity.
    viewRlIcon.setOnClickListener(null);
    viewRlIcon = null;
    viewRlSex.setOnClickListener(null);
    viewRlSex = null;
    viewRlAge.setOnClickListener(null);
    viewRlAge = null;
  }
}
