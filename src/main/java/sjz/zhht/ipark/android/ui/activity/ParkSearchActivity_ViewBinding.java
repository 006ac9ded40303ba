/*
 * Binds ParkSearchActivity's search box, empty-history label and result list to their layout
 * views. It also sets debounced click listeners on the back and voice-search buttons, which call
 * back() and voiceSearch(). unbind() reverses this by nulling the fields and detaching both
 * listeners. The second unbind() call throws because the target has already been cleared.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ParkSearchActivity_ViewBinding implements Unbinder {
    private ParkSearchActivity target;

    private View viewSearchBack;
    private View viewVoiceSearch;

    public ParkSearchActivity_ViewBinding(final ParkSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.keyWord, "field 'mEtSearch'", EditText.class);
        target.mTvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'mTvNoHistory'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'back'");
        viewSearchBack = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice_search, "method 'voiceSearch'");
        viewVoiceSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voiceSearch();
            }
        });
    }

    @Override
    public void unbind() {
        ParkSearchActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mTvNoHistory = null;
        target.mRecyclerView = null;

        // Listeners are detached so the views no longer hold references back to the activity.
        viewSearchBack.setOnClickListener(null);
        viewSearchBack = null;
        viewVoiceSearch.setOnClickListener(null);
        viewVoiceSearch = null;
    }
}
