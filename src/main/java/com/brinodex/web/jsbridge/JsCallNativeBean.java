/*
 * Holds one call request from JavaScript as a Gson-mapped bean: action name, argument map,
 * callback id and event id, each with a plain getter and setter.
 */
package com.brinodex.web.jsbridge;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@Keep
public class JsCallNativeBean {
	public final static String STAT_EVENT_ID_KEY = "event_id";
	public String action;

	public HashMap<String,Object> args;

	public String callbackId;

	/**
	 * Gson reads and writes this field under the key event_id; the other fields use their own
	 * names as keys.
	 */
	@SerializedName(value = STAT_EVENT_ID_KEY)
	public String eventId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public HashMap<String, Object> getArgs() {
        return args;
    }

    public void setArgs(HashMap<String, Object> args) {
        this.args = args;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
