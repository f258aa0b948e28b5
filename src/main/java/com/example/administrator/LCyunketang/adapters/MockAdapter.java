/*
 * Binds each exam score to one line of text in the shared item layout. The list is held by
 * reference, not copied, so subclasses and callers change rows by editing it and then notifying.
 */
package com.example.administrator.LCyunketang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.beans.ExamModel;

import java.util.List;

/**
 * Exam score rows: name, score and time.
 */
public class MockAdapter extends RecyclerView.Adapter<MockAdapter.ViewHolder> {

    private Context context;
    /**
     * Protected so ExamAdapter can clear it and append to it.
     */
    protected List<ExamModel.ExamScoreModel> list;

    public MockAdapter(Context context, List<ExamModel.ExamScoreModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExamModel.ExamScoreModel score = list.get(position);
        // Name, score and time are joined by two spaces each; for example 模拟考试三, 91 and 2026-12-01
        // become 模拟考试三  91分  2026-12-01.
        holder.tvName.setText(score.getExamName() + "  " + score.getScore() + "分  " + score.getExamTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
