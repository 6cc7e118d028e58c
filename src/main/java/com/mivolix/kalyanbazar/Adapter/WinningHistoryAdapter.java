/*
 * Shows WinningHistoryModel entries in winningresquesthistorylist rows. Each row has the
 * transaction note, the request number, the amount with " Points" added, and the winning date. The
 * caller's list replaces the empty default and drives both binding and the count.
 */
package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.Model.WinningHistoryModel;
import com.mivolix.kalyanbazar.R;

import java.util.ArrayList;
import java.util.Locale;

public class WinningHistoryAdapter extends RecyclerView.Adapter<WinningHistoryAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<WinningHistoryModel> result = new ArrayList<>();
    Locale locale;

    public WinningHistoryAdapter(Context context, ArrayList<WinningHistoryModel> userdetail) {
         this.context = context;
        this.result = userdetail;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvdate,tvtitle,tvwith,tvamount;
        RelativeLayout rl;

        /**
         * Binding uses four of these views; rl is looked up but not set here.
         */
        public MyViewHolder(View view) {
            super(view);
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
                .inflate(R.layout.winningresquesthistorylist, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvtitle.setText(result.get(position).getTransaction_note());
        holder.tvwith.setText(result.get(position).getTx_request_number());
        // String concatenation, so amount "250" shows "250 Points" and a null amount shows "null
        // Points" instead of throwing.
        holder.tvamount.setText(result.get(position).getAmount()+" Points");
        // The date comes from getWining_date rather than an insert date.
        holder.tvdate.setText(result.get(position).getWining_date());

    }

    @Override
    public int getItemCount() {
        return result.size();
    }


}
