/*
 * Runs a home screen that fills a market list, a live clock, a timer line, a card of three images
 * and three numbers, and the user's points, all from server responses. Each request goes through
 * Volley on the RequestQueue from Physics.getInstance(), and its listener writes straight into
 * views that initView binds. So initView must run before any request is queued, and onDestroyView
 * must stop the clock and the two Handler polls. The card poll stores open_id in mSelectedId, and
 * the open button passes that id on to GameTypeFragmentStarline. The balance is fetched on every
 * resume, saved to preferences and shown in DeshBoardActivity.userName.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.adapter.NameAdapterStarline;
import official.kubermatka.model.NameModel;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.Utils;
import official.kubermatka.utils.GridViewScrollable;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are set once in initView and then written only by clock ticks, poll callbacks and
 * list responses, all on the main thread. mSelectedId is the one value carried from a response to
 * a click handler.
 */
public class HomeFragmentStarline extends Fragment {

    private LinearLayout layoutPass;
    /**
     * Card images, filled in order from the three comma-separated URLs in the card response's
     * open_remain.
     */
    private ImageView imgOne, imgTwo, imgThree;
    private LinearLayout icWhatsAppFooter, icCallFooter;

    private LinearLayout icChatFooter;
    private TextView tvPhoneFooter;

    /**
     * Card numbers, filled in order from the first three entries of home_number.
     */
    private TextView tvOne,tvThree,tvTwo;

    /**
     * Package-private and started in initView. onPause and onDestroyView both use it.
     */
    CountDownTimer newtimer;
    /** The timer poll and the card poll, stopped with the view. */
    private Handler timerHandler, cardHandler;
    /**
     * Created once in the constructor and reused. Every list response clears and refills this same
     * instance, and each new adapter is handed this instance.
     */
    private ArrayList<NameModel> name_list;
    /**
     * Replaced by a new adapter on each list response that yields at least one item.
     */
    NameAdapterStarline mNameAdapter;
    private GridViewScrollable rvList;
    /**
     * Shows footer_remain from the timer poll.
     */
    private TextView timer1;
    private SwipeRefreshLayout pullToRefresh;
    /**
     * tvTimer shows open_remain from the timer poll. tvDate1 is bound to R.id.tvDate and keeps the
     * date from creation time.
     */
    private TextView tvTimer,tvDate1;
    private LinearLayout lyOne,lyTwo;
    /**
     * tvTime and tvDate are rewritten on every clock tick. tvDate is bound to R.id.tv_date, a
     * different view from tvDate1.
     */
    private TextView tvTime,tvDate,tvDay;
    private String app_status1;
    /**
     * Shown only when the card response's open_vale is "Open", in any letter case.
     */
    ImageView imgOpen;
    /**
     * Stays "" until a card response succeeds. After that it holds open_id as a string, or "0"
     * when the key is absent, because optInt defaults to 0.
     */
    String mSelectedId;

    /**
     * A public no-argument constructor is what the framework needs to re-create the fragment, so
     * all setup is done here and not through parameters.
     */
    public HomeFragmentStarline() {
        name_list = new ArrayList<>();
        mSelectedId = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_home_starline, container, false);

        View footerLayout = view.findViewById(R.id.ly_footer);
        View headerLayout = view.findViewById(R.id.ly_header);

        // Must come before the requests and polls below, because their callbacks write into the
        // fields it assigns. It also queues the first list load and starts the clock.
        initView(view,footerLayout,headerLayout);

        // installIfNeeded runs synchronously on the main thread, so creation waits for it before
        // the first card request is queued.
        updateAndroidSecurityProvider();

        // Fetches the card at once. The card poll below first runs 4000 ms later, so requests go
        // out at about 0 s, 4 s, 8 s and so on, plus run time.
        callApiCard();

        // Only the exact string "0" hides the header and footer; any other stored value shows
        // them.
        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);

        if (app_status1.equals("0")) {
            headerLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
        }

        // Timer poll. The first run is 2000 ms after creation, and each run re-posts itself, so
        // the period is 2 s plus the run time, until onDestroyView removes it. The try only
        // covers building and queuing the request, not the later response callback.
        timerHandler = new Handler();
        timerHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    callApiTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Re-posting comes after the try/catch, so an exception thrown while building the
                // request does not stop the poll.
                timerHandler.postDelayed(this, 2000);
            }
        }, 2000);

        cardHandler = new Handler();
        // Same self-re-posting pattern as the timer poll, with a 4000 ms period.
        cardHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    callApiCard();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cardHandler.postDelayed(this, 4000);
            }
        }, 4000);

        imgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();

                // name_id is whatever the last successful card response stored, or "" if none has
                // arrived yet.
                bundle.putString("name", "");
                bundle.putString("name_id", mSelectedId);

                GameTypeFragmentStarline fragment = new GameTypeFragmentStarline();
                fragment.setArguments(bundle);

                try {
                    // replace() swaps out whatever fragment is in mainFrame. With no
                    // addToBackStack, Back does not return here through the fragment back stack.
                    // An IllegalStateException from commit, such as after state has been saved, is
                    // caught and printed.
                    FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.mainFrame, fragment);
                    mTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Binds views from three roots: the header ids come from headerLayout, the footer icons from
     * footerLayout, and tvPhone from the whole view. Then it queues the list load, wires the
     * listeners, sets the phone text and starts the clock.
     */
    private void initView(View view, View footerLayout, View headerLayout) {

        TextView tvNote = view.findViewById(R.id.tvNote);
        // A TextView with marquee ellipsizing scrolls only while it is selected or focused, so
        // this lets the note scroll without focus.
        tvNote.setSelected(true);

        imgOpen = view.findViewById(R.id.img_open);

        layoutPass = view.findViewById(R.id.layoutPass);

        tvDate1 = view.findViewById(R.id.tvDate);

        imgOne = view.findViewById(R.id.img_one);
        tvOne = view.findViewById(R.id.tvOne);
        tvTwo = view.findViewById(R.id.tvTwo);
        tvThree = view.findViewById(R.id.tvThree);
        timer1 = view.findViewById(R.id.timer1);
        imgThree = view.findViewById(R.id.img_three);
        imgTwo = view.findViewById(R.id.img_two);
        tvTime = view.findViewById(R.id.tv_time);
        tvTimer = view.findViewById(R.id.timer);
        tvDate = view.findViewById(R.id.tv_date);
        tvDay = view.findViewById(R.id.tv_day);
        rvList = view.findViewById(R.id.rv_list);
        lyOne = headerLayout.findViewById(R.id.ly_one);
        lyTwo = headerLayout.findViewById(R.id.ly_two);
        icWhatsAppFooter = footerLayout.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = footerLayout.findViewById(R.id.ic_call_footer);
        icChatFooter = footerLayout.findViewById(R.id.layout_chat);
        tvPhoneFooter = view.findViewById(R.id.tvPhone);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        // Queued before the listeners are wired. The pull-to-refresh listener calls this same
        // method again.
        getAllDataOfCatANew();
        // Must follow the findViewById calls, because every listener is attached to a field bound
        // above.
        allClickListeners();
        setTempData();



        Calendar cdate = Calendar.getInstance();
        System.out.println("Current time => "+cdate.getTime());

        // hh is the 12-hour clock and aa the AM/PM marker in the default locale, so 14:05:09
        // prints as "02:05:09 PM" after the date.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date = dateTimeFormat.format(cdate.getTime());
        String dated1 = dateFormat.format(cdate.getTime());
        // This first shows date and time together. The clock's first tick comes right after
        // start() and replaces it with the time only.
        tvTime.setText(date);
        tvDate1.setText(dated1);

        // EEEE gives the full day name in the default locale. It is set once from new Date() and
        // is not refreshed at midnight.
        SimpleDateFormat formatDay = new SimpleDateFormat("EEEE");
        String dayName = formatDay.format(new Date());
        tvDay.setText(dayName);

        // 1,000,000,000 ms is about 11.57 days of 1 s ticks. onFinish is empty, so the clock stops
        // updating after that, or when onDestroyView cancels newtimer.
        newtimer = new CountDownTimer(1000000000, 1000) {


            // Runs once a second on the main thread. Each call builds new formatters from the
            // current Calendar and rewrites both views.
            public void onTick(long millisUntilFinished) {

                Calendar cal = Calendar.getInstance();
                System.out.println("Current time => "+cal.getTime());

                SimpleDateFormat dmy = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
                String dmyy = dmy.format(cal.getTime());
                String date = timeFormat.format(cal.getTime());
                String dmyy1[] = dmyy.split(" ");
                tvTime.setText(date);
                // tvDate is rewritten every tick, so it rolls over at midnight, while tvDate1
                // keeps the date from creation.
                tvDate.setText(dmyy);
            }

            public void onFinish() {
            }

        }.start();

    }

    /**
     * Asks Google Play services to update the platform security provider. Any failure, such as
     * Play services being unavailable, is swallowed, so requests then use the existing provider.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void setTempData() {
        // Shows the stored number as is. Taps on it open Utils.callNumberDialog, not this text.
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }

    /**
     * Runs on first display and on every return to the fragment, so the points in
     * DeshBoardActivity are refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        callApiBalance();
    }

    private void allClickListeners() {

        // Only the market list is reloaded here. setRefreshing(false) runs right after the request
        // is queued, so the swipe spinner stops before the response arrives.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllDataOfCatANew();
                pullToRefresh.setRefreshing(false);
            }
        });

        tvPhoneFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callNumberDialog(getActivity());
            }
        });

        // lyOne goes to Utils.clickHeader. lyTwo and tvPhoneFooter both open the same number
        // dialog.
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
     * POSTs to GET_TEST_CAT111. When message equals "sucess" in any case, each object in value
     * becomes a NameModel, and the list is rebound through a new NameAdapterStarline. Missing item
     * keys become "" through optString.
     */
    private void getAllDataOfCatANew() {

        // Both the success listener and the error listener call hideProgress before anything else.
        Utils.showProgress(getActivity());

        RequestQueue queue = Physics.getInstance().getRequestQueue(); // The application's RequestQueue.
        final StringRequest sr = new StringRequest(Request.Method.POST, Cofig.GET_TEST_CAT111, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());

                Utils.hideProgress();

                try {
                    // Cleared before parsing, so each response replaces the items rather than
                    // appending to them.
                    name_list.clear();

                    JSONObject object = new JSONObject(response);
                    Log.e("response_name", String.valueOf(object.toString()));

                    // getString throws JSONException when message is absent. The catch below only
                    // logs it, and the list stays empty.
                    String message = object.getString("message");

                    if (message.equalsIgnoreCase("sucess")) {

                        JSONArray resultArray = object.optJSONArray("value");

                        for (int i = 0; i < resultArray.length(); i++) {

                            JSONObject jsonObject2 = resultArray.optJSONObject(i);

                            NameModel model = new NameModel();

                            model.setName(jsonObject2.optString("name"));
                            model.setBg_color(jsonObject2.optString("bgcolor"));
                            model.setFont_color(jsonObject2.optString("fontcolor"));
                            model.setIcon(jsonObject2.optString("icon"));
                            model.setOpen_remain(jsonObject2.optString("open_remain"));

                            // Several keys map to differently named fields: chart_name to
                            // chart_id, result to result_number, result_font to number_color,
                            // open_time to open, close_time to close, and batting to enable.
                            model.setChart_id(jsonObject2.optString("chart_name"));
                            model.setClose_remain(jsonObject2.optString("close_remain"));
                            model.setOpen_value(jsonObject2.optString("open_value"));
                            model.setChart_icon(jsonObject2.optString("chart_icon"));
                            model.setClose_value(jsonObject2.optString("close_value"));
                            model.setResult_number( jsonObject2.optString("result"));
                            model.setColor( jsonObject2.optString("color"));
                            model.setNumber_color( jsonObject2.optString("result_font"));
                            model.setName_id( jsonObject2.optString("name_id"));
                            model.setOpen_id( jsonObject2.optString("open_id"));
                            model.setClose_id( jsonObject2.optString("close_id"));


                            model.setOpen( jsonObject2.optString("open_time"));
                            model.setClose( jsonObject2.optString("close_time"));
                            model.setEnable( jsonObject2.optString("batting"));

                            name_list.add(model);

                        }

                        // With zero parsed items no new adapter is built, and the previously
                        // attached adapter stays on the grid.
                        if (name_list.size() > 0) {
                            mNameAdapter = new NameAdapterStarline(getActivity(), name_list);
                            rvList.setAdapter(mNameAdapter);
                            mNameAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any other message is shown to the user as a toast, with the server's
                        // text unchanged.
                        String message1 = object.optString("message");
                        Utils.toast(getActivity(), message1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }

            }

        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.e("Error", "Login Error: " + error.getMessage());

                        Utils.hideProgress();

                        NetworkResponse networkResponse = error.networkResponse;

                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }

                        // In Volley, NoConnectionError is a subclass of NetworkError. It must be
                        // tested before NetworkError, or that branch would log it instead.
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
                final Map<String, String> params = new HashMap<>();
                Log.e("params", "" + params);
                return params;
            }
        };

        // Arguments are a 60000 ms timeout, 1 retry and a backoff multiplier of 1.0. Volley's
        // default HttpURLConnection stack uses the timeout as its connect and read limit.
        sr.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);

    }

    private void timerCount(String open_remain1) {
    }

    /**
     * GETs HOME_TIMER. On a "sucess" message it copies open_remain to tvTimer and footer_remain to
     * timer1. Any other message is ignored, and parse errors are only logged.
     */
    private void callApiTimer() {

        RequestQueue queue = Physics.getInstance().getRequestQueue(); // The application's RequestQueue.
        final StringRequest sr = new StringRequest(Request.Method.GET, Cofig.HOME_TIMER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject object1 = new JSONObject(response);

                    Log.e("response_timer", String.valueOf(object1));

                    String message = object1.getString("message");

                    if (message.equalsIgnoreCase("sucess")) {

                        String open_remain = object1.optString("open_remain");
                        String footer_remain = object1.optString("footer_remain");

                        tvTimer.setText(open_remain);
                        timer1.setText(footer_remain);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }

            }

        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.e("Error", "Login Error: " + error.getMessage());

                        NetworkResponse networkResponse = error.networkResponse;

                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                Log.e("params", "" + params);
                return params;
            }
        };

        // The 60 s timeout is far longer than the 2 s poll period, so several timer requests can
        // be in flight at once. Whichever responds last sets the text.
        sr.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);

    }




    /**
     * GETs HOME_CARD. A successful response sets mSelectedId, the open button's visibility, three
     * images and three numbers, in that order.
     */
    private void callApiCard() {

        // The application's RequestQueue.
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        final StringRequest sr = new StringRequest(Request.Method.GET,Cofig.HOME_CARD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {



                try {

                    JSONObject object = new JSONObject(response);
                    Log.e("response_card", String.valueOf(object));

                    String message = object.getString("message");

                    if (message.equalsIgnoreCase("sucess")) {

                        // optInt also accepts a numeric string: "12" gives 12, then "12".
                        int id = object.optInt("open_id");
                        mSelectedId = String.valueOf(id);
                        String open_vale1 = object.optString("open_vale");

                        if (open_vale1.equalsIgnoreCase("Open")) {

                            imgOpen.setVisibility(View.VISIBLE);
                        }else {

                            // INVISIBLE keeps the button's space in the layout, so the card does
                            // not shift when it hides.
                            imgOpen.setVisibility(View.INVISIBLE);
                        }

                        String open_remain1 = object.optString("open_remain");
                        // Expects at least three comma-separated image URLs, for example
                        // "u1,u2,u3": u1 goes to imgOne, u2 to imgTwo, u3 to imgThree.
                        String[] str = open_remain1.split(",");
                        String fast = str[0];
                        String mid = str[1];
                        String last = str[2];


                        // Picasso loads asynchronously, and a new into() on the same ImageView
                        // cancels its earlier pending load, so polls do not pile up image loads.
                        Picasso.get().load(fast).into(imgOne);
                        Picasso.get().load(mid).into(imgTwo);
                        Picasso.get().load(last).into(imgThree);

                        JSONArray array = object.optJSONArray("home_number");

                        // array.get throws JSONException when home_number has fewer than three
                        // entries. The catch then skips only the text updates; the id, the button
                        // and the images have already been set.
                        String number_one = array.get(0).toString();
                        String number_two = array.get(1).toString();
                        String number_three = array.get(2).toString();

                        tvOne.setText(""+number_one);
                        tvTwo.setText(""+number_two);
                        tvThree.setText(""+number_three);


                        Log.e("status",number_one);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", "Login Error: " + error.getMessage());

                        NetworkResponse networkResponse = error.networkResponse;

                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                Log.e("params", "" + params);
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);
    }

    @Override
    public void onPause() {
        super.onPause();
        // newtimer is the clock. onFinish only runs its empty callback and does not cancel it, so
        // the clock keeps ticking while paused; onDestroyView cancels it.
        if (newtimer!= null){
            newtimer.onFinish();
        }
    }

    /** The clock and the two polls hold the views: they stop with them. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all callbacks stops later poll runs. Requests already queued can still deliver
        // their responses after this.
        newtimer.cancel();
        timerHandler.removeCallbacksAndMessages(null);
        cardHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Same request and parsing as getAllDataOfCatANew, but it shows no progress dialog and wraps
     * building and queuing the request in a try/catch.
     */
    private void getAllDataOfCatANewAgain() {

        try{

            RequestQueue queue = Physics.getInstance().getRequestQueue();
            final StringRequest sr = new StringRequest(Request.Method.POST, Cofig.GET_TEST_CAT111, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Response", "POST Load Response: " + response.toString());

                    try {
                        name_list.clear();

                        JSONObject object = new JSONObject(response);
                        Log.e("response_name", String.valueOf(object.toString()));

                        String message = object.getString("message");

                        // Same "sucess" test and item mapping as the first list load. Here
                        // open_time and close_time are read before the ids, which has no effect on
                        // the model.
                        if (message.equalsIgnoreCase("sucess")) {

                            JSONArray resultArray = object.optJSONArray("value");

                            for (int i = 0; i < resultArray.length(); i++) {

                                JSONObject jsonObject2 = resultArray.optJSONObject(i);

                                NameModel model = new NameModel();

                                model.setName(jsonObject2.optString("name"));
                                model.setBg_color(jsonObject2.optString("bgcolor"));
                                model.setFont_color(jsonObject2.optString("fontcolor"));
                                model.setIcon(jsonObject2.optString("icon"));
                                model.setOpen_remain(jsonObject2.optString("open_remain"));

                                model.setChart_id(jsonObject2.optString("chart_name"));
                                model.setClose_remain(jsonObject2.optString("close_remain"));
                                model.setOpen_value(jsonObject2.optString("open_value"));
                                model.setChart_icon(jsonObject2.optString("chart_icon"));
                                model.setClose_value(jsonObject2.optString("close_value"));
                                model.setResult_number( jsonObject2.optString("result"));
                                model.setColor( jsonObject2.optString("color"));
                                model.setNumber_color(jsonObject2.optString("result_font"));
                                model.setName_id( jsonObject2.optString("name_id"));

                                model.setOpen( jsonObject2.optString("open_time"));
                                model.setClose( jsonObject2.optString("close_time"));

                                model.setOpen_id( jsonObject2.optString("open_id"));
                                model.setClose_id( jsonObject2.optString("close_id"));

                                model.setEnable( jsonObject2.optString("batting"));

                                name_list.add(model);

                            }

                            if (name_list.size() > 0) {
                                mNameAdapter = new NameAdapterStarline(getActivity(), name_list);
                                rvList.setAdapter(mNameAdapter);
                                mNameAdapter.notifyDataSetChanged();
                            }
                        } else {
                            String message1 = object.optString("message");
                            Utils.toast(getActivity(), message1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonError", "" + e);
                    }

                }

            },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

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
                    final Map<String, String> params = new HashMap<>();
                    Log.e("params", "" + params);
                    return params;
                }
            };

            sr.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queuing happens inside the try, so an exception while building or adding the request
            // is printed and the method returns quietly.
            queue.add(sr);

        }catch (final Exception e){
            e.printStackTrace();
        }


    }

    /**
     * POSTs the stored login id to BALANCE_CURRENT and saves the returned balance. The greeting in
     * DeshBoardActivity.userName is then rebuilt from the saved name and balance, not from the
     * response string directly.
     */
    private void callApiBalance() {


        // The application's RequestQueue.
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        final StringRequest sr = new StringRequest(Request.Method.POST, Cofig.BALANCE_CURRENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response!= null){

                    try {

                        JSONObject object1 = new JSONObject(response);

                        Log.e("response_balance", String.valueOf(object1));

                        // optString returns "" for a missing message, so such a response does
                        // nothing here rather than throwing.
                        String message = object1.optString("message");

                        if (message.equalsIgnoreCase("sucess")) {

                            String balance = object1.optString("balance");

                            // The balance is written first and read back in the next line, so the
                            // greeting shows the value just stored.
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);

                            // Html.fromHtml turns <br> into a line break. For stored name N and
                            // balance 250, the text is "Welcome 'N'", then "Points : 250" on the
                            // next line.
                            DeshBoardActivity.userName.setText(Html.fromHtml("Welcome " + "'" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME) + "'" + "<br>" + " Points :" + " " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));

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

                        // No response means no connection; an HTTP error gets only its own
                        // dialog below.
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
                final Map<String, String> params = new HashMap<>();
                // Sent as a form-encoded user_id field. It is the only request on this screen that
                // carries parameters.
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);

    }
}
