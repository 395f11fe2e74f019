/*
 * Holds one medicine entry as sixteen immutable strings and derives two display values at
 * construction: a 12-hour label from time and an icon resource from confirm. The constructor
 * stores every field before running formatShowTime and updateConfirmImage, so both derived values
 * are ready once the object exists.
 */
package com.minonix.wonderfull.puddingplus.k.Model;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.CommonModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ModelMedicineDetailInfo extends CommonModel{
    public final String confirm;
    public final String date;
    public final String img;
    public final String detail;
    public final String num;
    public final String serial;
    public final String time;
    public final String name;
    public final String repeat;
    public final String repeatNum;
    public final String repeatPeriod;
    public final String seniorNum;
    public final String use;
    public final String code;
    public final String days;
    public final String registerDay;

    public int confirmImg;

    /**
     * Empty when time does not parse as HH:mm:ss.
     */
    public String showTime;
    /**
     * time	复药时间
     * confirm	✘/√ 复药情况
     * name		药品名称
     * img		图片
     * num	数量
     * detail   注意事项
     * serial	批次号
     * repeat	是否重复复药
     * repeatNum 重复次数？
     * repeatPeriod 重复间隔（单位天）
     * seniorNum 复药数量
     * use		操作
     * code		编号
     * days		使用天数
     * registerDay 注册天数
     * @param confirm
     */
    public ModelMedicineDetailInfo(String confirm, String date, String img,String detail,String num,String serial,
                                   String time,String name,String repeat,String repeatNum,String repeatPeriod,String seniorNum,
                                   String use,String code,String days,String registerDay) {
        this.confirm = confirm;
        this.date = date;
        this.img = img;
        this.detail = detail;
        this.num = num;
        this.serial = serial;
        this.time = time;
        this.name = name;
        this.repeat = repeat;
        this.repeatNum = repeatNum;
        this.repeatPeriod = repeatPeriod;
        this.seniorNum = seniorNum;
        this.use = use;
        this.code = code;
        this.days = days;
        this.registerDay = registerDay;
        this.viewType = CommonModel.VIEW_TYPE_DRUG_TAKEN_ITME;
        this.formatShowTime(time);
        // Must come after the assignments, because updateConfirmImage reads the confirm field, not
        // a parameter.
        this.updateConfirmImage();
    }

    /**
     * 设置已复药、未复药图标
     */
    private void updateConfirmImage(){
        // Only the exact string "Y" gives btn_checked; null, lowercase "y" or any other value
        // gives btn_x.
        if(confirm != null && confirm.equals("Y")){
            this.confirmImg = R.drawable.btn_checked;
        }else{
            this.confirmImg = R.drawable.btn_x;
        }
    }

    private void formatShowTime(String time){
        SimpleDateFormat f1 = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        // This format uses the device default locale for the AM/PM marker; with English,
        // "14:05:00" becomes "PM 02:05".
        SimpleDateFormat f2 = new SimpleDateFormat("a hh:mm");

        String result = "";
        try {
            result = f2.format(f1.parse(time));

        }catch (ParseException e) {
            e.printStackTrace();
        }
        this.showTime = result;
    }

    @Override
    public String toString() {
        // Joins the sixteen constructor fields in order with "---"; showTime and confirmImg are
        // omitted and null fields print as "null".
        return this.confirm+"---"+this.date+"---"+this.img+"---"+this.detail+
                "---"+this.num+"---"+this.serial+"---"+this.time+"---"+this.name+"---"+ this.repeat+"---"+this.repeatNum+
                "---"+this.repeatPeriod+"---"+this.seniorNum+"---"+this.use+"---"+this.code+"---"+this.days+"---"+this.registerDay;
    }
}
