/*
 * Gson maps the exam list reply onto data, its examScores and lastPage.
 * SinglePackageMockRecordActivity appends examScores and stops paging when lastPage is true.
 */
package com.example.administrator.LCyunketang.beans;

import java.util.List;

/**
 * One page of exam scores, and whether it is the last.
 */
public class ExamModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ExamScoreModel> examScores;
        /**
         * Defaults to false when the reply omits it, so paging continues.
         */
        private boolean lastPage;

        public List<ExamScoreModel> getExamScores() {
            return examScores;
        }

        public boolean isLastPage() {
            return lastPage;
        }
    }

    /**
     * Shared row type of every score adapter, and the base of ExamBean.ExamRecordData.
     */
    public static class ExamScoreModel {
        private String examName;
        private int score;
        private String examTime;

        public String getExamName() {
            return examName;
        }

        public int getScore() {
            return score;
        }

        public String getExamTime() {
            return examTime;
        }
    }
}
