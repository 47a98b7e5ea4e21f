/*
 * Shows a list of notification messages fetched from the server and keeps the dashboard's balance
 * greeting current. onCreateView inflates the layout and passes it to initView, which binds the
 * views, fills the footer from stored preferences, starts the notification request and wires the
 * click and pull-to-refresh handlers; afterwards the home status decides whether header and footer
 * are shown. onResume separately posts the user id for the current balance, stores it and rewrites
 * DeshBoardActivity.userName. Both requests go through the shared queue from Physics.getInstance()
 * with a 60 second timeout, and their listeners update this fragment's fields.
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
import android.widget.RelativeLayout;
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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.freematkacharts.rmgroup.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.adapter.NotiAdapter;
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

public class NotificationFragment extends Fragment {

    /**
     * Header and footer contact buttons: the header WhatsApp and call buttons and the footer chat
     * button all go to go.goChat(), while the footer WhatsApp, call and phone text go to Utils
     * helpers.
     */
    private LinearLayout icWhatsAppHeader, icCallHeader, icWhatsAppFooter, icChatFooter, icCallFooter;
    private NonScrollListView gridView;
    private TextView tvPhoneFooter, tvTitleNameFooter;
    /**
     * Host activity cast to GoToChat in onCreateView; it is assigned after initView has set the
     * listeners, which read it only when tapped.
     */
    private GoToChat go;
    private RelativeLayout topheader;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Null until a successful response yields at least one entry, then replaced by a fresh
     * NotiAdapter on each such response.
     */
    private NotiAdapter mAdapter;
    private String app_status1;

    /**
     * Backing list handed to every adapter; it is cleared and refilled in place, so the adapter
     * always sees the same list object.
     */
    private ArrayList<TicketsModel> notificationArrayList = new ArrayList<>();

    /**
     * The framework re-creates fragments through this public no-argument constructor, so state
     * comes from preferences and the network, not from arguments.
     */
    public NotificationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // The footer container is looked up first so its buttons can be found inside it and the
        // whole block hidden in one call.
        View footer = view.findViewById(R.id.ly_footer);


        initView(view, footer);

        // Throws ClassCastException if the host activity does not implement GoToChat; the
        // notification request has already been queued by initView at this point.
        go = (GoToChat) getActivity();

        // header and footer are hidden while the home status is "0"
        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        if (app_status1.equals("0")) {
            topheader.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        } else {
            topheader.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Fills the footer name and phone from preferences written elsewhere; no network call is
     * involved.
     */
    private void setTempData() {
        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }

    private void initView(View view, View footer) {
        icWhatsAppHeader = view.findViewById(R.id.ic_whatsapp_header);
        icCallHeader = view.findViewById(R.id.ic_call_header);
        icWhatsAppFooter = footer.findViewById(R.id.ic_whatsapp_footer);
        icChatFooter = footer.findViewById(R.id.layout_chat);
        icCallFooter = footer.findViewById(R.id.ic_call_footer);
        tvTitleNameFooter = view.findViewById(R.id.tvTitle);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        gridView = view.findViewById(R.id.coursemenu);
        tvPhoneFooter = view.findViewById(R.id.tvPhone);
        topheader = view.findViewById(R.id.topheader);

        // Footer text is set before the request so it is visible while the progress indicator
        // shows.
        setTempData();
        callApi();

        icWhatsAppHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go.goChat();
            }
        });

        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go.goChat();
            }
        });

        icCallHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go.goChat();
            }
        });


        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callApi();
                // Runs right after the request is queued, so the swipe spinner stops before the
                // response arrives; the progress shown by callApi covers the wait.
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

    @Override
    public void onResume() {
        super.onResume();
        // Balance refreshes on every resume, including the first, while the notification list
        // loads only from initView and on pull-to-refresh.
        callApiBalance();
    }

    /**
     * Posts the stored login id to Cofig.BALANCE_CURRENT and, on success, saves the balance under
     * PREF_LOGINBAL before updating the greeting.
     */
    private void callApiBalance() {
        RequestQueue mRequestQueue = Physics.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, Cofig.BALANCE_CURRENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {

                if (string != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        Log.e("response_balance", String.valueOf(jsonObject));
                        String messageType = jsonObject.optString("message");
                        // Only a message equal to "sucess", ignoring case, counts as success; any
                        // other value leaves the stored balance and the greeting unchanged.
                        if (messageType.equalsIgnoreCase("sucess")) {
                            String balance = jsonObject.optString("balance");
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                            // The balance is read back from preferences after being written;
                            // userName is a static view on DeshBoardActivity. For login name A and
                            // balance 250 the text is Welcome 'A', a line break, then Points :
                            // 250.
                            DeshBoardActivity.userName.setText(Html.fromHtml("Welcome " + "'" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME) + "'" + "<br>" + " Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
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
                Map<String, String> params = new HashMap<String, String>();
                // Volley sends this map as the form-encoded body of the POST.
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                return params;
            }
        };
        // 60000 ms is the first attempt's socket timeout; DefaultRetryPolicy retries up to
        // DEFAULT_MAX_RETRIES times, growing the timeout by the backoff multiplier each time.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }


    /**
     * Posts the login id to Cofig.NOTI and rebuilds the list from the value array, showing a
     * progress indicator that both listeners hide.
     */
    private void callApi() {
        Utils.showProgress(getActivity());
        RequestQueue mRequestQueue = Physics.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, Cofig.NOTI, new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                Log.e("Response", "POST Load Response: " + string.toString());
                Utils.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    Log.e("response_notification", jsonObject.toString());
                    // Clearing and notifying before parsing means a failure message or a JSON
                    // error leaves an empty list on screen, not stale entries.
                    notificationArrayList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // getString throws JSONException when balance or message is missing, which
                    // sends control to the catch with the list already cleared.
                    String balance = jsonObject.getString("balance");
                    String messageType = jsonObject.getString("message");
                    // optString yields an empty string when msg is absent, and that is what the
                    // failure dialog shows.
                    String msg = jsonObject.optString("msg");
                    if (messageType.equalsIgnoreCase("sucess")) {
                        JSONArray notificationArray = jsonObject.getJSONArray("value");

                        // Each entry contributes only its message text, stored as the TicketsModel
                        // name; a value array of three objects gives three list entries in server
                        // order.
                        for (int i = 0; i < notificationArray.length(); i++) {
                            JSONObject currentObject = notificationArray.optJSONObject(i);
                            TicketsModel notificationModel = new TicketsModel();
                            notificationModel.setName(currentObject.getString("message"));
                            notificationArrayList.add(notificationModel);
                        }

                        Log.e("size", String.valueOf(notificationArrayList.size()));
                        // With an empty value array no new adapter is set, so any earlier adapter
                        // stays attached and shows the now empty list.
                        if (notificationArrayList.size() > 0) {
                            mAdapter = new NotiAdapter(getActivity(), notificationArrayList);
                            gridView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Utils.dialogToast(getActivity(), msg);
                    }
                } catch (JSONException jsonError) {
                    // A parse failure is only logged; the progress was already hidden at the top
                    // of the listener.
                    jsonError.printStackTrace();
                    Log.e("jsonError", "" + jsonError);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors here are only logged after hiding the progress; no dialog is shown,
                // unlike in the balance request.
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

                // Only the first matching type is logged; NoConnectionError is tested before
                // NetworkError, its superclass in Volley, so a missing connection is logged under
                // its own name.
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
                Log.e("params", "" + params);
                return params;
            }
        };

        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }
}
