/*
 * Parsed by Gson from the exam records endpoint; code carries the server's status, and records is
 * null when the reply has no list. ExamRecordData is a subclass of the score row, so ExamAdapter
 * can add records to its score list.
 */
package com.example.administrator.LCyunketang.beans;

import java.util.List;

/**
 * One page of a package's exam records, with the number of records in all.
 */
public class ExamBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalRecord;
        private List<ExamRecordData> records;

        public int getTotalRecord() {
            return totalRecord;
        }

        public List<ExamRecordData> getRecords() {
            return records;
        }
    }

    /**
     * A record has the fields of a score row.
     */
    public static class ExamRecordData extends ExamModel.ExamScoreModel {
    }
}
