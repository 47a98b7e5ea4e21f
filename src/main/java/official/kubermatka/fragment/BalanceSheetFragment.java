/*
 * Shows the user's transaction report and point balance. It posts the stored user id, with an
 * optional date range, to a report endpoint, then fills five totals and a list of transactions.
 * onCreateView binds the views through initView, which also queues the first report request with
 * no range. onResume then posts to a balance endpoint to refresh the dashboard greeting. Both
 * requests write the returned balance into the PREF_LOGINBAL preference, so the response that
 * arrives last sets it. The date pickers fill the start and end fields, and the submit button
 * sends the same report request with those dates.
 */
package official.kubermatka.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.google.android.gms.security.ProviderInstaller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.adapter.BalanceAdapter;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.model.TicketsModel;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.NonScrollListView;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built on the framework android.app.Fragment, so it reaches its host through getActivity() and
 * swaps screens through getFragmentManager().
 */
public class BalanceSheetFragment extends Fragment {

    /**
     * A pull on this wrapper reloads the report with no date range.
     */
    SwipeRefreshLayout pullToRefresh;
    Button loginButton;
    TextView textA,textB,textC,textD,textE,userName,changeP,viewTk,withDraw,cancelT,showMessage;
    /**
     * Start and end date fields; a click opens a picker, and the trimmed text is sent as date_from
     * and date_to.
     */
    EditText myOPEN,myClose;
    private TextView tvTitleNameFooter, tvPhoneFooter;
    private LinearLayout layoutStarline,icChatFooter, icWhatsAppFooter, icCallFooter, lyOne, lyTwo;
    /**
     * Home status read from preferences; only the exact text "0" hides the header and footer.
     */
    private String app_status1;

    /**
     * Null until the first response that has at least one row, then replaced by a new instance on
     * each later non-empty response, which is why the reset steps check for null.
     */
    private BalanceAdapter mAdapter;
    private NonScrollListView gridView;
    /**
     * Rows shown by mAdapter; each report response clears and refills this same list in place, so
     * the adapter sees the refill through the shared reference.
     */
    private ArrayList<TicketsModel> balanceArrayList;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Locale.US keeps the formatted digits ASCII whatever the device locale, because the text goes
     * to the server as typed.
     */
    private SimpleDateFormat dateFormatter;
    TextView spareTextA,spareTextB,spareTextC,spareTextD,spareTextE;

    /**
     * Host activity cast to GoToChat in onCreateView; only the footer chat click reads it.
     */
    private GoToChat go;

    /**
     * Binds everything through initView, which already queues the first report request, and then
     * sets header and footer visibility. The host activity must implement GoToChat, or the cast
     * throws ClassCastException. go is assigned after initView, which works because it is read
     * only when the chat footer is tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance_sheet,container,false);

        View footer = view.findViewById(R.id.ly_footer);
        View header = view.findViewById(R.id.ly_header);

        initView(view,footer,header);
        updateAndroidSecurityProvider();
        go = (GoToChat) getActivity();
        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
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
     * The view lookups must come first, because allClickListeners, setTempData and the picker
     * callbacks below dereference these fields. The listeners and dialogs are then wired, and an
     * unfiltered report load starts.
     */
    private void initView(View view,View footer,View header){
        icChatFooter = (LinearLayout) footer.findViewById(R.id.layout_chat);
        lyOne = (LinearLayout) header.findViewById(R.id.ly_one);
        lyTwo = (LinearLayout) header.findViewById(R.id.ly_two);
        layoutStarline = (LinearLayout)  header.findViewById(R.id.layoutStarline);
        loginButton = (Button) view.findViewById(R.id.loginButton);
        myOPEN = (EditText) view.findViewById(R.id.myOPEN);
        myClose = (EditText) view.findViewById(R.id.myClose);
        icWhatsAppFooter = (LinearLayout) footer.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = (LinearLayout) footer.findViewById(R.id.ic_call_footer);
        tvTitleNameFooter = (TextView) view.findViewById(R.id.tvTitle);
        tvPhoneFooter =  (TextView) view.findViewById(R.id.tvPhone);
        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);

        textA = (TextView) view.findViewById(R.id.textA);
        textB = (TextView) view.findViewById(R.id.textB);
        textD = (TextView) view.findViewById(R.id.textD);
        textC = (TextView) view.findViewById(R.id.textC);
        textE = (TextView) view.findViewById(R.id.textE);


        gridView = (NonScrollListView) view.findViewById(R.id.coursemenu);
        balanceArrayList = new ArrayList<TicketsModel>();
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        allClickListeners();
        setTempData();

        // Sends empty date_from and date_to, the same request pull-to-refresh makes.
        getAllDataOfCat("","");

        // Both pickers start on the date taken here, when the view is built.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so it passes straight through:
                // month index 0 formats as 01. getInstance keeps the current time of day, which
                // the yyyy-MM-dd pattern drops.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                myOPEN.setText(dateFormatter.format(newDate.getTime()));
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


        toDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                myClose.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go.goChat();
            }
        });

        myOPEN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fromDatePickerDialog.show();

            }
        });

        myClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toDatePickerDialog.show();
            }
        });




        // Checks the start date before the end date, so only the first empty field gets the error
        // and focus. The request is sent only when both fields hold text.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset errors.
                myOPEN.setError(null);
                myClose.setError(null);
                // Store values at the time of the login attempt.
                String startDate = myOPEN.getText().toString().trim();
                String endDate = myClose.getText().toString().trim();

                if (TextUtils.isEmpty(startDate)) {
                    myOPEN.setError("Please Select Start Date");
                    myOPEN.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(endDate)) {
                    myClose.setError("Please Select End Date");
                    myClose.requestFocus();
                    return;
                } else {
                    getAllDataOfCat(startDate, endDate);
                }
            }
        });
    }

    /**
     * Runs after onCreateView and again each time the fragment returns, so the greeting balance is
     * fetched on every return, not only on creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        callApiBalance();
    }

    /**
     * Posts user_id to the current-balance endpoint. When message equals "sucess" (ignoring case),
     * it stores balance and rewrites the dashboard greeting held statically on DeshBoardActivity.
     * Any other message, or unparsable JSON, leaves both unchanged; a JSONException is only
     * printed.
     */
    private void callApiBalance(){
        RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, Cofig.BALANCE_CURRENT,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            try {
                                JSONObject jObj = new JSONObject(response);
                                Log.e("response_balance",String.valueOf(jObj));
                                // optString returns an empty string instead of throwing when the
                                // key is absent, so a missing message just fails the comparison.
                                String status1=jObj.optString("message");
                                if (status1.equalsIgnoreCase("sucess")) {
                                    String amt_current_new=jObj.optString("balance");
                                    Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, amt_current_new);
                                    // Reads the balance back from the preference written just
                                    // above. Html.fromHtml turns the <br> into a line break, which
                                    // puts the points under the welcome line.
                                    DeshBoardActivity.userName.setText(Html.fromHtml("Welcome '"+ Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME)+"'<br> Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No HTTP response means no connection; an HTTP error gets only its own dialog.
                if (error.networkResponse == null) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);

                } else if (error instanceof TimeoutError) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);

                } else if (error instanceof AuthFailureError) {
                    Physics.showPromptDialog(getActivity(), "Error_auth", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ServerError) {
                    Physics.showPromptDialog(getActivity(), "Error_server", "AuthFailureError. Please Contact to Admin !", "Ok", 2);

                } else if (error instanceof NetworkError) {
                    Physics.showPromptDialog(getActivity(), "Error_network", "AuthFailureError. Please Contact to Admin !", "Ok", 2);

                } else if (error instanceof ParseError) {
                    Physics.showPromptDialog(getActivity(), "Error_error", "AuthFailureError. Please Contact to Admin !", "Ok", 2);

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the form body, so the id is read from
                // preferences at send time, not when the request object is created.
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                return params;
            }
        };

        //Setting retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding request to the queue
        requestQueue.add(request);
    }

    /**
     * Asks Google Play services to install or update the platform security provider, synchronously
     * on the calling thread. Any exception, for example when Play services is unavailable, is
     * swallowed, so the fragment carries on with the provider already in place.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The footer title and phone come from cached site preferences, not from a request.
     */
    private void setTempData() {
        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }

    /**
     * Replaces whatever mainFrame holds with a new HomeFragmentStarline. The transaction is not
     * added to the back stack, so Back does not return here. An exception, such as committing
     * after the state is saved, is printed and the screen stays as it is.
     */
    public void goToStarline(){

        try {
            HomeFragmentStarline simpleFragment = new HomeFragmentStarline();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.mainFrame, simpleFragment);
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Needs the views looked up in initView. Header navigation, dialing, WhatsApp and calls are
     * passed to Utils with the host activity.
     */
    private void allClickListeners() {

        layoutStarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToStarline();
            }
        });
        lyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.clickHeader(getActivity());
            }
        });

        lyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callNumberDialog(getActivity());
            }
        });
        /**
         * Pull to refresh to load latest report
         */
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with no date range even if dates are filled in. The spinner stops at
                // once, while the progress dialog from Utils.showProgress stays up until a
                // response or error handler hides it.
                getAllDataOfCat("","");
                pullToRefresh.setRefreshing(false);
            }
        });

        tvPhoneFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callNumberDialog(getActivity());
            }
        });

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
    }

    /**
     * Posts user_id, date_from and date_to to the report endpoint while a progress dialog, which
     * both handlers hide, stays up. A "sucess" message fills the five totals and rebuilds the
     * list. Any other message shows msg, zeroes the totals and hides the list. The error handler
     * only logs, so a failed load leaves the earlier figures on screen.
     */
    private void getAllDataOfCat(final String date1, final String date2) {
        Utils.showProgress(getActivity());
        RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, Cofig.BALANCE,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", "POST " + "Load Response: " + response.toString());
                        Utils.hideProgress();
                        try {
                            JSONObject jObj = new JSONObject(response);
                            Log.e("response", jObj.toString());
                            // The reset happens before any field is read, so even a response that
                            // later fails to parse leaves the list empty, with the adapter
                            // notified if one exists.
                            pullToRefresh.setRefreshing(false);
                            balanceArrayList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            // Runs before the message check. getString throws when balance is
                            // missing, so such a response skips both branches below and lands in
                            // the catch, even when it reports an error.
                            String amt_current_new = jObj.getString("balance");
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, amt_current_new);
                            String status1 = jObj.getString("message");
                            // optString avoids a throw when msg is absent; only the getString
                            // calls can abort the parse.
                            String error = jObj.optString("msg");
                            if (status1.equalsIgnoreCase("sucess")) {
                                // value is fetched before the totals, so without it no total
                                // changes. If it is present but not a JSON array, the parse below
                                // throws after the totals are already shown.
                                String content = jObj.getString("value");
                                textA.setText(jObj.getString("total_deposite"));
                                textB.setText(jObj.getString("total_withdrawal"));
                                textC.setText(jObj.getString("total_booking"));
                                textD.setText(jObj.getString("total_winning"));
                                textE.setText(jObj.getString("total_commision"));

                                JSONArray balanceArray = new JSONArray(content);
                                for (int a = 0; a < balanceArray.length(); a++) {
                                    JSONObject mainjson = balanceArray.getJSONObject(a);
                                    // Each row's fields go into the setters the adapter reads:
                                    // Detail into ticket number, date into date, txn_type into
                                    // time and amount into name.
                                    TicketsModel balanceModel = new TicketsModel();
                                    balanceModel.setTicket_number(mainjson.getString("Detail"));
                                    balanceModel.setDate(mainjson.getString("date"));
                                    balanceModel.setTime(mainjson.getString("txn_type"));
                                    balanceModel.setName(mainjson.getString("amount"));

                                    balanceArrayList.add(balanceModel);
                                }
                                // With zero rows the list is already cleared and any old adapter
                                // notified, so nothing new is attached and the view keeps its
                                // current visibility. With rows, a new adapter wraps the same
                                // list; for example, three server rows give a list of size 3, all
                                // shown.
                                if (balanceArrayList.size() > 0) {
                                    gridView.setVisibility(View.VISIBLE);
                                    mAdapter = new BalanceAdapter(getActivity(), balanceArrayList);
                                    gridView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                }

                            } else {
                                gridView.setVisibility(View.GONE);
                                Utils.dialogToast(getActivity(), error);
                                textA.setText("0");
                                textB.setText("0");
                                textC.setText("0");
                                textD.setText("0");
                                textE.setText("0");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("jsonError", "" + e);
                            // The list was cleared before the failure, so this notification shows
                            // the emptied list rather than stale rows.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike callApiBalance, this handler shows no dialog and only logs; hiding the
                // progress dialog keeps the screen usable.
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();
                NetworkResponse networkResponse = error.networkResponse;
                // The HTTP status is logged only when the server sent a response.
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                } else if (error instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Dates go out as typed in the fields, or as the empty strings from the unfiltered
                // calls.
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("date_from", date1);
                params.put("date_to", date2);

                Log.e("params", "" + params);
                return params;
            }
        };

        // A 60000 ms first timeout, with Volley's default retry count and backoff multiplier (1
        // and 1f). A timed-out attempt is retried once, its timeout grown by 60000 × 1 to 120000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

}
