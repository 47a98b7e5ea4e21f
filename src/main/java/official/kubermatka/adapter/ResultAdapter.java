/*
 * Lists SubCatModel rows as three text cells, name, time and close, alternating a blue background
 * with white text and a white background with black text. Row views are inflated only when no
 * recycled row is given and are reused through a ViewHolder kept in the view tag.
 */
package official.kubermatka.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;

import java.util.ArrayList;

import official.kubermatka.model.SubCatModel;

public class ResultAdapter extends BaseAdapter {

    private ArrayList<SubCatModel> items;
    private Activity activity;

    public ResultAdapter(Activity activity, ArrayList<SubCatModel> items) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // Only a new row inflates R.layout.result and looks up its four views; recycled rows reuse
        // the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.result, null);

            holder.layout_main = (LinearLayout) convertView.findViewById(R.id.layout_main);
            holder.tvName1 = (TextView) convertView.findViewById(R.id.tvName1);
            holder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
            holder.tvName3 = (TextView) convertView.findViewById(R.id.tvName3);

            convertView.setTag(holder);
        }
        else {
            //get our object from the set Tag Method
            holder = (ViewHolder)convertView.getTag();

        }

        final SubCatModel item = items.get(position);
        holder.tvName1.setText(item.getName());
        holder.tvName2.setText(item.getTime());
        holder.tvName3.setText(item.getClose());

        // Even positions, starting at 0, get #004D85 with white text; odd ones get white with
        // black text. Both branches set the background and all three text colors, so a recycled
        // row never keeps the other parity's colors.
        if (position % 2 == 0) {
            holder.layout_main.setBackgroundColor(Color.parseColor("#004D85"));
            holder.tvName1.setTextColor(activity.getResources().getColor(R.color.white));
            holder.tvName2.setTextColor(activity.getResources().getColor(R.color.white));
            holder.tvName3.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.tvName1.setTextColor(activity.getResources().getColor(R.color.black));
            holder.tvName2.setTextColor(activity.getResources().getColor(R.color.black));
            holder.tvName3.setTextColor(activity.getResources().getColor(R.color.black));
            holder.layout_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    /**
     * Filled in getView when a row is inflated and read back from the tag when the row is reused.
     */
    public static class ViewHolder {
        public TextView tvName1;
        public TextView tvName2;
        public TextView tvName3;
        private LinearLayout layout_main;
    }
}
