/*
 * Lists NameModel entries by name with an optional image, and opens a chart table for an entry
 * when its name area is tapped. getView inflates or recycles a row through ViewHolder and binds
 * the name and image. It also sets a click listener that replaces the activity's mainFrame content
 * with a ChartTabelFragment carrying that entry's name id and name.
 */
package official.kubermatka.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import official.kubermatka.fragment.ChartTabelFragment;
import official.kubermatka.model.NameModel;

public class NameAdapterChart extends BaseAdapter {
    private Activity activity;
    private ArrayList<NameModel> items;

    public NameAdapterChart(Activity activity, ArrayList<NameModel> items) {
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
        // Only a new row inflates and looks up its views; a recycled one reuses the holder in its
        // tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_chart, null);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.layoutName = (RelativeLayout) view.findViewById(R.id.layout_name);
            holder.iv = (ImageView) view.findViewById(R.id.iv);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        final NameModel item = items.get(position);

        holder.tvName.setText(item.getName());
        // An empty image string skips loading and clears what a recycled row showed or was still
        // loading. getImage must not return null, or this comparison throws.
        if (!item.getImage().equalsIgnoreCase("")) {
            Picasso.get().load(item.getImage()).resize(100, 100).into(holder.iv);
        } else {
            Picasso.get().cancelRequest(holder.iv);
            holder.iv.setImageDrawable(null);
        }

        // Rereads the entry from the list by position at tap time instead of using item, so the
        // arguments follow what the list holds when tapped. Needs a mainFrame view in the host
        // activity, and the replace is not put on the back stack.
        holder.layoutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChartTabelFragment fragment = new ChartTabelFragment();
                Bundle args = new Bundle();
                args.putString("id", items.get(position).getName_id());
                args.putString("name", items.get(position).getName());
                fragment.setArguments(args);
                try {
                    activity.getFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        return view;
    }

    /**
     * getView assigns only tvName, layoutName and iv; the other fields stay null.
     */
    public static class ViewHolder {
        public TextView tvResult, tvOpen, tvClose, tvName, tvStart, tvEnd;
        public RelativeLayout layoutName;
        ImageView iv;

    }
}
