/*
 * Binds a list of NameModel entries to rows that show a name and an optional image. Tapping a row
 * replaces mainFrame with a JodiChartFragment whose arguments carry that entry's name_id as "id"
 * and its name as "name". The list is kept by reference, so getCount and getView reflect changes
 * the caller makes to it.
 */
package official.kubermatka.adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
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

import official.kubermatka.fragment.JodiChartFragment;
import official.kubermatka.model.NameModel;

public class JodiChartTableAdapter extends BaseAdapter {

    private ArrayList<NameModel> items;
    private Activity activity;


    public JodiChartTableAdapter(Activity activity, ArrayList<NameModel> items) {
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
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;

        // Inflates and looks up the child views only for a new row. A recycled row gets them back
        // from the ViewHolder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row's root layout params from XML are not applied.
            convertView = inflater.inflate(R.layout.adapter_chart, null);
            holder.tvName = convertView.findViewById(R.id.tvName);

            holder.layoutName = convertView.findViewById(R.id.layout_name);
            holder.iv = convertView.findViewById(R.id.iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NameModel data = items.get(position);


        holder.tvName.setText(data.getName());



        // Picasso is called only for a non-empty image URL. It decodes the image to 100 × 100 px.
        // Without one, a recycled row's pending load is cancelled and its old image cleared.
        if (!data.getImage().equalsIgnoreCase("")) {

            Picasso.get()
                    .load(data.getImage()).resize(100, 100)
                    .into(holder.iv);
        } else {
            Picasso.get().cancelRequest(holder.iv);
            holder.iv.setImageDrawable(null);
        }

        // Set again on every bind, so a recycled row opens the entry at its current position.
        holder.layoutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JodiChartFragment fragment = new JodiChartFragment();
                Bundle args = new Bundle();
                args.putString("id", items.get(position).getName_id());
                args.putString("name", items.get(position).getName());
                fragment.setArguments(args);
                try {
                    FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                    ft.replace(R.id.mainFrame, fragment);
                    ft.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Only tvName, layoutName and iv are assigned in getView.
     */
    public static class ViewHolder {
        public TextView tvName, tvOpen, tvClose, tvResult, tvStart, tvEnd;
        public RelativeLayout layoutName;
        ImageView iv;
    }

}
