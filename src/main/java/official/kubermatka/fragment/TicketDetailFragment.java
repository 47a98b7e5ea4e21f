/*
 * Shows the line items of one ticket and lets the user reach chat, WhatsApp, call and header
 * actions. onCreateView inflates the layout and calls initView, which binds the views, attaches
 * the adapter to the shared list and starts getTicketDetails. The POST reply for the ticket number
 * from the arguments fills the header labels, the item list and a running float total.
 * Pull-to-refresh does not reload the ticket; it posts the stored login credentials to another
 * endpoint, and parseLoginResponse stores the returned balance. The two requests share only the
 * views and preferences; no call order is enforced between them.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import official.kubermatka.adapter.TicketDetailsAdapter;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.model.TicketDetailsModel;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.NonScrollListView;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetailFragment extends Fragment {

    /**
     * Non-scrolling list that shows one row per entry in ticketDetailsArrayList.
     */
    private NonScrollListView gridView;
    private TicketDetailsAdapter mAdapter;
    TextView tvTotalAmount, userName, ticketN, ticketName, ticketDate, viewTk, cancelT, changeP, withDraw;
    private TextView tvTitleNameFooter, tvPhoneFooter;
    private LinearLayout icChatFooter, lyOne, lyTwo, icWhatsAppFooter, icCallFooter;
    private GoToChat go;
    /**
     * Read once in onCreateView; the value "0" hides the header and footer.
     */
    private String app_status1;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Filled from the "id" argument in initView and read later by getParams when the request is
     * sent.
     */
    String ticketNo = "";

    /**
     * The adapter holds this same instance, so it must be cleared and filled in place and then
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private ArrayList<TicketDetailsModel> ticketDetailsArrayList =
            new ArrayList<TicketDetailsModel>();

    /**
     * Sum of the "amount" fields in the last reply; getTicketDetails resets it before each
     * request.
     */
    float totalAmount = 0;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ticket_detail, container, false);
        View footerView = rootView.findViewById(R.id.ly_footer);
        View headerView = rootView.findViewById(R.id.ly_header);
        initView(rootView, footerView, headerView);
        // The hosting Activity must implement GoToChat, or this cast throws ClassCastException
        // when the view is created.
        go = (GoToChat) getActivity();
        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        // Any value other than "0" shows both bars.
        if (app_status1.equals("0")) {
            headerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Binds the views, wires the adapter and every click listener, and fires the first ticket
     * request; rootView must already be inflated because every lookup depends on it.
     */
    private void initView(final View rootView, View footerView, View headerView) {
        icChatFooter = (LinearLayout) footerView.findViewById(R.id.layout_chat);
        lyOne = (LinearLayout) headerView.findViewById(R.id.ly_one);
        lyTwo = (LinearLayout) headerView.findViewById(R.id.ly_two);
        icWhatsAppFooter = (LinearLayout) footerView.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = (LinearLayout) footerView.findViewById(R.id.ic_call_footer);
        tvTitleNameFooter = (TextView) rootView.findViewById(R.id.tvTitle);
        tvPhoneFooter = (TextView) rootView.findViewById(R.id.tvPhone);
        ticketN = (TextView) rootView.findViewById(R.id.ticketN);
        ticketName = (TextView) rootView.findViewById(R.id.ticketName);
        ticketDate = (TextView) rootView.findViewById(R.id.ticketDate);
        tvTotalAmount = (TextView) rootView.findViewById(R.id.tvtttt);
        gridView = (NonScrollListView) rootView.findViewById(R.id.coursemenu);
        pullToRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);


        // Created before getTicketDetails runs, so the response callback can always notify it.
        mAdapter = new TicketDetailsAdapter(getActivity(), ticketDetailsArrayList);

        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
        gridView.setAdapter(mAdapter);
        // The fragment must be created with an arguments Bundle holding the ticket number under
        // "id"; getArguments() is dereferenced directly.
        ticketNo = getArguments().getString("id");
        // The request completes asynchronously, so the listeners set below are in place before any
        // reply is handled.
        getTicketDetails();
        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go.goChat();
            }
        });
        ticketN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the ticket-number label acts as a back button.
                getActivity().onBackPressed();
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
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs the login request, not getTicketDetails, so the items and total on screen
                // stay as they were.
                refreshData();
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

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getTicketDetails() {
        // Reset here rather than in the callback, so the loop below starts from zero and does not
        // add onto the previous reply.
        totalAmount = 0;
        Utils.showProgress(getActivity());
        RequestQueue queue = Physics.getInstance().getRequestQueue();

        final StringRequest postRequest = new StringRequest(Request.Method.POST, Cofig.SHOW_TICKET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response is already a String here, so toString() returns the same text.
                        Log.e("Response", "POST Load Response: " + response.toString());
                        Utils.hideProgress();
                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.e("response", obj.toString());

                            // The balance is read and stored before the message check, so it is
                            // saved even when the reply is not a success. A missing "balance" key
                            // jumps to the catch before the list is cleared, so the old rows
                            // remain.
                            String balance = obj.getString("balance");
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                            String message = obj.getString("message");
                            // Clearing before the check means a non-success reply leaves an empty
                            // list on screen.
                            ticketDetailsArrayList.clear();
                            mAdapter.notifyDataSetChanged();
                            // Rows are filled only when message equals the literal "sucess",
                            // ignoring case.
                            if (message.equalsIgnoreCase("sucess")) {
                                String jsonTicket = obj.getString("value");
                                JSONArray ticketArray = new JSONArray(jsonTicket);

                                // Ticket header is taken from the first entry
                                JSONObject headerObj = ticketArray.getJSONObject(0);
                                // An empty "value" array makes getJSONObject(0) throw
                                // JSONException, which leaves the list empty and skips the total
                                // label update.
                                ticketN.setText("Ticket No : " + headerObj.getString("ticket_number"));
                                ticketName.setText(headerObj.getString("name"));
                                ticketDate.setText(headerObj.getString("date") + " " + headerObj.getString("time"));


                                // The same "value" string is parsed again, so the loop also covers
                                // the entry already used for the header.
                                String jsonTicketHistory = obj.getString("value");
                                JSONArray ticketHistoryArray = new JSONArray(jsonTicketHistory);
                                for (int i = 0; i < ticketHistoryArray.length(); i++) {
                                    JSONObject dataObj = ticketHistoryArray.getJSONObject(i);
                                    TicketDetailsModel ticketDetailsModel = new TicketDetailsModel();
                                    ticketDetailsModel.setNumber(dataObj.getString("number"));
                                    ticketDetailsModel.setQuantity(dataObj.getString("quantity"));
                                    ticketDetailsModel.setAmount(dataObj.getString("amount"));
                                    // Parsed from the same string as setAmount. A non-numeric
                                    // amount throws NumberFormatException, which the JSONException
                                    // catch below does not handle. Example: amounts "10" and
                                    // "25.5" give totalAmount 35.5.
                                    float a = new Float(dataObj.getString("amount"));
                                    totalAmount = totalAmount + a;
                                    ticketDetailsModel.setWin_amount(dataObj.getString("win_amount"));
                                    ticketDetailsArrayList.add(ticketDetailsModel);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // Also runs when the reply is not a success, which then shows "0.0"
                            // because the total was reset. A single amount "10" shows "10.0".
                            tvTotalAmount.setText(String.valueOf(totalAmount));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("jsonError", "" + e);
                            // Refreshes the adapter with whatever the list holds at the failure
                            // point: empty if the clear ran, or partly filled if the loop stopped
                            // midway.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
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
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("ticket_no", ticketNo);
                Log.e("params", "" + params);
                return params;
            }
        };
        // The initial timeout is 60000 ms, with Volley's default retry count and backoff, so a
        // slow reply may cause the POST to be sent again.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Posts the stored username and password to USER_LOGIN1 to get a fresh balance; it never calls
     * getTicketDetails.
     */
    private void refreshData() {
        Utils.showProgress(getActivity());
        StringRequest loginUser = new StringRequest(Request.Method.POST, Cofig.USER_LOGIN1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utils.hideProgress();
                        // Stopped on both success and error paths, so the swipe indicator never
                        // stays spinning after a reply.
                        pullToRefresh.setRefreshing(false);
                        if (response != null) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response);
                                // A reply that is not valid JSON only prints the stack trace; the
                                // indicator has already been stopped above.
                                parseLoginResponse(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utils.hideProgress();
                        pullToRefresh.setRefreshing(false);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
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
                params.put("username", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINEMAIL));
                params.put("password", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINPASSWORD));
                return params;
            }
        };
        // Added through the shared queue under the tag "loginUser", unlike getTicketDetails, which
        // adds to the queue directly.
        Physics.getInstance().addToRequestQueue(loginUser, "loginUser");
    }

    /**
     * Stores user_balance when the login reply succeeds and shows the server message in a dialog
     * otherwise; a missing key is logged and changes nothing.
     */
    private void parseLoginResponse(JSONObject response) {
        try {
            String message = response.getString("message");
            pullToRefresh.setRefreshing(false);
            // This endpoint is checked against "success", while getTicketDetails checks "sucess";
            // each test matches only its own literal.
            if (message.equalsIgnoreCase("success")) {
                String userBalance = response.getString("user_balance");

                Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, userBalance);

                // userName is not bound to a view in this fragment
                if (userName != null) {
                    // The welcome text reads the balance back from preferences, so it shows the
                    // value written just above.
                    userName.setText(Html.fromHtml("Welcome '" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME)
                            + "'<br> Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
                }


            } else {
                // Html.fromHtml turns any markup in the server message into styled text, and the
                // empty-string concatenation turns that into a plain String for the dialog.
                Physics.showPromptDialog(getActivity(), "Error", "" + Html.fromHtml(message), "Ok", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("jsonError", "" + e);
        }
    }

}
