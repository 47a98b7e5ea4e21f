/*
 * Displays starline entries as rows with a name, an open time, remaining-time text and a result
 * number, and sets no click handling. getView inflates or recycles a row through ViewHolder and
 * binds it from the NameModel at that position. A play image is shown only when the entry's open
 * value is not "Close".
 */
package official.kubermatka.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.freematkacharts.rmgroup.R;

import java.util.ArrayList;

import official.kubermatka.model.NameModel;

public class NameAdapterStarline extends BaseAdapter {
    private Activity activity;
    private ArrayList<NameModel> items;
    String mSelected = "";

    public NameAdapterStarline(Activity activity, ArrayList<NameModel> items) {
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder holder;
        // New rows inflate and cache their child views in the tag; recycled rows reuse them.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_name_three_starline, null);
            holder.tvResultOpen = (TextView) view.findViewById(R.id.tv_open_result);
            holder.tvResultNumber = (TextView) view.findViewById(R.id.tv_result_number1);
            holder.tvName = (TextView) view.findViewById(R.id.tvName1);
            holder.tvOpen = (TextView) view.findViewById(R.id.tv_open_time);
            holder.iv_icon_open = (LinearLayout) view.findViewById(R.id.iv_icon_open);
            holder.playOne = (ImageView) view.findViewById(R.id.play_one);
            holder.layoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
            holder.layoutOpen = (LinearLayout) view.findViewById(R.id.layout_open);
            holder.tvOpenRemain = (TextView) view.findViewById(R.id.tv_open_remain);
            holder.tvCloseRemain = (TextView) view.findViewById(R.id.tv_close_remain);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        final NameModel item = items.get(position);

        // INVISIBLE keeps the play image's space, so rows stay aligned whether or not it shows.
        // Example: an open value of "close" matches case-insensitively and hides it, while a null
        // open value throws.
        if (item.getOpen_value().equalsIgnoreCase("Close")) {
            holder.playOne.setVisibility(View.INVISIBLE);
        } else {
            holder.playOne.setVisibility(View.VISIBLE);
        }
        holder.tvOpenRemain.setText(item.getOpen_remain());
        holder.tvCloseRemain.setText(item.getClose_remain());
        holder.tvOpen.setText(item.getOpen());

        holder.tvName.setText(item.getName());
        holder.tvResultNumber.setText(item.getResult_number());
        // The same result number goes into both the open-result view and the result-number view.
        holder.tvResultOpen.setText(item.getResult_number());
        // number_color must be a string parseColor accepts, such as "#RRGGBB", or the bind throws.
        holder.tvResultNumber.setTextColor(Color.parseColor(items.get(position).getNumber_color()));
        item.getFont_color();
        holder.tvOpenRemain.setTextColor(Color.parseColor("#ffffff"));
        holder.tvCloseRemain.setTextColor(Color.parseColor("#ffffff"));
        holder.tvOpen.setTextColor(Color.parseColor("#ffffff"));

        return view;
    }

    /**
     * Holds the views the row binds; fields that getView never assigns stay null.
     */
    public static class ViewHolder {
        public TextView tvResultOpen, tvResultNumber, tvOpen, tvClose, tvName;
        private CardView cardView;
        private ImageView ivOne, ivTwo, ivThree, ivFour, ivChart, playOne;
        public LinearLayout iv_icon_open, layoutClose, lyOne, lyTwo, lyThree, lyFour, layoutTwo, layoutMain, layoutOpen;
        public TextView tvOpenRemain, tvCloseRemain;

    }

}
