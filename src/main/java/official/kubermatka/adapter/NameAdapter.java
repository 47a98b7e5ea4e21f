/*
 * Renders a list of NameModel rows with times, remaining-time text, a result number and two
 * tappable images, and turns taps on those images into navigation. getView binds a new or recycled
 * row through ViewHolder. The play icon's visibility depends on login state, the row's open and
 * close values and the home app-status preference. Tapping the play icon opens
 * dialogSelectorClose, whose Open or Close choice is written both into static fields of
 * DeshBoardActivity and into the Intent extras that start it. Tapping the chart image opens
 * dialogChart, which swaps a fragment into the activity's mainFrame container.
 */
package official.kubermatka.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.freematkacharts.rmgroup.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.fragment.ChartTabelFragment;
import official.kubermatka.fragment.GamesTypesFragment;
import official.kubermatka.fragment.JodiChartFragment;
import official.kubermatka.model.NameModel;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

/**
 * Binds each NameModel into one adapter_name_three row. When the play icon is shown, tapping it
 * opens a full-screen dialog for choosing the Open or Close side, and that choice starts
 * DeshBoardActivity with the row's ids.
 */
public class NameAdapter extends BaseAdapter {
    /**
     * Host activity; it supplies the inflater, the dialogs' context and resources, the fragment
     * manager and the startActivity call.
     */
    private Activity activity;
    /**
     * Held by reference, not copied, so later changes to the caller's list show up on the next
     * refresh of the list view.
     */
    private ArrayList<NameModel> items;
    /**
     * Side last picked in a selector dialog, "Open" or "Close"; it lives on the adapter, so every
     * row's dialog writes the same field.
     */
    String mSelected = "";
    /**
     * Reread from preferences on every getView call; the value "0" hides the play icon on rows
     * that are not fully closed.
     */
    String app_status = "";

    public NameAdapter(Activity activity, ArrayList<NameModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder holder;
        // Only a new row inflates and looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            // With a null parent, the layout parameters on the XML root are not applied.
            view = inflater.inflate(R.layout.adapter_name_three, null);
            holder.tvResultNumber = (TextView) view.findViewById(R.id.tv_result_number1);
            holder.tvName = (TextView) view.findViewById(R.id.tvName1);
            holder.tvOpen = (TextView) view.findViewById(R.id.tv_open_time);
            holder.tvClose = (TextView) view.findViewById(R.id.tv_close_time);
            holder.iv_icon_open = (ImageView) view.findViewById(R.id.iv_icon_open);
            holder.layoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
            holder.layoutOpen = (LinearLayout) view.findViewById(R.id.layout_open);
            holder.tvOpenRemain = (TextView) view.findViewById(R.id.tv_open_remain);
            holder.tvCloseRemain = (TextView) view.findViewById(R.id.tv_close_remain);
            holder.ivChart = (ImageView) view.findViewById(R.id.iv_chart);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        final NameModel item = items.get(position);

        String icon = item.getIcon();
        app_status = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        // Play icon rule, traced: logged out hides it; logged in with open and close values both
        // "Close" hides it; otherwise status "0" hides it and any other status shows it. Example:
        // open "Open", close "Close", status "1" shows the icon. The value getters must not return
        // null, or equalsIgnoreCase throws.
        if (Utils.isLogin()) {
            holder.iv_icon_open.setVisibility(View.VISIBLE);
            if (item.getClose_value().equalsIgnoreCase("Close") &&
                    item.getOpen_value().equalsIgnoreCase("Close")) {
                holder.iv_icon_open.setVisibility(View.GONE);
            } else {
                if (app_status.equals("0")) {
                    holder.iv_icon_open.setVisibility(View.GONE);
                } else {
                    holder.iv_icon_open.setVisibility(View.VISIBLE);
                }
                // The icon image is loaded and scaled to 150 by 150 only when the row is not fully
                // closed, even if status "0" keeps it hidden.
                Picasso.get().load(icon).resize(150, 150).into(holder.iv_icon_open);
            }


        } else {
            holder.iv_icon_open.setVisibility(View.GONE);
        }

        holder.tvOpenRemain.setText(item.getOpen_remain());
        holder.tvCloseRemain.setText(item.getClose_remain());
        holder.tvOpen.setText(item.getOpen());
        holder.tvClose.setText(item.getClose());

        // Listeners are set on every bind, so a recycled row's images act on its current item and
        // not on the one it showed before.
        holder.iv_icon_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSelectorClose(item.getName(), item.getOpen_id(),
                        item.getClose_id(), item.getOpen_value(),
                        item.getClose_value());
            }
        });

        // The chart image loads at its natural size, unlike the play icon.
        Picasso.get().load(item.getChart_icon()).into(holder.ivChart);
        holder.ivChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogChart(item.getName(), item.getName_id());
            }
        });

        holder.tvName.setText(item.getName());
        holder.tvResultNumber.setText(item.getResult_number());
        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; any other number_color string
        // throws IllegalArgumentException and breaks the bind.
        holder.tvResultNumber.setTextColor(Color.parseColor(items.get(position).getNumber_color()));
        item.getFont_color();
        // Time and remaining-time texts are forced to white whatever the model holds.
        holder.tvOpenRemain.setTextColor(Color.parseColor("#ffffff"));
        holder.tvCloseRemain.setTextColor(Color.parseColor("#ffffff"));
        holder.tvOpen.setTextColor(Color.parseColor("#ffffff"));
        holder.tvClose.setTextColor(Color.parseColor("#ffffff"));


        return view;
    }

    /**
     * Caches a row's child views; only the fields getView assigns are set, and the rest stay null.
     */
    public static class ViewHolder<T> {
        public TextView tvResultNumber, tvOpen, tvClose, tvName;
        private CardView cardView;
        private ImageView ivOne, ivTwo, ivThree, ivFour, iv_icon_open, ivChart;
        public LinearLayout layoutClose, lyOne, lyTwo, lyThree, lyFour, layoutTwo, layoutMain, layoutOpen;
        public TextView tvOpenRemain, tvCloseRemain;

    }


    /**
     * Shows a full-screen, cancelable dialog titled with the name, offering the sides this row
     * still allows. Picking a side dismisses the dialog and records the side in mSelected and in
     * DeshBoardActivity's static gameType, openId, closeId and name. It then starts
     * DeshBoardActivity with the same values plus an "id" extra. Cancel only dismisses.
     */
    public void dialogSelectorClose(final String name, final String open_id,
                                    final String close_id, final String openValue,
                                    final String closeValue) {
        // The no-title fullscreen theme covers the screen, and the translucent background lets the
        // list behind it show through.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.trans_black_light)));
        dialog.setContentView(R.layout.dialog_open_close);
        dialog.setCancelable(true);
        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        final TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        final TextView tvOpen = (TextView) dialog.findViewById(R.id.tv_open);
        final TextView tvClose = (TextView) dialog.findViewById(R.id.tv_close);


        final TextView tvName = (TextView) dialog.findViewById(R.id.tv_header_name);
        tvName.setText(name);

        // Open close value check
        if (openValue.equalsIgnoreCase("Open") && closeValue.equalsIgnoreCase("Open")) {
            // Both values "Open" show both buttons, Open with Close shows only Open, and Close
            // with Open shows only Close. Any other pair, including both "Close", matches no
            // branch and leaves the visibility set by the layout.
            tvOpen.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.VISIBLE);
        } else if (openValue.equalsIgnoreCase("Open") && closeValue.equalsIgnoreCase("Close")) {
            tvOpen.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.GONE);
        } else if (openValue.equalsIgnoreCase("Close") && closeValue.equalsIgnoreCase("Open")) {
            tvOpen.setVisibility(View.GONE);
            tvClose.setVisibility(View.VISIBLE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                tvOpen.setTextColor(Color.parseColor("#99c4261d"));
                tvClose.setTextColor(Color.parseColor("#000000"));
                mSelected = "Open";
                GamesTypesFragment fragment = new GamesTypesFragment();
                Bundle args = new Bundle();
                args.putString("game_type", mSelected);
                args.putString("open_id", open_id);
                args.putString("close_id", close_id);
                args.putString("name", name);

                // The static fields carry the same choice as the extras below, so code reading
                // either one sees this row's values; they stay set until overwritten.
                DeshBoardActivity.gameType = mSelected;
                DeshBoardActivity.openId = open_id;
                DeshBoardActivity.closeId = close_id;
                DeshBoardActivity.name = name;

                fragment.setArguments(args);
                // A failure to start the activity is printed and swallowed, after the dialog has
                // already been dismissed.
                try {
                    Intent intent = new Intent(activity, DeshBoardActivity.class);
                    intent.putExtra("id", "120");
                    intent.putExtra("game_type", mSelected);
                    intent.putExtra("open_id", open_id);
                    intent.putExtra("close_id", close_id);
                    intent.putExtra("name", name);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Mirrors the Open handler with mSelected set to "Close"; both handlers must change
        // together when the extras or static fields change.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvOpen.setTextColor(Color.parseColor("#000000"));
                tvClose.setTextColor(Color.parseColor("#99c4261d"));
                mSelected = "Close";

                GamesTypesFragment fragment = new GamesTypesFragment();
                Bundle args = new Bundle();
                args.putString("game_type", mSelected);
                args.putString("open_id", open_id);
                args.putString("close_id", close_id);
                args.putString("name", name);

                DeshBoardActivity.gameType = mSelected;
                DeshBoardActivity.openId = open_id;
                DeshBoardActivity.closeId = close_id;
                DeshBoardActivity.name = name;

                fragment.setArguments(args);
                try {
                    Intent intent = new Intent(activity, DeshBoardActivity.class);
                    intent.putExtra("id", "120");
                    intent.putExtra("game_type", mSelected);
                    intent.putExtra("open_id", open_id);
                    intent.putExtra("close_id", close_id);
                    intent.putExtra("name", name);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }


    /**
     * Full-screen dialog for one name. The panel button replaces mainFrame with ChartTabelFragment
     * for this id and name, the chart button with JodiChartFragment. Cancel only dismisses.
     */
    public void dialogChart(final String name, final String id) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.trans_black_light)));
        dialog.setContentView(R.layout.dialog_chart);
        dialog.setCancelable(true);
        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        final TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        final TextView tvPanel = (TextView) dialog.findViewById(R.id.tv_panel);
        final TextView tvChart = (TextView) dialog.findViewById(R.id.tv_chart);


        final TextView tvName = (TextView) dialog.findViewById(R.id.tv_header_name);
        tvName.setText(name);

        tvPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();

                ChartTabelFragment fragment = new ChartTabelFragment();
                Bundle args = new Bundle();
                args.putString("id", id);
                args.putString("name", name);
                fragment.setArguments(args);
                try {
                    // Needs a view with id mainFrame in the host activity. The transaction is not
                    // added to the back stack, so Back does not restore the replaced fragment.
                    activity.getFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        tvChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JodiChartFragment fragment = new JodiChartFragment();
                Bundle args = new Bundle();
                args.putString("id", id);
                args.putString("name", name);
                fragment.setArguments(args);
                activity.getFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }
}
