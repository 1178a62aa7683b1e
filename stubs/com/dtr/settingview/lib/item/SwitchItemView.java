// Stand-in for SettingView (com.dtr.settingview.lib, a locally modified copy that was never
// published): not served by the Maven registry. A row with a title and an on/off switch; tapping
// the row flips the switch.
package com.dtr.settingview.lib.item;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.dtr.settingview.lib.entity.SettingData;

public class SwitchItemView extends ItemView {
    private final Switch mSwitch;

    public SwitchItemView(Context context) {
        super(context);
        mSwitch = new Switch(context);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitch.toggle();
            }
        });
    }

    /** Shows the data; the switch takes data's checked state without calling any listener. */
    @Override
    public void fillData(SettingData data) {
        super.fillData(data);
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(data.isChecked());
    }

    /** listener runs on every change of the switch after fillData. */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }
}
