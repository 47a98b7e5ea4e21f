/*
 * Shows a settings screen whose header and footer icons open WhatsApp, a call, or a number dialog
 * through Utils, with the footer filled from the saved site name and phone. On creation it also
 * asks Google Play services to install or update the security provider. It hides the footer when
 * the stored home status is "0".
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;
import com.google.android.gms.security.ProviderInstaller;

import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

public class SettingFragment extends Fragment {

    private LinearLayout icCallHeader, icWhatsAppHeader;
    private LinearLayout icWhatsAppFooter, icCallFooter;
    private TextView tvTitleNameFooter, tvPhoneFooter;
    private String appStatus;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        View root = view.findViewById(R.id.ly_footer);
        initView(view, root);
        // Runs after the views are bound. A failure from installIfNeeded is caught and ignored, so
        // the screen still opens without an updated provider.
        updateAndroidSecurityProvider();
        appStatus= Physics.ReadStringPreferences(SharedPrefData.PREF_APP_STATUS_HOME);
        // Unlike the result screen, only the footer is hidden here; the header icons stay visible
        // and clickable.
        if(appStatus.equals("0")){
            root.setVisibility(View.GONE);
        }else {
            root.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void initView(View v, View root) {
        icWhatsAppHeader = v.findViewById(R.id.ic_whatsapp_header);
        icCallHeader = v.findViewById(R.id.ic_call_header);

        icWhatsAppFooter = root.findViewById(R.id.ic_whatsapp_footer);
        icCallFooter = root.findViewById(R.id.ic_call_footer);
        tvTitleNameFooter = v.findViewById(R.id.tvTitle);
        tvPhoneFooter = v.findViewById(R.id.tvPhone);
        // The listeners and setTempData both need every view found above, so these calls must stay
        // after the lookups.
        allClickListeners();
        setTempData();
    }

    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(getActivity());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void setTempData() {
        tvTitleNameFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhoneFooter.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }

    private void allClickListeners() {
        icWhatsAppHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callWhatsApp(getActivity());
            }
        });

        icCallHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callCall(getActivity());
            }
        });

        // Tapping the phone text opens the number dialog, while the call icons go straight to
        // callCall.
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

}
