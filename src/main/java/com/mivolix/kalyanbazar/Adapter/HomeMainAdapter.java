/*
 * Binds market rows from HomeModel entries into the homelist layout, picking English or localized
 * text by the locale read when a row view is created. For open English markets it parses the
 * current time and the close time with "hh:mm aa" and runs a CountDownTimer. That timer is kept in
 * the row's tag, and every bind cancels it first. Unless betting_status is "0", a tap on an open
 * market starts Dashboard with the game id and title. A tap on a closed market vibrates and shakes
 * the row, and the chart icon opens WebViewActivity with the chart URL.
 */
package com.mivolix.kalyanbazar.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.Dashboard;
import com.mivolix.kalyanbazar.Model.HomeModel;
import com.mivolix.kalyanbazar.R;
import com.mivolix.kalyanbazar.Utility.LocaleManager;
import com.mivolix.kalyanbazar.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One row per market, showing times, result digits, open or closed status and, in English, a
 * countdown to close time. When betting_status is "0", rows show without status, timer or play
 * actions, and taps do nothing.
 */
public class HomeMainAdapter extends RecyclerView.Adapter<HomeMainAdapter.MyViewHolder> {

    /**
     * Holds the caller's list itself; the adapter only reads it, at bind and tap time.
     */
    private final ArrayList<HomeModel> categorylist;
    /**
     * Checked for "0" on every bind and tap; any other value, including null-free strings such as
     * "2", counts as betting enabled.
     */
    String betting_status;

    Locale locale;

    ProgressDialog pDialog;

    private final Context context;

    public HomeMainAdapter(Context context, ArrayList<HomeModel> categorylist, String betting_status, ProgressDialog pDialog) {
        this.categorylist = categorylist;
        this.betting_status = betting_status;
        this.context = context;
        this.pDialog = pDialog;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homelist, parent, false);
        // Read at each view creation; RecyclerView creates a holder before binding it, so locale
        // is set before the first bind.
        locale = LocaleManager.getLocale(context.getResources());
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A recycled row stops the countdown of the market it showed before and starts blank.
        if (holder.txttimemsg.getTag() != null) {
            ((CountDownTimer) holder.txttimemsg.getTag()).cancel();
            holder.txttimemsg.setTag(null);
        }
        // Cleared so a reused row never shows another market's countdown; the branches that start
        // no timer leave it blank.
        holder.txttimemsg.setText("");

        // Only language "en" gets raw times and the live countdown; every other language gets
        // resource-labelled times and a fixed status text.
        if (locale.getLanguage().equals("en")){
            holder.opentime.setText(categorylist.get(position).getOpen_time());
            holder.closetime.setText(categorylist.get(position).getClose_time());
            if (betting_status.equals("0")) {
                // INVISIBLE, unlike GONE, keeps these views' space in the row.
                holder.txttimemsg.setVisibility(View.INVISIBLE);
                holder.txtmktstts.setVisibility(View.INVISIBLE);
                holder.btnplimg.setVisibility(View.INVISIBLE);
            } else {
                holder.btnplimg.setVisibility(View.VISIBLE);
                // msg_status "1" marks an open market, here and in the tap and play-icon checks
                // below.
                if (categorylist.get(position).getMsg_status().equals("1")) {

                    holder.txtmktstts.setVisibility(View.VISIBLE);
                    holder.txtmktstts.setText("RUNNING FOR TODAY");

                    // Formatting the current time and parsing it back drops the date and seconds,
                    // so both Dates share one base day and their difference is a time-of-day gap.
                    // For example, now 02:15 PM and close 03:45 PM give 5400000 ms.
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                    String ctime = sdf.format(Calendar.getInstance().getTime());
                    try {

                        Date stime = sdf.parse(ctime);
                        // The close time must match "hh:mm aa". Otherwise the ParseException is
                        // printed and the timer text stays blank.
                        Date etime = sdf.parse(categorylist.get(position).getClose_time());

                        // A close time not after now, including one past midnight such as 12:30
                        // AM, shows "00:00:00" and starts no timer.
                        if (etime.after(stime)) {
                            long difference = etime.getTime() - stime.getTime();
                            // Integer division drops the partial second, so 5400999 ms becomes
                            // 5400 seconds.
                            int seconds = (int) (Math.abs(difference) / 1000);
                            reverseTimer(seconds, holder.txttimemsg);
                        } else {
                            holder.txttimemsg.setText("00:00:00");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    // txtmktstts visibility is not set here, so it keeps what the layout or an
                    // earlier bind left.
                    holder.txtmktstts.setText("CLOSE FOR TODAY");

                }

            }
            holder.txttitle.setText(categorylist.get(position).getGame_name());
        }else {
            // Localized rows put the string resource before the time with one space, and use
            // getGame_name_hindi for the title.
            holder.opentime.setText(holder.opentime.getResources().getText(R.string.orpntime)+" "+categorylist.get(position).getOpen_time());
            holder.closetime.setText(holder.opentime.getResources().getText(R.string.colosetime)+" "+categorylist.get(position).getClose_time());
            if (betting_status.equals("0")) {
                holder.txttimemsg.setVisibility(View.INVISIBLE);
                holder.txtmktstts.setVisibility(View.INVISIBLE);
            } else {
                // The countdown view is made INVISIBLE on every non-English bind, so a timer runs
                // only on English rows.
                holder.txttimemsg.setVisibility(View.INVISIBLE);
                holder.txtmktstts.setVisibility(View.VISIBLE);

                if (categorylist.get(position).getMsg_status().equals("1")) {
                    holder.txtmktstts.setText( ""+holder.txttimemsg.getResources().getText(R.string.bettingopen));
                } else {
                    holder.txtmktstts.setText( ""+holder.txttimemsg.getResources().getText(R.string.bettingclose));

                }
            }
            holder.txttitle.setText(categorylist.get(position).getGame_name_hindi());
        }

        // Enabling follows msg_status in both languages but does not change visibility, which only
        // the English branch sets.
        if (categorylist.get(position).getMsg_status().equals("1")) {
            holder.btnplimg.setEnabled(true);
        } else {
            holder.btnplimg.setEnabled(false);
        }
        // With both results empty the full placeholder shows; with both present they are joined
        // with no separator. With only the open result, "X-XXX" is appended to it; with only the
        // close result, "XXX-X" is put before it.
        if (categorylist.get(position).getOpen_result().equals("") && categorylist.get(position).getClose_result().equals("")) {
            holder.tvstar.setText("XXX-XX-XXX");
        } else if (!categorylist.get(position).getOpen_result().equals("") && !categorylist.get(position).getClose_result().equals("")) {
            holder.tvstar.setText(categorylist.get(position).getOpen_result() + categorylist.get(position).getClose_result());
        } else if (!categorylist.get(position).getOpen_result().equals("")) {
            holder.tvstar.setText(categorylist.get(position).getOpen_result() + "X-XXX");
        } else {
            holder.tvstar.setText("XXX-X" + categorylist.get(position).getClose_result());
        }
        // The lambda captures the position from bind time and uses it as the index into
        // categorylist when tapped.
        holder.linerback.setOnClickListener(view -> {
            if (betting_status.equals("0")) {
            } else {
                if (categorylist.get(position).getMsg_status().equals("1")) {
                    Intent intent = new Intent(context, Dashboard.class);
                    intent.putExtra("id", categorylist.get(position).getGame_id());
                    intent.putExtra("title", categorylist.get(position).getGame_name());
                    context.startActivity(intent);
                } else {
                    // Vibrates for 500 ms, through VibrationEffect on API 26 and above and the
                    // older long overload below that.
                    Vibrator vibs = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibs.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibs.vibrate(500);
                    }
                    Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
                    holder.linerback.startAnimation(shakeAnimation);
                }
            }
        });
        holder.imgchart.setOnClickListener(view -> {
            if (betting_status.equals("0")) {
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The chart URL is sent under the key "id", the same key under which Dashboard
                // gets the game id.
                intent.putExtra("id", categorylist.get(position).getWeb_chart_url());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorylist.size();
    }

    /**
     * Counts down Seconds plus one second, ticking once a second, then writes "Completed". For
     * example, 90 gives 91000 ms. The timer is kept as tv's tag, so a rebind can stop it.
     */
    public void reverseTimer(int Seconds, TextView tv) {
        // Seconds is at most 86400 for a same-day gap, so Seconds * 1000 stays within int range.
        tv.setTag(new CountDownTimer(Seconds * 1000 + 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds; 5461000 ms gives 5461
                // s, which is 1 h, 1 min and 1 s, shown as "01:01:01".
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / (60 * 60);
                int tempMint = (seconds - (hours * 60 * 60));
                int minutes = tempMint / 60;
                seconds = tempMint - (minutes * 60);
                tv.setText(String.format("%02d", hours) + ":"
                        + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            }

            public void onFinish() {
                tv.setText("Completed");
            }
        }.start());
    }

    /**
     * Each child view is looked up once per row in field initializers, which run after
     * super(itemView) has set itemView.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView opentime = itemView.findViewById(R.id.opentime);
        TextView closetime = itemView.findViewById(R.id.closetime);
        TextView txttimemsg = itemView.findViewById(R.id.txttimemsg);
        ImageView btnplimg = itemView.findViewById(R.id.btnplimg);
        TextView txttitle = itemView.findViewById(R.id.txttitle);
        TextView txtmktstts = itemView.findViewById(R.id.txtmktstts);
        LinearLayout linerback = itemView.findViewById(R.id.linerback);
        ImageView imgchart = itemView.findViewById(R.id.imgchart);
        TextView tvstar3 = itemView.findViewById(R.id.tvstar3);
        TextView tvstar4 = itemView.findViewById(R.id.tvstar4);
        TextView tvstar6 = itemView.findViewById(R.id.tvstar6);
        TextView tvstar7 = itemView.findViewById(R.id.tvstar7);
        TextView tvstar8 = itemView.findViewById(R.id.tvstar8);
        TextView tvstar = itemView.findViewById(R.id.tvstar);
        TextView tvstar1 = itemView.findViewById(R.id.tvstar1);
        TextView tvstar2 = itemView.findViewById(R.id.tvstar2);
        TextView tvstar9 = itemView.findViewById(R.id.tvstar9);
        TextView tvstar5 = itemView.findViewById(R.id.tvstar5);

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
