/*
 * Turns a list of PageData into list rows: for each position it inflates list_item and sets the
 * item_label text to that entry's name.
 */
package com.sollalix.kalyani.activity.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sollalix.kalyani.R;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<PageData> {

    protected LayoutInflater inflater;
    protected List<PageData> data;

    public ListViewAdapter(Activity activity, int textViewResourceId,
                           List<PageData> objects) {
        super(activity, textViewResourceId, objects);
        // Keeps the same list that was passed to the superclass, so getView indexes the entries
        // the adapter counts.
        data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated each time; convertView is not reused.
        View rowView = inflater.inflate(R.layout.list_item, parent, false);

        // The position comes from the list view and lies within the adapter's count, which is the
        // size of this list.
        PageData pd = data.get(position);
        TextView tv = rowView.findViewById(R.id.item_label);
        tv.setText(pd.getName());
        return rowView;

    }
}
