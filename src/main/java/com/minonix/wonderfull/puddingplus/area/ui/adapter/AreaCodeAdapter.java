/*
 * Binds a ListView to a list of area codes. The adapter keeps the caller's list itself rather than
 * a copy, so changes to that list show up after notifyDataSetChanged. Each row shows the name and
 * the display code, and a tap sends the row's entry to the listener. The listener is read at click
 * time, so it can be set or replaced at any moment.
 */
package com.minonix.wonderfull.puddingplus.area.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.AreaCode;

import java.util.List;

/**
 * The full list of area codes: country name and shown code per row; a tap on a row goes to the
 * OnClickContentListener.
 */
public class AreaCodeAdapter extends BaseAdapter {

    public interface OnClickContentListener {
        void onClick(AreaCode code);
    }

    private final Context context;
    private final List<AreaCode> areaCodes;
    private OnClickContentListener onClickContentListener;

    public AreaCodeAdapter(Context context, List<AreaCode> areaCodes) {
        this.context = context;
        this.areaCodes = areaCodes;
    }

    public void setOnClickContentListener(OnClickContentListener listener) {
        onClickContentListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no guard, and the list only asks for positions
        // below getCount.
        return areaCodes == null ? 0 : areaCodes.size();
    }

    @Override
    public AreaCode getItem(int position) {
        return areaCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent but not attached, so the row gets the parent's layout params
            // and the ListView attaches it itself; recycled rows skip this step.
            convertView = LayoutInflater.from(context).inflate(R.layout.area_code_list_item, parent, false);
        }
        final AreaCode code = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(code.getName());
        ((TextView) convertView.findViewById(R.id.code)).setText(code.getShow());
        // A fresh listener is set on every bind, so a recycled row always reports the entry now
        // bound to it, not the first one it showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickContentListener != null) {
                    onClickContentListener.onClick(code);
                }
            }
        });
        return convertView;
    }
}
