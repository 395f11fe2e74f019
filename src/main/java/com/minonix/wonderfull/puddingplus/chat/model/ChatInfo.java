/*
 * Mutable holder for one voice-check entry: who it concerns, the question asked, the answer audio
 * URL, its group position and depth, and the guardian's name, reply and date. GetChatPresenterImpl
 * builds one from each JSON item of voice_check_list and passes the list to its view.
 */
package com.minonix.wonderfull.puddingplus.chat.model;

public class ChatInfo {

    /**
     * All fields are plain Strings kept exactly as given, with no parsing. They are
     * package-private, so classes in this package can read them without the getters.
     */
    String voiceId,serial,seniorNum,seniorName,seniorImg,code,question,answerUrl,groupNum,groupOrder;
    String depth,guardianName,guardianReply,date;

    /**
     * Takes all fourteen values by position, in the same order as the field declarations. Because
     * every parameter is a String, swapped arguments compile without error, so callers must match
     * this order; GetChatPresenterImpl, for example, passes ELDERLY_NO as seniorNum and
     * QUESTION_DTL as question. No argument is checked, so a null stays null.
     */
    public ChatInfo(String voiceId,String serial,String seniorNum,String seniorName,String seniorImg,String code
            ,String question,String answerUrl,String groupNum,String groupOrder,String depth,String guardianName
            ,String guardianReply,String date)
    {
        this.voiceId = voiceId;
        this.serial = serial;
        this.seniorNum = seniorNum;
        this.seniorName = seniorName;
        this.seniorImg = seniorImg;
        this.code = code;
        this.question = question;
        this.answerUrl = answerUrl;
        this.groupNum = groupNum;
        this.groupOrder = groupOrder;
        this.depth = depth;
        this.guardianName =guardianName;
        this.guardianReply = guardianReply;
        this.date = date;


    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSeniorNum() {
        return seniorNum;
    }

    public void setSeniorNum(String seniorNum) {
        this.seniorNum = seniorNum;
    }

    public String getSeniorName() {
        return seniorName;
    }

    public void setSeniorName(String seniorName) {
        this.seniorName = seniorName;
    }

    public String getSeniorImg() {
        return seniorImg;
    }

    public void setSeniorImg(String seniorImg) {
        this.seniorImg = seniorImg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(String groupOrder) {
        this.groupOrder = groupOrder;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianReply() {
        return guardianReply;
    }

    public void setGuardianReply(String guardianReply) {
        this.guardianReply = guardianReply;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
