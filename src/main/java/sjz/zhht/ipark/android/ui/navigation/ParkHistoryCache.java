/*
 * Keeps the park search history as a list of map Tips under the preference key park_history, and
 * picks status and ownership icons for park list rows. loadHistory parses the stored JSON with
 * Gson, addHistory merges a new tip into that list and writes it back through saveHistory, and
 * clearHistory stores an empty list. The icon helpers show an ImageView for codes 1 and 2 and hide
 * it for any other code.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

public class ParkHistoryCache {
    private static ParkHistoryCache instance;
    private Context context;

    private ParkHistoryCache(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for all later reads and writes; contexts passed
     * afterwards are ignored.
     */
    public static ParkHistoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new ParkHistoryCache(context);
        }
        return instance;
    }

    /**
     * Matches by substring, not equality: a stored name that contains the new tip's name counts as
     * a match. Example: a stored name "North Gate Lot" matches a new tip named "Gate".
     */
    private boolean containsTip(List<Tip> tips, Tip tip) {
        for (Tip historyTip : tips) {
            if (historyTip.getName().contains(tip.getName())) {
                return true;
            }
        }
        return false;
    }

    private Drawable loadDrawable(int resourceId) {
        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * Its texts go with the icons setStatusIcon picks for the same codes 2 and 1; any other status
     * gives an empty string.
     */
    public String getStatusText(int status) {
        String text = "";
        switch (status) {
            case 2:
                text = "封闭";
                break;
            case 1:
                text = "路侧";
                break;
        }
        return text;
    }

    public List<Tip> loadHistory() {
        String history = SharedPrefsHelper.getInstance(context).getString("park_history", "");
        java.lang.reflect.Type type = new TypeToken<List<Tip>>() {
        }.getType();

        // Gson returns null for an empty string, which is what a missing key yields here, so a
        // first run gets a new empty list.
        List<Tip> tips = new Gson().fromJson(history, type);

        return tips == null ? new ArrayList<Tip>() : tips;
    }

    public boolean isClosedStatus(int state, int userType) {
        return state == 2 && userType == 0;
    }

    public void setSelfOrPartnerIcon(ImageView iconView, int careful) {
        int resourceId = 0;
        switch (careful) {
            case 1:
                iconView.setVisibility(View.VISIBLE);
                resourceId = R.mipmap.icon_self;
                break;
            case 2:
                iconView.setVisibility(View.VISIBLE);
                resourceId = R.mipmap.icon_partner;
                break;
            // Other codes hide the view and return before any drawable is loaded, so resourceId 0
            // is never used.
            default:
                iconView.setVisibility(View.GONE);
                return;
        }
        iconView.setImageDrawable(loadDrawable(resourceId));
    }

    // newest first; the oldest entry is dropped once ten are stored
    public void addHistory(Tip tip) {
        List<Tip> save = SharedPrefsHelper.getInstance(context).getObject("park_history", List.class);
        if (save == null) {
            save = new LinkedList<>();
        }

        List<Tip> tips = loadHistory();
        if (tips.size() == 10) save.remove(9);
        if (!containsTip(tips, tip)) {
            save.add(0, tip);
        }
        saveHistory(save);
    }

    public void saveHistory(List<Tip> tips) {
        SharedPrefsHelper.getInstance(context).putObject("park_history", tips);
    }

    public void clearHistory() {
        List<Tip> save = new ArrayList<>();
        saveHistory(save);
    }

    public void setStatusIcon(ImageView iconView, int state) {
        int resourceId = 0;
        switch (state) {
            case 2:
                iconView.setVisibility(View.VISIBLE);
                resourceId = R.mipmap.fengbi;
                break;
            case 1:
                iconView.setVisibility(View.VISIBLE);
                resourceId = R.mipmap.luce;
                break;
            default:
                iconView.setVisibility(View.GONE);
                return;
        }
        iconView.setImageDrawable(loadDrawable(resourceId));
    }
}
