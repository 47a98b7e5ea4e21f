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

/**
 * Read-only grid of one ticket's entries, showing number, quantity, amount and win amount per row.
 */
public class TicketDetailsAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<TicketDetailsModel> downloadsArrayList;

    public TicketDetailsAdapter(Activity activity, ArrayList<TicketDetailsModel> downloadsArrayList) {
        this.activity = activity;
        this.downloadsArrayList = downloadsArrayList;
    }

    @Override
    public int getCount() {
        return downloadsArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return downloadsArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();

        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent ignores the layout_* attributes on the item's root
            // element.
            view = inflater.inflate(R.layout.item_grid_recylerviewdownload_new, null);
            viewHolder.tvNo = view.findViewById(R.id.tvNo);
            viewHolder.tvAMT = view.findViewById(R.id.tvAmt);
            viewHolder.tvBat = view.findViewById(R.id.tvBat);
            viewHolder.tvWin = view.findViewById(R.id.tvWin);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }

        final TicketDetailsModel downloadsSubModal;
        downloadsSubModal = downloadsArrayList.get(position);
        viewHolder.tvNo.setText(downloadsSubModal.getNumber());
        // tvAMT holds the quantity and tvBat holds the amount.
        viewHolder.tvAMT.setText(downloadsSubModal.getQuantity());
        viewHolder.tvBat.setText(downloadsSubModal.getAmount());
        viewHolder.tvWin.setText(downloadsSubModal.getWin_amount());
        return view;
    }

    public static class ViewHolder {
        public TextView tvNo, tvAMT, tvBat, tvWin;
    }
}
