/*
 * Lists the user's tickets and handles the per-row actions. getView binds a 1-based serial, the
 * ticket number tinted by win status, the date and time, the name and type, and the total amount.
 * Tapping the ticket number or the view icon adds a TicketDetailFragment for that ticket over
 * mainFrame with a back-stack entry. The delete icon asks for confirmation, then, behind a
 * non-cancelable progress dialog, posts the stored user id and the ticket number to
 * Cofig.DELETE_TICKET through the shared Volley queue from Physics. A parsed reply shows its msg
 * in a dialog whose OK adds a fresh ViewTicketFragment; failures are only logged.
 */
package official.kubermatka.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import official.kubermatka.fragment.TicketDetailFragment;
import official.kubermatka.fragment.ViewTicketFragment;
import official.kubermatka.model.TicketsModel;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketsAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The caller's list, kept without a copy; positions passed to getView index straight into it.
     */
    private ArrayList<TicketsModel> items;

    public TicketsAdapter(Activity activity, ArrayList<TicketsModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();

        ViewHolder viewHolder;
        // A null view is inflated once and its lookups are cached in the holder. Recycled cells
        // reuse that holder, so everything below must be set on every bind.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_grid_recylerviewdownload, null);
            viewHolder.layoutDelete = view.findViewById(R.id.layout_delete);
            viewHolder.layoutView = view.findViewById(R.id.layout_view);
            viewHolder.tvS = view.findViewById(R.id.tvS);
            viewHolder.tvTicket = view.findViewById(R.id.tvTicket);
            viewHolder.tvDate = view.findViewById(R.id.tvDate);
            viewHolder.tvName = view.findViewById(R.id.tvName);
            viewHolder.tvView = view.findViewById(R.id.tvView);
            viewHolder.tvAMT = view.findViewById(R.id.tvAMT);
            viewHolder.tvDelete =  view.findViewById(R.id.tvDelete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }

        final TicketsModel item;
        item = items.get(position);
        // The serial is position plus one, so the first row shows 1.
        viewHolder.tvS.setText(String.valueOf(position+1));
        viewHolder.tvTicket.setText(item.getTicket_number());
        // Date and time go on separate lines of the same view, as do name and type below.
        viewHolder.tvDate.setText(item.getDate()+"\n"+item.getTime());
        viewHolder.tvName.setText(item.getName()+" -\n"+item.getType());
        viewHolder.tvAMT.setText(item.getTot_amount());
        // Matched ignoring case, so "Yes" or "YES" also tint the number. Any other value resets it
        // to the white resource, which a recycled cell needs to drop an earlier row's tint. A null
        // win status would throw here.
        if (item.getWin_status().equalsIgnoreCase("yes")){
            viewHolder.tvTicket.setTextColor(Color.parseColor("#116600"));
        }else {
            viewHolder.tvTicket.setTextColor(activity.getResources().getColor(R.color.white));
        }

        // Listeners are set again on every bind because a recycled cell still holds the previous
        // row's listeners; each one captures this bind's final item.
        viewHolder.tvTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketDetailFragment fragment = new TicketDetailFragment();
                Bundle bundle = new Bundle();
                // The detail screen receives the ticket number under the key "id".
                bundle.putString("id",item.getTicket_number());
                fragment.setArguments(bundle);
                try {
                    // add stacks the detail over the current content of mainFrame instead of
                    // replacing it, and the back-stack entry lets Back remove it. The catch keeps
                    // a rejected commit, such as one after the activity saved its state, from
                    // crashing the tap.
                    activity.getFragmentManager().beginTransaction().add(R.id.mainFrame, fragment).addToBackStack(null).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same navigation as tapping the ticket number, so both paths open the same detail
                // screen.
                TicketDetailFragment fragment = new TicketDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id",item.getTicket_number());
                fragment.setArguments(bundle);
                try {
                    activity.getFragmentManager().beginTransaction().add(R.id.mainFrame, fragment).addToBackStack(null).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until the user confirms; Cancel only dismisses this dialog.
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(activity);
                alertDialog2.setTitle("Are You Want to Delete this ticket");
                alertDialog2.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog2.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                final ProgressDialog pd = new ProgressDialog(activity);
                                // The user cannot dismiss the progress dialog. Each listener below
                                // dismisses it, so every finished request, success or error,
                                // closes it.
                                pd.setCancelable(false);
                                pd.setMessage("Please Wait ...");
                                pd.show();
                                // One app-wide Volley queue from the Physics singleton, not a
                                // queue per click.
                                RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
                                StringRequest stringRequest = new StringRequest(Request.Method.POST, Cofig.DELETE_TICKET,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                Log.e("Response", "POST Load Response: " + response.toString());
                                                // Dismissed before parsing so a malformed reply
                                                // cannot leave the dialog up.
                                                pd.dismiss();
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    Log.e("response", jsonObject.toString());
                                                    // These two values are not kept, but getString
                                                    // throws JSONException when a key is absent. The
                                                    // reply must carry message, balance and msg, or
                                                    // control jumps to the catch and no result dialog
                                                    // appears.
                                                    jsonObject.getString("message");
                                                    jsonObject.getString("balance");
                                                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(activity);
                                                    alertDialog2.setTitle("Delete Ticket Details");
                                                    alertDialog2.setMessage(jsonObject.getString("msg"));
                                                    alertDialog2.setPositiveButton("OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.cancel();
                                                                    // After the user acknowledges, a new
                                                                    // ViewTicketFragment is added over mainFrame. With
                                                                    // no back-stack entry, Back does not pop it the way
                                                                    // it pops the detail screen.
                                                                    ViewTicketFragment fragment = new ViewTicketFragment();
                                                                    try {
                                                                        activity.getFragmentManager().beginTransaction().add(R.id.mainFrame, fragment).commit();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                    alertDialog2.show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Log.e("jsonError", "" + e);
                                                }
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                // Errors end silently for the user: the progress
                                                // dialog closes, and only the error type and the
                                                // HTTP status, when a response exists, reach the
                                                // log.
                                                Log.e("Error", "Login Error: " + volleyError.getMessage());
                                                pd.dismiss();
                                                NetworkResponse networkResponse = volleyError.networkResponse;
                                                if (networkResponse != null) {
                                                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                                                }

                                                // In Volley NoConnectionError extends NetworkError,
                                                // so it must be tested before NetworkError or it
                                                // would be logged under the broader name.
                                                if (volleyError instanceof TimeoutError) {
                                                    Log.e("Volley", "TimeoutError");
                                                } else if (volleyError instanceof NoConnectionError) {
                                                    Log.e("Volley", "NoConnectionError");
                                                } else if (volleyError instanceof AuthFailureError) {
                                                    Log.e("Volley", "AuthFailureError");
                                                } else if (volleyError instanceof ServerError) {
                                                    Log.e("Volley", "ServerError");
                                                } else if (volleyError instanceof NetworkError) {
                                                    Log.e("Volley", "NetworkError");
                                                } else if (volleyError instanceof ParseError) {
                                                    Log.e("Volley", "ParseError");
                                                }
                                            }
                                        }) {
                                    @Override
                                    protected Map<String, String> getParams() {
                                        // Volley calls getParams when it builds the form body, so
                                        // the user id is read from shared preferences at send
                                        // time, not when the dialog opened.
                                        Map<String, String> stringStringMap = new HashMap<>();
                                        stringStringMap.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                                        stringStringMap.put("ticket_id", item.getTicket_number());
                                        Log.e("params", "" + stringStringMap);
                                        return stringStringMap;
                                    }
                                };
                                // A 60 s limit, so a stalled server ends in the error listener and the
                                // progress dialog closes; no retry, so a cancel is never sent twice.
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                // Enqueued only; the listeners above run later, when Volley
                                // delivers the reply or error.
                                requestQueue.add(stringRequest);
                            }
                        });
                // Shows the confirmation; the request above is only built when OK is pressed.
                alertDialog2.show();
            }
        });

        return view;
    }

    /**
     * tvView and tvDelete are image views despite their prefix; they are the icons that take the
     * view and delete taps.
     */
    public static class ViewHolder {
        public TextView tvS, tvTicket, tvDate, tvName, tvAMT;
        LinearLayout layoutDelete, layoutView;
        ImageView tvView, tvDelete;
    }
}
