/*
 * Lets the user build up to ten bids and post them together in one form request. Each bid is an
 * open value, a close value and a point amount. Each add press fills the next of ten fixed rows.
 * It keeps a colon-joined string in dataA to dataJ for the request and an int in n1 to n10 for the
 * running total that callTotal shows. A row's remove icon hides the row and zeroes its points, and
 * the submit listener then blanks the string of every hidden row so getParams leaves it out. When
 * the reply is not an error, the returned balance is stored and the main frame is replaced with a
 * ViewTicketFragment. initView copies gameType, openId, closeId and name from static fields of
 * DeshBoardActivity, so those must be set before this view is created.
 */
package official.kubermatka.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FullSangamFragment extends Fragment {
    public static final String RECEIVE_JSON = "com.onlinexm.onlinexm.activities.HomeActivity";
    public static ProgressDialog pDialog;
    Button loginButton, loginButtonA;
    View promptsView;
    LayoutInflater li;
    AlertDialog.Builder alertDialogBuilder;
    LinearLayout lyOne, lyTwo;
    private CheckBox cbSplit;
    TextView changeP, cancelT, userName;
    TextView showMessage;
    SwipeRefreshLayout pullToRefresh;
    TextView withDraw, viewTk;
    LinearLayout drawerLayoutLiner;
    TextView nameD, phoneD;
    ImageView mobile, whatsapp;

    LinearLayout llHome, llAdd, llResult, llLogout;
    EditText myOPEN, myClose, myPoints;
    AlertDialog alertDialog;
    String idData = "2";
    /**
     * Copied once in initView from DeshBoardActivity; gameType decides both the header suffix and
     * whether openId or closeId is sent as name_id[].
     */
    String gameType = "", openId = "", closeId = "", name = "";
    private String app_status1;
    /**
     * Count of add presses that passed validation; it picks which of the ten rows the next bid
     * fills and only ever grows, so removing a row never frees its slot for reuse.
     */
    int iValus = 0;
    /**
     * Per-row bid as "open:close:points", later split on ':' in getParams; a row's field stays ""
     * until it is filled and is reset to "" when the row is hidden before submitting.
     */
    String dataA = "", dataB = "", dataC = "", dataD = "", dataE = "", dataF = "", dataG = "", dataH = "", dataI = "", dataJ = "";

    TextView tvHeaderName;

    String st_spinnerCenter = "", st_spinnerCentername = "";
    ArrayList<String> centerfees = new ArrayList<String>();
    ArrayList<String> centerfeesName = new ArrayList<String>();

    ArrayList<String> opentime = new ArrayList<String>();
    ArrayList<String> closetime = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    String messageData = "";

    String mSplit = "false";
    private GoToChat go;

    /**
     * Points of each row as parsed ints, summed by callTotal; a removed row's value is set back to
     * 0 so it drops out of the total.
     */
    private int n1 = 0, n2 = 0, n3 = 0, n4 = 0, n5 = 0, n6 = 0, n7 = 0, n8 = 0, n9 = 0, n10 = 0;

    LinearLayout layoutTotal;
    TextView tvTotal;

    /**
     * Row containers, one per bid slot; their visibility is what the submit listener checks to
     * decide which bids are still wanted.
     */
    LinearLayout layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive, layoutSix, layoutSeven,
            layoutEight, layoutNine, layoutTen;

    /**
     * Remove icons, each wired in allClickListener to hide its own row and zero its points.
     */
    ImageView icOne, icTwo, icThree, icFour, icFive, icSix, icSeven, icEight, icNine, icTen;
    TextView dataFirst, dataSecond, dataThird, dataFour, dataFive, dataSix, dataSeven, dataEight, dataNine, dataTen;

    public FullSangamFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_sangam, container, false);
        // The cast throws ClassCastException if the hosting activity does not implement GoToChat.
        go = (GoToChat) getActivity();

        // The header view is handed to initView so its two clickable areas can be looked up inside
        // it rather than in the whole layout.
        View child = view.findViewById(R.id.ly_header);
        initView(view, child);


        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        // A stored status of exactly "0" hides the header; any other value shows it.
        if (app_status1.equals("0")) {
            child.setVisibility(View.GONE);
        } else {
            child.setVisibility(View.VISIBLE);
        }


        return view;
    }

    private void initView(View view, View child) {

        layoutTotal = (LinearLayout) view.findViewById(R.id.layout_total);
        tvTotal = (TextView) view.findViewById(R.id.total);

        // These two are looked up in the header view, not the root, so they belong to the block
        // that onCreateView may hide.
        lyOne = (LinearLayout) child.findViewById(R.id.ly_one);
        lyTwo = (LinearLayout) child.findViewById(R.id.ly_two);


        cbSplit = (CheckBox) view.findViewById(R.id.cb_split);
        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);


        layoutOne = (LinearLayout) view.findViewById(R.id.layout_one);
        layoutTwo = (LinearLayout) view.findViewById(R.id.layout_two);
        layoutThree = (LinearLayout) view.findViewById(R.id.layout_three);
        layoutFour = (LinearLayout) view.findViewById(R.id.layout_four);
        layoutFive = (LinearLayout) view.findViewById(R.id.layout_five);
        layoutSix = (LinearLayout) view.findViewById(R.id.layout_six);
        layoutSeven = (LinearLayout) view.findViewById(R.id.layout_seven);
        layoutEight = (LinearLayout) view.findViewById(R.id.layout_eight);
        layoutNine = (LinearLayout) view.findViewById(R.id.layout_nine);
        layoutTen = (LinearLayout) view.findViewById(R.id.layout_ten);

        icOne = (ImageView) view.findViewById(R.id.ic_one);
        icTwo = (ImageView) view.findViewById(R.id.ic_two);
        icThree = (ImageView) view.findViewById(R.id.ic_three);
        icFour = (ImageView) view.findViewById(R.id.ic_four);
        icFive = (ImageView) view.findViewById(R.id.ic_five);
        icSix = (ImageView) view.findViewById(R.id.ic_six);
        icSeven = (ImageView) view.findViewById(R.id.ic_seven);
        icEight = (ImageView) view.findViewById(R.id.ic_eight);
        icNine = (ImageView) view.findViewById(R.id.ic_nine);
        icTen = (ImageView) view.findViewById(R.id.ic_ten);

        dataFirst = (TextView) view.findViewById(R.id.dataFirst);
        dataSecond = (TextView) view.findViewById(R.id.dataSecond);
        dataThird = (TextView) view.findViewById(R.id.dataThird);
        dataFour = (TextView) view.findViewById(R.id.dataFour);
        dataFive = (TextView) view.findViewById(R.id.dataFive);
        dataSix = (TextView) view.findViewById(R.id.dataSix);
        dataSeven = (TextView) view.findViewById(R.id.dataSeven);
        dataEight = (TextView) view.findViewById(R.id.dataEight);
        dataNine = (TextView) view.findViewById(R.id.dataNine);
        dataTen = (TextView) view.findViewById(R.id.dataTen);

        llAdd = (LinearLayout) view.findViewById(R.id.llAdd);
        myOPEN = (EditText) view.findViewById(R.id.myOPEN);
        myClose = (EditText) view.findViewById(R.id.myClose);
        myPoints = (EditText) view.findViewById(R.id.myPoints);

        tvHeaderName = (TextView) view.findViewById(R.id.tv_header_name);

        loginButtonA = (Button) view.findViewById(R.id.loginAdd);
        loginButton = (Button) view.findViewById(R.id.loginButton);

        // These static values are read only here, so changes made to them after this view is built
        // do not reach this fragment.
        gameType = DeshBoardActivity.gameType;
        openId = DeshBoardActivity.openId;
        closeId = DeshBoardActivity.closeId;
        name = DeshBoardActivity.name;
        // Any gameType other than "Open" (in any letter case) is labelled as Close, matching the
        // closeId branch in getParams.
        if (gameType.equalsIgnoreCase("Open")) {
            tvHeaderName.setText(name + "( Open  )");
        } else {
            tvHeaderName.setText(name + "( Close  )");
        }


        // Listeners are attached after every view above has been found, since the handlers use the
        // row, icon and input fields directly.
        allClickListener();
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once; a pull reloads nothing.
                pullToRefresh.setRefreshing(false);
            }
        });


        lyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both header areas only delegate to Utils with the current activity.
                Utils.clickHeader(getActivity());
            }
        });

        lyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callNumberDialog(getActivity());
            }
        });

    }

    private void allClickListener() {
        // adds the typed bid to the next of the ten rows
        loginButtonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old errors are cleared first so only the field that fails this press shows a
                // message.
                myOPEN.setError(null);
                myClose.setError(null);
                myPoints.setError(null);

                // Inputs are trimmed, so a field holding only spaces counts as empty below.
                String strOPENPannaValue = myOPEN.getText().toString().trim();
                String strCLOSEPannaValue = myClose.getText().toString().trim();
                String mypoints = myPoints.getText().toString().trim();

                // Fields are checked in order open, close, points; only the first empty one gets
                // an error and focus, and nothing is added.
                if (TextUtils.isEmpty(strOPENPannaValue)) {
                    //type OPEN PANNA
                    myOPEN.setError("Please Type OPEN PANNA");
                    myOPEN.requestFocus();
                } else if (TextUtils.isEmpty(strCLOSEPannaValue)) {
                    //type CLOSE PANNA
                    myClose.setError("Please Type CLOSE PANNA");
                    myClose.requestFocus();
                } else if (TextUtils.isEmpty(mypoints)) {
                    //type points
                    myPoints.setError("Please Type POINTS");
                    myPoints.requestFocus();
                } else {

                    // Incremented before the row is chosen, so the first valid press gives 1 and
                    // fills row one; for example, a third valid press fills row three even if row
                    // two was removed.
                    iValus++;

                    if (iValus == 1) {
                        loginButton.setVisibility(View.VISIBLE);
                        dataFirst.setVisibility(View.VISIBLE);
                        layoutOne.setVisibility(View.VISIBLE);
                        // The shown text is for the user only; the request uses the colon-joined
                        // dataA built next.
                        dataFirst.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);
                        // Example: open 123, close 456, points 50 give "123:456:50", which
                        // getParams later turns into the key text[123*456] with value 50.
                        dataA = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        // Inputs are emptied so the next bid starts blank.
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        // Assumes the points text is a decimal int; the row's text and dataA are
                        // already set before this parse runs.
                        n1 = Integer.parseInt(mypoints);

                        // Refreshes the shown total after each row is stored.
                        callTotal();

                    } else if (iValus == 2) {
                        // Rows two to nine repeat row one's steps with their own data field, row
                        // view and points slot.
                        dataB = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        loginButton.setVisibility(View.VISIBLE);
                        layoutTwo.setVisibility(View.VISIBLE);
                        dataSecond.setVisibility(View.VISIBLE);
                        dataSecond.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);

                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        n2 = Integer.parseInt(mypoints);

                        callTotal();

                    } else if (iValus == 3) {
                        dataC = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        loginButton.setVisibility(View.VISIBLE);
                        layoutThree.setVisibility(View.VISIBLE);
                        dataThird.setVisibility(View.VISIBLE);
                        dataThird.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);


                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        n3 = Integer.parseInt(mypoints);

                        callTotal();

                    } else if (iValus == 4) {
                        dataD = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        loginButton.setVisibility(View.VISIBLE);
                        layoutFour.setVisibility(View.VISIBLE);
                        dataFour.setVisibility(View.VISIBLE);
                        dataFour.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);


                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        n4 = Integer.parseInt(mypoints);

                        callTotal();

                    } else if (iValus == 5) {
                        dataE = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        loginButton.setVisibility(View.VISIBLE);
                        layoutFive.setVisibility(View.VISIBLE);
                        dataFive.setVisibility(View.VISIBLE);
                        dataFive.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);


                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        n5 = Integer.parseInt(mypoints);

                        callTotal();
                    } else if (iValus == 6) {
                        dataF = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        loginButton.setVisibility(View.VISIBLE);
                        layoutSix.setVisibility(View.VISIBLE);
                        dataSix.setVisibility(View.VISIBLE);
                        dataSix.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);

                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        n6 = Integer.parseInt(mypoints);

                        callTotal();
                    } else if (iValus == 7) {
                        dataG = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        loginButton.setVisibility(View.VISIBLE);
                        layoutSeven.setVisibility(View.VISIBLE);
                        dataSeven.setVisibility(View.VISIBLE);
                        dataSeven.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);


                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        n7 = Integer.parseInt(mypoints);

                        callTotal();
                    } else if (iValus == 8) {
                        dataH = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        loginButton.setVisibility(View.VISIBLE);
                        layoutEight.setVisibility(View.VISIBLE);
                        dataEight.setVisibility(View.VISIBLE);
                        dataEight.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);


                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        n8 = Integer.parseInt(mypoints);

                        callTotal();
                    } else if (iValus == 9) {
                        dataI = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        loginButton.setVisibility(View.VISIBLE);
                        layoutNine.setVisibility(View.VISIBLE);
                        dataNine.setVisibility(View.VISIBLE);
                        dataNine.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);

                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        n9 = Integer.parseInt(mypoints);

                        callTotal();
                    } else if (iValus == 10) {
                        // The tenth row is the last slot, so this branch also hides the input
                        // block below.
                        dataJ = strOPENPannaValue + ":" + strCLOSEPannaValue + ":" + mypoints;

                        loginButton.setVisibility(View.VISIBLE);
                        // Hiding llAdd here is what stops further adds once all ten slots have
                        // been used; any press after that would match no branch.
                        llAdd.setVisibility(View.GONE);
                        layoutTen.setVisibility(View.VISIBLE);
                        dataTen.setVisibility(View.VISIBLE);
                        dataTen.setText("OPEN PANNA : " + strOPENPannaValue + "," + "CLOSE PANNA :" + strCLOSEPannaValue + "," + "POINTS :" + mypoints);


                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");

                        layoutTotal.setVisibility(View.VISIBLE);
                        n10 = Integer.parseInt(mypoints);

                        callTotal();
                    }

                }

            }
        });

        // removed rows are cleared before the bids are submitted
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hidden rows are either never filled (field already "") or removed by their icon;
                // blanking their strings here is what makes getParams skip them, since the remove
                // icons leave the data fields untouched.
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

                // Called even when every row is hidden; getParams then sends only the user, market
                // and date fields.
                submitTicket();

            }
        });


        // Each icon clears its row's text, hides the row and zeroes its points; the row's data
        // string is only cleared later by the submit listener.
        icOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataFirst.setText("");
                layoutOne.setVisibility(View.GONE);
                // Zeroing the slot before callTotal makes the shown total drop at once; for
                // example, rows of 50 and 20 show 70, and removing the first shows 20.
                n1 = 0;
                callTotal();
            }
        });

        icTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSecond.setText("");
                layoutTwo.setVisibility(View.GONE);
                n2 = 0;
                callTotal();

            }
        });

        icThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataThird.setText("");
                layoutThree.setVisibility(View.GONE);
                n3 = 0;
                callTotal();

            }
        });

        icFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataFour.setText("");
                layoutFour.setVisibility(View.GONE);
                n4 = 0;
                callTotal();

            }
        });

        icFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataFive.setText("");
                layoutFive.setVisibility(View.GONE);
                n5 = 0;
                callTotal();

            }
        });

        icSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSix.setText("");
                layoutSix.setVisibility(View.GONE);
                n6 = 0;
                callTotal();

            }
        });

        icSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSeven.setText("");
                layoutSeven.setVisibility(View.GONE);
                n7 = 0;
                callTotal();

            }
        });
        icEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataEight.setText("");
                layoutEight.setVisibility(View.GONE);
                n8 = 0;
                callTotal();

            }
        });
        icNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataNine.setText("");
                layoutNine.setVisibility(View.GONE);
                n9 = 0;
                callTotal();

            }
        });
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


    private void callTotal() {
        // Sums all ten slots; empty and removed slots hold 0, so they add nothing.
        int total_point = n1 + n2 + n3 + n4 + n5 + n6 + n7 + n8 + n9 + n10;
        Log.e("total_point", String.valueOf(total_point));
        tvTotal.setText(total_point + "");
    }

    /**
     * Posts every non-blank bid row in one request, with the progress indicator shown until the
     * reply or error arrives.
     */
    private void submitTicket() {
        Utils.showProgress(getActivity());
        // Today's date in the device's default time zone, as yyyy-MM-dd, taken when submit is
        // pressed and captured for getParams.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // Uses the shared request queue from Physics rather than a queue created per request.
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Cofig.FULL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response_full_sangam", response);
                        Utils.hideProgress();

                        try {
                            // A body that is not a JSON object throws JSONException, which is
                            // caught below and only logged, leaving the rows as they are.
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("response", jsonObject.toString());

                            // optString gives "" for a missing key, so a reply without "message"
                            // is handled as a success.
                            String success = jsonObject.optString("message");
                            String msg = jsonObject.optString("msg");

                            // Only the value "error" in any case counts as a failure; the server's
                            // msg is shown and nothing else changes.
                            if (success.equalsIgnoreCase("error")) {
                                Utils.dialogToast(getActivity(), msg);
                            } else {
                                // getString throws if balance is absent, which skips both the
                                // stored balance and the move to the ticket screen.
                                String balance = jsonObject.getString("balance");
                                Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                                // The server's msg is passed to the ticket screen under the key
                                // "message".
                                ViewTicketFragment fragment = new ViewTicketFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("message", jsonObject.getString("msg"));
                                fragment.setArguments(bundle);

                                try {
                                    // The transaction is wrapped so that an exception from the
                                    // fragment manager is printed instead of escaping the response
                                    // listener.
                                    getFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("jsonError", "" + e);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress indicator is hidden, each failure is logged and shown in a dialog
                // of its type, and the rows stay as they were.
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();
                // networkResponse is null when no HTTP reply came back, so the status code is
                // logged only when one exists.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

                // Timeout and no-connection failures share the connectivity message; the other
                // types each get their own title.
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
                // Volley reads these fields when it builds the request body, so the data strings
                // it sees are those set by the submit listener before submitTicket ran.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("user_type", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINTYPE));


                // Same test as the header in initView: "Open" in any case sends openId, anything
                // else sends closeId.
                if (gameType.equalsIgnoreCase("Open")) {
                    params.put("name_id[]", openId);
                } else {
                    params.put("name_id[]", closeId);
                }
                params.put("date", date);
                // each bid is sent as text[open*close] = points, a repeated pair with the points
                // of its rows added
                if (dataA != "") {
                    // split(":") yields open, close and points at indexes 0, 1 and 2, as built by
                    // the add listener.
                    String[] dataASplit = dataA.split(":");
                    Utils.putPoints(params, "text[" + dataASplit[0] + "*" + dataASplit[1] + "]", dataASplit[2]);
                }
                // Rows B to J follow row A's pattern; a row whose field is "" adds no key.
                if (dataB != "") {
                    String[] dataBSplit = dataB.split(":");
                    Utils.putPoints(params, "text[" + dataBSplit[0] + "*" + dataBSplit[1] + "]", dataBSplit[2]);
                }
                if (dataC != "") {
                    String[] dataCSplit = dataC.split(":");
                    Utils.putPoints(params, "text[" + dataCSplit[0] + "*" + dataCSplit[1] + "]", dataCSplit[2]);
                }
                if (dataD != "") {
                    String[] dataDSplit = dataD.split(":");
                    Utils.putPoints(params, "text[" + dataDSplit[0] + "*" + dataDSplit[1] + "]", dataDSplit[2]);
                }
                if (dataE != "") {
                    String[] dataESplit = dataE.split(":");
                    Utils.putPoints(params, "text[" + dataESplit[0] + "*" + dataESplit[1] + "]", dataESplit[2]);
                }
                if (dataF != "") {
                    String[] dataFSplit = dataF.split(":");
                    Utils.putPoints(params, "text[" + dataFSplit[0] + "*" + dataFSplit[1] + "]", dataFSplit[2]);
                }
                if (dataG != "") {
                    String[] dataGSplit = dataG.split(":");
                    Utils.putPoints(params, "text[" + dataGSplit[0] + "*" + dataGSplit[1] + "]", dataGSplit[2]);
                }
                if (dataH != "") {
                    String[] dataHSplit = dataH.split(":");
                    Utils.putPoints(params, "text[" + dataHSplit[0] + "*" + dataHSplit[1] + "]", dataHSplit[2]);
                }
                if (dataI != "") {
                    String[] dataISplit = dataI.split(":");
                    Utils.putPoints(params, "text[" + dataISplit[0] + "*" + dataISplit[1] + "]", dataISplit[2]);
                }
                if (dataJ != "") {
                    String[] dataJSplit = dataJ.split(":");
                    Utils.putPoints(params, "text[" + dataJSplit[0] + "*" + dataJSplit[1] + "]", dataJSplit[2]);
                }

                // The full field map, including user id and type, is written to the log on each
                // submit.
                Log.e("params", "" + params);

                return params;
            }

        };
        // The arguments are a timeout of 60000 ms, no retry, so a slow reply never books the bids
        // twice, and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request starts only once it is queued; the listeners above then run with the reply
        // or the error.
        queue.add(stringRequest);

    }


}
