/*
 * Shows the signed-in user's tickets in a list that is filled by a POST to the ticket endpoint,
 * with a header and footer whose taps go to shared helpers for calls, WhatsApp, chat and the
 * Starline screen. onCreateView calls initView, which binds the adapter to ticketsArrayList, sets
 * the listeners, fills the footer from preferences and starts the first ticket fetch.
 * Pull-to-refresh repeats that fetch. Each onResume posts a separate balance request, which stores
 * the balance and rewrites the dashboard's welcome text. The list and the adapter share one
 * ArrayList, so each response clears and refills it in place and then notifies the adapter.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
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
import com.google.android.gms.security.ProviderInstaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.adapter.TicketsAdapter;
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
 * The host activity must implement GoToChat, because initView casts getActivity() to it and that
 * cast throws ClassCastException for any other activity.
 */
public class ViewTicketFragment  extends Fragment {

    private NonScrollListView gridView;
    private LinearLayout layoutStarline;
    private LinearLayout lyOne;
    private LinearLayout lyTwo;

    /**
     * This is the same list object handed to TicketsAdapter, so it is only ever cleared and
     * refilled in place; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<TicketsModel> ticketsArrayList = new ArrayList<>();
    private TicketsAdapter mAdapter;
    private TextView tvPhoneFooter;
    private TextView tvData;
    SwipeRefreshLayout pullToRefresh;

    /**
     * Holds the optional "message" argument; it stays "" when the argument is absent, because the
     * lookup then throws before the assignment completes.
     */
    String messageData = "";
    private TextView tvTitleNameFooter, showMessage;
    private LinearLayout icWhatsAppFooter;
    private LinearLayout icCallFooter;
    private LinearLayout icChatFooter;
    private GoToChat go;
    /**
     * The home status read from preferences; only the exact value "0" hides the header and footer,
     * and any other value, such as "1" or "", shows them.
     */
    private String app_status1;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.fragment_view_ticket, container, false);

        View foot = view.findViewById(R.id.ly_footer);
        View header = view.findViewById(R.id.ly_header);



        // initView runs before the visibility check, so listeners are set and the ticket fetch
        // starts even when the header and footer end up hidden.
        initView(view, foot, header);
        updateAndroidSecurityProvider();
        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        if (app_status1.equals("0")) {
            header.setVisibility(View.GONE);
            foot.setVisibility(View.GONE);

        } else {
            header.setVisibility(View.VISIBLE);
            foot.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Header-only views are looked up inside header and footer-only views inside foot, while
     * shared views come from the whole layout. The adapter is set before getAllDataOfCat runs, so
     * a response always has an attached adapter to notify.
     */
    private void initView(View view, View foot, View header) {

        layoutStarline = header.findViewById(R.id.layoutStarline);
        icChatFooter = foot.findViewById(R.id.layout_chat);
        lyOne = header.findViewById(R.id.ly_one);
        lyTwo = header.findViewById(R.id.ly_two);

        icWhatsAppFooter = foot.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = foot.findViewById(R.id.ic_call_footer);
        tvTitleNameFooter = view.findViewById(R.id.tvTitle);
        tvPhoneFooter = view.findViewById(R.id.tvPhone);
        tvData = view.findViewById(R.id.tv_data);
        showMessage = view.findViewById(R.id.showMessage);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);

        gridView =   view.findViewById(R.id.coursemenu);
        mAdapter = new TicketsAdapter(getActivity(),ticketsArrayList);
        gridView.setAdapter(mAdapter);

        // Hidden by default; the argument check at the end of this method shows it only for a
        // non-empty message.
        showMessage.setVisibility(View.GONE);

        allClickListeners();
        setTempData();
        // Starts the first ticket load; later loads come only from pull-to-refresh.
        getAllDataOfCat();

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllDataOfCat();
                // The spinner stops as soon as the request is queued rather than when it returns;
                // the progress dialog from getAllDataOfCat covers the wait, and the response
                // listener clears refreshing again.
                pullToRefresh.setRefreshing(false);

            }
        });

        go = (GoToChat) (getActivity());
        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go.goChat();

            }
        });


        // getArguments() is null when the fragment was created without a bundle, and getString
        // returns null when "message" is missing. Either case throws a NullPointerException, which
        // is caught here, so showMessage stays hidden.
        try {
            messageData = getArguments().getString("message");
            if (messageData.equalsIgnoreCase("")) {
                showMessage.setVisibility(View.GONE);
            } else {

                showMessage.setText(messageData);
                showMessage.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * ProviderInstaller.installIfNeeded updates the device's security provider through Google Play
     * services and blocks until it is done. Any failure is caught, so view creation goes on with
     * the existing provider.
     */
    private void updateAndroidSecurityProvider() {

        try {
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {
            e.getMessage();
        }

    }


    /**
     * Fills the footer title and phone text from the stored site name and site mobile values.
     */
    private void setTempData() {
        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));

    }


    /**
     * Replaces whatever is in R.id.mainFrame with a new HomeFragmentStarline. No back-stack entry
     * is added, so Back does not return to this list. Exceptions from the transaction are printed
     * and the screen stays as it is.
     */
    public void goToStarline() {
        try {
            HomeFragmentStarline homeFragmentStarline = new HomeFragmentStarline();
            FragmentTransaction t = getFragmentManager().beginTransaction();
            t.replace(R.id.mainFrame, homeFragmentStarline);
            t.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Needs initView to have assigned every view first, since each listener is set on a field that
     * it fills.
     */
    private void allClickListeners() {
        layoutStarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToStarline();
            }
        });

        lyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.clickHeader(getActivity());
            }
        });
        lyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lyTwo and the footer phone text both open the same call-number dialog.
                Utils.callNumberDialog(getActivity());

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
     * Runs on every resume, including the first one after onCreateView, so the first display sends
     * both a ticket request and a balance request.
     */
    @Override
    public void onResume() {
        super.onResume();

        callApiBalance();
    }

    /**
     * Posts user_id to the balance endpoint. When "message" is "sucess" (the spelling the server
     * uses), it stores "balance" and rewrites the static DeshBoardActivity.userName text.
     */
    private void callApiBalance() {
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, Cofig.BALANCE_CURRENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (null != response) {
                            try {
                                JSONObject jsonRootObject1 = new JSONObject(response);
                                Log.e("response_balance", String.valueOf(jsonRootObject1));

                                // optString gives "" for a missing "message", so such a response
                                // is ignored without any dialog.
                                if (jsonRootObject1.optString("message").equalsIgnoreCase("sucess")){

                                    String balance = jsonRootObject1.optString("balance");

                                    Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                                    // For example, a stored name N and a balance of 250 become
                                    // "Welcome 'N'<br> Points : 250", and Html.fromHtml turns the
                                    // br tag into a line break. The balance is read back from
                                    // preferences right after it is written, so it matches the
                                    // response value.
                                    DeshBoardActivity.userName.setText(Html.fromHtml("Welcome '"+ Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME)+ "'<br>" +" Points : "+ Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));


                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // An error without an HTTP response means no connection; an HTTP error gets
                        // only the dialog of its type below.
                        // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                        // tested before the NetworkError branch.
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
            //adding parameters to send
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these pairs as the POST body; an unset login id is sent as
                // whatever ReadStringPreferences returns.
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                return parameters;
            }
        };
        // With DefaultRetryPolicy the first attempt may take 60000 ms. Because
        // DEFAULT_BACKOFF_MULT is 1, each retry's timeout grows by the current timeout times 1, so
        // the single retry gets 120000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        queue.add(sr);
    }


    /**
     * Shows the progress dialog, then posts user_id and user_type to the ticket endpoint. Both the
     * success and the error listener hide the dialog.
     */
    private void getAllDataOfCat() {

        Utils.showProgress(getActivity());
        RequestQueue queue = Physics.getInstance().getRequestQueue();


        StringRequest sr = new StringRequest(Request.Method.POST, Cofig.VIEW_TICKET, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                Utils.hideProgress();

                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    Log.e("response_view", jsonRootObject.toString());
                    pullToRefresh.setRefreshing(false);
                    // The list is emptied before the status is checked; after a non-success
                    // message it stays empty, and the adapter is told at once.
                    ticketsArrayList.clear();
                    mAdapter.notifyDataSetChanged();
                    // getString throws when "balance" is absent, and this happens before "message"
                    // is checked, so such a response goes to the catch with the list already
                    // emptied, even on success.
                    String balance = jsonRootObject.getString("balance");

                    Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);


                    Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);


                    String message = jsonRootObject.getString("message");

                    if (message.equalsIgnoreCase("sucess")) {

                        // getString returns a JSON array value as its JSON text, so "value" parses
                        // here whether the server sends an actual array or a string that holds
                        // array JSON.
                        String array1 = jsonRootObject.getString("value");

                        JSONArray ticketArray = new JSONArray(array1);

                        for (int i = 0; i < ticketArray.length(); i++) {

                            JSONObject jsonObjectArray = ticketArray.getJSONObject(i);

                            TicketsModel ticketsModel = new TicketsModel();

                            // These fields are required; a missing one throws and ends parsing
                            // with only the rows added so far, which the catch below shows.
                            ticketsModel.setTicket_number(jsonObjectArray.getString("ticket_number"));
                            ticketsModel.setDate(jsonObjectArray.getString("date"));
                            ticketsModel.setTime(jsonObjectArray.getString("time"));
                            ticketsModel.setName(jsonObjectArray.getString("name"));
                            ticketsModel.setType(jsonObjectArray.getString("type"));
                            ticketsModel.setTot_amount(jsonObjectArray.getString("tot_amount"));
                            // "win_status" is optional; optString gives "" when it is absent.
                            ticketsModel.setWin_status(jsonObjectArray.optString("win_status"));



                            ticketsArrayList.add(ticketsModel);
                        }
                        // One notify after the loop redraws the list once with every parsed row.
                        mAdapter.notifyDataSetChanged();

                    } else {
                        // Shows the server's message text as it is, for any status other than
                        // "sucess".
                        Utils.dialogToast(getActivity(), message);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                    mAdapter.notifyDataSetChanged();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Login Error: " + error.getMessage());
                // Only the progress dialog closes here, and no dialog is shown to the user. The
                // list keeps its earlier rows, because it is cleared only inside the success
                // listener.
                Utils.hideProgress();


                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

                // The error type is only logged here, so this chain changes nothing the user sees.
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
            //adding parameters to send
            @Override
            protected Map<String, String> getParams() {
                // Both values come from preferences and are sent form-encoded; the map is logged
                // before it is returned.
                Map<String, String> map = new HashMap();
                map.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                map.put("user_type", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINTYPE));

                Log.e("params", "" + map);
                return map;


            }
        };
        // A 60 s connect and read limit, so a stalled server ends in the error listener and the
        // progress dialog closes; the read-only request keeps Volley's one retry.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);
    }

}
