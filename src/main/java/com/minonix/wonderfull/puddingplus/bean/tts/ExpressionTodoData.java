/*
 * Describes one step in an expression or TTS sequence: an action, its position in the sequence,
 * and a parameter.
 */
package com.minonix.wonderfull.puddingplus.bean.tts;

public class ExpressionTodoData {

    private String action;
    private String dispatch;
    private String dispatch_when;
    private String receive;
    private String execute_on_receive;  //stop
    private int    repeat;
    private int    sequence;
    private String param;

    public ExpressionTodoData(String action, int sequence, String param) {
        this.action = action;
        this.sequence = sequence;
        this.param = param;

    }

    /**
     * actionType picks extra fields to link the steps. With "emotion", the step listens for
     * "tts_end", runs "stop" on receipt and sets repeat to 1. With "tts", it sends "tts_end" once
     * stopped. Any other value leaves those fields null and repeat 0, and a null actionType throws
     * NullPointerException at equals.
     */
    public ExpressionTodoData(String action, int sequence, String param, String actionType) {
        this.action = action;
        this.sequence = sequence;
        this.param = param;
        if (actionType.equals("emotion")) {
            this.receive = "tts_end";
            this.execute_on_receive = "stop";
            this.repeat = 1;
        } else if (actionType.equals("tts")) {
            this.dispatch = "tts_end";
            this.dispatch_when = "stopped";
        }
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

}
