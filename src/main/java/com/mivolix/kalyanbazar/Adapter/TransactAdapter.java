/*
 * Binds TransactionModel rows into transactionlist items. Each row shows the note, the request
 * number and the insert date, plus the amount with a sign taken from the transaction type. The
 * amount text and the laycolr strip are coloured from the amount status. The context is used only
 * to look up colour resources.
 */
package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.Model.TransactionModel;
import com.mivolix.kalyanbazar.R;

import java.util.ArrayList;
import java.util.Locale;

public class TransactAdapter extends RecyclerView.Adapter<TransactAdapter.MyViewHolder> {

    private final Context context;
    private ArrayList<TransactionModel> result = new ArrayList<>();
    Locale locale;

    public TransactAdapter(Context context, ArrayList<TransactionModel> userdetail) {

        this.result = userdetail;
        this.context = context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvdate,tvtitle,tvwith,tvamount;
        RelativeLayout laycolr,rl;

        public MyViewHolder(View view) {
            super(view);
            laycolr = itemView.findViewById(R.id.laycolr);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            tvamount = itemView.findViewById(R.id.tvamount);
            rl = itemView.findViewById(R.id.rl);
            tvdate = itemView.findViewById(R.id.tvdate);
            tvwith = itemView.findViewById(R.id.tvwith);

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transactionlist, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvtitle.setText(result.get(position).getTransaction_note());
        holder.tvwith.setText(result.get(position).getTx_request_number());
        holder.tvdate.setText(result.get(position).getInsert_date());
        // Type "1" gives "+ 50" for amount "50", and type "2" gives "- 50". Any other type leaves
        // tvamount untouched, so a recycled row keeps the previous row's amount text.
        if(result.get(position).getTransaction_type().equals("1")){
            holder.tvamount.setText("+ "+result.get(position).getAmount());
        }else  if(result.get(position).getTransaction_type().equals("2")){
            holder.tvamount.setText("- "+result.get(position).getAmount());
        }

        // A switch on a String calls hashCode on it, so the status must be non-null. The colours
        // are "1" green, "2" red, and "3" or anything else greenhome. Every case sets both the
        // text colour and the background, so recycled rows never keep an old colour.
        switch (result.get(position).getAmount_status()) {
            case "1":
                holder.tvamount.setTextColor(context.getResources().getColor(R.color.green));
                holder.laycolr.setBackgroundColor(context.getResources().getColor(R.color.green));
                break;
            case "2":
                holder.tvamount.setTextColor(context.getResources().getColor(R.color.red));
                holder.laycolr.setBackgroundColor(context.getResources().getColor(R.color.red));
                break;
            case "3":
                holder.tvamount.setTextColor(context.getResources().getColor(R.color.greenhome));
                holder.laycolr.setBackgroundColor(context.getResources().getColor(R.color.greenhome));
                break;
            default:
                holder.tvamount.setTextColor(context.getResources().getColor(R.color.greenhome));
                holder.laycolr.setBackgroundColor(context.getResources().getColor(R.color.greenhome));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }


}
