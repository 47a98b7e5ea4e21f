/*
 * Shows a text page fetched from the server, with contact shortcuts in a header and footer.
 * onCreateView inflates the layout and calls initView, which looks up the views, attaches click
 * listeners, fills the footer name and phone from stored preferences and queues the GET request.
 * It then updates the security provider and hides the footer when the stored home status is "0".
 * callApi shows a progress indicator and, on a response whose "message" is "sucess", shows the
 * "privacy" text; errors hide the progress and map to a prompt dialog.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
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

import java.util.HashMap;
import java.util.Map;

import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutFragment extends Fragment {


    private LinearLayout icWhatsAppFooter,  icCallFooter;
    private TextView  tvTitleNameFooter, tvPhoneFooter;
    private LinearLayout icWhatsAppHeader,  icCallHeader;
    /**
     * Stored home status, read once per view creation to decide footer visibility.
     */
    private String app_status1;

    private TextView tvData;

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        View footer = view.findViewById(R.id.ly_footer);
        initView(view, footer);
        // This runs after initView has already queued the request; the request itself completes
        // asynchronously.
        updateAndroidSecurityProvider();
        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        // Only the exact string "0" hides the footer; any other stored value shows it.
        if (app_status1.equals("0")) {
            footer.setVisibility(View.GONE);
        }  else  {
            footer.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Footer icons are searched only inside the footer view, the rest from the root view; all
     * fields must be set before the listeners and preference text are applied.
     */
    private void initView(View view, View footer){
        icWhatsAppFooter =footer.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = footer.findViewById(R.id.ic_call_footer);;
        tvTitleNameFooter =view.findViewById(R.id.tvTitle);
        icWhatsAppHeader =view.findViewById(R.id.ic_whatsapp_header);
        icCallHeader =view.findViewById(R.id.ic_call_header);
        tvPhoneFooter =view.findViewById(R.id.tvPhone);
        tvData =view.findViewById(R.id.tv_data);

        allClickListeners();
        setTempData();
        callApi();
    }

    /**
     * Queues a GET to the privacy endpoint; the progress indicator shown here is hidden in both
     * the success and error callbacks.
     */
    private void callApi() {
        Utils.showProgress(getActivity());
        RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Cofig.PRIVACY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.hideProgress();
                // An unparseable body throws JSONException, which is only logged, leaving the text
                // view as it was.
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        Log.e("response_help", object + "");
                        String status = object.optString("message");
                        // The server's status word is matched as spelled and without regard to
                        // case; any other message leaves the text unchanged.
                        if (status.equalsIgnoreCase("sucess")) {
                            // getJSONObject throws when "value" is missing or not an object, while
                            // optString yields an empty string when "privacy" is missing.
                            JSONObject jsonObject = object.getJSONObject("value");
                            String data = jsonObject.optString("privacy");
                            tvData.setText(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.hideProgress();
                // No HTTP response means no connection; an HTTP error gets only its own dialog.
                if (error.networkResponse == null) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof TimeoutError) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof AuthFailureError) {
                    // Each remaining error type gets its own title; an error of none of the listed
                    // types shows no dialog.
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

            // Volley sends params as a body only for POST or PUT, so this empty map adds nothing
            // to the GET.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Each attempt waits up to 60 s; with Volley's default of one retry and backoff multiplier
        // 1.0, the retry timeout grows to 60000 + 60000 × 1 = 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Asks Google Play services to install or update its security provider; any exception is
     * caught and dropped, so the screen still loads if that fails.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Footer name and phone come from preferences saved elsewhere; nothing here waits for the
     * network.
     */
    private void setTempData() {
        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));

    }

    /**
     * Header and footer icons share the same WhatsApp and call actions, while tapping the phone
     * text opens a number dialog instead.
     */
    private void allClickListeners() {
        icWhatsAppHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callWhatsApp(getActivity());
            }
        });
        icCallHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callCall(getActivity());
            }
        });

        tvPhoneFooter.setOnClickListener(new View.OnClickListener() {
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
}
