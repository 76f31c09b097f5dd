/*
 * Holds the outcome of an operator search: a result code, a network selection status and a list of
 * OperatorInfo entries. Each entry gives an operator's state, numeric code and short name as
 * strings. The list is created empty and handed out by reference, so a result with no operators
 * yields an empty list rather than null, unless setOperatorList is given null.
 */
package com.jaltatia.tpmifi.libnetwork.model.wan;

import java.util.ArrayList;

public class SearchNetworkState {

    private int result;
    private int networkSelectionStatus;
    private ArrayList<OperatorInfo> operatorList = new ArrayList<>();

    public int getNetworkSelectionStatus() {
        return networkSelectionStatus;
    }

    public ArrayList<OperatorInfo> getOperatorList() {
        return operatorList;
    }

    public int getResult() {
        return result;
    }

    public void setNetworkSelectionStatus(int networkSelectionStatus) {
        this.networkSelectionStatus = networkSelectionStatus;
    }

    public void setOperatorList(ArrayList<OperatorInfo> operatorList) {
        this.operatorList = operatorList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class OperatorInfo {

        /**
         * Kept as a string, unlike the int status codes of the outer type.
         */
        private String operatorState;
        private String operatorNumeric;
        private String operatorAlphaShort;

        public String getOperatorAlphaShort() {
            return operatorAlphaShort;
        }

        public String getOperatorNumeric() {
            return operatorNumeric;
        }

        public String getOperatorState() {
            return operatorState;
        }

        public void setOperatorAlphaShort(String operatorAlphaShort) {
            this.operatorAlphaShort = operatorAlphaShort;
        }

        public void setOperatorNumeric(String operatorNumeric) {
            this.operatorNumeric = operatorNumeric;
        }

        public void setOperatorState(String operatorState) {
            this.operatorState = operatorState;
        }
    }
}
