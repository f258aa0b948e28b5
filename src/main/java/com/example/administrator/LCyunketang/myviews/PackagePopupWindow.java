/*
 * Builds a single-choice ListView of package names and sets it as the popup's content. The names
 * are added in packageList order, so a row's position is also its index in packageList. That
 * position is what the click hands back along with the bean.
 */
package com.example.administrator.LCyunketang.myviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.beans.PackageModel;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Lists the user's packages with the one at index checked; a tap hands the package and its index
 * to the listener.
 */
public class PackagePopupWindow extends BasePopupWindow {

    public interface PackageSelectedListener {
        void selectedPackage(PackageModel.PackageDetailBean packageDetailBean, int index);
    }

    public PackagePopupWindow(Context context, final List<PackageModel.PackageDetailBean> packageList,
                              final PackageSelectedListener listener, int index) {
        super(context);
        List<String> names = new ArrayList<>();
        // A null list yields an empty window, so no click can then index into it.
        if (packageList != null) {
            for (PackageModel.PackageDetailBean bean : packageList) {
                names.add(bean.getPackName());
            }
        }
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.bg_gray_rectangle);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item, R.id.tv_name, names));
        // CHOICE_MODE_SINGLE lets only this one row show as checked until another row is tapped.
        listView.setItemChecked(index, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the listener acts on the tap; this class neither stores the choice nor
                // dismisses itself here.
                listener.selectedPackage(packageList.get(position), position);
            }
        });
        setContentView(listView);
    }
}
