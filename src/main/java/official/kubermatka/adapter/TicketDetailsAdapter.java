/*
 * Shows TicketDetailsModel rows in an AdapterView. getView inflates a cell on first use and caches
 * its four text views in a ViewHolder held in the view's tag. On every bind, new or recycled, it
 * writes the item's number, quantity, amount and win amount into them.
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

import official.kubermatka.model.TicketDetailsModel;

public class TicketDetailsAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<TicketDetailsModel> items;

    public TicketDetailsAdapter(Activity activity, ArrayList<TicketDetailsModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();

        ViewHolder viewHolder;
        // Only a null view is inflated; a recycled one brings its holder back through getTag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_grid_recylerviewdownload_new, null);
            viewHolder.tvNo = view.findViewById(R.id.tvNo);
            viewHolder.tvAMT = view.findViewById(R.id.tvAmt);
            viewHolder.tvBat = view.findViewById(R.id.tvBat);
            viewHolder.tvWin = view.findViewById(R.id.tvWin);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }

        final TicketDetailsModel item;
        item = items.get(position);
        viewHolder.tvNo.setText(item.getNumber());
        // tvAMT receives the quantity and tvBat the amount, so the view names do not match the
        // fields they show.
        viewHolder.tvAMT.setText(item.getQuantity());
        viewHolder.tvBat.setText(item.getAmount());
        viewHolder.tvWin.setText(item.getWin_amount());
        return view;
    }

    public static class ViewHolder {
        public TextView tvNo, tvAMT, tvBat, tvWin;
    }
}
