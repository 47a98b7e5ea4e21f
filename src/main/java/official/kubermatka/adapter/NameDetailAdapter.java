/*
 * Binds a list of NameDetailModel entries to a list widget, one row per date range, with a column
 * for each weekday. Each day cell shows three characters of a "final" value stacked vertically, a
 * "single" value tinted by that day's color string, and three stacked characters of a "double"
 * value. getView inflates adapter_name_detail only when no recycled row is offered, caches its
 * child views in a ViewHolder stored as the row's tag, and then refills every cell from the model
 * at that position. Column layout depends on static state in ChartTabelFragment (layoutSat,
 * layoutSun, satPanel, sunPanel), so those must be set before the list first draws rows.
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

import official.kubermatka.fragment.ChartTabelFragment;
import official.kubermatka.model.NameDetailModel;

public class NameDetailAdapter extends BaseAdapter {
    /**
     * Used only to obtain the LayoutInflater that builds new rows in getView.
     */
    private Activity activity;
    /**
     * Kept as the caller's list reference, not copied, so getCount, getItem and getView always
     * read its current contents; one entry yields exactly one row.
     */
    private ArrayList<NameDetailModel> items;

    public NameDetailAdapter(Activity activity, ArrayList<NameDetailModel> items) {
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
        // The id is just the position, so an id names a slot in the list rather than a particular
        // model entry, and it changes if entries are inserted or removed ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is an earlier row handed back for reuse, so its views already
        // hold another position's values; every field below is therefore rewritten rather than
        // assumed blank.
        LayoutInflater inflater = activity.getLayoutInflater();
        View row = convertView;
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // All findViewById lookups happen only here, once per inflated row, so scrolling
            // reuses the cached references instead of searching the view tree again.
            row = inflater.inflate(R.layout.adapter_name_detail, null);
            holder.viewFive = row.findViewById(R.id.view_five);
            holder.viewMonOne = row.findViewById(R.id.view_mon_one);
            holder.viewMonTwo = row.findViewById(R.id.view_mon_two);
            holder.viewTueOne = row.findViewById(R.id.view_tue_one);
            holder.viewTueTwo = row.findViewById(R.id.view_tue_two);
            holder.viewWedOne = row.findViewById(R.id.view_wed_one);
            holder.viewWedTwo = row.findViewById(R.id.view_wed_two);
            holder.viewThuOne = row.findViewById(R.id.view_thu_one);
            holder.viewThuTwo = row.findViewById(R.id.view_thu_two);
            holder.viewFriOne = row.findViewById(R.id.view_fri_one);
            holder.viewFriTwo = row.findViewById(R.id.view_fri_two);
            holder.viewSatTwo = row.findViewById(R.id.view_sat_two);
            holder.viewSatOne = row.findViewById(R.id.view_sat_one);
            holder.viewSatThree = row.findViewById(R.id.view_sat_three);
            holder.viewSunOne = row.findViewById(R.id.view_sun_one);
            holder.viewSunTwo = row.findViewById(R.id.view_sun_two);
            holder.viewSunThree = row.findViewById(R.id.view_sun_three);

            holder.layoutSatNew =  row.findViewById(R.id.l_saturday);
            holder.layoutSunNew =  row.findViewById(R.id.l_sunday);
            holder.layoutMonNew =  row.findViewById(R.id.l_monday);
            holder.layoutTueNew =  row.findViewById(R.id.l_tuesday);
            holder.layoutWedNew =  row.findViewById(R.id.l_wednesday);
            holder.layoutThrNew =  row.findViewById(R.id.l_thursday);
            holder.layoutFriNew =  row.findViewById(R.id.l_friday);



            holder.tvdate = row.findViewById(R.id.date);
            holder.layoutMain = row.findViewById(R.id.layout_main);

            holder.tvMonFinal = row.findViewById(R.id.tv_mon_final);
            holder.tvMonDouble = row.findViewById(R.id.tv_mon_double);
            holder.tvMonSingle = row.findViewById(R.id.tv_mon_single);

            holder.tvTueFinal = row.findViewById(R.id.tv_tue_final);
            holder.tvTueDouble = row.findViewById(R.id.tv_tue_double);
            holder.tvTueSingle = row.findViewById(R.id.tv_tue_single);

            holder.tvWedFinal = row.findViewById(R.id.tv_wed_final);
            holder.tvWedDouble = row.findViewById(R.id.tv_wed_double);
            holder.tvWedSingle = row.findViewById(R.id.tv_wed_single);

            holder.tvThuFinal = row.findViewById(R.id.tv_thu_final);
            holder.tvThuDouble = row.findViewById(R.id.tv_thu_double);
            holder.tvThuSingle = row.findViewById(R.id.tv_thu_single);

            holder.tvFriFinal = row.findViewById(R.id.tv_fri_final);
            holder.tvFriDouble = row.findViewById(R.id.tv_fri_double);
            holder.tvFriSingle = row.findViewById(R.id.tv_fri_single);

            holder.tvSatFinal = row.findViewById(R.id.tv_sat_final);
            holder.tvSatDouble = row.findViewById(R.id.tv_sat_double);
            holder.tvSatSingle = row.findViewById(R.id.tv_sat_single);

            holder.tvSunFinal = row.findViewById(R.id.tv_sun_final);
            holder.tvSunDouble = row.findViewById(R.id.tv_sun_double);
            holder.tvSunSingle = row.findViewById(R.id.tv_sun_single);

            // The holder travels with the row view, which is how the else branch finds the same
            // cached views when this row is recycled.
            row.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fetched after the holder is ready; position must lie within items, as the list widget
        // supplies it from getCount.
        NameDetailModel mData = items.get(position);


        // The try covers all cell filling, so a failure in one day stops the remaining days for
        // this row, and the row is still returned with whatever was set before the failure.
        try {
            // The weight sum tracks how many weekend columns the fragment shows: both visible
            // gives 8 and shows the viewFive divider, one visible gives 7.09, and neither gives
            // 6.18 and hides viewFive. A smaller sum with the same child weights lets the
            // remaining columns take a larger share of the width.
            if (ChartTabelFragment.layoutSat.getVisibility() == View.VISIBLE
                    && ChartTabelFragment.layoutSun.getVisibility() == View.VISIBLE) {
                holder.viewFive.setVisibility(View.VISIBLE);
                holder.layoutMain.setWeightSum(8);
            } else if (ChartTabelFragment.layoutSat.getVisibility() == View.VISIBLE
                    && ChartTabelFragment.layoutSun.getVisibility() == View.GONE) {
                // In the two single-weekend cases viewFive is not touched, so a recycled row keeps
                // whatever visibility it had from its previous position.
                holder.layoutMain.setWeightSum((float) 7.09);
            } else if (ChartTabelFragment.layoutSat.getVisibility() == View.GONE
                    && ChartTabelFragment.layoutSun.getVisibility() == View.VISIBLE) {
                holder.layoutMain.setWeightSum((float) 7.09);
            } else if (ChartTabelFragment.layoutSat.getVisibility() == View.GONE
                    && ChartTabelFragment.layoutSun.getVisibility() == View.GONE) {
                holder.layoutMain.setWeightSum((float) 6.18);
                holder.viewFive.setVisibility(View.GONE);

            }

            // satPanel is compared case-insensitively, so "on", "ON" or "On" all show the Saturday
            // column; any other value hides it.
            if (ChartTabelFragment.satPanel.equalsIgnoreCase("on")) {
                holder.viewSatOne.setVisibility(View.INVISIBLE);
                holder.viewSatTwo.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps a view's space in the layout, while GONE in the else branch
                // removes it, so this choice decides whether the separators still occupy width.
                holder.viewSatThree.setVisibility(View.VISIBLE);
                holder.layoutSatNew.setVisibility(View.VISIBLE);

                holder.tvSatSingle.setVisibility(View.VISIBLE);
                holder.tvSatDouble.setVisibility(View.VISIBLE);
                holder.tvSatFinal.setVisibility(View.VISIBLE);

                // An empty final value means no result for that day; the cell is still drawn and
                // still tinted with the day's color.
                if (mData.getSat_final().equalsIgnoreCase("")) {
                    // Three-line blank text keeps an empty cell as tall as a filled one, whose
                    // values are split into three lines, so rows stay aligned.
                    holder.tvSatFinal.setText(" \n \n ");
                    holder.tvSatSingle.setText(" ");
                    holder.tvSatSingle.setTextColor(Color.parseColor(mData.getSat_color()));
                    holder.tvSatDouble.setText(" \n \n ");

                    holder.viewSatOne.setVisibility(View.INVISIBLE);
                    holder.viewSatTwo.setVisibility(View.INVISIBLE);


                } else {
                    holder.viewSatOne.setVisibility(View.INVISIBLE);
                    holder.viewSatTwo.setVisibility(View.INVISIBLE);
                    // Only the first three characters are shown, one per line; for example a final
                    // of "479" displays as 4, 7 and 9 stacked. A value shorter than three
                    // characters throws, which the catch below handles, and any characters past
                    // the third are dropped.
                    holder.tvSatFinal.setText(mData.getSat_final().charAt(0) + "\n" + mData.getSat_final().charAt(1) + "\n" + mData.getSat_final().charAt(2));
                    holder.tvSatSingle.setText(mData.getSat_single());
                    holder.tvSatSingle.setTextColor(Color.parseColor(mData.getSat_color()));
                    holder.tvSatDouble.setText(mData.getSat_double().charAt(0) + "\n" + mData.getSat_double().charAt(1) + "\n" + mData.getSat_double().charAt(2));
                }
            } else {
                // With the panel off, the separators and the whole Saturday layout are removed so
                // the column takes no width.
                holder.viewSatOne.setVisibility(View.GONE);
                holder.viewSatTwo.setVisibility(View.GONE);
                holder.viewSatThree.setVisibility(View.GONE);
                holder.layoutSatNew.setVisibility(View.GONE);
            }


            // Same switch as Saturday, read from sunPanel.
            if (ChartTabelFragment.sunPanel.equalsIgnoreCase("on")) {
                holder.viewSunOne.setVisibility(View.INVISIBLE);
                holder.viewSunTwo.setVisibility(View.INVISIBLE);
                // Unlike Saturday, all three Sunday separators are set INVISIBLE, including the
                // third.
                holder.viewSunThree.setVisibility(View.INVISIBLE);
                holder.layoutSunNew.setVisibility(View.VISIBLE);

                // Empty and filled Sunday cells follow the same rules as Saturday: blank
                // three-line text when empty, otherwise three stacked characters from final and
                // double.
                if (mData.getSun_final().equalsIgnoreCase("")) {
                    holder.viewSunTwo.setVisibility(View.INVISIBLE);
                    holder.viewSunThree.setVisibility(View.INVISIBLE);

                    holder.tvSunFinal.setText(" \n \n ");
                    holder.tvSunSingle.setText(" ");
                    holder.tvSunSingle.setTextColor(Color.parseColor(mData.getSun_color()));
                    holder.tvSunDouble.setText(" \n \n ");
                } else {
                    holder.viewSunTwo.setVisibility(View.INVISIBLE);
                    holder.viewSunThree.setVisibility(View.INVISIBLE);
                    holder.tvSunFinal.setText(mData.getSun_final().charAt(0) + "\n" + mData.getSun_final().charAt(1) + "\n" + mData.getSun_final().charAt(2));
                    holder.tvSunSingle.setText(mData.getSun_single());
                    holder.tvSunSingle.setTextColor(Color.parseColor(mData.getSun_color()));
                    holder.tvSunDouble.setText(mData.getSun_double().charAt(0) + "\n" + mData.getSun_double().charAt(1) + "\n" + mData.getSun_double().charAt(2));
                }
            } else {
                holder.viewSunOne.setVisibility(View.GONE);
                holder.viewSunTwo.setVisibility(View.GONE);
                holder.viewSunThree.setVisibility(View.GONE);
                holder.layoutSunNew.setVisibility(View.GONE);
            }


            // Stacks the range as three lines, start date, the word "To", and end date, to fit the
            // narrow first column.
            holder.tvdate.setText(mData.getStart_date() + "\nTo\n" + mData.getEnd_date());

            // Monday through Friday have no panel switch and are always filled, whatever satPanel
            // and sunPanel hold.
            if (mData.getMon_final().equalsIgnoreCase("")) {
                holder.viewMonOne.setVisibility(View.INVISIBLE);
                holder.viewMonTwo.setVisibility(View.INVISIBLE);
                holder.tvMonFinal.setText(" \n \n ");
                // The blank Monday single text is two spaces, while the other days use one.
                holder.tvMonSingle.setText("  ");
                holder.tvMonSingle.setTextColor(Color.parseColor(mData.getMon_color()));
                holder.tvMonDouble.setText(" \n \n ");

            } else {
                holder.viewMonOne.setVisibility(View.INVISIBLE);
                holder.viewMonTwo.setVisibility(View.INVISIBLE);
                holder.tvMonFinal.setText(mData.getMon_final().charAt(0) + "\n" + mData.getMon_final().charAt(1) + "\n" + mData.getMon_final().charAt(2));
                holder.tvMonSingle.setText(mData.getMon_single());
                holder.tvMonSingle.setTextColor(Color.parseColor(mData.getMon_color()));
                holder.tvMonDouble.setText(mData.getMon_double().charAt(0) + "\n" + mData.getMon_double().charAt(1) + "\n" + mData.getMon_double().charAt(2));

            }
            //TUE
            if (mData.getTue_final().equalsIgnoreCase("")) {
                holder.viewTueOne.setVisibility(View.INVISIBLE);
                holder.viewTueTwo.setVisibility(View.INVISIBLE);
                holder.tvTueFinal.setText(" \n \n ");
                holder.tvTueSingle.setText(" ");
                holder.tvTueSingle.setTextColor(Color.parseColor(mData.getTue_color()));
                holder.tvTueDouble.setText(" \n \n ");

            } else {
                holder.viewTueOne.setVisibility(View.INVISIBLE);
                holder.viewTueTwo.setVisibility(View.INVISIBLE);
                holder.tvTueFinal.setText(mData.getTue_final().charAt(0) + "\n" + mData.getTue_final().charAt(1) + "\n" + mData.getTue_final().charAt(2));
                holder.tvTueSingle.setText(mData.getTue_single());
                holder.tvTueSingle.setTextColor(Color.parseColor(mData.getTue_color()));
                holder.tvTueDouble.setText(mData.getTue_double().charAt(0) + "\n" + mData.getTue_double().charAt(1) + "\n" + mData.getTue_double().charAt(2));

            }
            //WED
            if (mData.getWed_final().equalsIgnoreCase("")) {
                holder.viewWedOne.setVisibility(View.INVISIBLE);
                holder.viewWedTwo.setVisibility(View.INVISIBLE);
                holder.tvWedFinal.setText(" \n \n ");
                holder.tvWedSingle.setText(" ");
                holder.tvWedSingle.setTextColor(Color.parseColor(mData.getWed_color()));
                holder.tvWedDouble.setText(" \n \n ");

            } else {
                holder.viewWedOne.setVisibility(View.INVISIBLE);
                holder.viewWedTwo.setVisibility(View.INVISIBLE);
                holder.tvWedFinal.setText(mData.getWed_final().charAt(0) + "\n" + mData.getWed_final().charAt(1) + "\n" + mData.getWed_final().charAt(2));
                holder.tvWedSingle.setText(mData.getWed_single());
                holder.tvWedSingle.setTextColor(Color.parseColor(mData.getWed_color()));
                holder.tvWedDouble.setText(mData.getWed_double().charAt(0) + "\n" + mData.getWed_double().charAt(1) + "\n" + mData.getWed_double().charAt(2));

            }
            //THURSDAY
            if (mData.getThrus_final().equalsIgnoreCase("")) {
                holder.viewThuOne.setVisibility(View.INVISIBLE);
                holder.viewThuTwo.setVisibility(View.INVISIBLE);
                holder.tvThuFinal.setText(" \n \n ");
                holder.tvThuSingle.setText(" ");
                holder.tvThuSingle.setTextColor(Color.parseColor(mData.getThu_color()));
                holder.tvThuDouble.setText(" \n \n ");

            } else {
                holder.viewThuOne.setVisibility(View.INVISIBLE);
                holder.viewThuTwo.setVisibility(View.INVISIBLE);
                // As elsewhere, getThrus_final and getThrus_double must each hold at least three
                // characters when final is non-empty.
                holder.tvThuFinal.setText(mData.getThrus_final().charAt(0) + "\n" + mData.getThrus_final().charAt(1) + "\n" + mData.getThrus_final().charAt(2));
                holder.tvThuSingle.setText(mData.getThrus_single());
                holder.tvThuSingle.setTextColor(Color.parseColor(mData.getThu_color()));
                holder.tvThuDouble.setText(mData.getThrus_double().charAt(0) + "\n" + mData.getThrus_double().charAt(1) + "\n" + mData.getThrus_double().charAt(2));

            }
            //FRIDAY
            if (mData.getFri_final().equalsIgnoreCase("")) {
                holder.viewFriOne.setVisibility(View.INVISIBLE);
                holder.viewFriTwo.setVisibility(View.INVISIBLE);
                holder.tvFriFinal.setText(" \n \n ");
                holder.tvFriSingle.setText(" ");
                holder.tvFriSingle.setTextColor(Color.parseColor(mData.getFri_color()));
                holder.tvFriDouble.setText(" \n \n ");

            } else {
                holder.viewFriOne.setVisibility(View.INVISIBLE);
                holder.viewFriTwo.setVisibility(View.INVISIBLE);
                holder.tvFriFinal.setText(mData.getFri_final().charAt(0) + "\n" + mData.getFri_final().charAt(1) + "\n" + mData.getFri_final().charAt(2));
                holder.tvFriSingle.setText(mData.getFri_single());
                holder.tvFriSingle.setTextColor(Color.parseColor(mData.getFri_color()));
                holder.tvFriDouble.setText(mData.getFri_double().charAt(0) + "\n" + mData.getFri_double().charAt(1) + "\n" + mData.getFri_double().charAt(2));

            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // The row is returned whether or not filling finished, so the list always gets a view for
        // this position.
        return row;
    }

    /**
     * Holds the views found once at inflation so getView can rebind a recycled row with field
     * reads alone; it is static, so it keeps no reference to the adapter.
     */
    public static class ViewHolder {
        /**
         * Receives the stacked start and end dates of the range.
         */
        public TextView tvdate;
        /**
         * For each day the single text view gets its color from the model's color string via
         * Color.parseColor, in both the empty and filled cases.
         */
        public TextView tvSatSingle;
        public TextView tvSatDouble;
        public TextView tvSatFinal;
        public TextView tvSunFinal;
        public TextView tvSunDouble;
        public TextView tvSunSingle;
        public TextView tvFriDouble;
        public TextView tvFriFinal;
        public TextView tvFriSingle;
        public TextView tvThuDouble;
        public TextView tvThuFinal;
        public TextView tvThuSingle;
        public TextView tvWedDouble;
        public TextView tvWedFinal;
        public TextView tvWedSingle;
        public TextView tvTueDouble;
        public TextView tvTueFinal;
        public TextView tvTueSingle;
        public TextView tvMonDouble;
        public TextView tvMonFinal;
        public TextView tvMonSingle;
        /**
         * Root row container whose weight sum is set from the weekend column visibility in
         * getView.
         */
        private LinearLayout layoutMain;
        private LinearLayout layoutWedNew;
        private LinearLayout layoutThrNew;
        private LinearLayout layoutFriNew;
        /**
         * Only the Saturday and Sunday containers have their visibility changed in getView,
         * following satPanel and sunPanel.
         */
        private LinearLayout layoutSatNew;
        private LinearLayout layoutSunNew;
        private LinearLayout layoutMonNew;
        private LinearLayout layoutTueNew;

        /**
         * Separator views for each day; getView sets the weekday ones INVISIBLE in both the empty
         * and filled branches.
         */
        private View viewSatOne;
        private View viewSatTwo;
        private View viewFriOne;
        private View viewFriTwo;
        private View viewThuOne;
        private View viewThuTwo;
        private View viewMonOne;
        private View viewMonTwo;
        private View viewTueOne;
        private View viewTueTwo;
        private View viewWedOne;
        private View viewWedTwo;
        private View viewSatThree;
        private View viewSunOne;
        private View viewSunTwo;
        private View viewSunThree;
        /**
         * Shown when both weekend layouts are visible and hidden when neither is.
         */
        private View viewFive;

    }
}
