/*
 * Shows a results chart for one name, with the name and id passed in the fragment arguments. When
 * its view is created it wires the header and footer contact buttons and posts the id to the
 * results endpoint, then fills a scrollable grid with one model per returned row. It also toggles
 * the Saturday and Sunday columns from flags in the reply. On every resume it fetches the user's
 * balance, stores it in preferences and rewrites the welcome text on the dashboard. Both requests
 * are Volley string POSTs on the shared queue from Physics.
 */
package official.kubermatka.fragment;

import android.annotation.SuppressLint;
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
import official.kubermatka.adapter.NameDetailAdapter;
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

/**
 * Must be hosted by an activity that implements GoToChat, because onCreateView casts getActivity()
 * to it.
 */
public class ChartTabelFragment extends Fragment {

    private NameDetailAdapter adapter;
    private GoToChat go;
    /**
     * These static views are reassigned by every initView call, so they hold the views of the most
     * recently created instance.
     */
    public static LinearLayout layoutTop;
    public static LinearLayout layoutBottom;
    /**
     * Reused across reloads: each results reply clears it before adding the new rows, and the
     * adapter is built over this same list.
     */
    private ArrayList<NameDetailModel> list = new ArrayList<>();

    private TextView tvBottom;
    private LinearLayout lyOne;
    private LinearLayout lyTwo;
    private GridViewScrollable gridView;

    private ImageView icBack;
    private LinearLayout icWhatsAppFooter;
    private LinearLayout icCallFooter;
    private TextView tvTitleNameFooter;
    private TextView tvPhoneFooter;


    public static LinearLayout layoutMainWeight;
    public static LinearLayout layoutSat;
    public static LinearLayout layoutSun;
    /**
     * Set from each results reply with optString, so a missing key becomes an empty string, not
     * null.
     */
    public static String satPanel,sunPanel;
    private LinearLayout icChatFooter;
    private LinearLayout layout_top;
    private String app_status1;
    private NestedScrollView layoutScroll;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The header and footer are included sub-layouts, so their buttons are looked up inside
        // them rather than in the root view.
        View view = inflater.inflate(R.layout.fragment_chart_tabel, container, false);
        View footerLayout = view.findViewById(R.id.ly_footer);
        View headerLayout = view.findViewById(R.id.ly_header);
        initView(view, footerLayout,headerLayout);
        updateAndroidSecurityProvider();
        // The cast fails with ClassCastException if the host activity does not implement GoToChat;
        // the chat button is its only user.
        go = (GoToChat) getActivity();
        app_status1= Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        // A stored status of "0" hides both the header and footer contact bars; any other value
        // shows them.
        if(app_status1.equals("0")){
            headerLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        }else{
            headerLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private String name_id, name;
    private TextView tvName;

    /**
     * Expects getArguments() to carry "id" and "name". It starts the results request before
     * filling the footer text; the reply arrives later on the main thread, after this method has
     * returned.
     */
    private void initView(View view, View footerLayout,View headerLayout) {

        icWhatsAppFooter = (LinearLayout) footerLayout.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = (LinearLayout) footerLayout.findViewById(R.id.ic_call_footer);
        tvTitleNameFooter = (TextView) view.findViewById(R.id.tvTitle);
        tvPhoneFooter = (TextView) view.findViewById(R.id.tvPhone);

        icChatFooter = (LinearLayout) footerLayout.findViewById(R.id.layout_chat);
        lyOne = (LinearLayout) headerLayout.findViewById(R.id.ly_one);
        lyTwo = (LinearLayout) headerLayout.findViewById(R.id.ly_two);
        layout_top = (LinearLayout) view.findViewById(R.id.layout_top);
        layoutMainWeight=(LinearLayout) view.findViewById(R.id.layout_main_weight);
        layoutSat=(LinearLayout) view.findViewById(R.id.layout_sat);
        layoutSun=(LinearLayout) view.findViewById(R.id.layout_sun);
        layoutScroll=(NestedScrollView)view.findViewById(R.id.layout_scroll);
        tvBottom = (TextView) view.findViewById(R.id.tv_bottom);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        gridView = (GridViewScrollable) view.findViewById(R.id.rv_detail_list);


        name_id = getArguments().getString("id");
        name = getArguments().getString("name");
        Log.e("name_id",name_id);
        Log.e("name",name);
        tvName.setText(name);

        // Starts the asynchronous load and shows the progress dialog, which either callback of
        // that request closes.
        getAllDataOfCatA(name_id);
        setTempData();

        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go.goChat();
            }
        });


        // The header's two buttons and the footer's phone text share Utils helpers with the
        // footer's WhatsApp and call buttons, so the same dialogs open from either bar.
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

        tvPhoneFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callNumberDialog( getActivity() );
            }
        });

        icWhatsAppFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callWhatsApp( getActivity() );
            }
        });

        icCallFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callCall( getActivity() );
            }
        });

        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the end by asking for a position far past the content; NestedScrollView
                // clamps scrollTo to its range. For example, a bottom of 1800 gives 51800, which
                // clamps to the last scroll position.
                int sc = layoutScroll.getBottom();
                sc += 50000;
                layoutScroll.scrollTo(0,sc);

            }
        });

        layout_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the jump to the end: with a bottom of 1800 the target is -48200, which
                // the scroll view clamps to 0, the top.
                int sc = layoutScroll.getBottom();
                sc -= 50000;
                layoutScroll.scrollTo(0,sc);
            }
        });

    }
    /**
     * Refreshes the balance each time the fragment becomes visible, not only when it is first
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();
        callApiBalance();
    }

    /**
     * Posts the logged-in user id from preferences and, on a success reply, updates both the
     * stored balance and the dashboard header.
     */
    private void callApiBalance() {
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        StringRequest strReq =new StringRequest(Request.Method.POST, Cofig.BALANCE_CURRENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                        Log.e("response_balance", String.valueOf(object));
                        // Only a message equal to "sucess", ignoring case, updates anything; any
                        // other reply is ignored without a dialog.
                        if (object.optString("message").equalsIgnoreCase("sucess")) {
                            String balance = object.optString("balance");
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                            // Writes the balance to preferences first, then reads it back, so the
                            // header and the preference always hold the same value. The header
                            // view is a static field on DeshBoardActivity.
                            DeshBoardActivity.userName.setText(Html.fromHtml("Welcome '" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME) + "'<br> Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError error) {
                // No response at all means no connection; an error that carries an HTTP response,
                // such as a ServerError, gets only its own dialog from the type chain.
                if (error.networkResponse == null) {
                    {
                        Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                    }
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
            // Volley calls this when it builds the form-encoded POST body, so the user id is read
            // at send time, not at construction.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                return params;
            }
        };

        // Waits up to 60 seconds before a retry, with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strReq);
    }

    /**
     * Posts the field name_id rather than idName; both hold the "id" argument set in initView. The
     * reply is one JSON object whose "message", "sat_panel", "sun_panel" and "value" keys drive
     * the views.
     */
    private void getAllDataOfCatA(String idName) {

        Utils.showProgress(getActivity());
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Cofig.RESULTNAMEDETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                // The progress dialog closes on any reply, as on any error: success, a server
                // message, an empty result or a malformed body.
                Utils.hideProgress();
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    Log.e("response", object.toString());
                    // Clearing comes before any key is read, so a reply that later fails to parse
                    // still leaves the list empty.
                    list.clear();
                    // getString throws JSONException when "message" is missing; the catch below
                    // then only logs, and no views change.
                    String msg=object.getString("message");

                         // The panel flags are applied before the message is checked, so even a
                         // failed reply can show or hide the weekend columns.
                         satPanel=object.optString("sat_panel");
                         sunPanel=object.optString("sun_panel");
                    // Any value but "on", including the empty string from a missing key, hides the
                    // column.
                    if(satPanel.equalsIgnoreCase("on")){
                        layoutSat.setVisibility(View.VISIBLE);
                    }
                    else{
                        layoutSat.setVisibility(View.GONE);
                    }
                    if(sunPanel.equalsIgnoreCase("on")){
                        layoutSun.setVisibility(View.VISIBLE);
                    }
                    else{
                        layoutSun.setVisibility(View.GONE);
                    }
                    // The weight sum is set only for "on" and "off" pairs: one of each gives 7.1,
                    // both "on" give 8, both "off" give 6.2. Any other value, such as an empty
                    // string, leaves the previous weight sum unchanged.
                    if(satPanel.equalsIgnoreCase("on") && sunPanel.equalsIgnoreCase("off") ||
                            satPanel.equalsIgnoreCase("off") && sunPanel.equalsIgnoreCase("on") ){
                        layoutMainWeight.setWeightSum((float) 7.1);
                    }else if(satPanel.equalsIgnoreCase("on") && sunPanel.equalsIgnoreCase("on")){
                        layoutMainWeight.setWeightSum(8);
                    }else if(satPanel.equalsIgnoreCase("off") && sunPanel.equalsIgnoreCase("off")){
                        layoutMainWeight.setWeightSum((float) 6.2);
                    }

                    // Compared, ignoring case, with the literal "sucess"; anything else is shown
                    // to the user through dialogToast.
                    if(msg.equalsIgnoreCase("sucess")){
                        String  value=object.getString("value");
                        // "value" holds the rows as a JSON string that is parsed a second time,
                        // not as a nested array; a malformed string ends in the catch block.
                        JSONArray array=new JSONArray(value);
                        for(int i=0;i<array.length();i++) {
                            // Each row becomes one model with final, single and double results
                            // plus a color for every day. Missing keys turn into empty strings,
                            // and the "thu" keys go to the Thrus setters.
                            JSONObject object1 = array.optJSONObject(i);
                            NameDetailModel model = new NameDetailModel();
                            model.setStart_date(object1.optString("start_date"));
                            model.setEnd_date(object1.optString("end_date"));
                            model.setMon_final(object1.optString("mon_result_final"));
                            model.setMon_single(object1.optString("mon_result_single"));
                            model.setMon_color(object1.optString("mon_color"));
                            model.setMon_double(object1.optString("mon_result_double"));
                            model.setTue_final(object1.optString("tue_result_final"));
                            model.setTue_color(object1.optString("tue_color"));
                            model.setTue_single(object1.optString("tue_result_single"));
                            model.setTue_double(object1.optString("tue_result_double"));
                            model.setWed_final(object1.optString("wed_result_final"));
                            model.setWed_color(object1.optString("wed_color"));
                            model.setWed_single(object1.optString("wed_result_single"));
                            model.setWed_double(object1.optString("wed_result_double"));
                            model.setThrus_final(object1.optString("thu_result_final"));
                            model.setThu_color(object1.optString("thu_color"));
                            model.setThrus_single(object1.optString("thu_result_single"));
                            model.setThrus_double(object1.optString("thu_result_double"));
                            model.setFri_final(object1.optString("fri_result_final"));
                            model.setFri_color(object1.optString("fri_color"));
                            model.setFri_single(object1.optString("fri_result_single"));
                            model.setFri_double(object1.optString("fri_result_double"));

                            model.setSat_final(object1.optString("sat_result_final"));
                            model.setSat_color(object1.optString("sat_color"));
                            model.setSat_single(object1.optString("sat_result_single"));
                            model.setSat_double(object1.optString("sat_result_double"));

                            model.setSun_final(object1.optString("sun_result_final"));
                            model.setSun_color(object1.optString("sun_color"));
                            model.setSun_single(object1.optString("sun_result_single"));
                            model.setSun_double(object1.optString("sun_result_double"));

                            list.add(model);
                        }
                        // A new adapter is built only when rows arrived, so an empty result keeps
                        // the adapter the grid already has.
                        if(list.size()>0){
                            Log.e("list_size",""+list.size());
                            adapter = new NameDetailAdapter(getActivity(), list);
                            gridView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }
                    }else {
                        Utils.dialogToast(getActivity(),msg);
                    }

                } catch (JSONException e) {
                    // Parse failures are only logged; the progress dialog was already hidden
                    // above, so the screen keeps whatever it showed before.
                    e.printStackTrace();
                    Log.e("jsonError", ""+e);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Unlike the balance request, this request only logs errors and shows no dialog;
                // hiding the progress dialog is its only visible effect.
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();
                // networkResponse is null when no HTTP reply came back at all, so the status code
                // is logged only when the server answered.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:"+response.statusCode);
                }

                // NoConnectionError is tested before its parent class NetworkError, so each error
                // logs its most specific type and no more than one type is logged.
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                }else if (error instanceof NoConnectionError){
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
            // Logs and sends the single form field "id_name".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id_name", name_id);
                Log.e("params", ""+params);
                return params;
            }
        };

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }


    /**
     * Asks Google Play services to update the platform security provider before the requests run.
     * The call blocks the calling thread, and any exception, such as one for missing Play
     * services, is caught and dropped, so the requests go ahead anyway.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Fills the footer title and phone text from stored preferences; the phone text also acts as a
     * call button set up in initView.
     */
    private void setTempData() {
        tvTitleNameFooter.setText(Physics.ReadStringPreferences( SharedPrefData.PREF_SITE_NAME ));
        tvPhoneFooter.setText(Physics.ReadStringPreferences( SharedPrefData.PREF_SITE_MOBILE ));
    }


}
