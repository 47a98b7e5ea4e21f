/*
 * Builds a registration screen whose inputs are checked when the login button is tapped and, if
 * all pass, handed to OtpActivity as intent extras. onCreate styles the status bar, tries to
 * install the security provider, sets a process-wide crash handler, wires the toolbar and asks
 * Firebase Messaging for a token that lands in token whenever the task completes. getAllViews then
 * attaches listeners that keep the shared fields TERMS, mGender and mLanguage in step with the
 * checkbox, radio buttons and spinner. The submit handler reads those fields and the bound text
 * fields in a fixed order. A terms link opens a full-screen dialog showing a web page.
 */
package official.kubermatka.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.freematkacharts.rmgroup.R;
import com.freematkacharts.rmgroup.databinding.ActivityRegisterUserBinding;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import official.kubermatka.utils.CustomEditTextView;
import official.kubermatka.utils.ExceptionHandlerA;
import official.kubermatka.utils.Utils;

public class RegisterUserActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Binding created in onCreate; the listeners and the submit checks reach views through it
     * rather than through the findViewById fields.
     */
    private ActivityRegisterUserBinding mBinding;

    /**
     * Mirrors the terms checkbox and starts false, so submitting is refused until the box has been
     * ticked.
     */
    boolean TERMS = false;

    private CheckBox cbTerms;
    private TextView tvTerms;
    Button loginButton;

    AlertDialog.Builder alertDialogBuilder;
    LayoutInflater li;
    View promptsView;

    /**
     * Filled only by the Firebase callback, so it stays null until that task finishes
     * successfully.
     */
    private String token;
    private RadioButton rbMale, rbFeMale;

    private CustomEditTextView etName, etAge, etMobile;
    private CustomEditTextView etWhat;
    /**
     * mGender stays empty until a radio button is checked, and mLanguage starts as the placeholder
     * that the submit check rejects.
     */
    private String mGender = "", mLanguage = "Select Language";

    private LinearLayout layoutWhat;
    private CheckBox cbWhat;
    /**
     * Index 0 is the placeholder; onItemSelected looks up this array by spinner position, so its
     * order must match the adapter built from it.
     */
    String[] languages = {"Select Language", "English", "Hindi (हिंदी)", "Marathi (मराठी)", "Gujarati (ગુજરાતી)",
            "Kannada (ಕನ್ನಡ)", "Telugu (తెలుగు)", "Tamil (தமிழ்)", "Malayalam (മലയാളം)", "Odia (ଓଡିଆ)", "Bengali (বাংলা)"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns its binding; this must run before any findViewById call
        // in getAllViews.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register_user);

        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Setting the colour takes effect only because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added
        // just above.
        window.setStatusBarColor(Color.parseColor("#ffbc50"));

        // Runs before any network use; the default handler set next routes uncaught exceptions
        // from every thread in the process to ExceptionHandlerA.
        updateAndroidSecurityProvider();
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerA(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // getToken completes asynchronously; on failure the callback returns early and token keeps
        // its earlier value.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                // Get new FCM registration token
                token = task.getResult();
            }
        });
        // Called last, after the content view exists, so every lookup finds its view.
        getAllViews();
    }

    /**
     * Any exception from the installer is caught and its message discarded, so the screen carries
     * on with the existing provider.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the spinner position, which matches the languages index because the adapter is
        // built from that array.
        mLanguage = languages[i];
    }

    /**
     * Leaves mLanguage at its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Caches views into fields, fills the language spinner and attaches every listener the form
     * relies on.
     */
    private void getAllViews() {
        cbTerms = findViewById(R.id.cb_terms);
        tvTerms = findViewById(R.id.tv_terms);

        loginButton = findViewById(R.id.loginButton);
        etName = findViewById(R.id.et_full_name);
        etAge = findViewById(R.id.et_age);
        etMobile = findViewById(R.id.et_mobile);
        rbMale = findViewById(R.id.rb_male);
        rbFeMale = findViewById(R.id.rb_female);
        findViewById(R.id.layout_whatsapp);
        etWhat = findViewById(R.id.et_what);
        layoutWhat = findViewById(R.id.layout_what);
        cbWhat = findViewById(R.id.cb_what);
        Spinner spin = findViewById(R.id.spinner);
        // The listener is set before the adapter, so the spinner's first reported selection,
        // position 0, keeps mLanguage at the placeholder.
        spin.setOnItemSelectedListener(this);

        //Creating the ArrayAdapter instance having the language list
        ArrayAdapter languageAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, languages);

        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(languageAdapter);

        // Only toggles visibility; GONE removes the extra field from layout, but its text is still
        // sent on submit.
        mBinding.cbWhat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mBinding.layoutWhat.setVisibility(View.VISIBLE);
                } else {
                    mBinding.layoutWhat.setVisibility(View.GONE);
                }
            }
        });

        mBinding.cbTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    TERMS = true;
                } else {
                    TERMS = false;
                }
            }
        });

        // Only a true check writes mGender, so it holds whichever button was checked last and
        // never returns to empty.
        mBinding.rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mGender = "Male";
                }
            }
        });

        mBinding.rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mGender = "Female";
                }
            }
        });

        mBinding.tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTems();
            }
        });

        // Checks run top to bottom and only the first failure is shown; for example, with a name
        // given, mobile blank and gender chosen, the toast reads "Please enter Mobile number" and
        // nothing later is checked.
        mBinding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mBinding.etFullName.getText().toString().trim())) {
                    Utils.toast(getBaseContext(), "Please enter Name");
                }else if (TextUtils.isEmpty(mBinding.etName.getText().toString().trim())) {
                    Utils.toast(getBaseContext(), "Please enter Name");
                } else if (TextUtils.isEmpty(mBinding.etMobile.getText().toString().trim())) {
                    Utils.toast(getBaseContext(), "Please enter Mobile number");
                } else if (mGender.equalsIgnoreCase("")) {
                    Utils.toast(getBaseContext(), "Please select gender");
                }  else if (TextUtils.isEmpty(mBinding.etPassword.getText().toString().trim())) {
                    Utils.toast(getBaseContext(), "Please enter password");
                } else if (TextUtils.isEmpty(mBinding.etConfirmPassword.getText().toString().trim())) {
                    Utils.toast(getBaseContext(), "Please enter confirm password");
                } else if (mLanguage.equalsIgnoreCase("Select Language")) {
                    Utils.toast(getBaseContext(), "Please select Language");
                } else if (!(mBinding.etPassword.getText().toString().trim()).equals(mBinding.etConfirmPassword.getText().toString().trim())) {
                    Utils.toast(getBaseContext(), "Please enter same password");
                } else if (mLanguage.equalsIgnoreCase("Select Language")) {
                    Utils.toast(getBaseContext(), "Please select Language");
                } else if (TERMS) {
                    // Extras are read by key in OtpActivity; the password is passed in its trimmed
                    // form.
                    Intent intent = new Intent(RegisterUserActivity.this, OtpActivity.class);
                    intent.putExtra("full_name", mBinding.etFullName.getText().toString().trim());
                    intent.putExtra("user_name", mBinding.etName.getText().toString().trim());
                    intent.putExtra("mobile", mBinding.etMobile.getText().toString().trim());
                    intent.putExtra("gender", mGender);
                    intent.putExtra("what", mBinding.etWhat.getText().toString().trim());
                    intent.putExtra("language", mLanguage);
                    intent.putExtra("password", mBinding.etPassword.getText().toString().trim());
                    // This activity is not finished, so going back from OtpActivity returns to the
                    // filled-in form.
                    startActivity(intent);
                } else {
                    Utils.toast(getBaseContext(), "Please accept Terms & Conditions");
                }
            }
        });
    }

    /**
     * Shows the terms page in a full-screen dialog over a translucent background; back or
     * tv_cancel dismisses it.
     */
    private void dialogTems() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ColorDrawable colorDrawable = new ColorDrawable(this.getResources().getColor(R.color.trans_black_light));
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.dialog_terms);
        dialog.setCancelable(true);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        WebView termsView = dialog.findViewById(R.id.tv_terms1);
        // cancel button click of custom layout
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // JavaScript is enabled before the load so the page's scripts can run.
        termsView.getSettings().setJavaScriptEnabled(true);
        termsView.loadUrl(" https://terms-host.example/privacy-policy.html");
        dialog.show();
    }
}
