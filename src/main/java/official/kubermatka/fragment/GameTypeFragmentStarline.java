/*
 * Shows a betting board of ten numbered slots for one draw. The user enters an amount in each
 * slot, sees a running total, and posts the entries as a ticket. onCreateView loads the board
 * through callApi, which fills the ten slot labels, three header numbers and three images, and
 * stores nameId for the later submit. onResume starts a long CountDownTimer that calls
 * callApiTimer every second to refresh two countdown texts, then attaches the input watchers and
 * the submit handler; onPause cancels the timer. Each watcher keeps one of totA..totJ current, and
 * submitTicket reads those fields with the slot labels to build its form keys, so a submit depends
 * on callApi having already succeeded.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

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
import com.freematkacharts.rmgroup.databinding.FragmentGameTypeStarlineBinding;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.Utils;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the framework android.app.Fragment, so every screen change below goes through
 * getActivity().getFragmentManager() and replaces the view in R.id.mainFrame.
 */
public class GameTypeFragmentStarline extends Fragment {

    /**
     * namesId comes from the fragment arguments and is sent by callApi and callApiTimer. nameId is
     * filled only from the "names_id" field of callApi's reply and is sent only by submitTicket,
     * so it stays null until that reply arrives.
     */
    String mSelectedGameName, namesId, nameId;
    /**
     * Created in onResume and cancelled in onPause, so a poll loop exists only while the fragment
     * is resumed.
     */
    CountDownTimer newtimer;
    private String app_status1;
    private FragmentGameTypeStarlineBinding mBinding;

    /**
     * totA..totJ hold the parsed amount for slots A..J, with 0 when the box is empty. total is
     * their sum, shown in mBinding.total. As fields they keep their values across pause and
     * resume.
     */
    int total = 0, totA = 0, totB = 0, totC = 0, totD = 0, totE = 0, totF = 0, totG = 0, totH = 0, totI = 0, totJ = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_game_type_starline, container, false);
        View view = mBinding.getRoot();
        // The arguments Bundle must be set by the caller and carry "name" and "name_id" before
        // this fragment is shown.
        mSelectedGameName = getArguments().getString("name");
        namesId = getArguments().getString("name_id");


        // The header is looked up by id on the inflated root, not through the binding.
        View head = view.findViewById(R.id.ly_header);

        mBinding.tvNote.setSelected(true);
        // The request is only queued here. Volley delivers its reply later on the main thread, so
        // the board labels and images fill in after onCreateView has returned.
        callApi();

        app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);

        // Only the exact string "0" hides the header; any other stored value shows it. The value
        // read must not be null for equals to run.
        if (app_status1.equals("0")) {
            head.setVisibility(View.GONE);
        } else {
            head.setVisibility(View.VISIBLE);
        }


        return view;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Polls the remaining draw time once per second
        newtimer = new CountDownTimer(1000000000, 1000) {

            // Runs on the main thread every 1000 ms. The catch only covers building and queueing
            // the request; network failures arrive in callApiTimer's error listener instead.
            public void onTick(long millisUntilFinished) {
                try {
                    callApiTimer();
                } catch (Exception e) {
                }
            }

            // With a length of 1,000,000,000 ms (about 11.6 days), the timer in practice ends only
            // through cancel in onPause, so nothing is needed here.
            public void onFinish() {

            }
        };
        newtimer.start();


        // One watcher per input box. Each writes only its own field and then re-sums all ten
        // fields, so no watcher needs the text of the other boxes.
        mBinding.inputA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box counts as 0, so clearing a box removes its share from the total.
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totA = 0;
                } else {
                    // Integer.parseInt expects an optional sign followed by decimal digits, with a
                    // value inside the int range.
                    totA = Integer.parseInt(String.valueOf(s));
                }

                // Example: inputA "10", inputC "25" and every other box empty give 10+0+25+0+…+0 =
                // 35, which is shown in mBinding.total.
                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same pattern as inputA, feeding totB; the inputs for C through J below repeat it with
        // their own fields.
        mBinding.inputB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totB = 0;
                } else {
                    totB = Integer.parseInt(String.valueOf(s));
                }

                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.inputC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totC = 0;
                } else {
                    totC = Integer.parseInt(String.valueOf(s));
                }

                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.inputD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totD = 0;
                } else {
                    totD = Integer.parseInt(String.valueOf(s));
                }

                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.inputE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totE = 0;
                } else {
                    totE = Integer.parseInt(String.valueOf(s));
                }

                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.inputF.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totF = 0;
                } else {
                    totF = Integer.parseInt(String.valueOf(s));
                }

                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.inputG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totG = 0;
                } else {
                    totG = Integer.parseInt(String.valueOf(s));
                }

                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.inputH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totH = 0;
                } else {
                    totH = Integer.parseInt(String.valueOf(s));
                }

                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.inputI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totI = 0;
                } else {
                    totI = Integer.parseInt(String.valueOf(s));
                }

                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Last of the ten watchers; together they keep total equal to the sum of totA..totJ after
        // every edit.
        mBinding.inputJ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).equalsIgnoreCase("")){
                    totJ = 0;
                } else {
                    totJ = Integer.parseInt(String.valueOf(s));
                }

                total = totA+totB+totC+totD+totE+totF+totG+totH+totI+totJ;
                mBinding.total.setText(String.valueOf(total));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks the submit only when all ten boxes are empty after trimming. If any one
                // box has text, submitTicket runs, and it reads the totA..totJ fields rather than
                // these texts.
                if (mBinding.inputA.getText().toString().trim().equalsIgnoreCase("") && mBinding.inputB.getText().toString().trim().equalsIgnoreCase("") && mBinding.inputC.getText().toString().trim().equalsIgnoreCase("") && mBinding.inputD.getText().toString().trim().equalsIgnoreCase("") && mBinding.inputE.getText().toString().trim().equalsIgnoreCase("") && mBinding.inputF.getText().toString().trim().equalsIgnoreCase("") && mBinding.inputG.getText().toString().trim().equalsIgnoreCase("") && mBinding.inputH.getText().toString().trim().equalsIgnoreCase("") && mBinding.inputI.getText().toString().trim().equalsIgnoreCase("") && mBinding.inputJ.getText().toString().trim().equalsIgnoreCase("")) {
                    Utils.toast(getActivity(), "Enter any value");
                } else {
                    submitTicket();
                }


            }

        });

    }


    @Override
    public void onPause() {
        super.onPause();
        // The null check covers an onPause that arrives before onResume has ever created a timer.
        if (newtimer != null) {
            newtimer.cancel();
        }
    }


    /**
     * Loads the board once per view creation. It posts the device date, namesId and the stored
     * user id to Cofig.CARD_LIST and writes the first entry of the reply's "value" array into the
     * header numbers, images and slot labels.
     */
    private void callApi() {

        // The progress indicator shown here is hidden on both the success path and the error path.
        Utils.showProgress(getActivity());


        RequestQueue queue = Physics.getInstance().getRequestQueue();

        StringRequest sr = new StringRequest(Request.Method.POST, Cofig.CARD_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The indicator is hidden before parsing starts, so a JSONException in the parsing
                // below still leaves it closed.
                Utils.hideProgress();
                try {


                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("response_game_type", jsonObject.toString());

                    String message = jsonObject.getString("message");
                    // Success means a case-insensitive match with the literal "sucess". Any other
                    // message is shown to the user as a toast.
                    if (message.equalsIgnoreCase("sucess")) {

                        // Only the first element of "value" is used; later elements are ignored.
                        JSONArray array = jsonObject.optJSONArray("value");

                        JSONObject ValueObject = array.optJSONObject(0);

                        // Saved to the field because submitTicket sends it later as "name_id[]".
                        nameId = ValueObject.optString("names_id");
                        ValueObject.optString("open_remain");

                        // home_number must hold at least three entries; the first three go to
                        // tvOne, tvTwo and tvThree.
                        JSONArray home_number = ValueObject.optJSONArray("home_number");

                        String one = home_number.get(0).toString();
                        String two = home_number.get(1).toString();
                        String three = home_number.get(2).toString();

                        mBinding.tvOne.setText("" + one);
                        mBinding.tvTwo.setText("" + two);
                        mBinding.tvThree.setText("" + three);


                        String win_id = ValueObject.optString("win_id");
                        // Split on a bare comma, so "p,q,r" gives ["p","q","r"]. At least three
                        // parts are needed, and each part is passed to Picasso as a load path.
                        String[] final_id = win_id.split(",");
                        String imageOne = final_id[0];
                        String imageTwo = final_id[1];
                        String imageThree = final_id[2];

                        // Picasso loads each image asynchronously, so the three images can appear
                        // in any order after this method returns.
                        Picasso.get()
                                .load(imageOne)
                                .into(mBinding.imgOne);
                        Picasso.get()
                                .load(imageTwo)
                                .into(mBinding.imgTwo);
                        Picasso.get()
                                .load(imageThree)
                                .into(mBinding.imgThree);


                        String game_id = ValueObject.optString("game_id");
                        // Unlike win_id, this splits on comma plus space: "1, 2, 3" gives
                        // ["1","2","3"]. At least ten parts are needed, one label for each slot
                        // A..J.
                        String[] final_game_id = game_id.split(", ");
                        String a = final_game_id[0];
                        String b = final_game_id[1];
                        String c = final_game_id[2];
                        String d = final_game_id[3];
                        String e = final_game_id[4];
                        String f = final_game_id[5];
                        String g = final_game_id[6];
                        String h = final_game_id[7];
                        String i = final_game_id[8];
                        String j = final_game_id[9];


                        // These label texts are read back in submitTicket and become part of each
                        // ticket form key, so the slot boxes map to the labels shown beside them.
                        mBinding.tvA.setText(a);
                        mBinding.tvB.setText(b);
                        mBinding.tvC.setText(c);
                        mBinding.tvD.setText(d);
                        mBinding.tvE.setText(e);
                        mBinding.tvF.setText(f);
                        mBinding.tvG.setText(g);
                        mBinding.tvH.setText(h);
                        mBinding.tvI.setText(i);
                        mBinding.tvJ.setText(j);


                    } else {
                        String msg = jsonObject.getString("message");
                        Utils.toast(getActivity(), msg);


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();

                // networkResponse is null when no HTTP reply came back, for example on a timeout,
                // so the status code is logged only when it exists.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }

                // In Volley, NoConnectionError extends NetworkError, so it must be tested before
                // NetworkError or it would be logged under the wider type.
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
                // Today's date from the device clock, formatted day-month-year; submitTicket uses
                // year-month-day for its own date.
                params.put("date", new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
                params.put("names_id", namesId);
                // The logged-in user id is read from stored preferences each time Volley builds
                // the body.
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                Log.e("params", "" + params);
                return params;
            }
        };
        // A 60000 ms timeout with one retry and the default backoff. The timer poll uses the same
        // policy; the ticket gets no retry.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /**
     * Fetches the countdown texts for namesId. It shows no progress indicator because it runs
     * every second. A new request is queued on each tick, so slow replies can overlap, and
     * whichever arrives last sets the text.
     */
    private void callApiTimer() {


        RequestQueue queue = Physics.getInstance().getRequestQueue();

        StringRequest sr = new StringRequest(Request.Method.POST, Cofig.CARD_LIST_TIMER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {


                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("response_timer", jsonObject.toString());

                    String message = jsonObject.getString("message");
                    if (message.equalsIgnoreCase("sucess")) {


                        // Here the two fields are read from the top level of the reply, not from a
                        // nested "value" array as in callApi. optString yields "" when a key is
                        // absent.
                        String open_remain = jsonObject.optString("open_remain");
                        String footer_remain = jsonObject.optString("footer_remain");

                        mBinding.timer.setText(open_remain);
                        mBinding.timer1.setText(footer_remain);


                    } else {
                        // Any message other than "sucess" is treated as the end of the draw and
                        // moves the user to HomeFragment. Ticks continue until the replacement
                        // pauses this fragment and onPause cancels the timer.
                        Utils.toast(getActivity(), "Time is Over");
                        try {
                            // getActivity returns null once the fragment is detached; the catch
                            // keeps that case from ending onResponse.
                            FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.mainFrame, new HomeFragment());
                            fragmentTransaction.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the next tick sends a fresh request.
                Log.e("Error", "Login Error: " + error.getMessage());

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Only namesId is sent; this endpoint gets no user id and no date.
                params.put("names_id", namesId);
                Log.e("params", "" + params);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }


    /**
     * Posts the ticket to Cofig.SUBMIT_TICKET1. On a non-error reply it shows the message and
     * replaces this screen with ViewTicketFragment.
     */
    private void submitTicket() {

        Utils.showProgress(getActivity());
        // The date is captured once, when submit is pressed, and formatted year-month-day;
        // getParams later uses this captured value.
        String dateNew = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        RequestQueue queue = Physics.getInstance().getRequestQueue();

        StringRequest sr = new StringRequest(Request.Method.POST, Cofig.SUBMIT_TICKET1, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response
                        .toString());
                Utils.hideProgress();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("response_create_ticket", jsonObject.toString());


                    // optString returns "" for a missing key, so a reply without "message" falls
                    // through to the success branch.
                    String message = jsonObject.optString("message");
                    String msg = jsonObject.optString("msg");


                    // Only "error", compared without regard to case, counts as a failure; any
                    // other value, including an empty one, is handled as success.
                    if (message.equalsIgnoreCase("error")) {

                        Utils.toast(getActivity(), msg);

                    } else {

                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                        jsonObject.getString("balance");

                        try {
                            FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
                            // Navigation happens only when the reply parses and the steps above it
                            // do not throw.
                            fragmentTransaction.replace(R.id.mainFrame, new ViewTicketFragment());
                            fragmentTransaction.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Login Error: " + error.getMessage());
                Utils.hideProgress();

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }

                // Same type order as in callApi, so NoConnectionError is caught before its parent
                // NetworkError; each branch also shows a dialog through Physics.showPromptDialog.
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {

                    Log.e("Volley", "NoConnectionError");
                    Physics.showPromptDialog(getActivity(), "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof AuthFailureError) {

                    Log.e("Volley", "AuthFailureError");
                    Physics.showPromptDialog(getActivity(), "Error_auth", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ServerError) {

                    Log.e("Volley", "ServerError");
                    Physics.showPromptDialog(getActivity(), "Error_server", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof NetworkError) {

                    Log.e("Volley", "NetworkError");
                    Physics.showPromptDialog(getActivity(), "Error_network", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ParseError) {

                    Log.e("Volley", "ParseError");
                    Physics.showPromptDialog(getActivity(), "Error_error", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                }
            }
        }) {
            // Volley calls this when it builds the request body, so it reads the slot labels and
            // totA..totJ as they are at that moment.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("date", dateNew);
                // nameId comes from callApi's reply; it is null if that reply never arrived.
                params.put("name_id[]", nameId);
                params.put("cat_name", "Single Ank");

                // Each key embeds a slot label: a label of "7" gives "text[1][7]". Because a
                // HashMap keeps one value per key, two slots with the same label end up as a
                // single entry.
                String text1 = "text[1][" + mBinding.tvA.getText().toString() + "]";
                String text2 = "text[1][" + mBinding.tvB.getText().toString() + "]";
                String text3 = "text[1][" + mBinding.tvC.getText().toString() + "]";
                String text4 = "text[1][" + mBinding.tvD.getText().toString() + "]";
                String text5 = "text[1][" + mBinding.tvE.getText().toString() + "]";
                String text6 = "text[1][" + mBinding.tvF.getText().toString() + "]";
                String text7 = "text[1][" + mBinding.tvG.getText().toString() + "]";
                String text8 = "text[1][" + mBinding.tvH.getText().toString() + "]";
                String text9 = "text[1][" + mBinding.tvI.getText().toString() + "]";
                String text10 = "text[1][" + mBinding.tvJ.getText().toString() + "]";

                // A nonzero amount is sent as its decimal string, for example totA = 50 gives
                // "50". Zero is sent as "", so every slot's key is still present in the body.
                if (totA != 0){
                    params.put(text1, String.valueOf(totA));
                } else {
                    params.put(text1, "");
                }
                if (totB != 0){
                    params.put(text2, String.valueOf(totB));
                } else {
                    params.put(text2, "");
                }
                if (totC != 0){
                    params.put(text3, String.valueOf(totC));
                } else {
                    params.put(text3, "");
                }
                if (totD != 0){
                    params.put(text4, String.valueOf(totD));
                } else {
                    params.put(text4, "");
                }
                if (totE != 0){
                    params.put(text5, String.valueOf(totE));
                } else {
                    params.put(text5, "");
                }
                if (totF != 0){
                    params.put(text6, String.valueOf(totF));
                } else {
                    params.put(text6, "");
                }
                if (totG != 0){
                    params.put(text7, String.valueOf(totG));
                } else {
                    params.put(text7, "");
                }
                if (totH != 0){
                    params.put(text8, String.valueOf(totH));
                } else {
                    params.put(text8, "");
                }
                if (totI != 0){
                    params.put(text9, String.valueOf(totI));
                } else {
                    params.put(text9, "");
                }
                if (totJ != 0){
                    params.put(text10, String.valueOf(totJ));
                } else {
                    params.put(text10, "");
                }

                Log.e("params", "" + params);
                return params;
            }
        };
        // No retry for the ticket, so a slow reply never books it twice.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);

    }


    private void timerCount(String s) {

    }

}
