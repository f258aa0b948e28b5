/*
 * Holds exam archive records in its own list, which works because ExamRecordData extends
 * ExamScoreModel and so fits the parent's row type. setList clears before appending, addList only
 * appends, and both end in a full refresh.
 */
package com.example.administrator.LCyunketang.adapters;

import android.content.Context;

import com.example.administrator.LCyunketang.beans.ExamBean;
import com.example.administrator.LCyunketang.beans.ExamModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Exam archive rows, shown as the mock score rows are; setList replaces them, addList appends.
 */
public class ExamAdapter extends MockAdapter {

    public ExamAdapter(Context context) {
        super(context, new ArrayList<ExamModel.ExamScoreModel>());
    }

    public void setList(List<ExamBean.ExamRecordData> records) {
        list.clear();
        addList(records);
    }

    /**
     * A null list throws from addAll before any refresh happens.
     */
    public void addList(List<ExamBean.ExamRecordData> records) {
        list.addAll(records);
        notifyDataSetChanged();
    }
}
