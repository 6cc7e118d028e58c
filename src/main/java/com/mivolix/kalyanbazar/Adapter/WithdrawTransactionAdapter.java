/*
 * Binds WithdrawTransactionModel rows into withdraw_app_transactionlist items. Each row shows the
 * date, remark, request number and a negative-signed amount. Status and payment method codes are
 * turned into labels, a status colour and the matching account number. Tapping a row opens
 * ImageDisplay with the payment receipt, but only when a receipt path is really present. The
 * context supplies colours and starts that activity.
 */
package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.ImageDisplay;
import com.mivolix.kalyanbazar.Model.WithdrawTransactionModel;
import com.mivolix.kalyanbazar.R;
import com.mivolix.kalyanbazar.Utility.AppConstent;

import java.util.ArrayList;
import java.util.Locale;

public class WithdrawTransactionAdapter extends RecyclerView.Adapter<WithdrawTransactionAdapter.MyViewHolder> {

    private final Context context;
    private ArrayList<WithdrawTransactionModel> categorylist = new ArrayList<>();
    Locale locale;

    public WithdrawTransactionAdapter(Context context, ArrayList<WithdrawTransactionModel> categorylist) {
        this.context = context;
        this.categorylist = categorylist;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvdate,tvstatus,tvwith,tvamount,tvtitle,tvpayment,tvnumber;
        RelativeLayout rl;

        public MyViewHolder(View view) {
            super(view);
            tvstatus = itemView.findViewById(R.id.tvstatus);
            tvpayment = itemView.findViewById(R.id.tvpayment);
            tvamount = itemView.findViewById(R.id.tvamount);
            rl = itemView.findViewById(R.id.rl);
            tvwith = itemView.findViewById(R.id.tvwith);
            tvnumber = itemView.findViewById(R.id.tvnumber);
            tvdate = itemView.findViewById(R.id.tvdate);
            tvtitle = itemView.findViewById(R.id.tvtitle);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.withdraw_app_transactionlist, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvdate.setText(categorylist.get(position).getInsert_date());
        holder.tvwith.setText(categorylist.get(position).getRemark());
        holder.tvtitle.setText(categorylist.get(position).getRequest_number());
        // Always shown with "- ", whatever the status.
        holder.tvamount.setText("- "+categorylist.get(position).getRequest_amount());
        // "0" shows Pending in blue, "1" shows Rejected in hometext, and any other value,
        // including empty, shows Approved in green. The status must be non-null.
        if(categorylist.get(position).getRequest_status().equals("0")){
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.blue));
            holder.tvstatus.setText("Pending");
        }else if(categorylist.get(position).getRequest_status().equals("1")){
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.hometext));
            holder.tvstatus.setText("Rejected");
        }else {
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.green));
            holder.tvstatus.setText("Approved ");
        }

        // The method code chooses both the label and which number getter fills tvnumber. "1" is a
        // bank account, "2" PayTM, "3" Google Pay, and any other value falls through to PhonePe.
        // Every branch sets both views, so recycled rows are fully overwritten.
        if(categorylist.get(position).getPayment_method().equals("1")){
            holder.tvpayment.setText("Bank Transfer");
            holder.tvnumber.setText(categorylist.get(position).getAc_number());
        }else if(categorylist.get(position).getPayment_method().equals("2")){
            holder.tvpayment.setText("PayTM");
            holder.tvnumber.setText(categorylist.get(position).getPaytm_number());
        }else if(categorylist.get(position).getPayment_method().equals("3")){
            holder.tvpayment.setText("Google Pay");
            holder.tvnumber.setText(categorylist.get(position).getGoogle_pay_number());
        }else {
            holder.tvpayment.setText("PhonePe");
            holder.tvnumber.setText(categorylist.get(position).getPhone_pay_number());
        }
        // The listener captures this bind's position and reads the receipt again on each tap. The
        // check skips an empty receipt and one equal to baseUrl plus "uploads/file/", the folder
        // prefix with no file name. Any other receipt string is passed to ImageDisplay under the
        // "image" extra.
        holder.rl.setOnClickListener(view -> {
            if(!categorylist.get(position).getPayment_receipt().equals("") && !categorylist.get(position).getPayment_receipt().equals(AppConstent.baseUrl +"uploads/file/")){
                Intent intent=new Intent(context, ImageDisplay.class);
                intent.putExtra("image",categorylist.get(position).getPayment_receipt());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorylist.size();
    }


}
