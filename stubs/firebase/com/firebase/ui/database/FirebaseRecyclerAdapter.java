/*
 * Stand-in for FirebaseUI's com.firebase.ui.database.FirebaseRecyclerAdapter in its old form (model class, row
 * layout, holder class, query; populateViewHolder), not served here: shows the query's children in key order, each
 * child's values put into the model class's fields of the same names, in holders made through their (View)
 * constructor from the row layout; tells the list of children added, changed and removed as the data changes, until
 * cleanup.
 */
package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private final List<DataSnapshot> snapshots = new ArrayList<>();
    private boolean listening = true;

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, Query ref) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot data) {
                if (listening) {
                    update(data);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /** Stops listening to the query; the adapter keeps what it shows. */
    public void cleanup() {
        // Only the updates stop here, and the listener stays on the query, while the real cleanup
        // removes the adapter's listener from the query.
        listening = false;
    }

    private void update(DataSnapshot data) {
        List<DataSnapshot> children = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (DataSnapshot child : data.getChildren()) {
            children.add(child);
            keys.add(child.getKey());
        }
        for (int i = snapshots.size() - 1; i >= 0; i--) {
            if (!keys.contains(snapshots.get(i).getKey())) {
                snapshots.remove(i);
                notifyItemRemoved(i);
            }
        }
        for (int i = 0; i < children.size(); i++) {
            DataSnapshot child = children.get(i);
            if (i < snapshots.size() && snapshots.get(i).getKey().equals(child.getKey())) {
                if (!Objects.equals(snapshots.get(i).getValue(), child.getValue())) {
                    snapshots.set(i, child);
                    notifyItemChanged(i);
                }
            } else {
                snapshots.add(i, child);
                notifyItemInserted(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        populateViewHolder(holder, model(position), position);
    }

    private T model(int position) {
        try {
            // Fills the model's declared fields by key through reflection, and a String field
            // takes String.valueOf of any value. The real adapter uses
            // snapshot.getValue(modelClass), which maps through setters or public fields and
            // throws when a value cannot be converted to the field's type.
            T model = modelClass.getDeclaredConstructor().newInstance();
            Object value = snapshots.get(position).getValue();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    try {
                        Field field = modelClass.getDeclaredField((String) entry.getKey());
                        field.setAccessible(true);
                        field.set(model, field.getType() == String.class ? String.valueOf(entry.getValue()) : entry.getValue());
                    } catch (NoSuchFieldException e) {
                        // a value the model has no field for is left out
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);
}
