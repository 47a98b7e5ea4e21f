/*
 * Collects up to ten entry rows (an open value, a close value and points) on one screen, shows
 * their running points total, and posts the kept rows to the server in one form request. initView
 * wires every listener. The add button fills the next numbered slot (dataA to dataJ, n1 to n10,
 * layoutOne to layoutTen), chosen by the counter iValus. Each remove icon hides its slot and
 * zeroes its points, and the submit button blanks the strings of hidden slots before calling
 * submitTicket. The split checkbox flips mSplit, which sets both the input lengths and the "split"
 * form value. Game type, ids and name come from static fields of DeshBoardActivity when the view
 * is built, so those must be set before this screen is created.
 */
package official.kubermatka.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.lazy.ImageLoader;
import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class HalfSangamFragment extends Fragment {
	TextView tvHeaderName,changeP,unusedTextA,unusedTextB,unusedTextC,unusedTextD,unusedTextE, showMessage, tvHead, tvOpenHead, tvCloseHead,withDraw, cancelT, userName, dataFirst, dataSecond, dataThird, dataFour, dataFive, dataSix, dataSeven, dataEight, dataNine, dataTen, tvTotal, nameD, phoneD;
	AlertDialog alertDialog;
	private String app_status1;
	AlertDialog.Builder alertDialogBuilder;
	ArrayAdapter<String> adapter;
	View promptsView;
	private CheckBox cbSplit;
	/**
	 * gameType, openId, closeId and name are copied from DeshBoardActivity in initView; gameType
	 * equal to "Open" (any case) selects openId, and any other value selects closeId, both for the
	 * header and for the request.
	 */
	String idData = "2", gameType = "", openId = "", closeId = "", name = "";
	LayoutInflater li;
	ImageLoader loader;
	private LinearLayout icChatFooter;
	ImageView whatsapp, mobile, icOne, icTwo, icThree, icFour, icFive, icSix, icSeven, icEight, icNine, icTen;
	Button  loginButton;
	SwipeRefreshLayout pullToRefresh;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	LinearLayout llResult, llAdd, llHome, llLogout, layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive, layoutSix, layoutSeven, layoutEight, layoutNine, layoutTen, drawerLayoutLiner, layoutTotal;
	private LinearLayout lyOne, lyTwo;
	private TextView tvPhoneFooter;
	private LinearLayout icCallFooter, icWhatsAppFooter;
	private TextView tvTitleNameFooter;

	public static final String RECEIVE_JSON = "com.onlinexm.onlinexm.activities.HomeActivity";
	LocalBroadcastManager bManager;
	public static ProgressDialog pDialog;
	/**
	 * Counts successful add presses; its value from 1 to 10 picks which slot the new row fills. It
	 * is never lowered, so a removed slot is not refilled.
	 */
	int iValus=0;
	/**
	 * dataA to dataJ each hold one slot as "open:close:points", or "" when the slot was never
	 * filled or was removed before submitting.
	 */
	String dataA = "", dataB = "", dataC = "", dataD = "", dataE = "", dataF = "", dataG = "", dataH = "", dataI = "", dataJ = "", st_spinnerCenter = "", st_spinnerCentername = "";
	ArrayList<String> centerfees = new ArrayList<String>();
	ArrayList<String> centerfeesName = new ArrayList<String>();
	ArrayList<String> opentime = new ArrayList<String>();
	ArrayList<String> closetime = new ArrayList<String>();
	String messageData = "";
	private GoToChat go;
	/**
	 * Held as the text "true" or "false" and always compared with equalsIgnoreCase, in the text
	 * watchers and in getParams.
	 */
	String mSplit = "false";
	/**
	 * Points of each slot as an int; a remove icon sets its slot back to 0, and callTotal sums all
	 * ten.
	 */
	private int n1 = 0,n2 = 0,n3 = 0,n4 = 0,n5 = 0,n6 = 0,n7 = 0,n8 = 0,n9 = 0,n10 = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The header and footer are looked up in the inflated view first because initView finds
		// their children through them.
		View v = inflater.inflate(R.layout.fragment_half_sangam, container, false);

		View footer = v.findViewById(R.id.ly_footer);
		View header = v.findViewById(R.id.ly_header);

		initView(v, footer, header);
		// The host activity must implement GoToChat, or this cast throws; the chat listener set in
		// initView only reads go when clicked, so assigning it after initView is enough.
		go = (GoToChat) getActivity();


		app_status1 = Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);

		// A stored home status of "0" hides both header and footer; any other value shows them.
		if (app_status1.equals("0")) {
			header.setVisibility(View.GONE);
			footer.setVisibility(View.GONE);
		} else {
			header.setVisibility(View.VISIBLE);
			footer.setVisibility(View.VISIBLE);
		}

		return v;
	}

	/**
	 * Fills the footer title and phone number from stored preferences; it needs tvTitleNameFooter
	 * and tvPhoneFooter to be found already.
	 */
	private void setTempData() {
		tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
		tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
	}

	/**
	 * Finds every view, then attaches all listeners; the EditTexts and the add button are locals,
	 * so only the listeners created here can reach them.
	 */
	private void initView(View v, View footer, View header) {
		icChatFooter = (LinearLayout) footer.findViewById(R.id.layout_chat);
		layoutTotal = (LinearLayout) v.findViewById(R.id.layout_total);
		tvTotal = (TextView) v.findViewById(R.id.total);
		lyOne = (LinearLayout) header.findViewById(R.id.ly_one);
		lyTwo = (LinearLayout) header.findViewById(R.id.ly_two);
		tvHead = (TextView) v.findViewById(R.id.tv_head);
		tvOpenHead = (TextView) v.findViewById(R.id.tv_open_head_one);
		tvCloseHead = (TextView) v.findViewById(R.id.tv_close_head_one);
		loginButton = (Button) v.findViewById(R.id.loginButton);
		tvHeaderName = (TextView) v.findViewById(R.id.tv_header_name);
		cbSplit = (CheckBox) v.findViewById(R.id.cb_split);
		icWhatsAppFooter = (LinearLayout) footer.findViewById(R.id.ic_whatsapp_footer);
		icCallFooter = (LinearLayout) footer.findViewById(R.id.ic_call_footer);
		tvTitleNameFooter = (TextView) v.findViewById(R.id.tvTitle);
		tvPhoneFooter = (TextView) v.findViewById(R.id.tvPhone);


		layoutOne = (LinearLayout) v.findViewById(R.id.layout_one);
		layoutTwo = (LinearLayout) v.findViewById(R.id.layout_two);
		layoutThree = (LinearLayout) v.findViewById(R.id.layout_three);
		layoutFour = (LinearLayout) v.findViewById(R.id.layout_four);
		layoutFive = (LinearLayout) v.findViewById(R.id.layout_five);
		layoutSix = (LinearLayout) v.findViewById(R.id.layout_six);
		layoutSeven = (LinearLayout) v.findViewById(R.id.layout_seven);
		layoutEight = (LinearLayout) v.findViewById(R.id.layout_eight);
		layoutNine = (LinearLayout) v.findViewById(R.id.layout_nine);
		layoutTen = (LinearLayout) v.findViewById(R.id.layout_ten);

		icOne = (ImageView) v.findViewById(R.id.ic_one);
		icTwo = (ImageView) v.findViewById(R.id.ic_two);
		icThree = (ImageView) v.findViewById(R.id.ic_three);
		icFour = (ImageView) v.findViewById(R.id.ic_four);
		icFive = (ImageView) v.findViewById(R.id.ic_five);
		icSix = (ImageView) v.findViewById(R.id.ic_six);
		icSeven = (ImageView) v.findViewById(R.id.ic_seven);
		icEight = (ImageView) v.findViewById(R.id.ic_eight);
		icNine = (ImageView) v.findViewById(R.id.ic_nine);
		icTen = (ImageView) v.findViewById(R.id.ic_ten);

		dataFirst = (TextView) v.findViewById(R.id.dataFirst);
		dataSecond = (TextView) v.findViewById(R.id.dataSecond);
		dataThird = (TextView) v.findViewById(R.id.dataThird);
		dataFour = (TextView) v.findViewById(R.id.dataFour);
		dataFive = (TextView) v.findViewById(R.id.dataFive);
		dataSix = (TextView) v.findViewById(R.id.dataSix);
		dataSeven = (TextView) v.findViewById(R.id.dataSeven);
		dataEight = (TextView) v.findViewById(R.id.dataEight);
		dataNine = (TextView) v.findViewById(R.id.dataNine);
		dataTen = (TextView) v.findViewById(R.id.dataTen);

		llAdd = (LinearLayout) v.findViewById(R.id.llAdd);

		// Chat goes through the host activity rather than being handled here.
		icChatFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				go.goChat();
			}
		});
		// Called only after the footer TextViews were assigned above, since it writes to them.
		setTempData();

		// Declared final so the anonymous listeners below can capture them.
		final EditText myOPEN = (EditText) v.findViewById(R.id.myOPEN);
		final EditText myClose = (EditText) v.findViewById(R.id.myClose);
		final EditText myPoints = (EditText) v.findViewById(R.id.myPoints);
		Button loginAdd = (Button) v.findViewById(R.id.loginAdd);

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

		tvHead.setText("  <=>  ");

		// Toggling clears both fields so a value typed under the old lengths does not stay.
		// Checked means open takes 3 characters and close takes 1; unchecked means open takes 1
		// and close takes 3.
		cbSplit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					myOPEN.setText("");
					myClose.setText("");
					myOPEN.setHint("OPEN PANNA");
					myClose.setHint("CLOSE DIGIT");
					mSplit = "true";
					tvOpenHead.setText("Open Patti");
					tvCloseHead.setText("Close Ank");
				}else{
					mSplit = "false";
					myOPEN.setText("");
					myClose.setText("");
					myOPEN.setHint("OPEN DIGIT");
					myClose.setHint("CLOSE PANNA");
					tvCloseHead.setText("Close Patti");
					tvOpenHead.setText("Open Ank");
				}
			}
		});

		// The length filter is set from mSplit on each text change. The setText("") calls in the
		// checkbox listener also fire this watcher, which is how a toggle brings the new limit
		// into effect.
		myOPEN.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (mSplit.equalsIgnoreCase("true")) {
						// Setting a new filter array replaces any filters the field had before, so
						// only this length cap stays.
						myOPEN.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
					} else {
						myOPEN.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.toast(getActivity(), "Please enter valid input");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Mirror of the open field's watcher with the lengths swapped: 1 when split, 3 otherwise.
		myClose.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (mSplit.equalsIgnoreCase("true")) {
						myClose.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
					} else {
						myClose.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.toast(getActivity(), "Please enter valid input");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		// Read once per view creation; a later change to these static fields is not seen until the
		// view is built again.
		gameType = DeshBoardActivity.gameType;
		openId = DeshBoardActivity.openId;
		closeId = DeshBoardActivity.closeId;
		name = DeshBoardActivity.name;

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

		// For example, with gameType "open" the header reads the name followed by "( Open  )"; any
		// other type gets "( Close  )".
		if (gameType.equalsIgnoreCase("Open")) {
			tvHeaderName.setText(name + "( Open  )");
		} else {
			tvHeaderName.setText(name + "( Close  )");
		}

		loginAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Errors from a previous press are cleared first so that only the current failing
				// field shows one.
				myOPEN.setError(null);
				myClose.setError(null);
				myPoints.setError(null);

				String myOPENS = myOPEN.getText().toString().trim();
				String myCloses = myClose.getText().toString().trim();
				String myPointsS = myPoints.getText().toString().trim();


				// Checks run in order open, close, points; the first empty field gets the error
				// and focus, and the return comes before iValus changes, so no slot is used up.
				if (TextUtils.isEmpty(myOPENS)) {
					myOPEN.setError("Please Type OPEN PATTA");
					myOPEN.requestFocus();
					return;
				}
				if (TextUtils.isEmpty(myCloses)) {
					myClose.setError("Please Type CLOSE PATTA");
					myClose.requestFocus();
					return;
				}
				if (TextUtils.isEmpty(myPointsS)) {
					myPoints.setError("Please Type POINTS");
					myPoints.requestFocus();
					return;
				}
				// Raised only after all three fields pass; for example, the third valid press
				// gives 3 and fills dataC, layoutThree and n3.
				iValus++;
				if (iValus == 1) {
					// getParams later splits this string on ':' back into open, close and points.
					dataA = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					dataFirst.setVisibility(View.VISIBLE);
					layoutOne.setVisibility(View.VISIBLE);
					dataFirst.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					// Integer.parseInt needs the trimmed points text to be a whole number within
					// int range.
					n1 = Integer.parseInt(myPointsS);
					// The total is rebuilt from all ten slots, not added to, so it also stays
					// right after removals.
					callTotal();

				} else if (iValus == 2) {
					dataB = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					layoutTwo.setVisibility(View.VISIBLE);
					dataSecond.setVisibility(View.VISIBLE);
					dataSecond.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					n2 = Integer.parseInt(myPointsS);
					callTotal();

				} else if (iValus == 3) {
					dataC = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					layoutThree.setVisibility(View.VISIBLE);
					dataThird.setVisibility(View.VISIBLE);
					dataThird.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					n3 = Integer.parseInt(myPointsS);
					callTotal();
				} else if (iValus == 4) {
					dataD = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					layoutFour.setVisibility(View.VISIBLE);
					dataFour.setVisibility(View.VISIBLE);
					dataFour.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					n4 = Integer.parseInt(myPointsS);
					callTotal();
				} else if (iValus == 5) {
					dataE = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					layoutFive.setVisibility(View.VISIBLE);
					dataFive.setVisibility(View.VISIBLE);
					dataFive.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					n5 = Integer.parseInt(myPointsS);
					callTotal();
				} else if (iValus == 6) {
					dataF = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					dataSix.setVisibility(View.VISIBLE);
					layoutSix.setVisibility(View.VISIBLE);
					dataSix.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					n6 = Integer.parseInt(myPointsS);
					callTotal();
				} else if (iValus == 7) {
					dataG = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					dataSeven.setVisibility(View.VISIBLE);
					layoutSeven.setVisibility(View.VISIBLE);
					dataSeven.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					n7 = Integer.parseInt(myPointsS);
					callTotal();
				} else if (iValus == 8) {
					dataH = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					dataEight.setVisibility(View.VISIBLE);
					layoutEight.setVisibility(View.VISIBLE);
					dataEight.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					n8 = Integer.parseInt(myPointsS);
					callTotal();
				} else if (iValus == 9) {
					dataI = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					dataNine.setVisibility(View.VISIBLE);
					layoutNine.setVisibility(View.VISIBLE);
					dataNine.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					n9 = Integer.parseInt(myPointsS);
					callTotal();
				} else if (iValus == 10) {
					dataJ = myOPENS+":"+myCloses+":"+myPointsS;
					loginButton.setVisibility(View.VISIBLE);
					llAdd.setVisibility(View.GONE);
					layoutTen.setVisibility(View.VISIBLE);
					dataTen.setVisibility(View.VISIBLE);
					dataTen.setText("OPEN DIGIT : " + myOPENS + ",CLOSE PANNA :" + myCloses + ",POINTS :" + myPointsS);
					myOPEN.setText("");
					myClose.setText("");
					myPoints.setText("");

					layoutTotal.setVisibility(View.VISIBLE);
					n10 = Integer.parseInt(myPointsS);
					callTotal();
				}
			}
		});

		// Removing a row only hides its layout and zeroes its points, so its string is blanked
		// here, just before submitting.
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A GONE layout marks a slot that was never shown or was removed; blanking its
				// string keeps it out of the request built in getParams.
				if(layoutOne.getVisibility() == View.GONE){
					dataA = "";
					Log.e("status", "361");
				}
				if(layoutTwo.getVisibility() == View.GONE){
					dataB = "";
					Log.e("status", "365");
				}
				if(layoutThree.getVisibility() == View.GONE){
					dataC = "";
					Log.e("status", "369");
				}
				if(layoutFour.getVisibility() == View.GONE){
					dataD = "";
				}
				if(layoutFive.getVisibility() == View.GONE){
					dataE = "";
				}
				if(layoutSix.getVisibility() == View.GONE){
					dataF = "";
				}
				if(layoutSeven.getVisibility() == View.GONE){
					dataG = "";
				}
				if(layoutEight.getVisibility() == View.GONE){
					dataH = "";
				}
				if(layoutNine.getVisibility() == View.GONE){
					dataI = "";
				}
				if(layoutTen.getVisibility() == View.GONE){
					dataJ = "";
				}
				// Runs even if every slot was removed; the request then carries the user, game,
				// date and split fields with no rows.
				submitTicket();
			}
		});
		// Clears the label, hides the row and zeroes its points; its data string stays until the
		// submit button blanks it, and iValus is unchanged, so the next add still goes to the
		// following slot.
		icOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataFirst.setText("");
				layoutOne.setVisibility(View.GONE);
				n1 = 0;
				callTotal();
			}
		});
		icTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataSecond.setText("");
				layoutTwo.setVisibility(View.GONE);
				n2 = 0;
				callTotal();
			}
		});
		icThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataThird.setText("");
				layoutThree.setVisibility(View.GONE);
				n3 = 0;
				callTotal();
			}
		});
		icFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataFour.setText("");
				layoutFour.setVisibility(View.GONE);
				n4 = 0;
				callTotal();
			}
		});
		icFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataFive.setText("");
				layoutFive.setVisibility(View.GONE);
				n5 = 0;
				callTotal();
			}
		});
		icSix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataSix.setText("");
				layoutSix.setVisibility(View.GONE);
				n6 = 0;
				callTotal();
			}
		});
		icSeven.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataSeven.setText("");
				layoutSeven.setVisibility(View.GONE);
				n7 = 0;
				callTotal();
			}
		});
		icEight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataEight.setText("");
				layoutEight.setVisibility(View.GONE);
				n8 = 0;
				callTotal();
			}
		});
		icNine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataNine.setText("");
				layoutNine.setVisibility(View.GONE);
				n9 = 0;
				callTotal();
			}
		});
		icTen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataTen.setText("");
				layoutTen.setVisibility(View.GONE);
				n10 = 0;
				callTotal();
			}
		});
	}

	/**
	 * For example, n1 = 10, a removed second row (n2 = 0) and n3 = 25 give "35".
	 */
	private void callTotal() {
		int total = n1 + n2 + n3 + n4 + n5 + n6 + n7 + n8 + n9 + n10;
		Log.e("total_point", String.valueOf(total));
		tvTotal.setText(total + "");
	}

	/**
	 * Posts all kept rows in one form request, along with the user's id and type, the selected
	 * game id, today's date and the split flag. On success it saves the returned balance and
	 * replaces this screen with ViewTicketFragment. Volley errors are logged and shown in a
	 * dialog of their type after the progress indicator is hidden.
	 */
	private void submitTicket() {
		// The progress indicator is shown before the request, and both the success and the error
		// listener hide it.
		Utils.showProgress(getActivity());
		Date newDate = new Date();
		// Today's date from the device clock, formatted year-month-day with zero padding.
		final SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		final String date = newDateFormat.format(newDate);


		// Uses the shared queue from the Physics singleton rather than making a new one.
		RequestQueue queue = Physics.getInstance().getRequestQueue();
		StringRequest postReq = new StringRequest(Request.Method.POST, Cofig.HALF,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("response_half_sangam", response.toString());
						Utils.hideProgress();
						try {
							JSONObject jObj = new JSONObject(response);
							// optString returns "" for a missing key, so only a "message" equal to
							// "error" (any case) counts as a rejection; any other reply goes to
							// the success branch.
							String strResult = jObj.optString("message");
							String msg = jObj.optString("msg");
							if (strResult.equalsIgnoreCase("error")) {
								Utils.dialogToast(getActivity(), msg);
							} else {
								// getString throws JSONException when "balance" is absent; the
								// catch below then only logs it, leaving the user on this screen
								// with the progress already hidden.
								String balance = jObj.getString("balance");
								Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
								Fragment fragment = new ViewTicketFragment();
								Bundle args2 = new Bundle();
								// The server's "msg" text is passed to ViewTicketFragment under
								// the key "message".
								args2.putString("message", jObj.getString("msg"));
								fragment.setArguments(args2);
								// commit can throw IllegalStateException if the fragment's state
								// is already saved, for example when the reply arrives after the
								// screen left; the exception is caught and printed.
								try {
									getFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
								} catch (Exception e) {
									e.printStackTrace();
								}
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
						// The status code is logged only when Volley got an HTTP response;
						// timeouts and lost connections have none.
						Log.e("Error", "Login Error: " + error.getMessage());
						Utils.hideProgress();
						NetworkResponse response = error.networkResponse;
						if (response != null) {
							Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
						}
						// The checks go from specific to general: in Volley, NoConnectionError is
						// a subclass of NetworkError, so it must be tested first to get its own
						// message. An error matching none of these types is only logged, with no
						// dialog.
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
				}
		) {
			// Volley calls this while building the request body, so the slot strings and mSplit
			// are read at that moment, not when submitTicket starts.
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String>  params = new HashMap<>();
				params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
				params.put("user_type", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINTYPE));
				// The same gameType rule as the header picks which id is sent as name_id[].
				if (gameType.equalsIgnoreCase("Open")) {
					params.put("name_id[]", openId);

				} else {
					params.put("name_id[]", closeId);
				}
				params.put("date", date);
				// The split flag is sent as "yes" or "no", from the same mSplit value that set the
				// field lengths.
				if (mSplit.equalsIgnoreCase("true")) {
					params.put("split", "yes");
				} else {
					params.put("split", "no");
				}
				// Each kept row becomes one form field. For example, "5:123:10" is sent with key
				// "text[5*123]" and value "10". Rows with the same open and close values produce
				// the same key, and putPoints adds their points together.
				if (dataA != "") {
					String[] arrSplit = dataA.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}
				if (dataB != "") {
					String[] arrSplit = dataB.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}
				if (dataC != "") {
					String[] arrSplit = dataC.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}
				if (dataD != "") {
					String[] arrSplit = dataD.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}
				if (dataE != "") {
					String[] arrSplit = dataE.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}
				if (dataF != "") {
					String[] arrSplit = dataF.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}
				if (dataG != "") {
					String[] arrSplit = dataG.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}
				if (dataH != "") {
					String[] arrSplit = dataH.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}
				if (dataI != "") {
					String[] arrSplit = dataI.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}
				if (dataJ != "") {
					String[] arrSplit = dataJ.split(":");
					Utils.putPoints(params, "text[" + arrSplit[0] + "*" + arrSplit[1] + "]", arrSplit[2]);
				}

				// Logs the full form map, including the user id, just before it is sent.
				Log.e("params_half", "" + params);
				return params;
			}
		};
		// The timeout is 60000 ms with no retry, so a slow reply never books the rows twice, and
		// Volley's default backoff multiplier.
		postReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Queuing makes the call asynchronous; submitTicket returns at once, and Volley delivers
		// the listener callbacks on the main thread.
		queue.add(postReq);
	}
}
