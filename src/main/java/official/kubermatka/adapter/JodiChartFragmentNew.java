/*
 * Builds a chart screen that loads a list of names from the server into a scrollable grid and
 * keeps the user's points balance current. onCreateView inflates the layout. initView then binds
 * the views, starts the list request, wires the listeners and fills the footer. After that, a
 * stored app status flag hides or shows the header and footer. The list request clears and refills
 * name_list, which JodiChartTableAdapter holds by reference, and pull-to-refresh repeats that same
 * request. Each onResume posts the stored user id to the balance endpoint, saves the returned
 * balance and rewrites the dashboard's welcome text.
 */
package official.kubermatka.adapter;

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
import com.android.volley.RetryPolicy;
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
import official.kubermatka.fragment.HomeFragmentStarline;
import official.kubermatka.model.NameModel;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.GridViewScrollable;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JodiChartFragmentNew extends Fragment {

    private GridViewScrollable rvList;
    private LinearLayout lyOne, lyTwo, layoutStarline;
    private SwipeRefreshLayout pullToRefresh;
    private LinearLayout icWhatsAppFooter, icCallFooter;
    private TextView tvTitleNameFooter, tvPhoneFooter;
    private String app_status1;

    /**
     * Filled only by getAllDataOfCatANew. The same list object is passed to every adapter created
     * here, so clearing it empties what the grid shows.
     */
    private ArrayList<NameModel> name_list = new ArrayList<>();
    /**
     * Null until the first response with at least one row, and replaced by a new adapter on each
     * such response.
     */
    JodiChartTableAdapter mNameAdapter;

    public JodiChartFragmentNew() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chart, container, false);
        View view_footer = rootView.findViewById(R.id.ly_footer);
        View view_header = rootView.findViewById(R.id.ly_header);
        initView(rootView, view_footer, view_header);
        // ProviderInstaller updates the device's security provider through Google Play services.
        // Any exception, such as Play services being absent, is swallowed so the screen still
        // opens.
        updateAndroidSecurityProvider();
        // The stored home status decides the layout: "0" hides both the header and the footer, and
        // any other value shows them. initView has already run, so listeners are set on these
        // views even when they end up hidden.
        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        if (app_status1.equals("0")) {
            view_header.setVisibility(View.GONE);
            view_footer.setVisibility(View.GONE);
        } else {
            view_header.setVisibility(View.VISIBLE);
            view_footer.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Must run before allClickListeners and setTempData, which use the fields found here. The
     * footer's title and phone texts are looked up from rootView rather than from view_footer.
     */
    private void initView(View rootView, View view_footer, View view_header) {

        lyOne = rootView.findViewById(R.id.ly_one);
        lyTwo = rootView.findViewById(R.id.ly_two);
        rvList = rootView.findViewById(R.id.rv_list);
        layoutStarline = view_header.findViewById(R.id.layoutStarline);

        icWhatsAppFooter = view_footer.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = view_footer.findViewById(R.id.ic_call_footer);

        tvTitleNameFooter = rootView.findViewById(R.id.tvTitle);
        tvPhoneFooter = rootView.findViewById(R.id.tvPhone);

        pullToRefresh=rootView.findViewById(R.id.pullToRefresh);

        // The list request is queued here, so it starts on every view creation, not only on a pull
        // to refresh.
        getAllDataOfCatANew();
        allClickListeners();
        setTempData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the balance request on every resume, including the first one right after
        // onCreateView, so the points shown are refreshed whenever the user returns to this
        // screen.
        callApiBalance();
    }

    /**
     * Posts the user id. On a "sucess" message, matched ignoring case, it stores the balance and
     * redraws the dashboard's welcome line. Any other message, or a body that is not JSON, changes
     * nothing.
     */
    private void callApiBalance() {

        RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Cofig.BALANCE_CURRENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        Log.e("response_balance", String.valueOf(jsonResponse));
                        String message = jsonResponse.optString("message");
                        if (message.equalsIgnoreCase("sucess")) {
                            String balance = jsonResponse.optString("balance");
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);

                            // userName is a static TextView on DeshBoardActivity. With a stored
                            // name abc and balance 250 the HTML is "Welcome 'abc'<br> Points :
                            // 250", which Html.fromHtml turns into two lines. Reading
                            // PREF_LOGINBAL back returns the balance just written.
                            DeshBoardActivity.userName.setText(Html.fromHtml("Welcome '"
                                    + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME)
                                    + "'"
                                    + "<br> Points : "
                                    + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No response at all means no connection. An error that carries an HTTP response,
                // such as a ServerError, gets only its type-specific dialog.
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
                Map<String, String> map = new HashMap<>();
                // The stored login id is the only form field in the POST body.
                map.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                return map;
            }

        };

        // Same policy as the list request: 60 s per attempt, with Volley's default retry count and
        // backoff.
        int socketTimeout = 60000; // 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }


    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Fills the footer's title and phone texts from the site name and mobile number kept in
     * preferences.
     */
    private void setTempData() {
        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }

    /**
     * Swaps whatever is in mainFrame for a fresh HomeFragmentStarline. Exceptions are printed and
     * ignored, for example the IllegalStateException that commit throws once the activity has
     * saved its state.
     */
    public void goToStarline() {
        try {
            HomeFragmentStarline fragment = new HomeFragmentStarline();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.mainFrame, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone text and lyTwo open the same call-number dialog, while the footer call icon uses
     * Utils.callCall instead.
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
                Utils.callNumberDialog(getActivity());
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllDataOfCatANew();
                // The swipe spinner is stopped at once, before the response arrives. The wait is
                // covered by the progress dialog that getAllDataOfCatANew shows.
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

    //results category A
    private void getAllDataOfCatANew() {
        // Shown before the request is queued. Both the success and the error listener hide it, so
        // every finished request closes it.
        Utils.showProgress(getActivity());
        RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Cofig.RESULTNAME, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                // Hidden before any parsing, so even a body that is not JSON still closes the
                // dialog.
                Utils.hideProgress();
                try {
                    // The adapter holds this same list object, not a copy, so an already attached
                    // adapter is told at once that its rows are gone.
                    name_list.clear();
                    if (mNameAdapter != null) mNameAdapter.notifyDataSetChanged();
                    JSONObject jsonResponse = new JSONObject(response);
                    Log.e("response_name", jsonResponse.toString());
                    // getString throws when "message" is missing. The catch below then leaves
                    // name_list empty and the old adapter attached.
                    String message = jsonResponse.getString("message");
                    if (message.equalsIgnoreCase("sucess")) {
                        JSONArray jsonArray = jsonResponse.optJSONArray("value");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            NameModel nameModel = new NameModel();
                            // optString gives "" for a missing key, which is what
                            // JodiChartTableAdapter treats as no image.
                            nameModel.setName(jsonObject.optString("name"));
                            nameModel.setName_id(jsonObject.optString("name_id"));
                            nameModel.setImage(jsonObject.optString("image"));
                            name_list.add(nameModel);
                        }
                        // A new adapter is set only when at least one row was parsed. An empty
                        // "value" array leaves the current adapter attached, with no rows.
                        if (name_list.size() > 0) {
                            mNameAdapter = new JodiChartTableAdapter(getActivity(), name_list);
                            rvList.setAdapter(mNameAdapter);
                            mNameAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any message other than "sucess" is shown to the user as is, and the list
                        // stays empty.
                        Utils.dialogToast(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike in the balance request, failures here are only logged: the user sees the
                // progress dialog close and no rows.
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
            protected java.util.Map<String, String> getParams() {

                // No form fields are sent, so the request body is empty.
                Map<String, String> params = new HashMap<String, String>();

                Log.e("params", "" + params);

                return params;
            }
        };
        // A 60 s timeout, so a stalled server ends in an error that closes the progress dialog; the
        // one retry waits 60000 + 60000 × 1.0 = 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

}
