/*
 * Binds ListData rows to the list_layout view, showing each label in a font loaded from assets
 * next to its icon. Recycled row views are reused through a holder kept in the view's tag.
 */
package com.qualevel.prashant.xlhome;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyListAdapter extends ArrayAdapter<ListData> {
    String fontPath="fonts/Exo_Regular.ttf";
    Typeface typeface;
    public MyListAdapter(@NonNull Context context, ArrayList<ListData> arrayList) {
        // Resource id 0 is passed because getView inflates the row layout itself and never uses
        // the base class's resource.
        super(context, 0, arrayList);
        // The font is loaded from assets once per adapter and then applied to every row.
        typeface=Typeface.createFromAsset(context.getAssets(),fontPath);
    }

    @Override
    public View getView(int pos, View convert, ViewGroup group) {
        ViewHolder mHolder;
        ListData row =getItem(pos);
        // A null convert means there is no recycled view, so the holder is created and stored as
        // the tag, and later reuse skips findViewById.
        if (convert == null) {
            convert = LayoutInflater.from(getContext()).inflate(R.layout.list_layout, group, false);
            mHolder = new ViewHolder();
            mHolder.lbl = convert.findViewById(R.id.text_label);
            mHolder.img = convert.findViewById(R.id.img_icon);
            convert.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convert.getTag();
        }
        mHolder.lbl.setText(row.label);
        mHolder.img.setImageDrawable(row.icon);
        mHolder.lbl.setTypeface(typeface);
        return convert;
    }

    private class ViewHolder {
        private TextView lbl;
        private ImageView img;
    }
}
