/*
 * Gathers the starline bet screen's views by id in one pass: note, total and three header texts,
 * two timers, ten labels tvA to tvJ with ten inputs inputA to inputJ, three images and the submit
 * button. Callers read and write these fields directly. With no variables bound, every lifecycle
 * override is empty or returns false.
 */
package com.freematkacharts.rmgroup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.freematkacharts.rmgroup.R;

/**
 * What the data-binding processor generates for fragment_game_type_starline: one field per view
 * GameTypeFragmentStarline reads. The layout binds no variables.
 */
public class FragmentGameTypeStarlineBinding extends ViewDataBinding {
    public final TextView tvNote, total, tvOne, tvTwo, tvThree, timer, timer1;
    public final TextView tvA, tvB, tvC, tvD, tvE, tvF, tvG, tvH, tvI, tvJ;
    public final EditText inputA, inputB, inputC, inputD, inputE, inputF, inputG, inputH, inputI, inputJ;
    public final ImageView imgOne, imgTwo, imgThree;
    public final Button btSubmit;

    public FragmentGameTypeStarlineBinding(DataBindingComponent component, View root) {
        // The last argument 0 means no observable fields are tracked, so onFieldChange is never
        // asked to act.
        super(component, root, 0);
        // Each field is null if its id is missing from the layout, and a view whose class differs
        // from the declared type throws ClassCastException here rather than later.
        tvNote = root.findViewById(R.id.tvNote);
        total = root.findViewById(R.id.total);
        tvOne = root.findViewById(R.id.tvOne);
        tvTwo = root.findViewById(R.id.tvTwo);
        tvThree = root.findViewById(R.id.tvThree);
        timer = root.findViewById(R.id.timer);
        timer1 = root.findViewById(R.id.timer1);
        tvA = root.findViewById(R.id.tvA);
        tvB = root.findViewById(R.id.tvB);
        tvC = root.findViewById(R.id.tvC);
        tvD = root.findViewById(R.id.tvD);
        tvE = root.findViewById(R.id.tvE);
        tvF = root.findViewById(R.id.tvF);
        tvG = root.findViewById(R.id.tvG);
        tvH = root.findViewById(R.id.tvH);
        tvI = root.findViewById(R.id.tvI);
        tvJ = root.findViewById(R.id.tvJ);
        inputA = root.findViewById(R.id.inputA);
        inputB = root.findViewById(R.id.inputB);
        inputC = root.findViewById(R.id.inputC);
        inputD = root.findViewById(R.id.inputD);
        inputE = root.findViewById(R.id.inputE);
        inputF = root.findViewById(R.id.inputF);
        inputG = root.findViewById(R.id.inputG);
        inputH = root.findViewById(R.id.inputH);
        inputI = root.findViewById(R.id.inputI);
        inputJ = root.findViewById(R.id.inputJ);
        imgOne = root.findViewById(R.id.img_one);
        imgTwo = root.findViewById(R.id.img_two);
        imgThree = root.findViewById(R.id.img_three);
        btSubmit = root.findViewById(R.id.btSubmit);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False at all times because no variable can change, so no rebind is ever queued.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Rejects every variable id; the layout declares none.
        return false;
    }
}
