/*
 * Shows the home screen: a ticking clock, a grid of entries loaded from the server, header and
 * footer shortcuts, and the user's current balance. When the view is built, initView binds the
 * views, queues the first list load and starts a one-second clock timer. A successful load turns
 * the JSON reply into NameModel rows, installs a new NameAdapter and restarts a 10 s poll timer,
 * which repeats the same request without a progress dialog. Each resume posts the stored user id
 * to fetch the balance, saves it in preferences and writes a welcome line into the dashboard's
 * userName view. The list, the adapter and both timers are fields shared by these callbacks, and
 * onDestroyView cancels the timers.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.adapter.NameAdapter;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.model.NameModel;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.GridViewScrollable;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * tvTime first shows the full date and time set in initView, then only the time once the clock
     * ticks; tvDate is filled only by the ticks.
     */
    private TextView tvTime, tvDate, tvDay, tvPhoneFooter;
    private GridViewScrollable rvList;
    private LinearLayout lyOne, lyTwo, layoutStarline;
    private LinearLayout icWhatsAppFooter, icCallFooter,icChatFooter;
    private SwipeRefreshLayout pullToRefresh;
    /**
     * The stored home app status, read once per view creation; "0" hides the header and footer.
     */
    private String app_status1;
    NameAdapter mNameAdapter;
    /**
     * The host activity seen as GoToChat; the chat footer button calls it.
     */
    private GoToChat go;
    /**
     * One list instance reused by both loaders: each reply clears and refills it before handing it
     * to a new adapter.
     */
    private ArrayList<NameModel> name_list = new ArrayList<>();
    /** The clock and the 10 s poll, cancelled with the view. */
    private CountDownTimer clockTimer, pollTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Footer and header are sub-layouts found by id; initView looks up their buttons inside
        // them rather than in the whole view.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        View ly_footer = view.findViewById(R.id.ly_footer);
        View ly_header = view.findViewById(R.id.ly_header);
        // initView runs before the visibility checks, so the first list request is already queued
        // by the time header and footer are shown or hidden.
        initView(view, ly_footer, ly_header);
        updateAndroidSecurityProvider();
        // Login state shows or hides header and footer together.
        if(Utils.isLogin()) {
            ly_footer.setVisibility(View.VISIBLE);
            ly_header.setVisibility(View.VISIBLE);
        } else {
            ly_footer.setVisibility(View.GONE);
            ly_header.setVisibility(View.GONE);
        }

        // This check runs after the login check and sets both views again, so the stored app
        // status decides what stays: "0" hides them, and any other value shows them even when the
        // user is logged out.
        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        if (app_status1.equals("0")) {
            ly_header.setVisibility(View.GONE);
            ly_footer.setVisibility(View.GONE);
        } else {
            ly_header.setVisibility(View.VISIBLE);
            ly_footer.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Binds every view first, then queues the first load, wires the listeners, fills the footer
     * phone, sets the day and starts the clock. The lookups must come first because each later
     * step touches the bound fields.
     */
    private void initView(View view, View ly_footer, View ly_header) {
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvDay = (TextView) view.findViewById(R.id.tv_day);

        rvList = (GridViewScrollable) view.findViewById(R.id.rv_list);
        lyOne = (LinearLayout) ly_header.findViewById(R.id.ly_one);
        lyTwo = (LinearLayout) ly_header.findViewById(R.id.ly_two);
        layoutStarline = (LinearLayout) ly_header.findViewById(R.id.layoutStarline);
        icWhatsAppFooter = (LinearLayout) ly_footer.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = (LinearLayout) ly_footer.findViewById(R.id.ic_call_footer);
        icChatFooter = (LinearLayout) ly_footer.findViewById(R.id.layout_chat);
        tvPhoneFooter = (TextView) view.findViewById(R.id.tvPhone);
        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);

        // Queues the first list request; only its success starts the 10 s poll.
        getAllDataOfCatANew();
        allClickListeners();
        setTempData();

        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        // The pattern "dd-MM-yyyy hh:mm:ss aa" gives a day-month-year date and a 12-hour time with
        // an AM/PM marker, all in one string for the first display.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
        String dateStr = dateTimeFormat.format(cal.getTime());
        tvTime.setText(dateStr);
        Date date = new Date();
        // "EEEE" gives the full weekday name in the default locale. It is set only here; the clock
        // tick does not update it, so it keeps the day on which the view was created.
        String strDateFormat = "EEEE"; // Date format
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        String formattedDate = sdf.format(date);
        tvDay.setText(formattedDate);

        // The host activity must implement GoToChat, or this cast throws ClassCastException while
        // the view is being built.
        go = (GoToChat) getActivity();
        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go.goChat();
            }
        });

        // This is the clock refresh: 1000 ms ticks over 1,000,000,000 ms, about 11.6 days, or
        // until onDestroyView cancels it. CountDownTimer delivers onTick on the thread that
        // started it, here the main thread, so the views can be set directly.
        clockTimer = new CountDownTimer(1000000000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick builds a fresh Calendar and splits its value: the date goes to tvDate
                // and the 12-hour time to tvTime.
                Calendar cal = Calendar.getInstance();
                System.out.println("Current time => " + cal.getTime());
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
                String dateStr = dateFormat.format(cal.getTime());
                String timeStr = timeFormat.format(cal.getTime());
                String[] parts = dateStr.split(" ");
                tvTime.setText(timeStr);
                tvDate.setText(dateStr);
            }

            @Override
            public void onFinish() {

            }
        }.start();

    }

    /**
     * ProviderInstaller from Google Play services updates the device's security provider, which
     * the HTTPS requests below rely on. Any exception is caught and discarded, so the view is
     * still built when the update fails or Play services is missing.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void setTempData() {
        // The footer phone text comes from the stored site mobile preference; tapping it opens the
        // number dialog.
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }

    /** The timers hold the views: they stop with them. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clockTimer is never null here because initView always creates it during onCreateView.
        // pollTimer stays null until a first load succeeds, hence the check.
        clockTimer.cancel();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the balance shown is
        // refetched each time.
        callApiBalance();
    }

    /**
     * Replaces whatever fragment sits in mainFrame with a new HomeFragmentStarline. A commit after
     * the activity has saved its state throws IllegalStateException; the catch prints it and the
     * tap does nothing.
     */
    public void goToStarline() {
        try {
            HomeFragmentStarline starline = new HomeFragmentStarline();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.mainFrame, starline);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void allClickListeners() {
        // The spinner is cleared right after the request is queued, not when the reply arrives;
        // the progress shown by getAllDataOfCatANew covers the wait.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllDataOfCatANew();
                pullToRefresh.setRefreshing(false);
            }
        });

        // The footer phone text and the second header button open the same number dialog.
        tvPhoneFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callNumberDialog(getActivity());
            }
        });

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

        icWhatsAppFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callWhatsApp(getActivity());
            }
        });

        icCallFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callCall(getActivity());
            }
        });
    }

    /**
     * Shows progress, then posts to GET_TEST_CAT11. On a "sucess" reply it rebuilds the list and
     * grid and restarts the poll. Any other outcome starts no poll: a failure only logs and leaves
     * the grid as it was, so pull-to-refresh is the way to retry.
     */
    private void getAllDataOfCatANew() {
        // Make new request
        Utils.showProgress(getActivity());
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Cofig.GET_TEST_CAT11,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", "POST Load Response: " + response.toString());
                        Utils.hideProgress();
                        try {
                            // The list is cleared before parsing, so a reply that is not valid
                            // JSON still empties it.
                            name_list.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("response_name", jsonObject.toString());
                            // getString throws JSONException when "message" is absent, and the
                            // catch below logs it. The comparison ignores case but matches only
                            // the spelling "sucess", so a reply saying "success" goes to the
                            // dialog branch.
                            String message_str = jsonObject.getString("message");
                            if (message_str.equalsIgnoreCase("sucess")) {
                                JSONArray ja_data = jsonObject.optJSONArray("value");
                                for (int i = 0; i < ja_data.length(); i++) {
                                    // optString returns "" for a missing key, so absent fields
                                    // become empty strings instead of failing. Several keys map to
                                    // differently named fields: "chart_name" to chart_id, "result"
                                    // to result_number, "result_font" to number_color, and
                                    // "batting" to enable.
                                    JSONObject jsonObject2 = ja_data.optJSONObject(i);
                                    NameModel nameModel = new NameModel();
                                    nameModel.setName(jsonObject2.optString("name"));
                                    nameModel.setBg_color(jsonObject2.optString("bgcolor"));
                                    nameModel.setFont_color(jsonObject2.optString("fontcolor"));
                                    nameModel.setIcon(jsonObject2.optString("icon"));
                                    nameModel.setOpen_remain(jsonObject2.optString("open_remain"));
                                    nameModel.setChart_id(jsonObject2.optString("chart_name"));
                                    nameModel.setClose_remain(jsonObject2.optString("close_remain"));
                                    nameModel.setOpen_value(jsonObject2.optString("open_value"));
                                    nameModel.setChart_icon(jsonObject2.optString("chart_icon"));
                                    nameModel.setClose_value(jsonObject2.optString("close_value"));
                                    nameModel.setResult_number(jsonObject2.optString("result"));
                                    nameModel.setColor(jsonObject2.optString("color"));
                                    nameModel.setNumber_color(jsonObject2.optString("result_font"));
                                    nameModel.setName_id(jsonObject2.optString("name_id"));
                                    nameModel.setOpen_id(jsonObject2.optString("open_id"));
                                    nameModel.setClose_id(jsonObject2.optString("close_id"));
                                    nameModel.setOpen(jsonObject2.optString("open_time"));
                                    nameModel.setClose(jsonObject2.optString("close_time"));
                                    nameModel.setEnable(jsonObject2.optString("batting"));
                                    name_list.add(nameModel);
                                }
                                // An empty result leaves the grid's current adapter in place. Each
                                // non-empty reply builds a new NameAdapter instead of updating the
                                // old one.
                                if (name_list.size() > 0) {
                                    mNameAdapter = new NameAdapter(getActivity(), name_list);
                                    rvList.setAdapter(mNameAdapter);
                                    mNameAdapter.notifyDataSetChanged();
                                }

                                // Every successful load, including each successful
                                // pull-to-refresh, starts the poll anew in place of the one
                                // running. With 1,000,000,000 ms and a 10000 ms interval, it
                                // polls about 100,000 times, roughly 11.6 days, or until
                                // onDestroyView cancels it; a reply that comes after the home was
                                // left starts none. The poll method starts no timer of its own.
                                if (pollTimer != null) {
                                    pollTimer.cancel();
                                }
                                pollTimer = new CountDownTimer(1000000000, 10000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        getAllDataOfCatANewAgain();
                                        Log.e("new_time", "done");
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                if (isAdded()) {
                                    pollTimer.start();
                                }
                            } else {
                                // A reply whose message is not "sucess" shows that message in a
                                // dialog, and no poll is started.
                                Utils.dialogToast(getActivity(), message_str);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("jsonError", e + "");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged: the progress is hidden, the grid keeps its content and
                // no poll is started.
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();
                NetworkResponse networkResponse = error.networkResponse;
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
                Log.e("params", params + "");
                return params;
            }
        };

        // Volley's default stack passes this 60000 ms timeout to HttpURLConnection as its connect
        // and read limit, so a stalled server ends in the error listener, which hides the
        // progress. The single retry waits 60000 + 60000 × 1 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * The poll variant: it sends the same request and parses the reply the same way, but shows no
     * progress dialog and does not restart the timer. Each 10 s tick of pollTimer calls it. The
     * outer try catches any exception thrown while building or queuing the request.
     */
    private void getAllDataOfCatANewAgain() {
        // Make new request
        try {
            RequestQueue queue = Physics.getInstance().getRequestQueue();
            StringRequest postRequest = new StringRequest(Request.Method.POST, Cofig.GET_TEST_CAT11,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Response", "POST Load Response: " + response.toString());
                            try {
                                name_list.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("response_name", jsonObject.toString());
                                String message_str = jsonObject.getString("message");
                                if (message_str.equalsIgnoreCase("sucess")) {
                                    JSONArray ja_data = jsonObject.optJSONArray("value");
                                    for (int i = 0; i < ja_data.length(); i++) {
                                        JSONObject jsonObject2 = ja_data.optJSONObject(i);
                                        NameModel nameModel = new NameModel();
                                        nameModel.setName(jsonObject2.optString("name"));
                                        nameModel.setBg_color(jsonObject2.optString("bgcolor"));
                                        nameModel.setFont_color(jsonObject2.optString("fontcolor"));
                                        nameModel.setIcon(jsonObject2.optString("icon"));
                                        nameModel.setOpen_remain(jsonObject2.optString("open_remain"));
                                        nameModel.setChart_id(jsonObject2.optString("chart_name"));
                                        nameModel.setClose_remain(jsonObject2.optString("close_remain"));
                                        nameModel.setOpen_value(jsonObject2.optString("open_value"));
                                        nameModel.setChart_icon(jsonObject2.optString("chart_icon"));
                                        nameModel.setClose_value(jsonObject2.optString("close_value"));
                                        nameModel.setResult_number(jsonObject2.optString("result"));
                                        nameModel.setColor(jsonObject2.optString("color"));
                                        nameModel.setNumber_color(jsonObject2.optString("result_font"));
                                        nameModel.setName_id(jsonObject2.optString("name_id"));
                                        nameModel.setOpen_id(jsonObject2.optString("open_id"));
                                        nameModel.setClose_id(jsonObject2.optString("close_id"));
                                        nameModel.setOpen(jsonObject2.optString("open_time"));
                                        nameModel.setClose(jsonObject2.optString("close_time"));
                                        nameModel.setEnable(jsonObject2.optString("batting"));
                                        name_list.add(nameModel);
                                    }
                                    if (name_list.size() > 0) {
                                        mNameAdapter = new NameAdapter(getActivity(), name_list);
                                        rvList.setAdapter(mNameAdapter);
                                        mNameAdapter.notifyDataSetChanged();

                                    }
                                } else {
                                    // While polling, a reply that is not "sucess" shows this
                                    // dialog on every tick, once every 10 s, for as long as the
                                    // server keeps sending that message.
                                    Utils.dialogToast(getActivity(), message_str);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("jsonError", e + "");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Poll errors are only logged; the timer keeps ticking, so the next tick sends
                    // the request again.
                    Log.e("Error", "Login Error: " + error.getMessage());
                    NetworkResponse networkResponse = error.networkResponse;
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
                    Log.e("params", params + "");
                    return params;
                }
            };

            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the stored login id to BALANCE_CURRENT. A "sucess" reply saves the balance and
     * rewrites the dashboard's welcome text; a failure shows a dialog chosen by error type.
     */
    private void callApiBalance() {
        RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, Cofig.BALANCE_CURRENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any message other than "sucess" is ignored without a dialog; a body that is not
                // JSON is printed and ignored.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("response_balance", String.valueOf(jsonObject));
                        String message = jsonObject.optString("message");
                        if (message.equalsIgnoreCase("sucess")) {
                            String balance = jsonObject.optString("balance");
                            // The balance is written before the welcome text reads it back from
                            // preferences, so the text shows the new value. Html.fromHtml turns
                            // "<br>" into a line break, giving a "Welcome 'name'" line and a "
                            // Points : balance" line.
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                            // userName is a static view on DeshBoardActivity and is set here
                            // directly from the fragment.
                            DeshBoardActivity.userName.setText(
                                    Html.fromHtml("Welcome '" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME) + "'<br>"
                                            + " Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // No response at all means no connection, which gets the connectivity dialog. A
                // response that carries an HTTP status, as ServerError and AuthFailureError
                // normally do, gets only its type-specific dialog below. As above,
                // NoConnectionError must stay ahead of NetworkError.
                if (error.networkResponse == null) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof TimeoutError) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof AuthFailureError) {
                    // These type-specific dialogs use different titles but show the same message
                    // text.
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
                // The stored login id is the only form field sent.
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                return params;
            }
        };

        // Uses the same 60000 ms timeout and default retry as the list loads.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);

    }
}
