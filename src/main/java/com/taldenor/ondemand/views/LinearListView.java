/*
 * Lays out every adapter item as a direct child of a LinearLayout, with no scrolling and no
 * recycling beyond reuse of the current children. setAdapter moves the observer from the old
 * adapter to the new one and rebuilds at once; later adapter changes rebuild again, and
 * invalidation removes all rows.
 */
package com.taldenor.ondemand.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinearListView extends LinearLayout{

    private static final String TAG = LinearListView.class.getSimpleName();

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Adapter adapter;
    Observer observer = new Observer(this);

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        if (observer != null) {
            observer.onChanged();
        }

    }

    private class Observer extends DataSetObserver {
        LinearListView context;

        public Observer(LinearListView context) {
            this.context = context;
        }

        public void onChanged() {
            super.onChanged();

            // Existing children are recorded before removal so they can be handed to getView as
            // convert views by position: with 3 old rows and 5 items, items 0 to 2 may reuse them
            // and items 3 and 4 receive null.
            List<View> viewCreated = new ArrayList<>();

            for(int i=0; i < context.getChildCount(); i++){
                viewCreated.add(context.getChildAt(i));
            }

            Iterator<View> iterator = viewCreated.iterator();
            context.removeAllViews();
            for(int i = 0; i < context.adapter.getCount(); i++){
                View view = null;
                if(iterator.hasNext()){
                    view = iterator.next(); //Copies view reference (Doesnt modify it)
                }
                context.addView(context.adapter.getView(i, view, context));
            }
        }
        public void onInvalidated() {
            context.removeAllViews();
            super.onInvalidated();
        }
    }

}
