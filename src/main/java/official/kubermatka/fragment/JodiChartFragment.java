/*
 * Shows a weekly results chart for one name, chosen by the "id" and "name" fragment arguments, in
 * a scrollable grid with an optional header and footer of contact actions. When the view is
 * created, initView binds the views, starts a POST that loads the chart rows into list and then
 * into the grid, and wires the click handlers. onResume separately posts for the logged-in user's
 * balance each time the fragment resumes. Both requests go through the shared Volley queue from
 * Physics and read login and site data from preferences. The chart response also sets the static
 * panel fields, which every instance of the class shares.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import official.kubermatka.adapter.NameDetailAdapterJodi;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.model.NameDetailModel;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.GridViewScrollable;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JodiChartFragment extends Fragment {
    private GoToChat go;
    /**
     * sunStatus and satStatus are static, so one value is shared by all instances. Each chart load
     * sets a flag to "on" only when its panel field equals "on" ignoring case, and to "off"
     * otherwise.
     */
    public static String sunStatus = "off";
    public static String satStatus = "off";
    /**
     * These hold the raw sun_panel and sat_panel text from the latest chart response. They stay
     * null until a first response arrives, and optString makes them empty rather than null when a
     * key is absent.
     */
    public static String sunPanel;
    public static String satPanel;
      //LinearLayout
    public static LinearLayout layoutTop,layoutBottom, layoutMainWeight, layoutSat, layoutSun;
    /**
     * The tvBottom and layout_top handlers move this container to its end or its start.
     */
    private NestedScrollView layoutScroll;

    //TextView
    private TextView  tvBottom, tvName,tvTitleNameFooter,tvPhoneFooter;

    //ImageView
    private ImageView  icBack;
    private LinearLayout icWhatsAppFooter,icCallFooter,icChatFooter,layout_top,lyTwo,lyOne;


    //String
    private String name_id,name, app_status1;

    /**
     * Each non-empty chart load gives this grid a new NameDetailAdapterJodi.
     */
    private GridViewScrollable gridView;

    //ArrayList
    private ArrayList<NameDetailModel> list = new ArrayList<>();

    //Adapter
    private NameDetailAdapterJodi adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // initView must bind the views before the status check below hides or shows the header and
      // footer. initView also starts the chart request, so loading begins during view creation.
      View  view = inflater.inflate(R.layout.fragment_jodi_chart, container, false);
        View footerView = view.findViewById(R.id.ly_footer);
        View headerView = view.findViewById(R.id.ly_header);
        initView(view,footerView,headerView);

        // The host activity must implement GoToChat, or this cast throws ClassCastException. The
        // chat footer reads go only when tapped, so assigning it after initView still works.
        go= (GoToChat) getActivity();
        app_status1 =  Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        // A stored home app status of "0" hides both the header and the footer; any other value
        // shows both.
        if (app_status1.equals("0")){
            headerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);


        }else {
            headerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);



        }

        return  view;

    }

    /**
     * view is the fragment root, view1 the footer and headerView the header. The footer title and
     * phone TextViews are looked up from the root, which contains the footer.
     */
    private void initView(View view, View view1, View headerView) {
          //Layout
        icChatFooter = view1.findViewById(R.id.layout_chat);
        lyOne = headerView.findViewById(R.id.ly_one);
        lyTwo = headerView.findViewById(R.id.ly_two);
        layout_top = view.findViewById(R.id.layout_top);

        layoutMainWeight = view.findViewById(R.id.layout_main_weight);
        layoutSat = view.findViewById(R.id.layout_sat);
        layoutSun = view.findViewById(R.id.layout_sun);
        layoutScroll = view.findViewById(R.id.layout_scroll);

        //TextView
        tvBottom = view.findViewById(R.id.tv_bottom);
        tvName = view.findViewById(R.id.tv_name);
        icWhatsAppFooter = view1.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = view1.findViewById(R.id.ic_call_footer);
        tvTitleNameFooter = view.findViewById(R.id.tvTitle);
        tvPhoneFooter = view.findViewById(R.id.tvPhone);


        /**GridView*/
        gridView = (GridViewScrollable) view.findViewById(R.id.rv_detail_list);

        // getArguments() must be non-null. Its "id" is sent as id_name, and its "name" is shown as
        // the title.
        name_id = getArguments().getString("id");
        name = getArguments().getString("name");

        tvName.setText(name);

        // The call returns at once with the progress dialog showing. Rows reach the grid later in
        // the response listener, and by then gridView is already bound.
        getAllDataOfCatA(name_id);


        setTempData();

        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                go.goChat();
            }
        });
        lyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Utils.clickHeader(getActivity());
            }
        });
        lyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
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



        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                int x = 0;
                // NestedScrollView.scrollTo clamps y to the scroll range, so the 50000 px
                // overshoot lands at the end. For example, with getBottom() of 1800, y is 51800
                // and is clamped to the largest scroll offset.
                int y = layoutScroll.getBottom() + 50000;
                layoutScroll.scrollTo(x, y);
            }
        });

        layout_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                int x = 0;
                // The same clamping works in the other direction: with getBottom() of 1800, y is
                // -48200 and becomes 0, the top. A view bottom beyond 50000 px would leave y
                // positive and stop short of the top.
                int y = layoutScroll.getBottom() - 50000;

                layoutScroll.scrollTo(x, y);

            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the header balance refreshes after the
        // user returns from another screen.
        callApiBalance();

    }
    /**
     * Posts the stored login id. On a "sucess" message it stores the returned balance and rewrites
     * the dashboard's welcome line.
     */
    private void callApiBalance() {
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        // Request a string response from the provided URL.

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Cofig.BALANCE_CURRENT,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("response_balance", String.valueOf(jsonObject));

                                String message = jsonObject.optString("message");
                                // Matches the literal "sucess" in any letter case. Any other
                                // message leaves the stored balance and the welcome line unchanged
                                // and shows nothing to the user.
                                if (message.equalsIgnoreCase("sucess")) {

                                    String balance = jsonObject.optString("balance");

                                    // The balance must be written before the welcome text is
                                    // built, because that text reads it back from preferences
                                    // rather than from the local variable.
                                    Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                                    // DeshBoardActivity.userName is a static TextView on another
                                    // screen. Html.fromHtml turns the <br> into a line break
                                    // between the name and the points.
                                    DeshBoardActivity.userName.setText(Html.fromHtml("Welcome '" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME) + "'" + "<br>" + " Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));


                                }
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        }
                    }
                },
          new com.android.volley.Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                  // No response at all means no connection; an error that carries a response gets
                  // only its own typed prompt from the chain below.
                  // The order matters. In Volley, NoConnectionError is a subclass of NetworkError,
                  // so it must be tested before NetworkError or it would never match.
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
                // user_id is read from preferences when Volley builds the body, so it reflects
                // whoever is logged in when the request is sent.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));

                return params;
            }

        };

        // Uses the same policy as the chart request: 60 s per attempt, with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    /**
     * Posts name_id as id_name, parses the returned rows into list, binds them to the grid and
     * sets the static panel fields. The progress dialog opened here is closed by whichever of the
     * two listeners runs.
     */
    private void getAllDataOfCatA(final String name_id) {
        Utils.showProgress(getActivity());

        RequestQueue queue = Physics.getInstance().getRequestQueue();


        StringRequest strReq = new StringRequest(Request.Method.POST,
                Cofig.RESULTNAMEDETAILNew, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                // The progress dialog closes on any reply, as on any error: success, a server
                // message, an empty result or a malformed body.
                Utils.hideProgress();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("response", jsonObject.toString());

                    // The list is cleared only after the body parses as JSON, so a malformed reply
                    // keeps the previous rows. Each reload replaces the rows rather than appending
                    // to them.
                    list.clear();

                    // getString throws when message is missing. Control then jumps to the catch
                    // with the panel fields not updated and the list already empty.
                    String message = jsonObject.getString("message");
                    satPanel = jsonObject.optString("sat_panel");
                    sunPanel = jsonObject.optString("sun_panel");

                    // Example: sat_panel "ON" gives "on", while a missing key gives "" from
                    // optString and so "off".
                    if (satPanel.equalsIgnoreCase("on")){
                        satStatus = "on";
                    }else {
                        satStatus = "off";
                    }
                    if (sunPanel.equalsIgnoreCase("on")){
                        sunStatus = "on";
                    }else {
                        sunStatus = "off";
                    }

                    if (message.equalsIgnoreCase("sucess")) {
                        // value holds the rows as a JSON array, either as array text or as an
                        // array. getString returns an array's text, and new JSONArray parses it
                        // again.
                        String value = jsonObject.getString("value");
                        NameDetailModel form;
                        JSONArray jsonArray = new JSONArray(value);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element must be a JSON object. Otherwise optJSONObject returns
                            // null and the next optString call throws, which the JSONException
                            // catch does not handle. Missing day fields become "" and show as
                            // empty cells.
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                            // One model is built per chart row, holding final, single, double and
                            // colour values for each day from Monday to Sunday. The thu_* keys
                            // feed the setThrus_* setters and setThu_color.
                            form = new NameDetailModel();
                            form.setStart_date(jsonObject1.optString("start_date"));
                            form.setEnd_date(jsonObject1.optString("end_date"));
                            form.setMon_final(jsonObject1.optString("mon_result_final"));
                            form.setMon_single(jsonObject1.optString("mon_result_single"));
                            form.setMon_color(jsonObject1.optString("mon_color"));
                            form.setMon_double(jsonObject1.optString("mon_result_double"));
                            form.setTue_final(jsonObject1.optString("tue_result_final"));
                            form.setTue_color(jsonObject1.optString("tue_color"));
                            form.setTue_single(jsonObject1.optString("tue_result_single"));
                            form.setTue_double(jsonObject1.optString("tue_result_double"));
                            form.setWed_final(jsonObject1.optString("wed_result_final"));
                            form.setWed_color(jsonObject1.optString("wed_color"));
                            form.setWed_single(jsonObject1.optString("wed_result_single"));
                            form.setWed_double(jsonObject1.optString("wed_result_double"));
                            form.setThrus_final(jsonObject1.optString("thu_result_final"));
                            form.setThu_color(jsonObject1.optString("thu_color"));
                            form.setThrus_single(jsonObject1.optString("thu_result_single"));
                            form.setThrus_double(jsonObject1.optString("thu_result_double"));
                            form.setFri_final(jsonObject1.optString("fri_result_final"));
                            form.setFri_color(jsonObject1.optString("fri_color"));
                            form.setFri_single(jsonObject1.optString("fri_result_single"));
                            form.setFri_double(jsonObject1.optString("fri_result_double"));
                            form.setSat_final(jsonObject1.optString("sat_result_final"));
                            form.setSat_color(jsonObject1.optString("sat_color"));
                            form.setSat_single(jsonObject1.optString("sat_result_single"));
                            form.setSat_double(jsonObject1.optString("sat_result_double"));
                            form.setSun_final(jsonObject1.optString("sun_result_final"));
                            form.setSun_color(jsonObject1.optString("sun_color"));
                            form.setSun_single(jsonObject1.optString("sun_result_single"));
                            form.setSun_double(jsonObject1.optString("sun_result_double"));

                            list.add(form);

                        }

                        // list is never null here, so the size test is what decides. With an empty
                        // array nothing is rebound, and the grid keeps its previous adapter.
                        if (list != null && list.size() > 0) {

                            Log.e("list_size", "" + list.size());

                            // Each load builds a fresh adapter over the same list instance.
                            // notifyDataSetChanged right after setAdapter only asks for a redraw.
                            adapter = new NameDetailAdapterJodi(getActivity(), list);
                            gridView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            Log.e("sat",satStatus);
                            Log.e("sun",sunStatus);

                        }

                    } else {
                        // Any message other than "sucess" is shown to the user as the server sent
                        // it, and the grid is left unchanged.
                        Utils.dialogToast(getActivity(), message);

                    }

                } catch (JSONException e) {
                    // A parse failure is only logged; the progress dialog was already closed
                    // above.
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the balance call, failures here are only logged and no dialog is shown.
                // The progress dialog is closed so the screen does not stay covered.
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();
                // networkResponse is null when no HTTP reply arrived, as on a timeout or a lost
                // connection, so the status code is logged only when a reply exists.
                if (error.networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + error.networkResponse.statusCode);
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
                Map<String, String> params = new HashMap<>();
                // Sends the "id" argument that initView passed in, under the key id_name.
                params.put("id_name", name_id);
                Log.e("params", "" + params);
                return params;
            }
        };
        // A 60 s timeout per attempt, so a stalled server ends in a TimeoutError that closes the
        // progress dialog; the one retry waits 60000 + 60000 × 1.0 = 120000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strReq);
    }

    /**
     * ProviderInstaller.installIfNeeded updates the device's security provider through Google Play
     * services and throws when it cannot.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {

            // Any exception is caught and its message discarded, so the method returns normally
            // whether or not the provider was updated.
            e.getMessage();
        }
    }


    /**
     * Fills the footer's site name and phone number from preferences, so they show whatever values
     * were last stored there.
     */
    private void setTempData() {

        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }
}
