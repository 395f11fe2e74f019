/*
 * Gson response model for a voice-mail list call: the top-level status fields plus the list read
 * from the JSON key mailList. It also defines two nested record types, chatLogList for chat log
 * rows and mailList for voice mails. Their getters use upper-case names while the fields use
 * camelCase.
 */
package com.minonix.wonderfull.puddingplus.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TalkList {

    /**
     * Kept as a String, so callers compare it as text rather than as a number; it is exposed
     * through getStatus_code.
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("mailList")
    @Expose
    private List<mailList> talkList = null;

    private List<chatLogList> chatLogs = null;
    public String getStatus_code() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public List<mailList> getTalkList() {
        return talkList;
    }

    /**
     * Row of a chat log with eleven String fields. Each getter and setter pairs a camelCase field
     * with an upper-case name, for example refIdx with getREF_IDX.
     */
    public static class chatLogList {

        String refIdx,sender,sendText,sendSort,sort,elderlyNo,puddingSerialNum,idx,replyNo,registrationDate,sendWavUrl;

        /**
         * Parameters follow the field declaration order, refIdx first and sendWavUrl last; all are
         * Strings, so a misplaced argument is not caught at compile time.
         */
        public chatLogList(String refIdx,String sender,String sendText,String sendSort,String sort,String elderlyNo,String puddingSerialNum
        , String idx, String replyNo, String registrationDate, String sendWavUrl)
        {
            this.refIdx = refIdx;
            this.sender = sender;
            this.sendText = sendText;
            this.sendSort = sendSort;
            this.sort = sort;
            this.elderlyNo = elderlyNo;
            this.puddingSerialNum = puddingSerialNum;
            this.idx = idx;
            this.replyNo = replyNo;
            this.registrationDate = registrationDate;
            this.sendWavUrl = sendWavUrl;
        }

        public String getREF_IDX(){return refIdx;}

        public void setREF_IDX(String refIdx){this.refIdx = refIdx;}

        public String getSENDER(){return sender;}

        public void setSENDER(String sender){this.sender = sender;}

        public String getSEND_TEXT(){return sendText;}

        public void setSEND_TEXT(String sendText){this.sendText = sendText;}

        public String getSEND_SORT(){return sendSort;}

        public void setSEND_SORT(String sendSort){this.sendSort = sendSort;}

        public String getSORT(){return sort;}

        public void setSORT(String sort){this.sort = sort;}

        public String getELDERLY_NO(){return elderlyNo;}

        public void setELDERLY_NO(String elderlyNo){this.elderlyNo = elderlyNo;}

        public String getPUDDING_SERIALNUM(){return puddingSerialNum;}

        public void setPUDDING_SERIALNUM(String puddingSerialNum){this.puddingSerialNum = puddingSerialNum;}

        public String getIDX(){return idx;}

        public void setIDX(String idx){this.idx = idx;}

        public String getREPLY_NO(){return replyNo;}

        public void setREPLY_NO(String replyNo){this.replyNo = replyNo;}

        public String getREGISTRATION_DATE(){return registrationDate;}

        public void setREGISTRATION_DATE(String registrationDate){this.registrationDate = registrationDate;}

        public String getSEND_WAV_URL(){return sendWavUrl;}

        public void setSEND_WAV_URL(String sendWavUrl){this.sendWavUrl = sendWavUrl;}
    }

    /**
     * Voice mail entry with getters only, so its values cannot change after it is constructed or
     * filled.
     */
    public static class mailList {

        String mailNo,puddingSerialNum,mailSort,fileUrl,name,userImg,registrationDate,sendSort,mailContent;

        /**
         * Unlike the field order, mailContent comes first here and sendSort last, so callers must
         * follow this parameter order.
         */
        public mailList(String mailContent,String mailNo,String puddingSerialNum,String mailSort,String fileUrl,String name,String userImg, String registrationDate
        , String sendSort)
        {
            this.mailContent = mailContent;
            this.mailNo = mailNo;
            this.puddingSerialNum  = puddingSerialNum;
            this.mailSort = mailSort;
            this.fileUrl = fileUrl;
            this.name = name;
            this.userImg = userImg;
            this.registrationDate = registrationDate;
            this.sendSort = sendSort;

        }

        public String getMAIL_NO(){return mailNo;}

        public String getPUDDING_SERIALNUM() {return puddingSerialNum;}

        public String getMAIL_SORT(){return mailSort;}

        public  String getFILE_URL(){return fileUrl;}

        public String getNAME(){return name;}

        public String getUSER_IMG(){return userImg;}

        public  String getREGISTRATION_DATE(){return registrationDate;}

        public  String getSEND_SORT(){return sendSort;}

        public String getMAIL_CONTENT(){return mailContent;}
    }








}
