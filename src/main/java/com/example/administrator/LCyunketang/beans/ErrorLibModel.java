/*
 * Gson fills the private fields from the reply's data object. Keys the reply lacks stay null or 0,
 * so errorRecordCount reads 0 when it is absent.
 */
package com.example.administrator.LCyunketang.beans;

/**
 * The error library of a package's question bank.
 */
public class ErrorLibModel {

    private ErrorLibBean data;

    public ErrorLibBean getData() {
        return data;
    }

    public static class ErrorLibBean {
        private String quesLibName;
        private int errorRecordCount;
        private String quesLibId;

        public String getQuesLibName() {
            return quesLibName;
        }

        public int getErrorRecordCount() {
            return errorRecordCount;
        }

        public String getQuesLibId() {
            return quesLibId;
        }
    }
}
