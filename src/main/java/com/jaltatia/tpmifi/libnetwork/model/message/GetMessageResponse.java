/*
 * Holds the answer to a message query: a result code, a total count and a list of MessageInfo
 * entries. Each entry carries the content, from, to, index, two time strings and an unread flag of
 * one message.
 */
package com.jaltatia.tpmifi.libnetwork.model.message;

import java.util.ArrayList;

public class GetMessageResponse {

    /**
     * Starts empty, so getMessageList returns an empty list rather than null when no list was set.
     */
    private ArrayList<MessageInfo> messageList = new ArrayList<>();

    private int result;

    /**
     * Nothing ties this to messageList, so it can differ from messageList.size(), for example a
     * total of 25 alongside a list of 10 entries.
     */
    private int totalNumber;

    public ArrayList<MessageInfo> getMessageList() {
        return messageList;
    }

    public int getResult() {
        return result;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    /**
     * Stores the reference as given, so passing null makes getMessageList return null.
     */
    public void setMessageList(ArrayList<MessageInfo> messageList) {
        this.messageList = messageList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * Static nested, so instances need no outer GetMessageResponse. It shares its simple name with
     * SendMessageRequest.MessageInfo, but the two are separate types with different fields.
     */
    public static class MessageInfo {

        private String content;
        private String from;
        private int index;
        /**
         * Both time fields are kept as strings, and nothing here parses or checks their format.
         */
        private String receivedTime;
        private String sendTime;
        private String to;
        /**
         * False until setUnread(true) runs.
         */
        private boolean unread;

        public String getContent() {
            return content;
        }

        public String getFrom() {
            return from;
        }

        public int getIndex() {
            return index;
        }

        public String getReceivedTime() {
            return receivedTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getTo() {
            return to;
        }

        public boolean isUnread() {
            return unread;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setReceivedTime(String receivedTime) {
            this.receivedTime = receivedTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setUnread(boolean unread) {
            this.unread = unread;
        }
    }
}
