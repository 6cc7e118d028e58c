/*
 * Shows NoticeModel items in noticelist rows, each with a title, a date and a message body. The
 * constructor keeps the caller's list in place of the empty default, and both binding and the
 * count read from that list by position.
 */
package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.Model.NoticeModel;
import com.mivolix.kalyanbazar.R;

import java.util.ArrayList;
import java.util.Locale;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {


    private ArrayList<NoticeModel> result = new ArrayList<>();
    Locale locale;

    /**
     * The context argument is ignored. Only the list reference is kept, so changes the caller
     * makes to it are seen at the next bind.
     */
    public NoticeAdapter(Context context, ArrayList<NoticeModel> userdetail) {

        this.result = userdetail;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvdate,tvtitle,tvmsg;
        RelativeLayout rl;

        public MyViewHolder(View view) {
            super(view);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            rl = itemView.findViewById(R.id.rl);
            tvdate = itemView.findViewById(R.id.tvdate);
            tvmsg = itemView.findViewById(R.id.tvmsg);

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.noticelist, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // All three fields come from the same model at this position and are shown as given. Each
        // one is set on every bind, so a recycled row keeps no stale text.
        holder.tvtitle.setText(result.get(position).getNotice_title());
        holder.tvdate.setText(result.get(position).getNotice_date());
        holder.tvmsg.setText(result.get(position).getNotice_msg());

    }

    @Override
    public int getItemCount() {
        return result.size();
    }


}
