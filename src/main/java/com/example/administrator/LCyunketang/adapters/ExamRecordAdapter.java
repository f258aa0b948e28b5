/*
 * Keeps the caller's list itself, so SinglePackageMockRecordActivity appends to it and calls
 * notifyDataSetChanged to show new pages.
 */
package com.example.administrator.LCyunketang.adapters;

import android.content.Context;

import com.example.administrator.LCyunketang.beans.ExamModel;

import java.util.List;

/**
 * Exam record rows, shown as the mock score rows are.
 */
public class ExamRecordAdapter extends MockAdapter {

    public ExamRecordAdapter(Context context, List<ExamModel.ExamScoreModel> list) {
        super(context, list);
    }
}
