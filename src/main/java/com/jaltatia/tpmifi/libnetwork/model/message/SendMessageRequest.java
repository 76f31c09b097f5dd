/*
 * Builds the body of a send-message request, with action, module and token at the top level and a
 * nested MessageInfo holding the addressee, send time and text. Gson annotations rename two
 * fields, so their JSON keys differ from their Java names.
 */
package com.jaltatia.tpmifi.libnetwork.model.message;

import com.google.gson.annotations.SerializedName;

public class SendMessageRequest {

    private int action;

    /**
     * Gson writes and reads this field under the key "sendMessage". It is created up front, so
     * callers can fill it through getMessageInfo() without calling setMessageInfo.
     */
    @SerializedName("sendMessage")
    private MessageInfo messageInfo = new MessageInfo();

    private String module;

    private String token;

    /**
     * This is a different type from GetMessageResponse.MessageInfo despite the same simple name,
     * and it holds only addressee, sendTime and textContent.
     */
    public static class MessageInfo {

        /**
         * Gson uses the key "to" for this field.
         */
        @SerializedName("to")
        private String addressee;

        private String sendTime;

        private String textContent;

        public String getAddressee() {
            return addressee;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getTextContent() {
            return textContent;
        }

        public void setAddressee(String addressee) {
            this.addressee = addressee;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }
    }

    public int getAction() {
        return action;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Passing null drops the prebuilt object, and Gson by default leaves null fields out of its
     * output, so the "sendMessage" key would not appear.
     */
    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
