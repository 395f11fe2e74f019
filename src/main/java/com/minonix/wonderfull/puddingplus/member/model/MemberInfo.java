/*
 * Immutable member record for a member list row. The public constructor turns a raw role code into
 * a display label and picks the row's view type from the same code. The Parcel constructor and
 * writeToParcel move the same seven values in one fixed order. Because the role is written as the
 * label, a rebuilt object keeps the label and view type as they were, with no second mapping.
 */
package com.minonix.wonderfull.puddingplus.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.minonix.wonderfull.puddingplus.base.CommonModel;

public class MemberInfo extends CommonModel implements Parcelable {

    public final String name;//用户名
    public final String tel;//电话
    public final String userId;//用户id
    public final String device;//设备号
    /**
     * Holds the display label chosen in the constructor, not the raw role code passed in.
     */
    public final String role;//角色
    public final String img;//头像

    public MemberInfo(String name, String tel, String userId, String device, String role, String img) {
        this.name = name;
        this.tel = tel;
        this.userId = userId;
        this.device = device;
        this.img = img;
        // Every member defaults to the connected-users row type, and only role code "0" switches
        // it to the waiting-users row.
        viewType = CommonModel.VIEW_TYPE_CONNETED_USERS;
        // A null role makes this String switch throw NullPointerException. Any code other than "0"
        // or "1" (for example "2" or "") gets the third label and keeps the connected row type.
        switch (role) {
            case "0":
                this.role = "\ub300\uae30\uc790";
                viewType = CommonModel.VIEW_TYPE_WAITING_USERS;
                break;
            case "1":
                this.role = "\uad00\ub9ac\uc790";
                break;
            default:
                this.role = "\uc0ac\uc6a9\uc790";
                break;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Role is already a label here,
     * so the switch is not re-run and viewType is restored directly.
     */
    protected MemberInfo(Parcel in) {
        name = in.readString();
        tel = in.readString();
        userId = in.readString();
        device = in.readString();
        role = in.readString();
        img = in.readString();
        viewType = in.readInt();
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(userId);
        dest.writeString(device);
        dest.writeString(role);
        dest.writeString(img);
        // viewType is written last, so it must also be read last; adding a field means changing
        // both methods in step.
        dest.writeInt(viewType);
    }
}
