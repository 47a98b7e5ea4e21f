package androidx.databinding;

import android.view.View;

/**
 * What the data-binding processor normally generates: DataBindingUtil asks it for the binding of a layout.
 * One case per layout that the app binds.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case com.freematkacharts.rmgroup.R.layout.activity_register_user:
                return new com.freematkacharts.rmgroup.databinding.ActivityRegisterUserBinding(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
