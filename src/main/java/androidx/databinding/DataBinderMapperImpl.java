/*
 * Maps a layout resource id to the binding class for that layout and builds the binding over a
 * view that is already inflated. Layouts not listed here get null, only single-root bindings are
 * built, and the tag and BR-id lookups give fixed answers of 0 and null.
 */
package androidx.databinding;

import android.view.View;

import com.freematkacharts.rmgroup.R;
import com.freematkacharts.rmgroup.databinding.FragmentGameTypeStarlineBinding;

/**
 * What the data-binding processor normally generates: DataBindingUtil asks it for the binding of a layout.
 * One case per layout that the app binds.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case constructs its binding directly over the given root, so binding a further
        // layout needs a further case here.
        switch (layoutId) {
            case com.freematkacharts.rmgroup.R.layout.activity_register_user:
                return new com.freematkacharts.rmgroup.databinding.ActivityRegisterUserBinding(component, view);
            case R.layout.fragment_game_type_starline:
                return new FragmentGameTypeStarlineBinding(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A request with more than one root view gets null, and a one-element array goes through
        // the single-view lookup.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
