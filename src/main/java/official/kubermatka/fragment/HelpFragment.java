/*
 * Shows a help screen whose body text is fetched as HTML from a server, with a header and footer
 * of contact and navigation shortcuts. onCreateView hands the views to initView, which wires the
 * click handlers, fills the footer name and phone from stored preferences and starts the GET
 * request. Only after that does onCreateView decide whether the header and footer are shown. The
 * success listener parses the JSON reply and renders its HTML into the body view, and the error
 * listener turns the Volley error into a prompt dialog. The chat shortcut relies on the host
 * activity being the GoToChat callback captured at the end of initView.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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

import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpFragment extends Fragment {

    private LinearLayout icWhatsAppFooter, icChatFooter, icCallFooter, lyOne, lyTwo;

    private TextView tvTitleNameFooter, tvPhoneFooter;
    /**
     * The host activity cast to GoToChat in initView; only the chat footer click handler uses it.
     */
    private GoToChat go;
    private TextView tvData;

    private LinearLayout layoutStarline;

    /**
     * Stored home app-status flag, read in onCreateView to decide whether the header and footer
     * are shown.
     */
    private String app_status1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help, container, false);

        View footer = rootView.findViewById(R.id.ly_footer);
        View header = rootView.findViewById(R.id.ly_header);
        initView(rootView, footer, header);

        updateAndroidSecurityProvider();
        // Login state sets visibility first, but the app-status check below sets both views in
        // every branch, so its result is what shows; for example, a logged-in user with status "0"
        // sees neither header nor footer.
        if(Utils.isLogin()) {
            footer.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
        }

        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        // Any stored value other than exactly "0" shows both header and footer.
        if(app_status1.equals("0")) {
            header.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    private void initView(View rootView, View footer, View header) {
        lyOne = (LinearLayout) header.findViewById(R.id.ly_one);
        lyTwo = (LinearLayout) header.findViewById(R.id.ly_two);
        layoutStarline  = (LinearLayout) header.findViewById(R.id.layoutStarline);
        icWhatsAppFooter = (LinearLayout) footer.findViewById(R.id.ic_whatsapp_footer);
        icChatFooter = (LinearLayout) footer.findViewById(R.id.layout_chat);
        icCallFooter = (LinearLayout) footer.findViewById(R.id.ic_call_footer);
        tvTitleNameFooter = (TextView) rootView.findViewById(R.id.tvTitle);
        tvPhoneFooter = (TextView) rootView.findViewById(R.id.tvPhone);

        tvData = (TextView)rootView.findViewById(R.id.tv_data);

        // These steps need the fields assigned above, and callApi starts the request and shows
        // progress before onCreateView has returned the view.
        allClickListeners();
        setTempData();
        callApi();

        // The cast throws ClassCastException if the host activity does not implement GoToChat;
        // assigning it after the listeners works because a chat click can only arrive later.
        go=(GoToChat) getActivity();
    }

    private void callApi() {
        // Both the success and error listeners hide this progress indicator, so it is dismissed
        // however the request ends.
        Utils.showProgress(getActivity());
        RequestQueue queue = Physics.getInstance().getRequestQueue();

        StringRequest sr = new StringRequest(Request.Method.GET,
                Cofig.PRIVACY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.hideProgress();
                if (response != null) {
                    try {
                        // Malformed JSON raises JSONException, which the catch below only prints,
                        // leaving the body text unchanged.
                        JSONObject data = new JSONObject(response);
                        Log.e("response_help", String.valueOf(data));
                        // The body is filled only when "message" matches the literal "sucess"
                        // ignoring case; the HTML is then taken from value.privacy.
                        if (data.optString("message").equalsIgnoreCase("sucess")) {
                            JSONObject jsonObj = data.getJSONObject("value");
                            String privacy = jsonObj.optString("privacy");

                            // API 24 and later use the overload that takes flags; older versions
                            // fall back to the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                tvData.setText(Html.fromHtml(privacy, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                tvData.setText(Html.fromHtml(privacy));
                            }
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
                // NoConnectionError extends NetworkError in Volley, so it must be tested before
                // NetworkError to get its own message.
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
                // An empty map, so the request adds no form parameters.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // Each attempt may wait up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /* for https android*/
    private void updateAndroidSecurityProvider() {
        try {
            // Asks Google Play services to install or update the security provider; any failure is
            // swallowed, so the screen still loads and the request goes ahead with the existing
            // provider.
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void setTempData() {
        // The footer name and phone come from stored preferences, not from the API reply, so they
        // appear before the request finishes.
        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }

    public void goToStarline()
    {
        try {
            HomeFragmentStarline starline = new HomeFragmentStarline();
            // The transaction replaces whatever fills mainFrame and is not added to the back
            // stack, so Back does not return to this screen; exceptions such as a commit after
            // state was saved are printed and ignored.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.mainFrame,starline);
            transaction.commit();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void allClickListeners() {
        layoutStarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToStarline();
            }
        });
        // The header's first item hands off to Utils.clickHeader with the activity.
        lyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.clickHeader(getActivity());
            }
        });
        // The second header item and the footer phone text below both open the same number dialog.
        lyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        icChatFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on go being set at the end of initView; the host activity decides how
                // chat opens.
                go.goChat();
            }
        });

        icCallFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling is delegated to Utils with the host activity.
                Utils.callCall(getActivity());
            }
        });
    }


}
