/*
 * Shows a grid of results fetched from the RESULT_NEW endpoint and keeps the dashboard's points
 * greeting up to date. onCreateView inflates the layout and calls initView, which binds the header
 * and footer views, hands the shared resultArrayList to the adapter, starts the first fetch and
 * wires every click. The header and footer are then hidden when the stored home status is "0".
 * getAllDataOfCatA refills resultArrayList in its Volley callback and notifies the adapter, and
 * pull-to-refresh repeats the same call. Each onResume posts a separate balance request whose
 * reply rewrites the greeting, and both requests go through the one queue from
 * Physics.getInstance().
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.adapter.SubCatAdapter;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.model.SubCatModel;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.GridViewScrollable;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFragment extends Fragment {

    /**
     * Built once in initView over resultArrayList, so the response handler only changes that list
     * and calls notifyDataSetChanged; no new adapter is ever created.
     */
    private SubCatAdapter mAdapter;
    private TextView tvTitleNameFooter, tvPhoneFooter;
    private LinearLayout icWhatsAppFooter, icCallFooter, icChatFooter;
    private LinearLayout lyTwo, lyOne;
    private LinearLayout layoutStarline;
    private String appStatus;
    private GridViewScrollable gridView;
    /**
     * Shared with mAdapter, so it must stay the same instance; it is cleared and refilled on each
     * result reply instead of being replaced.
     */
    private ArrayList<SubCatModel> resultArrayList = new ArrayList<>();
    /**
     * Assigned only after initView returns, but the chat listener reads it at click time, when it
     * is already set.
     */
    private GoToChat goToChat;
    SwipeRefreshLayout pullToRefresh;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        View rootFooter = view.findViewById(R.id.ly_footer);
        View rootHeader = view.findViewById(R.id.ly_header);
        initView(view, rootFooter, rootHeader);

        // The host activity must implement GoToChat, or this cast throws ClassCastException while
        // the view is being created.
        goToChat = (GoToChat) getActivity();
        appStatus= Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        // Only the exact string "0" hides both bars; any other stored value, including an empty
        // one, shows them.
        if(appStatus.equals("0")){
            rootHeader.setVisibility(View.GONE);
            rootFooter.setVisibility(View.GONE);
        }else {
            rootHeader.setVisibility(View.VISIBLE);
            rootFooter.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The footer title and phone come straight from saved preferences, so they show the last
     * stored site name and number without any network call.
     */
    private void setTempData() {
        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }

    /**
     * Every view must be found before the listeners are set and before setTempData writes text.
     * The first result fetch also starts here, so the progress indicator appears while the view is
     * still being built.
     */
    private void initView(View v, View rootFooter, View rootHeader) {
        icChatFooter = rootFooter.findViewById(R.id.layout_chat);
        lyOne = rootHeader.findViewById(R.id.ly_one);
        lyTwo = rootHeader.findViewById(R.id.ly_two);
        layoutStarline = rootHeader.findViewById(R.id.layoutStarline);
        gridView = v.findViewById(R.id.myGVS);
        pullToRefresh = v.findViewById(R.id.pullToRefresh);

        icWhatsAppFooter = rootFooter.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = rootFooter.findViewById(R.id.ic_call_footer);

        tvTitleNameFooter = v.findViewById(R.id.tvTitle);
        tvPhoneFooter = v.findViewById(R.id.tvPhone);
        // SubCatAdapter receives the list object itself, which is why later clear and add calls
        // show up after notifyDataSetChanged.
        mAdapter = new SubCatAdapter(getActivity(), resultArrayList);
        gridView.setAdapter(mAdapter);
        // Category id "1" is fixed here and in the refresh listener, and every row loaded is
        // stamped with it.
        getAllDataOfCatA("1");
        setTempData();

        layoutStarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToStarline();
            }
        });
        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToChat.goChat();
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
            public void onClick(View view) {
                Utils.callNumberDialog(getActivity());
            }
        });
        // The spinner stops as soon as the request is queued, not when it returns. The response
        // handler sets it to false again, which changes nothing.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllDataOfCatA("1");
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
     * Replaces whatever sits in mainFrame with a new HomeFragmentStarline and does not add it to
     * the back stack, so Back does not return here. Any exception from the transaction, such as
     * IllegalStateException from a commit after state is saved, is only printed.
     */
    public void goToStarline() {
        try {
            HomeFragmentStarline starline = new HomeFragmentStarline();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.mainFrame, starline);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The balance is fetched again on every resume, so coming back from another screen refreshes
     * the greeting; the result grid is not reloaded here.
     */
    public void onResume() {
        super.onResume();
        callApiBalance();
    }

    /**
     * Posts the stored user id and, on a "sucess" reply, saves the balance and rewrites the
     * dashboard greeting. Each call uses the application's one RequestQueue.
     */
    private void callApiBalance() {
        RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Cofig.BALANCE_CURRENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("response_balance", String.valueOf(jsonObject));
                                // optString gives "" for a missing "message", so such a reply
                                // falls through and nothing is saved.
                                String message = jsonObject.optString("message");
                                if (message.equalsIgnoreCase("sucess")) {
                                    String balance = jsonObject.optString("balance");
                                    // The balance is saved first and then read back for the
                                    // greeting, so the greeting shows the stored value.
                                    Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                                    // userName is a static view on DeshBoardActivity.
                                    // Html.fromHtml turns the <br> into a line break, giving two
                                    // lines such as "Welcome 'name'" and "Points : 250".
                                    DeshBoardActivity.userName.setText(Html.fromHtml("Welcome '" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME) + "'" + "<br> Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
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
                        // No response at all means no connection; an error that carries an HTTP
                        // response gets only its own dialog from the type chain.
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postMap = new HashMap<>();
                postMap.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                return postMap;
            }
        };
        // The timeout starts at 60000 ms. With Volley's default of one retry and a backoff
        // multiplier of 1, the retry waits 60000 + 60000 × 1 = 120000 ms, so a dead connection
        // takes about three minutes to reach the error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Shows a progress indicator, posts id and user id, and on reply rebuilds resultArrayList from
     * the "value" array. id is final so that the anonymous listener and getParams can capture it.
     */
    private void getAllDataOfCatA(final String id) {
        Utils.showProgress(getActivity());
        RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Cofig.RESULT_NEW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", "POST Load Response: " + response.toString());
                        // Progress is hidden before parsing, so it goes away even when the JSON is
                        // malformed.
                        Utils.hideProgress();
                        try {
                            // A body that is not a JSON object throws here, before the clear, so
                            // the old rows stay on screen.
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("response", jsonObject.toString());
                            // The old rows are dropped before the message is checked, so a
                            // non-success reply still empties the list, and the grid is told.
                            resultArrayList.clear();
                            pullToRefresh.setRefreshing(false);
                            // getString throws on any missing key, which ends parsing in the catch
                            // below. Rows added before that point stay in the list and are shown.
                            String message = jsonObject.getString("message");
                            if (message.equalsIgnoreCase("sucess")) {
                                // Android's org.json getString coerces non-string values, so
                                // "value" works whether the server sends the array itself or the
                                // array as a quoted string; the JSONArray parse below accepts
                                // both.
                                String value = jsonObject.getString("value");
                                String balance = jsonObject.getString("balance");
                                // Only the preference is updated here. The dashboard greeting is
                                // rewritten by callApiBalance, not by this reply.
                                Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                                JSONArray array = new JSONArray(value);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject1 = array.getJSONObject(i);
                                    SubCatModel resultModel = new SubCatModel();
                                    // The category comes from the request argument, not from the
                                    // row, so all rows of one reply share it.
                                    resultModel.setCat_id(id);
                                    resultModel.setName(jsonObject1.getString("name"));
                                    resultModel.setTime(jsonObject1.getString("time"));
                                    resultModel.setClose(jsonObject1.getString("close"));
                                    // The row's "result" field is what goes into the model's type.
                                    resultModel.setType(jsonObject1.getString("result"));
                                    resultArrayList.add(resultModel);
                                }
                                // Notifying after the loop redraws the grid once per reply rather
                                // than once per row.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyDataSetChanged();
                                // Shows the server's own message text after the grid has been
                                // emptied.
                                Utils.dialogToast(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("jsonError", "" + e);
                            // Notifying here makes the grid match whatever partial list is left
                            // after the failure.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", "Login Error: " + error.getMessage());
                        Utils.hideProgress();
                        // networkResponse is null when no HTTP reply arrived, so the status code
                        // is logged only when the server answered.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                        // In Volley, NoConnectionError is a subclass of NetworkError, so it has to
                        // be tested first or it would be logged as NetworkError. This listener
                        // only logs: the grid keeps its previous rows and no dialog is shown.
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postMap = new HashMap<>();
                // "id" is the category passed in, which is "1" from both callers.
                postMap.put("id", id);
                postMap.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                Log.e("params", "" + postMap);
                return postMap;
            }
        };
        // Uses the same timing as the balance request, so up to about three minutes can pass
        // before onErrorResponse hides the progress indicator.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

}
