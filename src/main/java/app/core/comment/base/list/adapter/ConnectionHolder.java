package app.core.comment.base.list.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.comment.card.BindableCell;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a comment page list. Each registered card view class is a BindableCell of one
 * item class (its type argument); an item is shown by the first registered card whose item class
 * it is an instance of. Card views are created with their (Context, AttributeSet) or (Context)
 * constructor, as wide as the list.
 */
public class ConnectionHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DataSource {

    /** Registered card view classes; the index is the view type. */
    public final List<Class<? extends View>> viewTypes = new ArrayList<>();
    /** The item class each registered card shows, by view type. */
    public final List<Class<?>> dataTypes = new ArrayList<>();
    public final List<Object> items = new ArrayList<>();

    public void registerType(Class<? extends View> viewClass) {
        Class<?> dataClass = findDataClass(viewClass);
        if (dataClass == null) {
            throw new IllegalArgumentException(viewClass.getName() + " is not a BindableCell of a class");
        }
        viewTypes.add(viewClass);
        dataTypes.add(dataClass);
    }

    /** The type argument T of the BindableCell<T> the class (or a superclass) implements. */
    public static Class<?> findDataClass(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == BindableCell.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public void removeItem(Object item) {
        if (item == null) {
            return;
        }
        int index = this.items.indexOf(item);
        if (index >= 0) {
            this.items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < dataTypes.size(); i++) {
            if (dataTypes.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no card registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = createView(viewTypes.get(viewType), parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public static View createView(Class<? extends View> viewClass, Context context) {
        try {
            try {
                Constructor<? extends View> constructor = viewClass.getConstructor(Context.class, AttributeSet.class);
                return constructor.newInstance(context, null);
            } catch (NoSuchMethodException e) {
                return viewClass.getConstructor(Context.class).newInstance(context);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + viewClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof BindableCell) {
            BindableCell<Object> cell = (BindableCell<Object>) holder.itemView;
            cell.bindData(items.get(position));
            cell.setIndex(position);
        }
    }
}
