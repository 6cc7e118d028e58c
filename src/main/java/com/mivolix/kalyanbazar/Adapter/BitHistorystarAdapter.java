/*
 * Shows bid history entries from BidHistoryModel objects in the bidresquesthistorylist layout.
 * Each bind builds its labels from the entry's pana type. The type picks the prefix for the open
 * digits, and together with the close digits it decides where the bid number goes. The session
 * value then decides whether the session row rl1 shows, and the bid date is written in both cases.
 */
package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.Model.BidHistoryModel;
import com.mivolix.kalyanbazar.R;

import java.util.ArrayList;
import java.util.Locale;

public class BitHistorystarAdapter extends RecyclerView.Adapter<BitHistorystarAdapter.MyViewHolder> {

    /**
     * Holds the caller's list itself; the adapter only reads it.
     */
    private ArrayList<BidHistoryModel> result = new ArrayList<>();
    Locale locale;
    public BitHistorystarAdapter(Context context, ArrayList<BidHistoryModel> result) {
       this.result=result;
    }
    @Override
    public BitHistorystarAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bidresquesthistorylist, parent, false);
        return new BitHistorystarAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BitHistorystarAdapter.MyViewHolder holder, final int position) {
        holder.tvamount.setText(result.get(position).getPoints() + " Points");
        // The title pairs the game name with the bid type, for example "Main" and "Jodi Digit"
        // read "Main (Jodi Digit)".
        holder.tvnumber.setText(result.get(position).getGame_name() + " (" + result.get(position).getPana() + ")");

        // A String switch matches exactly and case-sensitively, and throws NullPointerException on
        // a null type; any type not listed falls to the "Paana:" label.
        switch (result.get(position).getPana()) {
            case "Single Digit":
            case "Jodi Digit":
            case "Half Sangam":
                holder.tvdigit.setText("Digit: " + result.get(position).getDigits());
                break;
            // For this type the open part is a paana, labelled "Open Paana:" to pair with the
            // "Close Paana:" line set below.
            case "Full Sangam":
                holder.tvdigit.setText("Open Paana: " + result.get(position).getDigits());
                break;
            default:
                holder.tvdigit.setText("Paana: " + result.get(position).getDigits());
                break;
        }

        // Empty close digits mean a single-part bid, so the close line carries the bid number
        // instead and tvtxid is hidden. Otherwise "Full Sangam" moves the bid number to tvtxid
        // and shows the close paana, while other types show the close value as "Paana:" and hide
        // tvtxid.
        if (result.get(position).getClosedigits().equals("")) {
            holder.tvclosedigit.setText("Bid#-" + result.get(position).getBid_tx_id());
            holder.tvclosedigit.setVisibility(View.VISIBLE);
            holder.tvtxid.setVisibility(View.GONE);
        } else {
            holder.tvclosedigit.setVisibility(View.VISIBLE);
            if (result.get(position).getPana().equals("Full Sangam")) {
                holder.tvtxid.setText("Bid#-" + result.get(position).getBid_tx_id());
                holder.tvtxid.setVisibility(View.VISIBLE);
                holder.tvclosedigit.setText("Close Paana: " + result.get(position).getClosedigits());
            } else {
                holder.tvclosedigit.setText("Paana: " + result.get(position).getClosedigits());
                holder.tvtxid.setVisibility(View.GONE);

            }
        }
        // Concatenating with "" turns a null session into the text "null", so this log line itself
        // does not throw.
        Log.e("Session print", "" + result.get(position).getSession());
        // Both branches write the bid date into tvdate and tvdate1, so the rows differ only in
        // whether rl1 is shown and whether tvsession gets text.
        if (result.get(position).getSession().equals("")) {
            holder.tvdate1.setVisibility(View.VISIBLE);
            holder.tvdate1.setText(result.get(position).getBid_date());
            holder.rl1.setVisibility(View.GONE);
            holder.tvdate.setText(result.get(position).getBid_date());
        } else {
            // tvsession is written only here; an empty-session row that reuses this view hides it
            // by hiding rl1.
            holder.tvsession.setText(result.get(position).getSession());
            holder.tvdate.setText(result.get(position).getBid_date());
            holder.rl1.setVisibility(View.VISIBLE);
            holder.tvdate1.setVisibility(View.VISIBLE);
            holder.tvdate1.setText(result.get(position).getBid_date());
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Each child view is looked up once per row in field initializers, which run after
     * super(itemView) has set itemView.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvdate1 = itemView.findViewById(R.id.tvdate1);
        TextView tvclosedigit = itemView.findViewById(R.id.tvclosedigit);
        RelativeLayout rl = itemView.findViewById(R.id.rl);
        TextView tvnumber = itemView.findViewById(R.id.tvnumber);
        TextView tvamount = itemView.findViewById(R.id.tvamount);
        RelativeLayout rl1 = itemView.findViewById(R.id.rl1);
        TextView tvtxid1 = itemView.findViewById(R.id.tvtxid1);
        TextView tvtxid = itemView.findViewById(R.id.tvtxid);
        TextView tvdate = itemView.findViewById(R.id.tvdate);
        TextView tvsession = itemView.findViewById(R.id.tvsession);
        TextView tvdigit = itemView.findViewById(R.id.tvdigit);

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
