/*
 * Looks up each registration-form view once by id in the constructor and exposes it as a final
 * field, so callers read views without their own findViewById calls. The layout has no variables
 * or observed fields, so the binding lifecycle overrides do nothing and report no pending work or
 * accepted variable.
 */
package com.freematkacharts.rmgroup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.freematkacharts.rmgroup.R;

import official.kubermatka.utils.CustomEditTextView;

/**
 * What the data-binding processor normally generates for activity_register_user: one field per view the
 * registration form reads. The layout binds no variables.
 */
public class ActivityRegisterUserBinding extends ViewDataBinding {
    public final CheckBox cbWhat;
    public final LinearLayout layoutWhat;
    public final CheckBox cbTerms;
    public final RadioButton rbMale;
    public final RadioButton rbFemale;
    public final TextView tvTerms;
    public final Button loginButton;
    public final CustomEditTextView etFullName;
    public final CustomEditTextView etName;
    public final CustomEditTextView etMobile;
    public final CustomEditTextView etPassword;
    public final CustomEditTextView etConfirmPassword;
    public final CustomEditTextView etWhat;

    public ActivityRegisterUserBinding(DataBindingComponent component, View root) {
        // The third argument is the number of observable local fields for ViewDataBinding to
        // track; it is 0 because nothing is observed, which matches onFieldChange always returning
        // false.
        super(component, root, 0);
        // A lookup gives null when the layout lacks that id, and the field then stays null for
        // every caller; a field's declared type must match the view class in the layout, or the
        // assignment throws ClassCastException.
        cbWhat = root.findViewById(R.id.cb_what);
        layoutWhat = root.findViewById(R.id.layout_what);
        cbTerms = root.findViewById(R.id.cb_terms);
        rbMale = root.findViewById(R.id.rb_male);
        rbFemale = root.findViewById(R.id.rb_female);
        tvTerms = root.findViewById(R.id.tv_terms);
        loginButton = root.findViewById(R.id.loginButton);
        etFullName = root.findViewById(R.id.et_full_name);
        etName = root.findViewById(R.id.et_name);
        etMobile = root.findViewById(R.id.et_mobile);
        etPassword = root.findViewById(R.id.et_password);
        etConfirmPassword = root.findViewById(R.id.et_confirm_password);
        etWhat = root.findViewById(R.id.et_what);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that the variable id was not taken, because the layout
        // declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
