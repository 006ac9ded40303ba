/*
 * Keeps an app-wide unread message tally fed by three message requests, and shows or hides a badge
 * view once all three have answered. refreshCounts resets the tally, sets the pending count to
 * three and enqueues the requests. Each success callback decrements the pending count, adds its
 * response's isRead value and calls updateBadge, which acts only when the pending count reaches
 * zero. An error callback only reports a failed refresh to HomeFragment.instance.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.content.Context;
import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.entity.response.MessageResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.ui.fragment.HomeFragment;

public class MessageCounter {
    // pendingCount counts the message requests that have not answered yet
    private int unreadCount, pendingCount;

    private MessageCounter() {

    }

    public static class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first touched by getInstance; class initialization
         * makes this lazy and runs it only once.
         */
        public static final MessageCounter instance = new MessageCounter();
    }

    public static MessageCounter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Acts only after the last pending request has answered: it tells HomeFragment.instance the
     * refresh succeeded and shows the badge if the summed count is above zero. Example: answers
     * adding 1, 0 and 2 leave unreadCount at 3, so the badge becomes visible on the third call.
     */
    private void updateBadge(View badgeView) {
        if (pendingCount == 0) {
            HomeFragment.instance.updateRefreshState(true);
            badgeView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isEntry(int type) {
        return type == 1;
    }

    public static boolean isExit(int type) {
        return type == 2;
    }

    public static boolean isCoupon(int type) {
        return type == 3;
    }

    /**
     * Maps types 1 to 4 to their own string resources and any other value to message_other, then
     * resolves the text through the given context.
     */
    public static String getMessageText(Context context, int type) {
        int textId = R.string.message_other;
        if (type == 1) {
            textId = R.string.message_entry;
        } else if (type == 2) {
            textId = R.string.message_exit;
        } else if (type == 3) {
            textId = R.string.message_coupon;
        } else if (type == 4) {
            textId = R.string.message_coupon_invaild;
        }

        return context.getString(textId);
    }

    public void refreshCounts(ApiService apiService, View badgeView) {
        // Both counters are reset before any request is enqueued, and pendingCount has to equal
        // the three requests below or updateBadge never reaches zero.
        unreadCount = 0;
        pendingCount = 3;

        apiService.getLatestSystemMessage().enqueue(new ApiCallback<RespData<MessageResp>>() {
            @Override
            public void onError(Call<RespData<MessageResp>> call, int code, String message) {
                super.onError(call, code, message);
                // A failure only reports the refresh as failed; it leaves both counters and the
                // badge unchanged.
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<MessageResp>> call, Response<RespData<MessageResp>> response) {
                MessageResp resp = response.body().data;

                int unreadEntry = resp.isRead;
                --pendingCount;
                unreadCount += unreadEntry;
                updateBadge(badgeView);
            }
        });

        apiService.getLatestServiceMessage().enqueue(new ApiCallback<RespData<MessageResp>>() {
            @Override
            public void onError(Call<RespData<MessageResp>> call, int code, String message) {
                super.onError(call, code, message);
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<MessageResp>> call, Response<RespData<MessageResp>> response) {
                MessageResp resp = response.body().data;

                int unreadExit = resp.isRead;
                --pendingCount;
                unreadCount += unreadExit;
                updateBadge(badgeView);
            }
        });

        apiService.getLatestNoticeMessage().enqueue(new ApiCallback<RespData<MessageResp>>() {
            @Override
            public void onError(Call<RespData<MessageResp>> call, int code, String message) {
                super.onError(call, code, message);
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<MessageResp>> call, Response<RespData<MessageResp>> response) {
                MessageResp resp = response.body().data;

                int unreadCoupon = resp.isRead;
                --pendingCount;
                unreadCount += unreadCoupon;
                updateBadge(badgeView);
            }
        });
    }
}
