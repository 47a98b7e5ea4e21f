/*
 * Builds and posts bet tickets for one market session with Volley. The entry mode comes from
 * DeshBoardActivity.gameTypeNew in onResume. In list modes the two add handlers fill up to ten
 * slots, each holding a string in dataA..dataJ and its points in n1..n10; btnSubmit turns the rows
 * still shown into text[...] parameters for a URL picked by the mode. Running and red_jodi modes
 * use fixed fields instead: their TextWatchers keep one integer per field plus a live total, and
 * submitRunning or submitRedJodi map each to a fixed key. Every request carries the stored user id
 * and type, the open or close id chosen by DeshBoardActivity.gameType, and the current date; on
 * success it replaces mainFrame with ViewTicketFragment. onResume must run before any submit,
 * since filterTxt, gameType and both ids are only filled there.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.freematkacharts.rmgroup.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.CustomEditTextView;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen for several entry modes, picked in onResume from DeshBoardActivity.gameTypeNew. List modes
 * (group jodi, cycle, group patti, 4/5/6 digit, sp_dp_tp) collect up to ten number/points slots
 * before submit. Running mode uses ten fixed fields, and red_jodi uses twenty fixed fields. The
 * slot, total and field state lives in instance fields and is never reset here. It only starts
 * empty when the fragment is created again.
 */
public class JodiFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * btnRunning and btnSubmitRedJodi each post only when at least one of their fields holds text;
     * btnAddSpDpTp stores an sp_dp_tp slot in the same slot sequence the list add uses.
     */
    private Button btnRunning, btnSubmitRedJodi, btnAddSpDpTp, btnSubmitSpDpTp;
    /**
     * Footer controls. Chat goes through the GoToChat host set in onCreateView, while the WhatsApp
     * and call listeners are set again on every onResume, each setOnClickListener replacing the
     * one before it.
     */
    LinearLayout icChatFooter, icCallFooter, icWhatsAppFooter;


    /**
     * Rows of the included header layout; lyOne opens Utils.clickHeader and lyTwo opens
     * Utils.callNumberDialog with the current activity.
     */
    LinearLayout lyOne, lyTwo;
    /**
     * Host activity cast in onCreateView; the activity must implement GoToChat or that cast throws
     * ClassCastException.
     */
    private GoToChat go;
    /**
     * btnName shows the mode title and tvHeader the market name with its session; onResume sets
     * both.
     */
    private TextView btnName, tvHeader;


    /**
     * Read once in onCreateView; only the exact string "0" hides header and footer, and any other
     * value shows them.
     */
    private String app_status1;
    /**
     * Offers the four pattiTypes labels; its current choice is copied into selectedSpn and stored
     * inside each sp_dp_tp slot.
     */
    Spinner spn;
    /**
     * edtNumber and edtPoints feed the list-mode add handler and the SpDpTp pair feeds the
     * sp_dp_tp one. Each pair is cleared after a successful add and gets its length limits in
     * onResume.
     */
    private EditText edtNumber, edtPoints, edtNumberSpDpTp, edtPointsSpDpTp;
    /**
     * btnAdd stores the next list slot; btnSubmit posts all list slots, and any add makes it
     * visible.
     */
    private Button btnAdd, btnSubmit;


    /**
     * Rows for slots one to ten. A row that is GONE when btnSubmit is pressed has its data string
     * blanked and is left out of the request. layoutSpDpTp holds the sp_dp_tp inputs and spinner.
     */
    LinearLayout layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive, layoutSix, layoutSeven, layoutEight, layoutNine, layoutTen, layoutSpDpTp;


    /**
     * Mode containers switched in onResume, plus the three total rows: layoutTotalCommon is shown
     * by every add, and layoutTotal is shown for cycle.
     */
    LinearLayout layoutRedJodi, layoutGroupJodi, layoutRunning, layoutTotalCommon, layoutTotal, layoutTotalRedJodi;

    /**
     * Per-slot labels, plus three live totals: tvTotal written by callTotal, and tvTotalRunning
     * and tvTotalRedJodi written by the field watchers.
     */
    TextView dataFirst, dataSecond, dataThird, dataFour, dataFive, dataSix, dataSeven, dataEight, dataNine, dataTen,
            tvTotal, tvTotalRunning, tvTotalRedJodi;

    /**
     * Remove icons for the ten slots. Each one hides its row, clears its label and zeroes its n
     * field, but leaves iValus and the data string as they were.
     */
    ImageView icOne, icTwo, icThree, icFour, icFive, icSix, icSeven, icEight, icNine, icTen;

    /**
     * The twenty red_jodi fields. edtA..edtJ feed tote1A..tote1J and edt1A..edt1J feed
     * tote2A..tote2J, so the digit in a field's name is one lower than the digit in its total's
     * name.
     */
    CustomEditTextView edtA, edtB, edtC, edtD, edtE, edtF, edtG, edtH, edtI, edtJ, edt1A, edt1B, edt1C, edt1D,
            edt1E, edt1F, edt1G, edt1H, edt1I, edt1J;


    /**
     * The ten running fields; inputeA..inputeJ feed toteA..toteJ one to one.
     */
    CustomEditTextView inputeA, inputeB, inputeC, inputeD, inputeE, inputeF, inputeG, inputeH, inputeI, inputeJ;

    /**
     * Number of adds made, shared by both add handlers and never lowered. After each add its new
     * value picks the slot, 1 to 10. A removed slot does not give its number back, and an add past
     * the tenth matches no branch and stores nothing.
     */
    int iValus = 0;

    /**
     * Copied from DeshBoardActivity in onResume. gameType "Open", in any letter case, sends openId
     * as name_id[]; any other value sends closeId.
     */
    private String gameType = "", openId = "", closeId = "";
    /**
     * Slot strings: "number:points" in list modes and "number:type:points" in sp_dp_tp. A blank
     * slot is the literal "", which the request builders test by reference, so a blank must be set
     * from this literal and not built at runtime.
     */
    String dataA = "", dataB = "", dataC = "", dataD = "", dataE = "", dataF = "", dataG = "", dataH = "", dataI = "", dataJ = "";

    /**
     * Spinner labels. A spinner position indexes this array, and the chosen label goes verbatim,
     * spaces included, into the sp_dp_tp key.
     */
    String pattiTypes[] = {"Single Patti", "Double Patti", "Tripple Patti", "None"};

    private TextView tvPhoneFooter, tvTitleNameFooter;

    /**
     * filterTxt holds the mode name from DeshBoardActivity.gameTypeNew, set in onResume and read
     * by the add, submit and URL choices. selectedSpn stays null until the spinner reports a
     * selection.
     */
    private String filterTxt, selectedSpn;

    private int totalPoint = 0;
    /**
     * Points of slots one to ten, with 0 for a slot never filled or removed; callTotal sums them.
     */
    private int n1 = 0, n2 = 0, n3 = 0, n4 = 0, n5 = 0, n6 = 0, n7 = 0, n8 = 0, n9 = 0, n10 = 0;

    /**
     * Running values per field, 0 when the field is empty. submitRunning sends each one under its
     * own fixed text[1][...] key.
     */
    int toteA = 0;
    int toteB = 0;
    int toteC = 0;
    int toteD = 0;
    int toteE = 0;
    int toteF = 0;
    int toteG = 0;
    int toteH = 0;
    int toteI = 0;
    int toteJ = 0;


    /**
     * Values of edtA..edtJ in red_jodi mode, sent under the first ten keys of submitRedJodi.
     */
    int tote1A = 0;
    int tote1B = 0;
    int tote1C = 0;
    int tote1D = 0;
    int tote1E = 0;
    int tote1F = 0;
    int tote1G = 0;
    int tote1H = 0;
    int tote1I = 0;
    int tote1J = 0;


    /**
     * Values of edt1A..edt1J in red_jodi mode, sent under the second ten keys of submitRedJodi.
     */
    int tote2A = 0;
    int tote2B = 0;
    int tote2C = 0;
    int tote2D = 0;
    int tote2E = 0;
    int tote2F = 0;
    int tote2G = 0;
    int tote2H = 0;
    int tote2I = 0;
    int tote2J = 0;


    /**
     * Last total computed by a watcher. The running and red_jodi watchers both write it, each from
     * its own fields, so it holds whichever sum was computed most recently.
     */
    int totaltp = 0;

    /**
     * Inflates the layout, binds all views and listeners through initView, and then shows or hides
     * the header and footer by the stored app status.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jodi, container, false);
        View footer = view.findViewById(R.id.ly_footer);
        View header = view.findViewById(R.id.ly_header);
        // initView has to run first, because it sets every field that the status check below and
        // the later onResume use.
        initView(view, footer, header);
        // getActivity returns the host here because onCreateView only runs while the fragment is
        // attached.
        go = (GoToChat) getActivity();

        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);

        // equals is case-sensitive and exact, so an empty or differently spelled status shows the
        // header and footer.
        if (app_status1.equals("0")) {
            header.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Finds every view, wires the listeners and fills the spinner. The listener methods reference
     * the fields found above, so they are called only after all the findViewById calls.
     */
    private void initView(View view, View foot, View head) {
        // Footer views are looked up in foot and header views in head, the two included layouts
        // passed in from onCreateView; the rest come from the fragment's own view.
        icChatFooter = foot.findViewById(R.id.layout_chat);
        icWhatsAppFooter = foot.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = foot.findViewById(R.id.ic_call_footer);
        spn = view.findViewById(R.id.spinner);
        tvPhoneFooter = foot.findViewById(R.id.tvPhone);

        edtNumberSpDpTp = view.findViewById(R.id.edt_number_sp_dp_tp);
        edtPointsSpDpTp = view.findViewById(R.id.edt_points_sp_dp_tp);
        btnRunning = view.findViewById(R.id.btnSubmitRunning);
        btnSubmitRedJodi = view.findViewById(R.id.btnSubmitRedJodi);
        layoutSpDpTp = view.findViewById(R.id.layout_sp_dp_tp);


        layoutTotal = view.findViewById(R.id.layout_total);
        layoutTotalCommon = view.findViewById(R.id.layout_total_common);
        layoutTotalRedJodi = view.findViewById(R.id.layout_total_red_jodi);
        tvTotal = view.findViewById(R.id.total);
        tvTotalRedJodi = view.findViewById(R.id.total_red_jodi);
        tvTotalRunning = view.findViewById(R.id.total_running);
        layoutRedJodi = view.findViewById(R.id.layout_red_jodi);

        layoutRunning = view.findViewById(R.id.layout_running);

        layoutGroupJodi = view.findViewById(R.id.layout_group_jodi);


        lyOne = head.findViewById(R.id.ly_one);
        lyTwo = head.findViewById(R.id.ly_two);


        btnName = view.findViewById(R.id.btn_name);
        tvHeader = view.findViewById(R.id.tv_header_name);
        edtNumber = view.findViewById(R.id.edt_number);
        edtPoints = view.findViewById(R.id.edt_points);
        btnAdd = view.findViewById(R.id.loginAdd);

        btnAddSpDpTp = view.findViewById(R.id.btnAddSpDpTp);
        btnSubmitSpDpTp = view.findViewById(R.id.btnSubmitSpDpTp);

        layoutOne = view.findViewById(R.id.layout_one);
        layoutTwo = view.findViewById(R.id.layout_two);
        layoutThree = view.findViewById(R.id.layout_three);
        layoutFour = view.findViewById(R.id.layout_four);
        layoutFive = view.findViewById(R.id.layout_five);
        layoutSix = view.findViewById(R.id.layout_six);
        layoutSeven = view.findViewById(R.id.layout_seven);
        layoutEight = view.findViewById(R.id.layout_eight);
        layoutNine = view.findViewById(R.id.layout_nine);
        layoutTen = view.findViewById(R.id.layout_ten);

        icOne = view.findViewById(R.id.ic_one);
        icTwo = view.findViewById(R.id.ic_two);
        icThree = view.findViewById(R.id.ic_three);
        icFour = view.findViewById(R.id.ic_four);
        icFive = view.findViewById(R.id.ic_five);
        icSix = view.findViewById(R.id.ic_six);
        icSeven = view.findViewById(R.id.ic_seven);
        icEight = view.findViewById(R.id.ic_eight);
        icNine = view.findViewById(R.id.ic_nine);
        icTen = view.findViewById(R.id.ic_ten);

        dataFirst = view.findViewById(R.id.dataFirst);
        dataSecond = view.findViewById(R.id.dataSecond);
        dataThird = view.findViewById(R.id.dataThird);
        dataFour = view.findViewById(R.id.dataFour);
        dataFive = view.findViewById(R.id.dataFive);
        dataSix = view.findViewById(R.id.dataSix);
        dataSeven = view.findViewById(R.id.dataSeven);
        dataEight = view.findViewById(R.id.dataEight);
        dataNine = view.findViewById(R.id.dataNine);
        dataTen = view.findViewById(R.id.dataTen);


        inputeA = view.findViewById(R.id.inputeARunning);
        inputeB = view.findViewById(R.id.inputeBRunning);
        inputeC = view.findViewById(R.id.inputeCRunning);
        inputeD = view.findViewById(R.id.inputeDRunning);
        inputeE = view.findViewById(R.id.inputeERunning);
        inputeF = view.findViewById(R.id.inputeFRunning);
        inputeG = view.findViewById(R.id.inputeGRunning);
        inputeH = view.findViewById(R.id.inputeHRunning);
        inputeI = view.findViewById(R.id.inputeIRunning);
        inputeJ = view.findViewById(R.id.inputeJRunning);


        edtA = view.findViewById(R.id.edtA);
        edtB = view.findViewById(R.id.edtB);
        edtC = view.findViewById(R.id.edtC);
        edtD = view.findViewById(R.id.edtD);
        edtE = view.findViewById(R.id.edtE);
        edtF = view.findViewById(R.id.edtF);
        edtG = view.findViewById(R.id.edtG);
        edtH = view.findViewById(R.id.edtH);
        edtI = view.findViewById(R.id.edtI);
        edtJ = view.findViewById(R.id.edtJ);


        edt1A = view.findViewById(R.id.edt1A);
        edt1B = view.findViewById(R.id.edt1B);
        edt1C = view.findViewById(R.id.edt1C);
        edt1D = view.findViewById(R.id.edt1D);
        edt1E = view.findViewById(R.id.edt1E);
        edt1F = view.findViewById(R.id.edt1F);
        edt1G = view.findViewById(R.id.edt1G);
        edt1H = view.findViewById(R.id.edt1H);
        edt1I = view.findViewById(R.id.edt1I);
        edt1J = view.findViewById(R.id.edt1J);


        btnSubmit = view.findViewById(R.id.loginButton);

        // Click listeners for the header rows, both add buttons, the three submit buttons and the
        // ten remove icons.
        allClickListener();

        // Live-total watchers for the ten running fields.
        allInputClick();


        // Live-total watchers for the twenty red_jodi fields.
        allInputClickNew();


        // Each selection the user makes is copied into selectedSpn by onItemSelected.
        spn.setOnItemSelectedListener(this);

        // The chat action is handed to the host activity through GoToChat.
        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go.goChat();
            }
        });


        // Positions in this adapter are indexes into pattiTypes, which onItemSelected relies on.
        ArrayAdapter pattiTypeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, pattiTypes);


        // The drop-down list uses the platform's standard item layout, while the closed spinner
        // uses simple_spinner_item.
        pattiTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        spn.setAdapter(pattiTypeAdapter);

    }

    /**
     * Adds a TextWatcher to each of the twenty red_jodi fields. On every change the field's text
     * becomes one integer, with empty read as 0, and totaltp is rebuilt from all twenty, so typing
     * and deleting both update tvTotalRedJodi. For example, edtA at 10 and edt1B at 25 with the
     * rest empty shows 35. Text that is not a decimal int makes parseInt throw
     * NumberFormatException.
     */
    private void allInputClickNew() {
        // edtA sets tote1A, which submitRedJodi sends as text[1][11].
        edtA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs on each keystroke and on every setText, so typing 150 stores
                // 1, then 15, then 150; only the last value is kept.
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1A = 0;
                } else {
                    tote1A = Integer.parseInt(String.valueOf(s));
                }
                // Summing all twenty every time, instead of adding the change, keeps the total
                // right when a value is replaced or cleared.
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edtB sets tote1B, sent as text[1][22]; clearing the field puts 0 back into the sum.
        edtB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1B = 0;
                } else {
                    tote1B = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // edtC sets tote1C, sent as text[1][33].
        edtC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1C = 0;
                } else {
                    tote1C = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // edtD sets tote1D, sent as text[1][44].
        edtD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1D = 0;
                } else {
                    tote1D = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // edtE sets tote1E, sent as text[1][55].
        edtE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1E = 0;
                } else {
                    tote1E = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edtF sets tote1F, sent as text[1][66].
        edtF.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1F = 0;
                } else {
                    tote1F = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edtG sets tote1G, sent as text[1][77].
        edtG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1G = 0;
                } else {
                    tote1G = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edtH sets tote1H, sent as text[1][88].
        edtH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1H = 0;
                } else {
                    tote1H = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // edtI sets tote1I, sent as text[1][99].
        edtI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1I = 0;
                } else {
                    tote1I = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edtJ sets tote1J, sent as text[1][00]; the key is a string, so both zeros are kept.
        edtJ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote1J = 0;
                } else {
                    tote1J = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edt1A starts the second ten: it sets tote2A, not tote1A, and is sent as text[1][16].
        edt1A.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2A = 0;
                } else {
                    tote2A = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edt1B sets tote2B, sent as text[1][61].
        edt1B.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2B = 0;
                } else {
                    tote2B = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // edt1C sets tote2C, sent as text[1][27].
        edt1C.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2C = 0;
                } else {
                    tote2C = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edt1D sets tote2D, sent as text[1][72].
        edt1D.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2D = 0;
                } else {
                    tote2D = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // edt1E sets tote2E, sent as text[1][38].
        edt1E.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2E = 0;
                } else {
                    tote2E = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edt1F sets tote2F, sent as text[1][83].
        edt1F.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2F = 0;
                } else {
                    tote2F = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edt1G sets tote2G, sent as text[1][49].
        edt1G.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2G = 0;
                } else {
                    tote2G = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B +tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edt1H sets tote2H, sent as text[1][94].
        edt1H.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2H = 0;
                } else {
                    tote2H = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // edt1I sets tote2I, sent as text[1][50].
        edt1I.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2I = 0;
                } else {
                    tote2I = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // edt1J sets tote2J, sent as text[1][05], the last of the twenty red_jodi keys.
        edt1J.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    tote2J = 0;
                } else {
                    tote2J = Integer.parseInt(String.valueOf(s));
                }
                totaltp = tote1A + tote1B + tote1C + tote1D + tote1E + tote1F + tote1G + tote1H + tote1I + tote1J +
                        tote2A + tote2B + tote2C + tote2D + tote2E + tote2F + tote2G + tote2H + tote2I + tote2J;
                tvTotalRedJodi.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Adds the same kind of watcher to the ten running fields. Each field sets its own toteX,
     * empty as 0, and tvTotalRunning shows the sum of toteA..toteJ. For example, inputeA at 20 and
     * inputeC at 30 shows 50. The sum goes into totaltp, the same field the red_jodi watchers use.
     */
    private void allInputClick() {
        // inputeA sets toteA, which submitRunning sends as text[1][123].
        inputeA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteA = 0;
                } else {
                    toteA = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // inputeB sets toteB, sent as text[1][234].
        inputeB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteB = 0;
                } else {
                    toteB = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // inputeC sets toteC, sent as text[1][345].
        inputeC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteC = 0;
                } else {
                    toteC = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // inputeD sets toteD, sent as text[1][456].
        inputeD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteD = 0;
                } else {
                    toteD = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // inputeE sets toteE, sent as text[1][567].
        inputeE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteE = 0;
                } else {
                    toteE = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // inputeF sets toteF, sent as text[1][678].
        inputeF.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteF = 0;
                } else {
                    toteF = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // inputeG sets toteG, sent as text[1][789].
        inputeG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteG = 0;
                } else {
                    toteG = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // inputeH sets toteH, sent as text[1][890].
        inputeH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteH = 0;
                } else {
                    toteH = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // inputeI sets toteI, sent as text[1][190].
        inputeI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteI = 0;
                } else {
                    toteI = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // inputeJ sets toteJ, sent as text[1][120], the last running key.
        inputeJ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    toteJ = 0;
                } else {
                    toteJ = Integer.parseInt(String.valueOf(s));
                }
                totaltp = toteA + toteB + toteC + toteD + toteE + toteF + toteG + toteH + toteI + toteJ;
                tvTotalRunning.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The position indexes pattiTypes directly, so the adapter and the array must keep the same
     * order. "None" is a real option and is sent as text like the others.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedSpn = pattiTypes[position];
    }

    /**
     * Nothing changes here, so selectedSpn keeps the last label that was picked.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Wires the header rows, the running and red_jodi submits, both add buttons, the list submit
     * and the ten remove icons. The add and remove handlers change dataA..dataJ, n1..n10 and the
     * visibility of the slot rows, and the list submit reads all three when it is pressed.
     */
    private void allClickListener() {
        lyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both header actions receive the current activity, which is non-null while the
                // view is shown.
                Utils.clickHeader(getActivity());
            }
        });
        lyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callNumberDialog(getActivity());
            }
        });


        btnRunning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The post goes ahead when at least one running field holds non-blank text. Blank
                // fields are still sent, with empty values, by submitRunning.
                if (TextUtils.isEmpty(inputeA.getText().toString().trim()) &&
                        TextUtils.isEmpty(inputeB.getText().toString().trim()) &&
                        TextUtils.isEmpty(inputeC.getText().toString().trim()) &&
                        TextUtils.isEmpty(inputeD.getText().toString().trim()) &&
                        TextUtils.isEmpty(inputeE.getText().toString().trim()) &&
                        TextUtils.isEmpty(inputeF.getText().toString().trim()) &&
                        TextUtils.isEmpty(inputeG.getText().toString().trim()) &&
                        TextUtils.isEmpty(inputeH.getText().toString().trim()) &&
                        TextUtils.isEmpty(inputeI.getText().toString().trim()) &&
                        TextUtils.isEmpty(inputeJ.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter value", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads the toteA..toteJ values, which the watchers have already updated from
                    // the field text.
                    submitRunning();
                }
            }
        });
        btnSubmitRedJodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same rule for red jodi, checked against all twenty fields, edtA..edtJ and
                // edt1A..edt1J.
                if (TextUtils.isEmpty(edtA.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtB.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtC.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtD.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtE.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtF.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtG.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtH.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtI.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtJ.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1A.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1B.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1C.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1D.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1E.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1F.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1G.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1H.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1I.getText().toString().trim()) &&
                        TextUtils.isEmpty(edt1J.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter value", Toast.LENGTH_SHORT).show();
                } else {
                    // Posts the current tote1 and tote2 values under all twenty fixed keys.
                    submitRedJodi();
                }

            }
        });
        // Checks the list-mode inputs and stores them in the next free slot number, updating the
        // visible rows and the total.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from a previous attempt are cleared first, so a field that is now filled
                // no longer shows its message.
                edtNumber.setError(null);
                edtPoints.setError(null);

                String number = edtNumber.getText().toString().trim();
                String points = edtPoints.getText().toString().trim();

                // The number is checked before the points, so with both empty only the number
                // field is marked and focused. The return leaves iValus unchanged.
                if (TextUtils.isEmpty(number)) {
                    edtNumber.setError("Please Enter Number");
                    edtNumber.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(points)) {
                    edtPoints.setError("Please Enter Points");
                    edtPoints.requestFocus();
                    return;
                }
                // The new count names the slot: the first add fills slot 1 and the third fills
                // slot 3. After adding three and removing the second, the next add still goes to
                // slot 4.
                iValus = iValus + 1;

                if (iValus == 1) {
                    // Showing btnSubmit on each add undoes the GONE that onResume sets for most
                    // list modes.
                    btnSubmit.setVisibility(View.VISIBLE);
                    dataFirst.setVisibility(View.VISIBLE);
                    layoutOne.setVisibility(View.VISIBLE);
                    dataFirst.setText("Number : " + number + ",POINTS :" + points);
                    // For example, number 45 and points 100 store "45:100", which
                    // submitTicket_fourFiveDigit later sends as text[45].
                    dataA = number + ":" + points;
                    // Clearing both inputs readies the next add, while dataA keeps its own copy of
                    // the values.
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    // The points must be a decimal int or parseInt throws. The five-character
                    // limit from onResume caps them at 99999.
                    n1 = Integer.parseInt(points);
                    // Recomputes tvTotal from all ten n fields, not only the one just set.
                    callTotal();
                } else if (iValus == 2) {

                    // Second add: the slot uses dataB and n2, and icTwo removes it.
                    dataB = number + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    dataSecond.setVisibility(View.VISIBLE);
                    dataSecond.setText("Number :" + number + ",POINTS :" + points);
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n2 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 3) {
                    // Third add: dataC and n3, removed by icThree.
                    dataC = number + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutThree.setVisibility(View.VISIBLE);
                    dataThird.setVisibility(View.VISIBLE);
                    dataThird.setText("Number :" + number + ",POINTS :" + points);
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n3 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 4) {
                    // Fourth add: dataD and n4, removed by icFour.
                    dataD = number + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutFour.setVisibility(View.VISIBLE);
                    dataFour.setVisibility(View.VISIBLE);
                    dataFour.setText("Number :" + number + ",POINTS :" + points);
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n4 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 5) {
                    // Fifth add: dataE and n5, removed by icFive.
                    dataE = number + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutFive.setVisibility(View.VISIBLE);
                    dataFive.setVisibility(View.VISIBLE);
                    dataFive.setText("Number :" + number + ",POINTS :" + points);
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n5 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 6) {
                    // Sixth add: dataF and n6, removed by icSix.
                    dataF = number + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutSix.setVisibility(View.VISIBLE);
                    dataSix.setVisibility(View.VISIBLE);
                    dataSix.setText("Number :" + number + ",POINTS :" + points);
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n6 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 7) {
                    // Seventh add: dataG and n7, removed by icSeven.
                    dataG = number + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutSeven.setVisibility(View.VISIBLE);
                    dataSeven.setVisibility(View.VISIBLE);
                    dataSeven.setText("Number :" + number + ",POINTS :" + points);
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n7 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 8) {
                    // Eighth add: dataH and n8, removed by icEight.
                    dataH = number + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutEight.setVisibility(View.VISIBLE);
                    dataEight.setVisibility(View.VISIBLE);
                    dataEight.setText("Number :" + number + ",POINTS :" + points);
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n8 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 9) {
                    // Ninth add: dataI and n9, removed by icNine.
                    dataI = number + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutNine.setVisibility(View.VISIBLE);
                    dataNine.setVisibility(View.VISIBLE);
                    dataNine.setText("Number :" + number + ",POINTS :" + points);
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n9 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 10) {
                    // Tenth add: dataJ and n10, removed by icTen.
                    dataJ = number + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    // Hiding btnAdd after the tenth add stops further adds; iValus stays at 10
                    // even if slots are removed later.
                    btnAdd.setVisibility(View.GONE);
                    layoutTen.setVisibility(View.VISIBLE);
                    dataTen.setVisibility(View.VISIBLE);
                    dataTen.setText("Number :" + number + ",POINTS :" + points);
                    edtNumber.setText("");
                    edtPoints.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n10 = Integer.parseInt(points);
                    callTotal();
                }
            }
        });

        /*sp_dp_tp add button click*/
        btnAddSpDpTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as btnAdd, but for the sp_dp_tp inputs, with the spinner's current
                // label stored between number and points. iValus is shared with btnAdd, so both
                // handlers fill the same slot sequence.
                edtNumberSpDpTp.setError(null);
                edtPointsSpDpTp.setError(null);

                String number = edtNumberSpDpTp.getText().toString().trim();
                String points = edtPointsSpDpTp.getText().toString().trim();

                // The number must be non-empty; onResume limits it to one character.
                if (TextUtils.isEmpty(number)) {
                    edtNumberSpDpTp.setError("Please Enter Number");
                    edtNumberSpDpTp.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(points)) {
                    edtPointsSpDpTp.setError("Please Enter Points");
                    edtPointsSpDpTp.requestFocus();
                    return;
                }
                // As in the list add, the incremented count picks slot 1 to 10, and removed slots
                // are not refilled.
                iValus = iValus + 1;

                if (iValus == 1) {
                    btnSubmit.setVisibility(View.VISIBLE);
                    dataFirst.setVisibility(View.VISIBLE);
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    // The label shows the type taken from selectedSpn at the moment of the add; a
                    // later spinner change does not alter slots already stored.
                    dataFirst.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    // For example, ank 5, Single Patti and 100 points store "5:Single Patti:100".
                    // If selectedSpn is still null, concatenation writes the text "null" in its
                    // place.
                    dataA = number + ":" + selectedSpn + ":" + points;
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    // Five characters at most, set in onResume, so the parsed points stay at or
                    // below 99999.
                    n1 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 2) {

                    // Second sp_dp_tp slot: dataB and n2, removed by icTwo.
                    dataB = number + ":" + selectedSpn + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    dataSecond.setVisibility(View.VISIBLE);
                    dataSecond.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n2 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 3) {
                    // Third sp_dp_tp slot: dataC and n3.
                    dataC = number + ":" + selectedSpn + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutThree.setVisibility(View.VISIBLE);
                    dataThird.setVisibility(View.VISIBLE);
                    dataThird.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n3 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 4) {
                    // Fourth sp_dp_tp slot: dataD and n4.
                    dataD = number + ":" + selectedSpn + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutFour.setVisibility(View.VISIBLE);
                    dataFour.setVisibility(View.VISIBLE);
                    dataFour.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n4 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 5) {
                    // Fifth sp_dp_tp slot: dataE and n5.
                    dataE = number + ":" + selectedSpn + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutFive.setVisibility(View.VISIBLE);
                    dataFive.setVisibility(View.VISIBLE);
                    dataFive.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n5 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 6) {
                    // Sixth sp_dp_tp slot: dataF and n6.
                    dataF = number + ":" + selectedSpn + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutSix.setVisibility(View.VISIBLE);
                    dataSix.setVisibility(View.VISIBLE);
                    dataSix.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n6 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 7) {
                    // Seventh sp_dp_tp slot: dataG and n7.
                    dataG = number + ":" + selectedSpn + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutSeven.setVisibility(View.VISIBLE);
                    dataSeven.setVisibility(View.VISIBLE);
                    dataSeven.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n7 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 8) {
                    // Eighth sp_dp_tp slot: dataH and n8.
                    dataH = number + ":" + selectedSpn + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutEight.setVisibility(View.VISIBLE);
                    dataEight.setVisibility(View.VISIBLE);
                    dataEight.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n8 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 9) {
                    // Ninth sp_dp_tp slot: dataI and n9.
                    dataI = number + ":" + selectedSpn + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    layoutNine.setVisibility(View.VISIBLE);
                    dataNine.setVisibility(View.VISIBLE);
                    dataNine.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n9 = Integer.parseInt(points);
                    callTotal();
                } else if (iValus == 10) {
                    // Tenth sp_dp_tp slot: dataJ and n10.
                    dataJ = number + ":" + selectedSpn + ":" + points;
                    btnSubmit.setVisibility(View.VISIBLE);
                    // Hiding this add button after the tenth slot stops further sp_dp_tp adds.
                    btnAddSpDpTp.setVisibility(View.GONE);
                    layoutTen.setVisibility(View.VISIBLE);
                    dataTen.setVisibility(View.VISIBLE);
                    dataTen.setText("Number : " + number + " ,Type :" + selectedSpn + ",POINTS :" + points);
                    edtNumberSpDpTp.setText("");
                    edtPointsSpDpTp.setText("");
                    layoutTotalCommon.setVisibility(View.VISIBLE);
                    n10 = Integer.parseInt(points);
                    callTotal();
                }
            }
        });

        // Drops the slots whose rows were removed and posts the rest: sp_dp_tp to its own request,
        // and the other list modes to submitTicket_fourFiveDigit.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // filterTxt is set in onResume; equalsIgnoreCase accepts any letter case of the
                // mode name.
                if (filterTxt.equalsIgnoreCase("sp_dp_tp")) {

                    // The remove icons leave dataA..dataJ untouched, so a GONE row is what marks a
                    // removed slot, and its string is reset to the literal "" that the request
                    // builder skips. A row that was never added also still holds "".
                    if (layoutOne.getVisibility() == View.GONE) {
                        dataA = "";
                    }
                    if (layoutTwo.getVisibility() == View.GONE) {
                        dataB = "";
                    }
                    if (layoutThree.getVisibility() == View.GONE) {
                        dataC = "";
                    }
                    if (layoutFour.getVisibility() == View.GONE) {
                        dataD = "";
                    }
                    if (layoutFive.getVisibility() == View.GONE) {
                        dataE = "";
                    }
                    if (layoutSix.getVisibility() == View.GONE) {
                        dataF = "";
                    }
                    if (layoutSeven.getVisibility() == View.GONE) {
                        dataG = "";
                    }
                    if (layoutEight.getVisibility() == View.GONE) {
                        dataH = "";
                    }
                    if (layoutNine.getVisibility() == View.GONE) {
                        dataI = "";
                    }
                    if (layoutTen.getVisibility() == View.GONE) {
                        dataJ = "";
                    }
                    if (filterTxt.equalsIgnoreCase("sp_dp_tp")) {
                        Log.e("status", "329");
                        submitTicket_spdptp();
                    }
                } else {


                    // The same blanking for the other list modes, using the same ten rows and
                    // strings.
                    if (layoutOne.getVisibility() == View.GONE) {
                        dataA = "";
                    }
                    if (layoutTwo.getVisibility() == View.GONE) {
                        dataB = "";
                    }
                    if (layoutThree.getVisibility() == View.GONE) {
                        dataC = "";
                    }
                    if (layoutFour.getVisibility() == View.GONE) {
                        dataD = "";
                    }
                    if (layoutFive.getVisibility() == View.GONE) {
                        dataE = "";
                    }
                    if (layoutSix.getVisibility() == View.GONE) {
                        dataF = "";
                    }
                    if (layoutSeven.getVisibility() == View.GONE) {
                        dataG = "";
                    }
                    if (layoutEight.getVisibility() == View.GONE) {
                        dataH = "";
                    }
                    if (layoutNine.getVisibility() == View.GONE) {
                        dataI = "";
                    }
                    if (layoutTen.getVisibility() == View.GONE) {
                        dataJ = "";
                    }
                    // Only these mode names post from this button. Running and red_jodi have their
                    // own buttons, and any other filterTxt sends nothing.
                    if (filterTxt.equalsIgnoreCase("four_digit_sp")
                            || filterTxt.equalsIgnoreCase("four_digit_dp")
                            || filterTxt.equalsIgnoreCase("five_digit_sp")
                            || filterTxt.equalsIgnoreCase("five_digit_dp")
                            || filterTxt.equalsIgnoreCase("six_digit_sp")
                            || filterTxt.equalsIgnoreCase("six_digit_dp")
                            || filterTxt.equalsIgnoreCase("sp_group_patti")
                            || filterTxt.equalsIgnoreCase("dp_group_patti")
                            || filterTxt.equalsIgnoreCase("cycle")
                            || filterTxt.equalsIgnoreCase("group_jodi")
                            || filterTxt.equalsIgnoreCase("red_group_jodi")
                            || filterTxt.equalsIgnoreCase("sp_dp_tp")) {
                        Log.e("status", "329");
                        submitTicket_fourFiveDigit();
                    }
                }
            }
        });

        // Removing slot 1 zeroes n1 and hides its row; dataA is blanked later, when submit sees
        // the row GONE. With slots of 100 and 50, removal drops tvTotal from 150 to 50.
        icOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataFirst.setText("");
                layoutOne.setVisibility(View.GONE);
                n1 = 0;
                callTotal();
            }
        });
        // Slot 2 removal: n2 becomes 0, and dataB is dropped at submit because layoutTwo is now
        // GONE.
        icTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSecond.setText("");
                layoutTwo.setVisibility(View.GONE);
                n2 = 0;
                callTotal();
            }
        });
        // Slot 3 removal: n3 becomes 0 and dataC is dropped at submit.
        icThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataThird.setText("");
                layoutThree.setVisibility(View.GONE);
                n3 = 0;
                callTotal();
            }
        });
        // Slot 4 removal: n4 becomes 0 and dataD is dropped at submit.
        icFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataFour.setText("");
                layoutFour.setVisibility(View.GONE);
                n4 = 0;
                callTotal();
            }
        });
        // Slot 5 removal: n5 becomes 0 and dataE is dropped at submit.
        icFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataFive.setText("");
                layoutFive.setVisibility(View.GONE);
                n5 = 0;
                callTotal();
            }
        });
        // Slot 6 removal: n6 becomes 0 and dataF is dropped at submit.
        icSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSix.setText("");
                layoutSix.setVisibility(View.GONE);
                n6 = 0;
                callTotal();
            }
        });
        // Slot 7 removal: n7 becomes 0 and dataG is dropped at submit.
        icSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSeven.setText("");
                layoutSeven.setVisibility(View.GONE);
                n7 = 0;
                callTotal();
            }
        });

        // Slot 8 removal: n8 becomes 0 and dataH is dropped at submit.
        icEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataEight.setText("");
                layoutEight.setVisibility(View.GONE);
                n8 = 0;
                callTotal();
            }
        });
        // Slot 9 removal: n9 becomes 0 and dataI is dropped at submit.
        icNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataNine.setText("");
                layoutNine.setVisibility(View.GONE);
                n9 = 0;
                callTotal();
            }
        });
        // Slot 10 removal: n10 becomes 0 and dataJ is dropped at submit. btnAdd stays hidden,
        // because iValus is still 10.
        icTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataTen.setText("");
                layoutTen.setVisibility(View.GONE);
                n10 = 0;
                callTotal();
            }
        });

    }

    /**
     * Posts the ten running values to Cofig.RUNNING. The progress shown here is hidden again in
     * both the response and the error listener, before anything else happens there.
     */
    private void submitRunning() {
        Utils.showProgress(getActivity());
        // The date is formatted now, at submit time, and captured for getParams, which Volley
        // calls later when it builds the request body.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final String currentDate = sdf.format(new Date());
        // The request goes onto the shared queue returned by Physics.getInstance.
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, Cofig.RUNNING, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                Utils.hideProgress();

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Log.e("response_create_ticket", jsonObj.toString());
                    // optString returns "" for a missing key, so a reply without "message" takes
                    // the success path below.
                    String message = jsonObj.optString("message");
                    String msg = jsonObj.optString("msg");

                    // A message of "error", in any case, shows msg in a dialog and keeps this
                    // screen and its entries.
                    if (message.equalsIgnoreCase("error")) {
                        Utils.dialogToast(getActivity(), msg);
                    } else {

                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        // The balance value is not used, but getString throws JSONException when
                        // it is absent, which skips the screen change by jumping to the catch
                        // below.
                        jsonObj.getString("balance");

                        // Success replaces whatever is in mainFrame with the ticket view, passing
                        // the server's msg under the key "message".
                        ViewTicketFragment newFragment = new ViewTicketFragment();
                        Bundle b = new Bundle();
                        b.putString("message", jsonObj.getString("msg"));
                        newFragment.setArguments(b);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.mainFrame, newFragment)
                                .commit();
                    }

                } catch (JSONException jsonError) {
                    // A reply that is not JSON, or lacks balance or msg, ends here with only a
                    // log; the progress was already hidden above.
                    jsonError.printStackTrace();
                    Log.e("jsonError", "" + jsonError);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress is closed, and each failure is logged and shown in a dialog of its
                // type.
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
                // Order matters: in Volley NoConnectionError extends NetworkError, so it is tested
                // before NetworkError to get the connectivity message. A VolleyError of no listed
                // type shows no dialog.
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                    Physics.showPromptDialog(getActivity(), "Error_auth", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                    Physics.showPromptDialog(getActivity(), "Error_server", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                    Physics.showPromptDialog(getActivity(), "Error_network", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                    Physics.showPromptDialog(getActivity(), "Error_error", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                }
            }
        }) {
            // Builds the form body when Volley asks for it, reading toteA..toteJ and the ids at
            // that moment, not at the time of the click.
            @Override
            protected Map<String, String> getParams() {
                // HashMap keeps no key order, so the fields reach the server in no fixed order.
                Map<String, String> params = new HashMap<>();
                // User id and type come from stored preferences; the same pair opens every request
                // in this class.
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("user_type", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINTYPE));

                // gameType, copied in onResume, decides which id is sent as name_id[].
                if (gameType.equalsIgnoreCase("Open")) {
                    params.put("name_id[]", openId);
                } else {
                    params.put("name_id[]", closeId);
                }


                params.put("date", currentDate);

                // All ten keys are always present: a field at 0 or left empty is sent as "". For
                // example, inputeA at 50 sends text[1][123]=50.
                if (toteA != 0) {
                    params.put("text[1][123]", String.valueOf(toteA));
                } else {
                    params.put("text[1][123]", "");
                }
                // toteB from inputeB, with 0 sent as an empty value.
                if (toteB != 0) {
                    params.put("text[1][234]", String.valueOf(toteB));
                } else {
                    params.put("text[1][234]", "");
                }
                // toteC from inputeC.
                if (toteC != 0) {
                    params.put("text[1][345]", String.valueOf(toteC));
                } else {
                    params.put("text[1][345]", "");
                }
                // toteD from inputeD.
                if (toteD != 0) {
                    params.put("text[1][456]", String.valueOf(toteD));
                } else {
                    params.put("text[1][456]", "");
                }
                // toteE from inputeE.
                if (toteE != 0) {
                    params.put("text[1][567]", String.valueOf(toteE));
                } else {
                    params.put("text[1][567]", "");
                }
                // toteF from inputeF.
                if (toteF != 0) {
                    params.put("text[1][678]", String.valueOf(toteF));
                } else {
                    params.put("text[1][678]", "");
                }
                // toteG from inputeG.
                if (toteG != 0) {
                    params.put("text[1][789]", String.valueOf(toteG));
                } else {
                    params.put("text[1][789]", "");
                }
                // toteH from inputeH.
                if (toteH != 0) {
                    params.put("text[1][890]", String.valueOf(toteH));
                } else {
                    params.put("text[1][890]", "");
                }
                // toteI from inputeI.
                if (toteI != 0) {
                    params.put("text[1][190]", String.valueOf(toteI));
                } else {
                    params.put("text[1][190]", "");
                }
                // toteJ from inputeJ, the last of the ten running keys.
                if (toteJ != 0) {
                    params.put("text[1][120]", String.valueOf(toteJ));
                } else {
                    params.put("text[1][120]", "");
                }
                Log.e("params", "" + params);
                return params;
            }
        };
        // Timeout 60000 ms is handed to the HTTP stack as its connect and read limit.
        // maxNumRetries 0 keeps Volley from resending this POST, so a slow reply never books the
        // ticket twice.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Posts the twenty red_jodi values to Cofig.RED_JODI, with the same date capture, response
     * handling, error dialogs and no-retry policy as submitRunning.
     */
    private void submitRedJodi() {

        Utils.showProgress(getActivity());
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final String currentDate = sdf.format(new Date());
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, Cofig.RED_JODI, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                Utils.hideProgress();

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Log.e("response_create_ticket", jsonObj.toString());
                    String message = jsonObj.optString("message");
                    String msg = jsonObj.optString("msg");

                    // An error reply keeps the screen and its twenty field values, so the user can
                    // change them and post again.
                    if (message.equalsIgnoreCase("error")) {
                        Utils.dialogToast(getActivity(), msg);
                    } else {

                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        // As in submitRunning, the balance is read only so that a missing one
                        // aborts the screen change through the catch.
                        jsonObj.getString("balance");

                        ViewTicketFragment newFragment = new ViewTicketFragment();
                        Bundle b = new Bundle();
                        b.putString("message", jsonObj.getString("msg"));
                        newFragment.setArguments(b);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.mainFrame, newFragment)
                                .commit();
                    }

                } catch (JSONException jsonError) {
                    jsonError.printStackTrace();
                    Log.e("jsonError", "" + jsonError);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
                // NoConnectionError is matched before NetworkError, its parent class, so the
                // connectivity message wins.
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                    Physics.showPromptDialog(getActivity(), "Error_auth", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                    Physics.showPromptDialog(getActivity(), "Error_server", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                    Physics.showPromptDialog(getActivity(), "Error_network", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                    Physics.showPromptDialog(getActivity(), "Error_error", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                }
            }
        }) {
            // Builds all twenty keys from the tote1 and tote2 values current when Volley asks, and
            // always sends each key.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("user_type", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINTYPE));

                // name_id[] follows the session in gameType, as in the running request.
                if (gameType.equalsIgnoreCase("Open")) {
                    params.put("name_id[]", openId);
                } else {
                    params.put("name_id[]", closeId);
                }


                params.put("date", currentDate);

                // tote1A, from edtA, goes under text[1][11], and 0 sends "". For example, edtA at
                // 30 sends text[1][11]=30.
                if (tote1A != 0) {
                    params.put("text[1][11]", String.valueOf(tote1A));
                } else {
                    params.put("text[1][11]", "");
                }

                // tote1B from edtB.
                if (tote1B != 0) {
                    params.put("text[1][22]", String.valueOf(tote1B));
                } else {
                    params.put("text[1][22]", "");
                }

                // tote1C from edtC.
                if (tote1C != 0) {
                    params.put("text[1][33]", String.valueOf(tote1C));
                } else {
                    params.put("text[1][33]", "");
                }

                // tote1D from edtD.
                if (tote1D != 0) {
                    params.put("text[1][44]", String.valueOf(tote1D));
                } else {
                    params.put("text[1][44]", "");
                }

                // tote1E from edtE.
                if (tote1E != 0) {
                    params.put("text[1][55]", String.valueOf(tote1E));
                } else {
                    params.put("text[1][55]", "");
                }


                // tote1F from edtF.
                if (tote1F != 0) {
                    params.put("text[1][66]", String.valueOf(tote1F));
                } else {
                    params.put("text[1][66]", "");
                }

                // tote1G from edtG.
                if (tote1G != 0) {
                    params.put("text[1][77]", String.valueOf(tote1G));
                } else {
                    params.put("text[1][77]", "");
                }


                // tote1H from edtH.
                if (tote1H != 0) {
                    params.put("text[1][88]", String.valueOf(tote1H));
                } else {
                    params.put("text[1][88]", "");
                }


                // tote1I from edtI.
                if (tote1I != 0) {
                    params.put("text[1][99]", String.valueOf(tote1I));
                } else {
                    params.put("text[1][99]", "");
                }

                // tote1J from edtJ; the key is a string literal, so its leading zero is kept.
                if (tote1J != 0) {
                    params.put("text[1][00]", String.valueOf(tote1J));
                } else {
                    params.put("text[1][00]", "");
                }


                // From here the edt1A..edt1J values, held in tote2A..tote2J, take the second ten
                // keys; tote2A from edt1A goes as text[1][16].
                if (tote2A != 0) {
                    params.put("text[1][16]", String.valueOf(tote2A));
                } else {
                    params.put("text[1][16]", "");
                }

                // tote2B from edt1B.
                if (tote2B != 0) {
                    params.put("text[1][61]", String.valueOf(tote2B));
                } else {
                    params.put("text[1][61]", "");
                }

                // tote2C from edt1C.
                if (tote2C != 0) {
                    params.put("text[1][27]", String.valueOf(tote2C));
                } else {
                    params.put("text[1][27]", "");
                }

                // tote2D from edt1D.
                if (tote2D != 0) {
                    params.put("text[1][72]", String.valueOf(tote2D));
                } else {
                    params.put("text[1][72]", "");
                }

                // tote2E from edt1E.
                if (tote2E != 0) {
                    params.put("text[1][38]", String.valueOf(tote2E));
                } else {
                    params.put("text[1][38]", "");
                }


                // tote2F from edt1F.
                if (tote2F != 0) {
                    params.put("text[1][83]", String.valueOf(tote2F));
                } else {
                    params.put("text[1][83]", "");
                }

                // tote2G from edt1G.
                if (tote2G != 0) {
                    params.put("text[1][49]", String.valueOf(tote2G));
                } else {
                    params.put("text[1][49]", "");
                }


                // tote2H from edt1H.
                if (tote2H != 0) {
                    params.put("text[1][94]", String.valueOf(tote2H));
                } else {
                    params.put("text[1][94]", "");
                }


                // tote2I from edt1I.
                if (tote2I != 0) {
                    params.put("text[1][50]", String.valueOf(tote2I));
                } else {
                    params.put("text[1][50]", "");
                }

                // tote2J from edt1J, under the string key text[1][05].
                if (tote2J != 0) {
                    params.put("text[1][05]", String.valueOf(tote2J));
                } else {
                    params.put("text[1][05]", "");
                }


                Log.e("params", "" + params);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);

    }


    /**
     * Sums the ten slot points, with removed or unfilled slots counting 0, and shows the sum in
     * tvTotal. The sum lives in a local variable, so the totalPoint field does not change. With
     * each slot capped at 99999, ten slots reach at most 999990, well inside int.
     */
    private void callTotal() {
        int totalPoint = n1 + n2 + n3 + n4 + n5 + n6 + n7 + n8 + n9 + n10;
        Log.e("total_point", String.valueOf(totalPoint));
        tvTotal.setText("" + totalPoint);
    }

    /**
     * setFilters replaces the whole filter array, so any filter set earlier, including a maxLength
     * from the layout, is dropped and only this length limit remains. Calling it again on a later
     * onResume swaps in a new LengthFilter.
     */
    public static void setEditTextMaxLength(EditText editText, int length) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(filterArray);
    }

    /**
     * Shows the stored site phone number in the footer; because it is called from onResume, a
     * changed preference appears when the user returns.
     */
    private void setTempData() {
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }


    /**
     * Reloads the session ids, header, footer and mode each time the fragment comes back, then
     * shows the container and limits for the mode in filterTxt. The mode checks are separate ifs
     * on distinct names, so at most one matches; an unknown name leaves every container as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Static fields of DeshBoardActivity; the copies made here are what the request builders
        // read.
        openId = DeshBoardActivity.openId;
        closeId = DeshBoardActivity.closeId;
        gameType = DeshBoardActivity.gameType;

        Log.e("open_id", openId);
        Log.e("close_id", closeId);

        setTempData();

        // Setting these listeners on every resume replaces the previous ones rather than adding a
        // second handler.
        icWhatsAppFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callWhatsApp(getActivity());

            }
        });
        icCallFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callCall(getActivity());
            }
        });


        // The header shows the market name with Open when gameType is "Open" in any case, and with
        // Close for every other value.
        if (DeshBoardActivity.gameType.equalsIgnoreCase("Open")) {
            tvHeader.setText(DeshBoardActivity.name + "( Open  )");
        } else {
            tvHeader.setText(DeshBoardActivity.name + "( Close  )");
        }

        // Mode name that the add, submit and URL choices read later.
        filterTxt = DeshBoardActivity.gameTypeNew;


        // List mode with a two-character number and points of up to five characters; submit stays
        // hidden until the first add.
        if (filterTxt.equalsIgnoreCase("group_jodi")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);
            setEditTextMaxLength(edtNumber, 2);
            setEditTextMaxLength(edtPoints, 5);
            btnName.setText("Group Jodi");
            btnAdd.setVisibility(View.VISIBLE);
            edtNumber.setHint("Enter Group Jodi");
            btnSubmit.setVisibility(View.GONE);
        }
        // Shows the ten fixed running fields and hides the list add and submit; btnRunning posts
        // these fields.
        if (filterTxt.equalsIgnoreCase("running")) {
            layoutGroupJodi.setVisibility(View.GONE);
            btnName.setText("Running Patti");
            btnAdd.setVisibility(View.GONE);

            layoutRunning.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
        // Shows the twenty red_jodi fields and hides the list add and submit; btnSubmitRedJodi
        // posts these fields.
        if (filterTxt.equalsIgnoreCase("red_jodi")) {
            layoutGroupJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutRedJodi.setVisibility(View.VISIBLE);
            btnName.setText("Red Jodi");
            btnAdd.setVisibility(View.GONE);

            layoutSpDpTp.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
        // Same inputs as group_jodi, but the submit is shown at once, so a press with no slots
        // sends only the user, id and date.
        if (filterTxt.equalsIgnoreCase("red_group_jodi")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);
            setEditTextMaxLength(edtNumber, 2);
            setEditTextMaxLength(edtPoints, 5);
            btnName.setText("Red Group Jodi");
            btnAdd.setVisibility(View.VISIBLE);
            edtNumber.setHint("Red Group Jodi");
            btnSubmit.setVisibility(View.VISIBLE);
        }
        // Same limits as group_jodi, and also shows layoutTotal.
        if (filterTxt.equalsIgnoreCase("cycle")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutTotal.setVisibility(View.VISIBLE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);
            setEditTextMaxLength(edtNumber, 2);
            setEditTextMaxLength(edtPoints, 5);
            btnName.setText("Cycle Patti");
            btnAdd.setVisibility(View.VISIBLE);
            edtNumber.setHint("Enter Cycle Patti");
            btnSubmit.setVisibility(View.GONE);
        }

        // Three-character numbers, with the same five-character points limit.
        if (filterTxt.equalsIgnoreCase("sp_group_patti")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);
            setEditTextMaxLength(edtNumber, 3);
            setEditTextMaxLength(edtPoints, 5);
            btnName.setText("Sp Group Patti");
            btnAdd.setVisibility(View.VISIBLE);
            edtNumber.setHint("Sp Group Patti");
            btnSubmit.setVisibility(View.GONE);
        }

        // Three-character numbers, as for sp_group_patti.
        if (filterTxt.equalsIgnoreCase("dp_group_patti")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRunning.setVisibility(View.GONE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);

            setEditTextMaxLength(edtNumber, 3);
            setEditTextMaxLength(edtPoints, 5);
            btnName.setText("Dp Group Patti");
            edtNumber.setHint("Dp Group Patti");
            btnAdd.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
        }
        // The digit modes do not touch btnSubmit, so it keeps whatever state it had until an add
        // shows it.
        if (filterTxt.equalsIgnoreCase("five_digit_sp")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);

            // Five-character numbers for both five_digit modes.
            setEditTextMaxLength(edtNumber, 5);
            setEditTextMaxLength(edtPoints, 5);

            btnAdd.setVisibility(View.VISIBLE);
            btnName.setText("5 Digit Sp Moters");
            edtNumber.setHint("5 Digit Sp");
        }
        // Same limits as five_digit_sp; only the title, hint and later URL differ.
        if (filterTxt.equalsIgnoreCase("five_digit_dp")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);

            setEditTextMaxLength(edtNumber, 5);
            setEditTextMaxLength(edtPoints, 5);

            btnAdd.setVisibility(View.VISIBLE);
            btnName.setText("5 Digit Dp Moters");
            edtNumber.setHint("5 Digit Dp");
        }
        // Six-character numbers for both six_digit modes.
        if (filterTxt.equalsIgnoreCase("six_digit_sp")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);

            setEditTextMaxLength(edtNumber, 6);
            setEditTextMaxLength(edtPoints, 5);

            btnAdd.setVisibility(View.VISIBLE);
            btnName.setText("6 Digit Sp Moters");
            edtNumber.setHint("6 Digit Sp");
        }
        // Same limits as six_digit_sp, with its own title and URL.
        if (filterTxt.equalsIgnoreCase("six_digit_dp")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);

            setEditTextMaxLength(edtNumber, 6);
            setEditTextMaxLength(edtPoints, 5);

            btnAdd.setVisibility(View.VISIBLE);
            btnName.setText("6 Digit Dp Moters");
            edtNumber.setHint("6 Digit Dp");
        }
        // Four-character numbers for both four_digit modes.
        if (filterTxt.equalsIgnoreCase("four_digit_sp")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);

            setEditTextMaxLength(edtNumber, 4);
            setEditTextMaxLength(edtPoints, 5);

            btnAdd.setVisibility(View.VISIBLE);
            btnName.setText("4 Digit Sp Moters");
            edtNumber.setHint("4 Digit Sp");
        }
        // Same limits as four_digit_sp, with its own title and URL.
        if (filterTxt.equalsIgnoreCase("four_digit_dp")) {

            layoutGroupJodi.setVisibility(View.VISIBLE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.GONE);

            setEditTextMaxLength(edtNumber, 4);
            setEditTextMaxLength(edtPoints, 5);

            btnAdd.setVisibility(View.VISIBLE);
            btnName.setText("4 Digit Dp Moters");
            edtNumber.setHint("4 Digit Dp");
        }

        // Only one character is allowed for the sp_dp_tp number, and five for its points, which
        // keeps them in int range for the parseInt in the add handler.
        if (filterTxt.equalsIgnoreCase("sp_dp_tp")) {

            layoutGroupJodi.setVisibility(View.GONE);
            layoutRedJodi.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.GONE);
            layoutSpDpTp.setVisibility(View.VISIBLE);

            setEditTextMaxLength(edtNumberSpDpTp, 1);
            setEditTextMaxLength(edtPointsSpDpTp, 5);

            // Title and hint for the sp_dp_tp inputs; the type comes from the spinner in
            // layoutSpDpTp.
            btnName.setText("Sp-Dp-Tp");
            edtNumberSpDpTp.setHint("Enter Single Ank");
            btnAdd.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
        }

    }

    /**
     * Posts the list slots for the current mode. The URL is picked from filterTxt among eleven
     * list mode names, and the body holds the user, the id, the date and one text[number] entry
     * for each slot still holding a value.
     */
    private void submitTicket_fourFiveDigit() {
        Log.e("status", "589");
        Utils.showProgress(getActivity());
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final String currentDate = sdf.format(new Date());
        Log.e("status", "593");
        RequestQueue queue = Physics.getInstance().getRequestQueue();

        // Stays null when filterTxt matches none of the names below.
        String finalUrl = null;

        if (filterTxt.equalsIgnoreCase("four_digit_sp")) {
            finalUrl = Cofig.FOUR_DIGIT_SP;
        } else if (filterTxt.equalsIgnoreCase("four_digit_dp")) {
            finalUrl = Cofig.FOUR_DIGIT_DP;
        } else if (filterTxt.equalsIgnoreCase("five_digit_sp")) {
            finalUrl = Cofig.FIVE_DIGIT_SP;
        } else if (filterTxt.equalsIgnoreCase("five_digit_dp")) {
            finalUrl = Cofig.FIVE_DIGIT_DP;
        } else if (filterTxt.equalsIgnoreCase("six_digit_sp")) {
            finalUrl = Cofig.SIX_DIGIT_SP;
        } else if (filterTxt.equalsIgnoreCase("six_digit_dp")) {
            finalUrl = Cofig.SIX_DIGIT_DP;
        } else if (filterTxt.equalsIgnoreCase("sp_group_patti")) {
            finalUrl = Cofig.SP_GROUP_PATTI;
        } else if (filterTxt.equalsIgnoreCase("dp_group_patti")) {
            finalUrl = Cofig.DP_GROUP_PATTI;
        } else if (filterTxt.equalsIgnoreCase("cycle")) {
            finalUrl = Cofig.CYCLE;
        } else if (filterTxt.equalsIgnoreCase("group_jodi")) {
            finalUrl = Cofig.GROUP_JODI;
        } else if (filterTxt.equalsIgnoreCase("red_group_jodi")) {
            finalUrl = Cofig.RED_GROUP_JODI;
        }
        StringRequest request = new StringRequest(Request.Method.POST, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response_digit_new", response);
                Log.e("status", "610");
                Utils.hideProgress();

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Log.e("response_digit", jsonObj.toString());
                    String message = jsonObj.optString("message");
                    String msg = jsonObj.optString("msg");

                    // On an error reply the submit button is hidden; the next add on either add
                    // button shows it again.
                    if (message.equalsIgnoreCase("error")) {
                        Utils.dialogToast(getActivity(), msg);
                        btnSubmit.setVisibility(View.GONE);
                    } else {

                        // The returned balance is stored under PREF_LOGINBAL before leaving this
                        // screen. A reply without balance throws here, so nothing is stored and
                        // the screen does not change.
                        String bal = jsonObj.getString("balance");
                        Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, bal);
                        ViewTicketFragment newFragment = new ViewTicketFragment();
                        Bundle b = new Bundle();
                        b.putString("message", jsonObj.getString("msg"));
                        newFragment.setArguments(b);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.mainFrame, newFragment)
                                .commit();
                    }

                } catch (JSONException jsonError) {
                    jsonError.printStackTrace();
                    Log.e("jsonError", "" + jsonError);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                    Physics.showPromptDialog(getActivity(), "Error_auth", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                    Physics.showPromptDialog(getActivity(), "Error_server", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                    Physics.showPromptDialog(getActivity(), "Error_network", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                    Physics.showPromptDialog(getActivity(), "Error_error", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                }
            }
        }) {
            // Builds the body from dataA..dataJ as they stand when Volley asks, after the submit
            // handler has blanked the removed slots.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("user_type", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINTYPE));

                // The same session choice of name_id[] as the fixed-field requests.
                if (gameType.equalsIgnoreCase("Open")) {
                    params.put("name_id[]", openId);
                } else {
                    params.put("name_id[]", closeId);
                }


                params.put("date", currentDate);
                // each entry is stored as number:points
                if (dataA != "") {
                    String[] arrData = dataA.split(":");
                    // "45:100" gives key text[45] with value 100. HashMap keys are unique, so when
                    // two slots share a number putPoints adds the later slot's points to the
                    // earlier one's and one entry carries both.
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                // Slot 2 is handled the same way as slot 1; a blank slot is skipped and adds no
                // key.
                if (dataB != "") {
                    String[] arrData = dataB.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                // Slot 3: index 0 of the split is the number and index 1 the points.
                if (dataC != "") {
                    String[] arrData = dataC.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                // Slot 4, added under its own number key.
                if (dataD != "") {
                    String[] arrData = dataD.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                // Slot 5.
                if (dataE != "") {
                    String[] arrData = dataE.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                // Slot 6.
                if (dataF != "") {
                    String[] arrData = dataF.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                // Slot 7.
                if (dataG != "") {
                    String[] arrData = dataG.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                // Slot 8.
                if (dataH != "") {
                    String[] arrData = dataH.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                // Slot 9.
                if (dataI != "") {
                    String[] arrData = dataI.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                // Slot 10, the last slot the add handlers can fill.
                if (dataJ != "") {
                    String[] arrData = dataJ.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "]", arrData[1]);
                }
                Log.e("new_param", params.toString());
                Log.e("params", "" + params);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Posts the sp_dp_tp slots to Cofig.SPDPTP with keys built from number and type. On an error
     * reply it shows the message, keeps the submit button visible so the same slots can be sent
     * again, and schedules a two-second task. On success it stores the balance and opens the
     * ticket view, as the list submit does.
     */
    private void submitTicket_spdptp() {
        Log.e("status", "589");
        Utils.showProgress(getActivity());
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final String currentDate = sdf.format(new Date());
        Log.e("status", "593");
        RequestQueue queue = Physics.getInstance().getRequestQueue();

        String finalUrl = null;

        // The btnSubmit handler only calls this method when filterTxt is sp_dp_tp, so finalUrl is
        // always set here.
        if (filterTxt.equalsIgnoreCase("sp_dp_tp")) {
            finalUrl = Cofig.SPDPTP;
        }

        Log.e("status", "604");
        Log.e("finalUrl", finalUrl);
        StringRequest request = new StringRequest(Request.Method.POST, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response_digit_new", response);
                Log.e("status", "610");
                Utils.hideProgress();

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Log.e("response_digit", jsonObj.toString());
                    String message = jsonObj.optString("message");
                    String msg = jsonObj.optString("msg");

                    if (message.equalsIgnoreCase("error")) {
                        Utils.dialogToast(getActivity(), msg);
                        // Here the submit stays visible after an error, unlike the list submit,
                        // which hides it.
                        btnSubmit.setVisibility(View.VISIBLE);
                        // Delay in milliseconds before the task below runs.
                        int REMOVE_DELAY = 2000;
                        // new Handler() binds to the looper of the calling thread; Volley delivers
                        // responses on the main thread, so the task runs there.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // This method will be executed once the timer is over. The new
                                // fragment was never added, so removing it changes nothing, and
                                // a screen left meanwhile has no fragment manager.
                                if (isAdded()) {
                                    JodiFragment sample_fragment = new JodiFragment();
                                    getFragmentManager().beginTransaction().remove(sample_fragment).commit();
                                }
                            }
                        }, REMOVE_DELAY);


                    } else {

                        // The balance is saved before leaving this screen, as in the list submit.
                        String bal = jsonObj.getString("balance");
                        Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, bal);
                        ViewTicketFragment newFragment = new ViewTicketFragment();
                        Bundle b = new Bundle();
                        b.putString("message", jsonObj.getString("msg"));
                        newFragment.setArguments(b);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.mainFrame, newFragment)
                                .commit();
                    }

                } catch (JSONException jsonError) {
                    jsonError.printStackTrace();
                    Log.e("jsonError", "" + jsonError);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                    Physics.showPromptDialog(getActivity(), "Error_auth", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                    Physics.showPromptDialog(getActivity(), "Error_server", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                    Physics.showPromptDialog(getActivity(), "Error_network", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                    Physics.showPromptDialog(getActivity(), "Error_error", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The body is built when Volley asks for it, after the submit handler has blanked
                // the removed slots.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("user_type", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINTYPE));

                if (gameType.equalsIgnoreCase("Open")) {
                    params.put("name_id[]", openId);
                } else {
                    params.put("name_id[]", closeId);
                }


                params.put("date", currentDate);
                // each entry is stored as number:type:points
                if (dataA != "") {
                    String[] arrData = dataA.split(":");
                    // "5:Single Patti:100" splits into three parts and sends text[5*Single
                    // Patti]=100. The spinner label, space included, becomes part of the key. Two
                    // slots with the same number and type map to one key, which carries the points
                    // of both.
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }
                // Slot 2: arrData holds number, type and points, in that order.
                if (dataB != "") {
                    String[] arrData = dataB.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }
                // Slot 3 is keyed by its number and type joined with an asterisk.
                if (dataC != "") {
                    String[] arrData = dataC.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }
                // Slot 4.
                if (dataD != "") {
                    String[] arrData = dataD.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }
                // Slot 5.
                if (dataE != "") {
                    String[] arrData = dataE.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }
                // Slot 6.
                if (dataF != "") {
                    String[] arrData = dataF.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }
                // Slot 7.
                if (dataG != "") {
                    String[] arrData = dataG.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }
                // Slot 8.
                if (dataH != "") {
                    String[] arrData = dataH.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }
                // Slot 9.
                if (dataI != "") {
                    String[] arrData = dataI.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }
                // Slot 10, the last slot either add handler can fill.
                if (dataJ != "") {
                    String[] arrData = dataJ.split(":");
                    Utils.putPoints(params, "text[" + arrData[0] + "*" + arrData[1] + "]", arrData[2]);
                }

                Log.e("params", "" + params);
                return params;
            }
        };
        // Same policy as the other submits: a 60000 ms limit at the HTTP stack and no resend.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
