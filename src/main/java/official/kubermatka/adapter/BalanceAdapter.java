/*
 * Adapts a list of TicketsModel items to rows for an AdapterView. getView inflates the row layout
 * only when there is no view to recycle, caches its TextViews in a ViewHolder stored as the view
 * tag, and fills them from the item at that position. Each row shows one of two time TextViews,
 * chosen by whether the item's time equals "+".
 */
package official.kubermatka.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;

import java.util.ArrayList;

import official.kubermatka.model.TicketsModel;

public class BalanceAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The list reference is kept as given, so later changes to it are what getCount and getView
     * see.
     */
    private ArrayList<TicketsModel> items;

    public BalanceAdapter(Activity activity, ArrayList<TicketsModel> items) {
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    public static class ViewHolder {
        public TextView tvS, tvTicket, tvName, tvDateRed, tvDateWhite;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = activity.getLayoutInflater();
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the row root's layout parameters.
            convertView = mInflater.inflate(R.layout.item_grid_recylerviewdownload_balance, null);
            holder.tvS = convertView.findViewById(R.id.tvS);
            holder.tvTicket = convertView.findViewById(R.id.tvTicket);
            holder.tvDateRed = convertView.findViewById(R.id.tvDateRed);
            holder.tvDateWhite = convertView.findViewById(R.id.tvDateWhite);
            holder.tvName = convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);

        } else {
            // Recycled rows reuse the cached holder instead of looking their views up again.
            holder = (ViewHolder) convertView.getTag();
        }

        TicketsModel item = items.get(position);
        // tvS shows the ticket number and tvTicket shows the date.
        holder.tvS.setText(item.getTicket_number());
        holder.tvTicket.setText(item.getDate());
        holder.tvName.setText(item.getName());

        // Both branches set both visibilities because a recycled row keeps its previous state; "+"
        // shows the white view, and any other value, for example "-", shows the red one.
        if (item.getTime().equalsIgnoreCase("+")) {
            holder.tvDateWhite.setVisibility(View.VISIBLE);
            holder.tvDateRed.setVisibility(View.GONE);
            holder.tvDateWhite.setText(item.getTime());
        }else {
            holder.tvDateWhite.setVisibility(View.GONE);
            holder.tvDateRed.setVisibility(View.VISIBLE);
            holder.tvDateRed.setText(item.getTime());
        }

        return convertView;
    }
}
