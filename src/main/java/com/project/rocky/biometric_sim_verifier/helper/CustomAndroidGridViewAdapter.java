/*
 * Grid adapter that fills each cell of a caller-chosen item layout with a title and a drawable,
 * taking both by position from parallel arrays. The number of cells is the number of titles, and
 * recycled cells are reused with only their text and image reset.
 */
package com.project.rocky.biometric_sim_verifier.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.rocky.biometric_sim_verifier.R;

public class CustomAndroidGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private final String[] title;
    private final int[] Imageid;
    private final int layout;

    public CustomAndroidGridViewAdapter(Context c, String[] title, int[] Imageid,int layout) {
        mContext = c;
        this.title = title;
        this.Imageid = Imageid;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        // Count comes from the titles alone, so Imageid needs at least as many entries or getView
        // throws for the extra positions.
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; click handlers work from the position they receive.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; the item layout must contain views with the ids
            // gridview_text and gridview_image.
            convertView = inflater.inflate(layout, null);
        }
        TextView textView = convertView.findViewById(R.id.gridview_text);
        ImageView imageView = convertView.findViewById(R.id.gridview_image);
        textView.setText(title[position]);
        imageView.setImageResource(Imageid[position]);
        return convertView;
    }
}
