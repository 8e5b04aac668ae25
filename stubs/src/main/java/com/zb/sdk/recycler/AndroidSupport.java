// Stand-in for the SDK host's list helper: a framework ListView showing an adapter's data, in the screen's refresh layout.
package com.zb.sdk.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

public class AndroidSupport {

    /** The rows' builder: the helper hands it the data; getView is the screen's. */
    public abstract static class Adapter extends BaseAdapter {
        public List<?> data = Collections.emptyList();

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public final Adapter adapter;
    public ListView listView;
    public ViewGroup swipeRefreshLayout;
    /** True from refresh(true) until refresh(false). */
    public boolean refreshing;

    public AndroidSupport(Adapter adapter) {
        this.adapter = adapter;
    }

    public void createRecyclerView(Context context) {
        listView = new ListView(context);
        listView.setAdapter(adapter);
    }

    public void setSwipeRefreshLayout(ViewGroup layout) {
        swipeRefreshLayout = layout;
    }

    public View getRecyclerView() {
        return listView;
    }

    public void setData(List<?> data) {
        adapter.data = data;
        adapter.notifyDataSetChanged();
    }

    /** Starts (true) or ends (false) the refreshing state; the list shows the adapter's data again. */
    public void refresh(boolean refreshing) {
        this.refreshing = refreshing;
        adapter.notifyDataSetChanged();
    }
}
