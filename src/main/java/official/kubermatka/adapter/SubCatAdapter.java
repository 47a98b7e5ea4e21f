/*
 * Fills grid cells from a list of SubCatModel entries for an AdapterView. getCount, getItem and
 * getItemId expose the list by index. getView either inflates a new cell and caches its child
 * views in a ViewHolder kept as the view's tag, or reuses that holder from a recycled cell. Each
 * bind writes the name and the open and close times, and splits the type string into a middle
 * result and two three-character groups shown one character per text view. It then repaints the
 * background from the row position.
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

public class SubCatAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The caller's own list, stored without copying; every call reads it afresh, so changes made
     * by the owner show once the view redraws.
     */
    private ArrayList<SubCatModel> items;

    public SubCatAdapter(Activity activity, ArrayList<SubCatModel> items) {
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
        // The id is the position itself, so it does not follow an item when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();

        ViewHolder viewHolder;
        // A null view means there is nothing to recycle: inflate item_grid_sub_cat with no parent
        // and look up each child once. A recycled cell already carries its holder in the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_grid_sub_cat, null);
            viewHolder.tvName =  view.findViewById(R.id.tvName);
            viewHolder.tvStart =  view.findViewById(R.id.tvStart);
            viewHolder.tvEnd =  view.findViewById(R.id.tvEnd);
            viewHolder.tvResult =  view.findViewById(R.id.tvResult);
            viewHolder.tvS1 =  view.findViewById(R.id.tvS1);
            viewHolder.tvS2 =  view.findViewById(R.id.tvS2);
            viewHolder.tvS3 =  view.findViewById(R.id.tvS3);
            viewHolder.tvE1 =  view.findViewById(R.id.tvE1);
            viewHolder.tvE2 =  view.findViewById(R.id.tvE2);
            viewHolder.tvE3 =  view.findViewById(R.id.tvE3);
            viewHolder.llBack =  view.findViewById(R.id.llBack);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final SubCatModel item;
        item = items.get(position);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvStart.setText(item.getTime());
        viewHolder.tvEnd.setText(item.getClose());
        // type is "SSS-result-EEE"
        String res = item.getType();
        // The type must be non-null and split into at least three parts, each outer part at least
        // three characters long, or the indexing below throws. For "123-45-678" the result is
        // "45", the start digits are 1, 2, 3 and the end digits are 6, 7, 8.
        String[] parts=res.split("-");
        viewHolder.tvResult.setText(parts[1]);
        String startDigits = parts[0];
        // Only the first three characters are shown; any further ones are dropped.
        char[] startChars = startDigits.toCharArray();
        String first = String.valueOf(startChars[0]);
        String second = String.valueOf(startChars[1]);
        String third = String.valueOf(startChars[2]);

        viewHolder.tvS1.setText(first);
        viewHolder.tvS2.setText(second);
        viewHolder.tvS3.setText(third);
        String endDigits = parts[2];
        char[] endChars = endDigits.toCharArray();
        String firstEnd = String.valueOf(endChars[0]);
        String secondEnd = String.valueOf(endChars[1]);
        String thirdEnd = String.valueOf(endChars[2]);
        viewHolder.tvE1.setText(firstEnd);
        viewHolder.tvE2.setText(secondEnd);
        viewHolder.tvE3.setText(thirdEnd);

        // Rows are colored in pairs that alternate. Rows 0–1, 4–5, 8–9 and so on get the green
        // shade, and rows 2–3, 6–7, 10–11 and so on get the red shade. The color is set here on
        // each bind rather than at inflate time because a recycled view may still hold another
        // row's color.
        if (position == 0 || position == 1) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#113B13"));
        } else if (position == 2 || position == 3) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#421B14"));
        } else if (position == 4 || position == 5) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#113B13"));
        } else if (position == 6 || position == 7) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#421B14"));
        } else if (position == 8 || position == 9) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#113B13"));
        } else if (position == 10 || position == 11) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#421B14"));
        }
        else if (position == 4 || position == 8) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#A63105"));
        }else if (position == 5 || position == 9) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#A05550"));
        }
        else if (position == 6 ) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#4D8637"));
        }
        else if (position == 7) {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#314305"));
        }
        else if (position / 2 % 2 == 0) {
            // Past position 11 the integer division keeps the pairing: 12 and 13 give 6, which is
            // even, so green; 14 and 15 give 7, which is odd, so the else branch paints red.
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#113B13"));
        } else {
            viewHolder.llBack.setBackgroundColor(Color.parseColor("#421B14"));
        }
        return view;
    }

    /**
     * One holder per inflated cell, found again through the view tag, so rebinding needs no
     * findViewById calls.
     */
    public static class ViewHolder {
        public TextView tvName, tvStart, tvEnd, tvResult,
                tvS1, tvS2, tvS3,
                tvE1, tvE2, tvE3;
        LinearLayout llBack;
    }


}
