/*
 * Renders SpecialTicket items as rows showing address, name and phone, reusing row views through a
 * ViewHolder kept in each view's tag. Tapping a row's phone number opens a confirmation dialog;
 * confirming dismisses it and starts a direct call to that number from the hosting activity. The
 * constructor requires its Context to be a SpecialTicketActivity, which is later used to build the
 * dialog and start the call.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.model.SpecialTicket;
import sjz.zhht.ipark.android.ui.activity.SpecialTicketActivity;

public class SpeciatTicketAdapter extends BaseListAdapter{

    private SpecialTicketActivity activity;

    public SpeciatTicketAdapter(Context context){
        super(context);

        // Throws ClassCastException when the adapter is created from any other context, since both
        // the dialog and the call need this activity.
        this.activity = (SpecialTicketActivity)context;
    }

    static class ViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_phone)
        TextView tvPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The number appears in the dialog title; confirm closes the dialog before starting the call,
     * and cancel only closes it.
     */
    public void showCallDialog(final String phone) {
        final Dialog dialog = new Dialog(this.activity, R.style.selectorDialog);
        dialog.setContentView(R.layout.normal_dialog_one_line);
        TextView dialog_title_one = (TextView) dialog.findViewById(R.id.dialog_title_one);
        TextView sure_text_one = (TextView) dialog.findViewById(R.id.sure_text_one);
        TextView cancel_text_one = (TextView) dialog.findViewById(R.id.cancel_text_one);
        cancel_text_one.setTextColor(activity.getResources().getColor(R.color.color_grey2));
        dialog_title_one.setText("呼叫: " + phone);
        cancel_text_one.setText("取消");
        sure_text_one.setText("呼叫");
        sure_text_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_CALL dials straight away rather than opening the dialer, so Android
                // requires the CALL_PHONE permission for it.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
            }
        });
        cancel_text_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; a recycled row reuses the
        // holder stored in its tag instead of looking up its views again.
        if (view == null) {
            view = inflater.inflate(R.layout.item_special_ticket, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SpecialTicket ticket = (SpecialTicket)getItem(i);
        holder.tvAddress.setText(ticket.address);
        holder.tvName.setText(ticket.name);
        holder.tvPhone.setText(ticket.phone);
        // The listener is replaced on every bind, so a recycled row always calls the phone of the
        // ticket it now shows, not the one it first displayed.
        holder.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog(ticket.phone);
            }
        });
        return view;
    }
}
