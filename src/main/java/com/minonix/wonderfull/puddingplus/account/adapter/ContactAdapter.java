/*
 * List adapter that shows contacts as rows with a picture, name, role and favorite icon. getView
 * inflates or reuses a row, binds its views into the adapter's own fields through ButterKnife,
 * then fills them from the contact at that position. The list passed in is used by reference, so
 * count and items follow it directly.
 */
package com.minonix.wonderfull.puddingplus.account.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.DasomContactInfo;
import com.minonix.wonderfull.puddingplus.account.ui.activity.ContactActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    private static String TAG = ContactAdapter.class.getSimpleName();


    private Context context;
    private ContactActivity activity;
    private LayoutInflater inflater;
    private List<DasomContactInfo> contacts;
    private DasomContactInfo currentContact;
    /**
     * These bound fields are shared by all rows and only refer to the row filled most recently.
     */
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_role)
    TextView tv_role;
    @Bind(R.id.iv_pic)
    CircleImageView iv_pic;
    @Bind(R.id.btn_fav)
    ImageView btn_fav;
    @Bind(R.id.ll_favorite)
    View ll_favorite;
    @Bind(R.id.ll_option)
    View ll_option;

    /**
     * The list is stored as given, not copied; it and the context must be non-null before the
     * first getCount or getView.
     */
    public ContactAdapter(Context context, List<DasomContactInfo> contacts, ContactActivity activity) {
        super();
        this.context = context;
        this.contacts = contacts;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {

            // The inflater is fetched only when a new row must be inflated; recycled rows skip
            // this.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // attachToRoot is false because the list view adds the row itself.
            convertView = inflater.inflate(R.layout.list_contact_dasom, parent, false);

        }

        // Rebind on every call so the fields refer to the row being filled, also for recycled views
        ButterKnife.bind(this, convertView);

        // Also stored in a field, so it holds the contact of the last row filled.
        currentContact = contacts.get(position);

        // Glide loads the picture asynchronously into this row's image view.
        Glide.with(context).load(currentContact.getImg()).into(iv_pic);

        tv_name.setText(currentContact.getName());
        tv_role.setText(currentContact.getRole());

        // The icon inflated with the row is kept so that other contacts get it back when a row is recycled.
        if (btn_fav.getTag() == null) {
            btn_fav.setTag(btn_fav.getDrawable());
        }
        // Comparing from the constant side means a null favorite value counts as not favorite and
        // gets the stored default icon.
        if("Y".equals(currentContact.getFavorite())){
            btn_fav.setImageResource(R.drawable.btn_fav_active);
        } else {
            btn_fav.setImageDrawable((Drawable) btn_fav.getTag());
        }

        ll_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ll_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        return convertView;
    }
}
