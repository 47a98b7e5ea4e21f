/*
 * Shows each TicketsModel's name as formatted HTML in a one-TextView row, inflating
 * adapter_notification only for new rows and reusing them through a ViewHolder kept in the view
 * tag.
 */
package official.kubermatka.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;

import java.util.ArrayList;

import official.kubermatka.model.TicketsModel;

public class NotiAdapter extends BaseAdapter {

    private ArrayList<TicketsModel> items;
    private Activity activity;

    public NotiAdapter(Activity activity, ArrayList<TicketsModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public static class ViewHolder {
        public TextView tvName, tvDate, tvTicket;
        public TextView tvS;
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

        // Only a new row inflates the layout and looks up tv_data; a recycled row brings its
        // holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_notification, null);

            holder.tvS = (TextView) convertView.findViewById(R.id.tv_data);

            convertView.setTag(holder);
        }
        else {
            //get our object from the set Tag Method
            holder = (ViewHolder)convertView.getTag();

        }

        final TicketsModel item = items.get(position);

        // From API 24 (N) the flag form of Html.fromHtml is used, where compact mode separates
        // block elements with single line breaks; older versions have only the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvS.setText(Html.fromHtml(item.getName(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvS.setText(Html.fromHtml(item.getName()));
        }

        return convertView;
    }
}
