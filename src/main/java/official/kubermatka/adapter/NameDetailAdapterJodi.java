/*
 * Fills one chart row per NameDetailModel, showing a date range and, for each weekday, a
 * three-digit final value, a single value and a three-digit double value stacked one character per
 * line. getView inflates the row layout once, caches its child views in a ViewHolder stored as the
 * view's tag, then rebinds every cell on each call so recycled rows show current data. Whether the
 * Saturday and Sunday columns appear depends on the static satStatus and sunStatus strings of
 * JodiChartFragment, which must be set and non-null before the list draws. From those two strings
 * the row's weight sum is picked to match the number of visible day columns.
 */
package official.kubermatka.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;

import java.util.ArrayList;

import official.kubermatka.fragment.JodiChartFragment;
import official.kubermatka.model.NameDetailModel;

public class NameDetailAdapterJodi extends BaseAdapter {

    /**
     * Backing rows, kept as the reference passed in; getCount, getItem and getView all index into
     * this same list.
     */
    private ArrayList<NameDetailModel> items;
    /**
     * Supplies the LayoutInflater used to build each new row.
     */
    private Activity activity;
    String id, name;

    public NameDetailAdapterJodi(Activity activity, ArrayList<NameDetailModel> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Caches every view looked up from adapter_name_detail_jodi, so findViewById runs only when a
     * row is first inflated and not on each rebind; its fields are filled in getView and read back
     * through the view tag.
     */
    public static class ViewHolder {
        private View viewFive;
        private View viewMonOne, viewMonTwo, viewTueOne, viewTueTwo, viewWedOne, viewWedTwo, viewThuOne, viewThuTwo, viewFriOne, viewFriTwo;
        private View viewSatOne, viewSatTwo, viewSunOne, viewSunTwo, viewSunThree, viewSatThree;
        private LinearLayout layoutSatNew, layoutSunNew, layoutMonNew, layoutTueNew, layoutWedNew, layoutThrNew, layoutFriNew, layoutMain;
        public TextView tvdate;
        public TextView tvMonFinal, tvMonDouble, tvMonSingle;
        public TextView tvTueFinal, tvTueDouble, tvTueSingle;
        public TextView tvWedFinal, tvWedDouble, tvWedSingle;
        public TextView tvThuFinal, tvThuDouble, tvThuSingle;
        public TextView tvFriFinal, tvFriDouble, tvFriSingle;
        public TextView tvSatFinal, tvSatDouble, tvSatSingle;
        public TextView tvSunFinal, tvSunDouble, tvSunSingle;

    }

    @Override
    public int getCount() {
        // One row per model; the list must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the model, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        NameDetailModel list = items.get(position);
        // A null convertView means no recycled row is available, so a new one is inflated and all
        // its children are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent the layout's root comes back unattached; the list attaches it
            // after getView returns.
            convertView = inflater.inflate(R.layout.adapter_name_detail_jodi, null);

            // Plain View children whose visibility the day blocks below switch between INVISIBLE
            // and GONE.
            holder.viewFive = convertView.findViewById(R.id.view_five);
            holder.viewMonOne = convertView.findViewById(R.id.view_mon_one);
            holder.viewMonTwo = convertView.findViewById(R.id.view_mon_two);
            holder.viewTueOne = convertView.findViewById(R.id.view_tue_one);
            holder.viewTueTwo = convertView.findViewById(R.id.view_tue_two);
            holder.viewWedOne = convertView.findViewById(R.id.view_wed_one);
            holder.viewWedTwo = convertView.findViewById(R.id.view_wed_two);
            holder.viewThuOne = convertView.findViewById(R.id.view_thu_one);
            holder.viewThuTwo = convertView.findViewById(R.id.view_thu_two);
            holder.viewFriOne = convertView.findViewById(R.id.view_fri_one);
            holder.viewFriTwo = convertView.findViewById(R.id.view_fri_two);
            holder.viewSatTwo = convertView.findViewById(R.id.view_sat_two);
            holder.viewSatOne = convertView.findViewById(R.id.view_sat_one);
            holder.viewSatThree = convertView.findViewById(R.id.view_sat_three);
            holder.viewSunOne = convertView.findViewById(R.id.view_sun_one);
            holder.viewSunTwo = convertView.findViewById(R.id.view_sun_two);
            holder.viewSunThree = convertView.findViewById(R.id.view_sun_three);
            // Per-day containers; the Saturday and Sunday ones are hidden entirely when their
            // column is off.
            holder.layoutSatNew = (LinearLayout) convertView.findViewById(R.id.l_saturday);
            holder.layoutSunNew = (LinearLayout) convertView.findViewById(R.id.l_sunday);
            holder.layoutMonNew = (LinearLayout) convertView.findViewById(R.id.l_monday);
            holder.layoutTueNew = (LinearLayout) convertView.findViewById(R.id.l_tuesday);
            holder.layoutWedNew = (LinearLayout) convertView.findViewById(R.id.l_wednesday);
            holder.layoutThrNew = (LinearLayout) convertView.findViewById(R.id.l_thursday);
            holder.layoutFriNew = (LinearLayout) convertView.findViewById(R.id.l_friday);
            holder.tvdate = (TextView) convertView.findViewById(R.id.date);
            holder.layoutMain = (LinearLayout) convertView.findViewById(R.id.layout_main);
            holder.tvMonFinal = (TextView) convertView.findViewById(R.id.tv_mon_final);
            holder.tvMonDouble = (TextView) convertView.findViewById(R.id.tv_mon_double);
            holder.tvMonSingle = (TextView) convertView.findViewById(R.id.tv_mon_single);

            holder.tvTueFinal = (TextView) convertView.findViewById(R.id.tv_tue_final);
            holder.tvTueDouble = (TextView) convertView.findViewById(R.id.tv_tue_double);
            holder.tvTueSingle = (TextView) convertView.findViewById(R.id.tv_tue_single);

            holder.tvWedFinal = (TextView) convertView.findViewById(R.id.tv_wed_final);
            holder.tvWedDouble = (TextView) convertView.findViewById(R.id.tv_wed_double);
            holder.tvWedSingle = (TextView) convertView.findViewById(R.id.tv_wed_single);

            holder.tvThuFinal = (TextView) convertView.findViewById(R.id.tv_thu_final);
            holder.tvThuDouble = (TextView) convertView.findViewById(R.id.tv_thu_double);
            holder.tvThuSingle = (TextView) convertView.findViewById(R.id.tv_thu_single);

            holder.tvFriFinal = (TextView) convertView.findViewById(R.id.tv_fri_final);
            holder.tvFriDouble = (TextView) convertView.findViewById(R.id.tv_fri_double);
            holder.tvFriSingle = (TextView) convertView.findViewById(R.id.tv_fri_single);

            holder.tvSatFinal = (TextView) convertView.findViewById(R.id.tv_sat_final);
            holder.tvSatDouble = (TextView) convertView.findViewById(R.id.tv_sat_double);
            holder.tvSatSingle = (TextView) convertView.findViewById(R.id.tv_sat_single);

            holder.tvSunFinal = (TextView) convertView.findViewById(R.id.tv_sun_final);
            holder.tvSunDouble = (TextView) convertView.findViewById(R.id.tv_sun_double);
            holder.tvSunSingle = (TextView) convertView.findViewById(R.id.tv_sun_single);



            // Storing the holder on the row lets a later getView call for a recycled row skip all
            // the lookups above.
            convertView.setTag(holder);
        }
        else {
            //get our object from the set Tag Method
            holder = (ViewHolder)convertView.getTag();

        }

        // Same element as list fetched above; every cell below is read from this one model.
        final NameDetailModel item = items.get(position);

        // Only IndexOutOfBoundsException is caught, which covers the
        // StringIndexOutOfBoundsException that charAt(1) or charAt(2) throws when a final or
        // double string has fewer than three characters. The row is then left as bound so far and
        // still returned.
        try {
            // Odd positions (1, 3, 5) take the first branch, position 0 and even positions the
            // second; both paint every day container white, which also replaces any color left on
            // a recycled row.
            if (position != 0 && position % 2 != 0) {
                holder.layoutMonNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutTueNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutWedNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutThrNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutFriNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutSatNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutSunNew.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.layoutMonNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutTueNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutWedNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutThrNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutFriNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutSatNew.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layoutSunNew.setBackgroundColor(Color.parseColor("#ffffff"));

            }

            // Saturday column: when satStatus equals on, ignoring case, its container and single
            // cell are shown; any other value hides the container and all three Saturday views.
            if (JodiChartFragment.satStatus.equalsIgnoreCase("on")) {//===================SAT

                holder.viewSatOne.setVisibility(View.INVISIBLE);
                holder.viewSatTwo.setVisibility(View.INVISIBLE);

                // viewSatThree stays GONE even when the column is on, unlike viewSunThree, which
                // is only made INVISIBLE.
                holder.viewSatThree.setVisibility(View.GONE);
                holder.layoutSatNew.setVisibility(View.VISIBLE);
                holder.tvSatSingle.setVisibility(View.VISIBLE);

                // An empty final means no result for the day: the cells get space-and-newline
                // placeholders with the same three-line shape as a filled cell, which also
                // overwrites text a recycled row was showing.
                if (item.getSat_final().equalsIgnoreCase("")) {
                    holder.tvSatFinal.setText(" \n \n ");
                    holder.tvSatSingle.setText(" ");
                    holder.tvSatDouble.setText(" \n \n ");
                    holder.viewSatOne.setVisibility(View.INVISIBLE);
                    holder.viewSatTwo.setVisibility(View.INVISIBLE);
                } else {
                    holder.viewSatOne.setVisibility(View.INVISIBLE);
                    holder.viewSatTwo.setVisibility(View.INVISIBLE);
                    // Splits the string into one character per line; e.g. a final of 158 becomes
                    // 1, line break, 5, line break, 8. Adding a char to the newline string gives
                    // string concatenation, and only the first three characters are shown.
                    holder.tvSatFinal.setText(item.getSat_final().charAt(0) + "\n" + item.getSat_final().charAt(1) + "\n" + item.getSat_final().charAt(2));
                    holder.tvSatSingle.setText(item.getSat_single());
                    // The double is split the same way and also needs at least three characters,
                    // though only the final is checked for being empty.
                    holder.tvSatDouble.setText(item.getSat_double().charAt(0) + "\n" + item.getSat_double().charAt(1) + "\n" + item.getSat_double().charAt(2));
                }
            } else {
                // Off uses GONE rather than INVISIBLE so the hidden Saturday views take no space
                // in the row.
                holder.viewSatOne.setVisibility(View.GONE);
                holder.viewSatTwo.setVisibility(View.GONE);
                holder.viewSatThree.setVisibility(View.GONE);
                holder.layoutSatNew.setVisibility(View.GONE);

            }
            // Sunday follows the same on/off rule as Saturday, using sunStatus.
            if (JodiChartFragment.sunStatus.equalsIgnoreCase("on")) {//=================SUN

                holder.viewSunOne.setVisibility(View.INVISIBLE);
                holder.viewSunTwo.setVisibility(View.INVISIBLE);
                holder.viewSunThree.setVisibility(View.INVISIBLE);
                holder.layoutSunNew.setVisibility(View.VISIBLE);
                // Unlike Saturday, tvSunSingle's visibility is never set here, so it keeps what
                // the layout or the recycled row gave it.
                if (item.getSun_final().equalsIgnoreCase("")) {

                    holder.viewSunTwo.setVisibility(View.INVISIBLE);
                    holder.viewSunThree.setVisibility(View.INVISIBLE);
                    holder.tvSunFinal.setText(" \n \n ");
                    holder.tvSunSingle.setText(" ");
                    holder.tvSunDouble.setText(" \n \n ");
                } else {
                    holder.viewSunTwo.setVisibility(View.INVISIBLE);
                    holder.viewSunThree.setVisibility(View.INVISIBLE);
                    holder.tvSunFinal.setText(item.getSun_final().charAt(0) + "\n" + item.getSun_final().charAt(1) + "\n" + item.getSun_final().charAt(2));
                    holder.tvSunSingle.setText(item.getSun_single());
                    holder.tvSunDouble.setText(item.getSun_double().charAt(0) + "\n" + item.getSun_double().charAt(1) + "\n" + item.getSun_double().charAt(2));
                }
            } else {
                holder.viewSunOne.setVisibility(View.GONE);
                holder.viewSunTwo.setVisibility(View.GONE);
                holder.viewSunThree.setVisibility(View.GONE);
                holder.layoutSunNew.setVisibility(View.GONE);
            }
            // Stacks the range on three lines: start date, the word To, end date.
            holder.tvdate.setText(item.getStart_date() + "\nTo\n" + item.getEnd_date());

            // Monday to Friday are always shown and follow the Saturday pattern; in addition, a
            // filled day's single cell takes its text color from the model's per-day color string.
            if (item.getMon_final().equalsIgnoreCase("")) {
                holder.viewMonOne.setVisibility(View.INVISIBLE);
                holder.viewMonTwo.setVisibility(View.INVISIBLE);
                holder.tvMonFinal.setText(" \n \n ");
                holder.tvMonSingle.setText("  ");
                holder.tvMonDouble.setText(" \n \n ");
            } else {
                holder.viewMonOne.setVisibility(View.INVISIBLE);
                holder.viewMonTwo.setVisibility(View.INVISIBLE);
                holder.tvMonFinal.setText(item.getMon_final().charAt(0) + "\n" + item.getMon_final().charAt(1) + "\n" + item.getMon_final().charAt(2));
                holder.tvMonSingle.setText(item.getMon_single());
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException otherwise; that exception is outside the
                // IndexOutOfBoundsException handler.
                holder.tvMonSingle.setTextColor(Color.parseColor(item.getMon_color()));
                holder.tvMonDouble.setText(item.getMon_double().charAt(0) + "\n" + item.getMon_double().charAt(1) + "\n" + item.getMon_double().charAt(2));
            }

            // Tuesday: same steps as Monday with the Tue getters and views.
            if (item.getTue_final().equalsIgnoreCase("")) {
                holder.viewTueOne.setVisibility(View.INVISIBLE);
                holder.viewTueTwo.setVisibility(View.INVISIBLE);
                holder.tvTueFinal.setText(" \n \n ");
                holder.tvTueSingle.setText(" ");
                holder.tvTueDouble.setText(" \n \n ");

            } else {
                holder.viewTueOne.setVisibility(View.INVISIBLE);
                holder.viewTueTwo.setVisibility(View.INVISIBLE);

                holder.tvTueFinal.setText(item.getTue_final().charAt(0) + "\n" + item.getTue_final().charAt(1) + "\n" + item.getTue_final().charAt(2));
                holder.tvTueSingle.setText(item.getTue_single());
                holder.tvTueSingle.setTextColor(Color.parseColor(item.getTue_color()));
                holder.tvTueDouble.setText(item.getTue_double().charAt(0) + "\n" + item.getTue_double().charAt(1) + "\n" + item.getTue_double().charAt(2));
            }

            // Wednesday: same steps as Monday with the Wed getters and views.
            if (item.getWed_final().equalsIgnoreCase("")) {

                holder.viewWedOne.setVisibility(View.INVISIBLE);
                holder.viewWedTwo.setVisibility(View.INVISIBLE);
                holder.tvWedFinal.setText(" \n \n ");
                holder.tvWedSingle.setText(" ");
                holder.tvWedDouble.setText(" \n \n ");
            } else {
                holder.viewWedOne.setVisibility(View.INVISIBLE);
                holder.viewWedTwo.setVisibility(View.INVISIBLE);
                holder.tvWedFinal.setText(item.getWed_final().charAt(0) + "\n" + item.getWed_final().charAt(1) + "\n" + item.getWed_final().charAt(2));
                holder.tvWedSingle.setText(item.getWed_single());
                holder.tvWedSingle.setTextColor(Color.parseColor(item.getWed_color()));
                holder.tvWedDouble.setText(item.getWed_double().charAt(0) + "\n" + item.getWed_double().charAt(1) + "\n" + item.getWed_double().charAt(2));
            }

            // Thursday reads its values from the getThrus_ getters but its color from
            // getThu_color.
            if (item.getThrus_final().equalsIgnoreCase("")) {
                holder.viewThuOne.setVisibility(View.INVISIBLE);
                holder.viewThuTwo.setVisibility(View.INVISIBLE);
                holder.tvThuFinal.setText(" \n \n ");
                holder.tvThuSingle.setText(" ");
                holder.tvThuDouble.setText(" \n \n ");
            } else {
                holder.viewThuOne.setVisibility(View.INVISIBLE);
                holder.viewThuTwo.setVisibility(View.INVISIBLE);
                holder.tvThuFinal.setText(item.getThrus_final().charAt(0) + "\n" + item.getThrus_final().charAt(1) + "\n" + item.getThrus_final().charAt(2));
                holder.tvThuSingle.setText(item.getThrus_single());
                holder.tvThuSingle.setTextColor(Color.parseColor(item.getThu_color()));
                holder.tvThuDouble.setText(item.getThrus_double().charAt(0) + "\n" + item.getThrus_double().charAt(1) + "\n" + item.getThrus_double().charAt(2));
            }

            // Friday: same steps as Monday with the Fri getters and views.
            if (item.getFri_final().equalsIgnoreCase("")) {
                holder.viewFriOne.setVisibility(View.INVISIBLE);
                holder.viewFriTwo.setVisibility(View.INVISIBLE);
                holder.tvFriFinal.setText(" \n \n ");
                holder.tvFriSingle.setText(" ");
                holder.tvFriDouble.setText(" \n \n ");
            } else {
                holder.viewFriOne.setVisibility(View.INVISIBLE);
                holder.viewFriTwo.setVisibility(View.INVISIBLE);
                holder.tvFriFinal.setText(item.getFri_final().charAt(0) + "\n" + item.getFri_final().charAt(1) + "\n" + item.getFri_final().charAt(2));
                holder.tvFriSingle.setText(item.getFri_single());
                holder.tvFriSingle.setTextColor(Color.parseColor(item.getFri_color()));
                holder.tvFriDouble.setText(item.getFri_double().charAt(0) + "\n" + item.getFri_double().charAt(1) + "\n" + item.getFri_double().charAt(2));
            }

            // Both statuses are logged at error level for every row bound.
            final String result_one = JodiChartFragment.satStatus;
            final String result_two = JodiChartFragment.sunStatus;
            Log.e("status_one", result_one);
            Log.e("status_two", result_two);


            // The four branches pair the two statuses: the more weekend columns shown, the larger
            // layoutMain's weight sum, stepping 4.55, 5.46, 6.37, i.e. 0.91 per column. A status
            // that is neither on nor off matches no branch and leaves the sum and weekend
            // containers as set earlier.
            if (JodiChartFragment.satStatus.equalsIgnoreCase("on") && JodiChartFragment.sunStatus.equalsIgnoreCase("on")) {
                // viewFive is hidden when both weekend columns are on or both are off; the two
                // mixed cases leave its visibility as it was.
                holder.viewFive.setVisibility(View.GONE);
                // The weight sum tells layoutMain how to share its width among weighted children,
                // so it has to track how many day columns are visible.
                holder.layoutMain.setWeightSum((float) 6.37);
                holder.layoutSatNew.setVisibility(View.VISIBLE);
                holder.layoutSunNew.setVisibility(View.VISIBLE);
                Log.e("status_adapter", "343");


            } else if (JodiChartFragment.satStatus.equalsIgnoreCase("on") && JodiChartFragment.sunStatus.equalsIgnoreCase("off")) {
                holder.layoutMain.setWeightSum((float) 5.46);
                holder.layoutSatNew.setVisibility(View.VISIBLE);
                holder.layoutSunNew.setVisibility(View.GONE);
                Log.e("status_adapter", "349");
            } else if (JodiChartFragment.satStatus.equalsIgnoreCase("off") && JodiChartFragment.sunStatus.equalsIgnoreCase("on")) {
                holder.layoutMain.setWeightSum((float) 5.46);
                holder.layoutSatNew.setVisibility(View.GONE);
                holder.layoutSunNew.setVisibility(View.VISIBLE);
                Log.e("status_adapter", "355");
            } else if (JodiChartFragment.satStatus.equalsIgnoreCase("off") && JodiChartFragment.sunStatus.equalsIgnoreCase("off")) {
                // Both weekend columns off: only the five weekday columns share the width.
                holder.layoutMain.setWeightSum((float) 4.55);
                holder.viewFive.setVisibility(View.GONE);
                holder.layoutSatNew.setVisibility(View.GONE);
                holder.layoutSunNew.setVisibility(View.GONE);

                Log.e("status_adapter", "362");
            }

        } catch (IndexOutOfBoundsException e) {
            // Prints the trace only; the partly bound row is still returned below.
            e.printStackTrace();
        }


        // Returns the new or recycled row, now bound to this position.
        return convertView;

    }
}
