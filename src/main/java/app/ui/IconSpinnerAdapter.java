/*
 * Fills a spinner from a list of label-and-icon items, building both the closed view and the
 * drop-down rows from the same row layout.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.ResourceIds;

import java.util.ArrayList;

public class IconSpinnerAdapter extends ArrayAdapter<IconItem> {
    LayoutInflater inflater;
    int row;
    ArrayList<IconItem> items;

    public IconSpinnerAdapter(Activity context, int rowLayout, int resourceId,
                              ArrayList<IconItem> objects) {
        // The resource id goes only to the superclass; getView ignores it and inflates the row
        // layout stored below.
        super(context, resourceId, objects);
        items = objects;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        row = rowLayout;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row not yet attached to the parent and fills its image and text
        // from the item at this position.
        View spinnerView = inflater.inflate(row, parent, false);
        ((ImageView) spinnerView.findViewById(ResourceIds.img)).setImageResource(items.get(position).getIconRes());
        ((TextView) spinnerView.findViewById(ResourceIds.tvSpinner)).setText(items.get(position).getLabel());
        return spinnerView;
    }
}
